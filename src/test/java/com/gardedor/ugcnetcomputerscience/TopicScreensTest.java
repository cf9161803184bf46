/*
 * Drives the app's topic screens end to end against the fixture's mock server: a tap on a category
 * and then on one of its rows should store the row's path in the preferences, open the topic
 * screen and post that path to /topic. Each test starts from the activity that
 * ContentScreenFixture sets up, and the loop test relies on two back presses returning it to that
 * same starting screen before the next category.
 */
package com.gardedor.ugcnetcomputerscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;


import com.gardedor.ugcnetcomputerscience.dialog.ErrorDialog;
import com.gardedor.ugcnetcomputerscience.fragments.AlgorithmFragment;
import com.gardedor.ugcnetcomputerscience.fragments.showInfoFragment;
import com.gardedor.ugcnetcomputerscience.prefences.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Algorithm, Operating Systems and Computer Networks rows: each stores its path and opens that
 * topic from the content service.
 */
public class TopicScreensTest extends ContentScreenFixture {

    /**
     * Reads the path that a row tap saved under the app's URL key, so each test can check it
     * without opening the topic.
     */
    private String storedPath() {
        return AppPrefs.INSTANCE.getStringKeyvaluePrefs(activity, AppPrefs.INSTANCE.getKEY_URL());
    }

    @Test
    public void aRowOfEachCategoryStoresItsPathAndOpensItsTopic() throws Exception {
        // Each pair is a category button and one row inside it, matched by index with paths, so
        // the loop's i-th run expects the i-th path.
        int[][] rows = {{R.id.tv_algorithm, R.id.tv_TheTravelingSalesmanProblem},
                {R.id.tv_operation_system, R.id.tv_issues_paging_virtual_memory},
                {R.id.tv_computer_networks, R.id.tv_ClientServerCommunicationOverview}};
        String[] paths = {"algorithm/tsp", "os_ issues_paging_virtual_memory", "computer networks/Client-Server Communication Overview"};
        for (int i = 0; i < rows.length; i++) {
            // One reply is queued per run because each run makes exactly one request, and
            // takeRequest below must see this run's request rather than an earlier one.
            server.enqueue(TestSupport.json(200, "{\"title\":\"Topic " + i + "\",\"content\":\"<p>Text <i>" + i + "</i></p>\"}"));
            TestSupport.click(activity, rows[i][0]);
            TestSupport.click(activity, rows[i][1]);
            assertEquals(paths[i], storedPath());
            assertTrue(TestSupport.shown(activity) instanceof showInfoFragment);
            TextView title = activity.findViewById(R.id.tv_title);
            // The reply arrives on another thread, so the title is polled until it is filled in
            // before it is compared.
            TestSupport.waitUntil(() -> title.getText().length() > 0);
            assertEquals("Topic " + i, title.getText().toString());
            // The content is HTML, so the markup is dropped and the text is trimmed: for i = 0,
            // "<p>Text <i>0</i></p>" reads as "Text 0".
            assertEquals("Text " + i, ((TextView) activity.findViewById(R.id.tv_content)).getText().toString().trim());
            RecordedRequest request = server.takeRequest();
            assertEquals("/topic", request.getPath());
            // Checks the multipart field called url byte for byte: "algorithm/tsp" has 13
            // characters, so its part must carry "Content-Length: 13". The paths are ASCII, so the
            // character count equals the byte count.
            assertTrue(request.getBody().readUtf8().contains("name=\"url\"\r\nContent-Length: " + paths[i].length() + "\r\n\r\n" + paths[i] + "\r\n"));

            // The first back must return to the category's list with the row visible, and the
            // second back leaves the category so the next run can tap another one.
            TestSupport.back(activity);
            assertTrue(activity.findViewById(rows[i][1]).isShown());
            TestSupport.back(activity);
        }
    }

    @Test
    public void aPathTheServerDoesNotKnowShowsItsMessage() {
        server.enqueue(TestSupport.json(404, "{\"error\":true,\"message\":\"No topic at algorithm/tsp\"}"));
        TestSupport.click(activity, R.id.tv_algorithm);
        TestSupport.click(activity, R.id.tv_TheTravelingSalesmanProblem);
        // The error dialog opens only after the 404 reply has been read, so the test waits for it.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the server's own message rather than a fixed text.
        assertEquals("No topic at algorithm/tsp", ((TextView) dialog.findViewById(R.id.et_msg)).getText().toString());
        dialog.findViewById(R.id.tv_okbtn).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void offlineTapStoresThePathAndOpensNothing() {
        TestSupport.goOffline();
        TestSupport.click(activity, R.id.tv_algorithm);
        TestSupport.click(activity, R.id.tv_BubbleSort);
        // The path is stored even without a connection, but the screen stays on the category list.
        assertEquals("algorithm/bubbleSort", storedPath());
        assertTrue(TestSupport.shown(activity) instanceof AlgorithmFragment);
        // Only the category screen is on the back stack, and the server saw no request, so nothing
        // was pushed for the topic.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(0, server.getRequestCount());
    }
}
