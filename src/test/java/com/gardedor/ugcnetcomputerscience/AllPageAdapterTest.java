/*
 * Checks the list adapters without a server. Two rows that Gson parses from a JSON array are shown
 * with their titles. setLoadMore adds a progress footer row and then removes it. addAll reports
 * appended rows as one range inserted after the old rows. One shared helper runs against both page
 * adapters, and the insert test covers a page adapter and the post adapter.
 */
package com.gardedor.ugcnetcomputerscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardedor.ugcnetcomputerscience.fragments.adapter.AllPageAdapter;
import com.gardedor.ugcnetcomputerscience.fragments.adapter.AllPageAdapter1;
import com.gardedor.ugcnetcomputerscience.fragments.adapter.AllPostAdapter;
import com.gardedor.ugcnetcomputerscience.model.AllPageResponeModel;
import com.gardedor.ugcnetcomputerscience.model.AllPostResponrModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class AllPageAdapterTest {

    /**
     * Two rows with only an id and a title; the titles are what the row views must show.
     */
    private static final String TWO = "[{\"id\":\"1\",\"title\":\"June 2019\"},{\"id\":\"2\",\"title\":\"December 2019\"}]";

    /**
     * Each test method gets a new activity, because JUnit makes a new instance of the class for
     * each.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * The TypeToken's type decides which row class Gson builds, so one JSON string serves both
     * pages and posts.
     */
    private static <T> List<T> items(Type type) {
        return new Gson().fromJson(TWO, type);
    }

    private static List<AllPageResponeModel.ItemsBean> pages() {
        return items(new TypeToken<ArrayList<AllPageResponeModel.ItemsBean>>() {
        }.getType());
    }

    /**
     * The list is made the activity's content so that it is measured and laid out. Idling the main
     * looper runs that layout before the children are counted.
     */
    private void showsTitlesAndTheFooterRowWhileLoadingMore(RecyclerView.Adapter<?> adapter, Consumer<Boolean> setLoadMore) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, recyclerView.getChildCount());
        assertEquals("June 2019", ((TextView) recyclerView.getChildAt(0).findViewById(R.id.tv_all_page_titel)).getText().toString());
        assertEquals("December 2019", ((TextView) recyclerView.getChildAt(1).findViewById(R.id.tv_all_page_titel)).getText().toString());

        // Turning loading on adds one footer row after the two data rows, and that row is a
        // ProgressBar.
        setLoadMore.accept(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, recyclerView.getChildCount());
        assertTrue(recyclerView.getChildAt(2) instanceof ProgressBar);

        setLoadMore.accept(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Turning loading off brings the count back to the two data rows.
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void pageAdaptersShowTitlesAndTheFooterRowWhileLoadingMore() {
        AllPageAdapter adapter = new AllPageAdapter(activity, pages());
        showsTitlesAndTheFooterRowWhileLoadingMore(adapter, adapter::setLoadMore);
        AllPageAdapter1 adapter1 = new AllPageAdapter1(activity, pages());
        showsTitlesAndTheFooterRowWhileLoadingMore(adapter1, adapter1::setLoadMore);
    }

    /**
     * A page of rows appended to a shown list is reported as inserted after the old rows.
     */
    @Test
    public void appendedRowsAreReportedAsInsertedAtTheEnd() {
        List<int[]> inserted = new ArrayList<>();
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[]{positionStart, itemCount});
            }
        };
        AllPageAdapter1 pageAdapter = new AllPageAdapter1(activity, pages());
        pageAdapter.registerAdapterDataObserver(observer);
        // Two rows are appended to two, so the range starts at position 2 and holds 2 rows.
        pageAdapter.addAll(pages());
        AllPostAdapter postAdapter = new AllPostAdapter(activity, items(new TypeToken<ArrayList<AllPostResponrModel.ItemsBean>>() {
        }.getType()));
        postAdapter.registerAdapterDataObserver(observer);
        postAdapter.addAll(items(new TypeToken<List<AllPostResponrModel.ItemsBean>>() {
        }.getType()));

        // There is one insertion per adapter, so a single notification covers the whole appended
        // page.
        assertEquals(2, inserted.size());
        for (int[] range : inserted) {
            assertEquals(2, range[0]);
            assertEquals(2, range[1]);
        }
        // Each adapter now holds the old two rows plus the two appended.
        assertEquals(4, pageAdapter.getItemCount());
        assertEquals(4, postAdapter.getItemCount());
    }
}
