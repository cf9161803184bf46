/*
 * Drives the News and Old Papers screens against a MockWebServer that answers with queued JSON
 * replies in order. A shared routine opens a category and waits until both list pages have
 * arrived. It then checks the rows and the multipart form of each list request. Finally it taps a
 * row and checks the detail request, the detail screen and the way back. A third test checks that
 * a failed or offline list stays empty.
 */
package com.gardedor.ugcnetcomputerscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardedor.ugcnetcomputerscience.fragments.FullInfoFragment;
import com.gardedor.ugcnetcomputerscience.fragments.FullInfoNewFragment;
import com.gardedor.ugcnetcomputerscience.fragments.OldPaperFragment;

import org.junit.Test;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * News and Old Papers: titles from the content service, and a tap on one opening its content.
 */
public class ListScreensTest extends ContentScreenFixture {

    /**
     * Opens the category, checks the list requests and rows: the short first page shows its end, so
     * the next page is asked for with the token, and the last page ends the asking. Then taps the
     * second row and checks the detail request and screen; Back returns to the rows.
     */
    private void listAndOpenSecond(int label, int list, String listPath, String detailPath, Class<?> detail) throws Exception {
        // Replies are served in queue order: list page one with token "10", then the last list
        // page with no token, then the detail.
        server.enqueue(TestSupport.json(200, "{\"nextPageToken\":\"10\",\"items\":[{\"id\":\"a1\",\"title\":\"First\"},{\"id\":\"a2\",\"title\":\"Second\"}]}"));
        server.enqueue(TestSupport.json(200, "{\"items\":[{\"id\":\"a3\",\"title\":\"Third\"}]}"));
        server.enqueue(TestSupport.json(200, "{\"id\":\"a2\",\"title\":\"Second\",\"content\":\"<p>Body <b>two</b></p>\"}"));
        TestSupport.click(activity, label);
        RecyclerView rows = activity.findViewById(list);
        // Two list requests and three rows mean the token was followed and the last page ended the
        // paging.
        TestSupport.waitUntil(() -> server.getRequestCount() == 2 && rows.getAdapter().getItemCount() == 3);
        // Advances the main looper's clock so that delayed work runs before the children are
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, rows.getChildCount());
        // Each row is itself a TextView.
        assertEquals("Third", ((TextView) rows.getChildAt(2)).getText().toString());
        for (String page : new String[]{"", "10"}) {
            RecordedRequest listRequest = server.takeRequest();
            assertEquals("POST", listRequest.getMethod());
            assertEquals(listPath, listRequest.getPath());
            // The first request sends PostModel's empty nextpage_id, so its part has
            // Content-Length 0. The second sends "10", so its length is 2.
            assertTrue(listRequest.getBody().readUtf8().contains("name=\"nextpage_id\"\r\nContent-Length: " + page.length() + "\r\n\r\n" + page + "\r\n"));
        }

        TestSupport.tap(rows.getChildAt(1));
        assertEquals(detail, TestSupport.shown(activity).getClass());
        TestSupport.waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_title)).getText().length() > 0);
        assertEquals("Second", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Body two", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString().trim());
        RecordedRequest detailRequest = server.takeRequest();
        assertEquals(detailPath, detailRequest.getPath());
        // The detail is asked for by the tapped row's id, a2, sent as page_id.
        assertTrue(detailRequest.getBody().readUtf8().matches("(?s).*name=\"page_id\".*\r\n\r\na2\r\n.*"));

        TestSupport.back(activity);
        assertTrue(rows.isShown());
        // Going back shows the existing rows without another list request.
        assertEquals(3, server.getRequestCount());
        // Only the category screen's entry remains; the detail's entry was popped.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void newsListsPostTitlesAndATapOpensThePost() throws Exception {
        listAndOpenSecond(R.id.tv_news, R.id.recy_news, "/posts", "/post", FullInfoNewFragment.class);
    }

    @Test
    public void oldPapersListsPageTitlesAndATapOpensThePage() throws Exception {
        listAndOpenSecond(R.id.tv_old_paper, R.id.rec_all_page, "/pages", "/page", FullInfoFragment.class);
    }

    @Test
    public void failedListRequestsLeaveTheListEmpty() throws Exception {
        server.enqueue(TestSupport.json(404, "{\"error\":true,\"message\":\"No such list\"}"));
        TestSupport.click(activity, R.id.tv_old_paper);
        TestSupport.waitUntil(() -> server.getRequestCount() == 1);
        // A request count of 1 means the server has the request, but the reply still has to reach
        // the client. The pause lets it arrive before idling runs it.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.shown(activity) instanceof OldPaperFragment);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rec_all_page)).getChildCount());

        activity.onBackPressed();
        // When offline, News shows no rows at once, and nothing is queued on the server.
        TestSupport.goOffline();
        TestSupport.click(activity, R.id.tv_news);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recy_news)).getChildCount());
    }
}
