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
import com.gardedor.ugcnetcomputerscience.model.AllPageResponeModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllPageAdapterTest {

    @Test
    public void showsTitlesAndTheFooterRowWhileLoadingMore() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<AllPageResponeModel.ItemsBean> pages = new Gson().fromJson(
                "[{\"id\":\"1\",\"title\":\"June 2019\"},{\"id\":\"2\",\"title\":\"December 2019\"}]",
                new TypeToken<List<AllPageResponeModel.ItemsBean>>() {
                }.getType());
        AllPageAdapter adapter = new AllPageAdapter(activity, pages);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, recyclerView.getChildCount());
        assertEquals("June 2019", ((TextView) recyclerView.getChildAt(0).findViewById(R.id.tv_all_page_titel)).getText().toString());
        assertEquals("December 2019", ((TextView) recyclerView.getChildAt(1).findViewById(R.id.tv_all_page_titel)).getText().toString());

        adapter.setLoadMore(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, recyclerView.getChildCount());
        assertTrue(recyclerView.getChildAt(2) instanceof ProgressBar);

        adapter.setLoadMore(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getItemCount());
    }
}
