/*
 * Exercises WebRequest against a local MockWebServer inside a Robolectric activity, covering query
 * and path handling, headers, basic auth, multipart bodies built from a request model, error
 * replies, and the exception codes for build failures and missing connections. Every test sends
 * through the shared listener, which keeps the last answered request in a field. The send helper
 * blocks until that field holds the request just sent, so the asserts that follow can read its
 * response. A new server is started before each test and shut down after it.
 */
package com.obvavo.retrofitwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.gardedor.ugcnetcomputerscience.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class WebRequestTest {

    private MockWebServer server;
    private Activity activity;
    /**
     * Written by the listener's response callback, so it holds the last request that got any
     * outcome: a reply, an exception or an offline failure.
     */
    private WebRequest answered;

    private final WebServiceResponseListener listener = new WebServiceResponseListener() {
        @Override
        public void onWebRequestCall(WebRequest webRequest) {
        }

        @Override
        public void onWebRequestResponse(WebRequest webRequest) {
            answered = webRequest;
        }
    };

    /**
     * The request model posted as multipart. Each field checks one mapping: the annotated token
     * must go as a header and not as a part, the list becomes indexed parts, the file becomes a
     * file part, and the null field must be left out.
     */
    public static class Upload extends WebServiceBaseRequestModel {
        @WebServiceHeader
        public String token = "t-1";
        public String name = "report";
        public Object count = 3;
        public File document;
        public List<Object> tags = Arrays.asList("a", "b");
        public String unset;
    }

    @Before
    public void start() throws Exception {
        server = new MockWebServer();
        server.start();
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private WebRequest send(WebRequest request) {
        request.send(activity, listener);
        // Polls rather than waits for a set time, because the reply is delivered on another
        // thread.
        TestSupport.waitUntil(() -> answered == request);
        return request;
    }

    @Test
    public void getKeepsQueryPortAndEncodedPathAndSendsQueryHeadersAndBasicAuth() throws Exception {
        server.enqueue(TestSupport.json(200, "{\"error\":false,\"message\":\"ok\",\"value\":5}"));
        // The %2F in the path and the query already in the URL must reach the server unchanged,
        // with addQuery's pair appended after them.
        WebRequest request = new WebRequest(7, server.url("/api/list%2Fall").toString() + "?a=1&b=x%20y");
        request.addQuery("c", "3");
        request.addHeader("X-Key", "k");
        request.setBasicAuth("u", "p");
        send(request);

        assertEquals(200, request.getResponseCode());
        RecordedRequest recorded = server.takeRequest();
        assertEquals("GET", recorded.getMethod());
        assertEquals("/api/list%2Fall?a=1&b=x%20y&c=3", recorded.getPath());
        assertEquals("k", recorded.getHeader("X-Key"));
        // Basic auth is the Base64 of "u:p", which the standard encodes as dTpw.
        assertEquals("Basic dTpw", recorded.getHeader("Authorization"));
        assertTrue(request.getResponseString().contains("\"value\":5"));
        assertTrue(request.isSuccess());
        assertTrue(request.checkSuccess());
        // A successful reply gives an empty error message, not null.
        assertEquals("", request.getErrorMessageFromResponse());
        assertEquals("ok", ((WebServiceBaseResponseModel) request.getResponsePojo(WebServiceBaseResponseModel.class)).getMessage());
    }

    @Test
    public void postSendsParamsModelHeaderAndFileAsMultipart() throws Exception {
        server.enqueue(TestSupport.json(200, "{}"));
        File document = new File(activity.getCacheDir(), "notes.png");
        Files.write(document.toPath(), "file-body".getBytes());
        Upload upload = new Upload();
        upload.document = document;
        WebRequest request = new WebRequest(8, server.url("/upload").toString(), WebRequest.POST_REQ);
        request.setRequestModel(upload);
        request.addParam("extra", "x");
        send(request);

        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertEquals("t-1", recorded.getHeader("token"));
        // The boundary is generated per request, so only the prefix of the content type is
        // compared.
        assertTrue(recorded.getHeader("Content-Type").startsWith("multipart/form-data; boundary="));
        String body = recorded.getBody().readUtf8();
        // Each string must occur somewhere in the body. The part order is not checked.
        for (String part : new String[]{"name=\"name\"", "report", "name=\"count\"", "name=\"tags[0]\"", "name=\"tags[1]\"",
                "name=\"extra\"", "name=\"document\"; filename=\"notes.png\"", "Content-Type: image/png", "file-body"}) {
            assertTrue(part, body.contains(part));
        }
        assertFalse(body.contains("name=\"token\""));
        assertFalse(body.contains("name=\"unset\""));
        assertTrue(request.isSuccess());
    }

    @Test
    public void deleteReadsTheErrorReplyBack() throws Exception {
        server.enqueue(TestSupport.json(404, "{\"error\":true,\"message\":\"gone\"}"));
        // The 404 reply is still parsed, so its JSON message becomes the request's error message.
        WebRequest request = send(new WebRequest(9, server.url("/item/4").toString(), WebRequest.DELETE_REQ));

        assertEquals("DELETE", server.takeRequest().getMethod());
        assertEquals(404, request.getResponseCode());
        assertFalse(request.isSuccess());
        assertFalse(request.checkSuccess());
        assertEquals("gone", request.getErrorMessageFromResponse());
        // A well-formed error reply opens no dialog, unlike the malformed reply in the last test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineGives122AndABuildErrorGives121() {
        WebRequest empty = new WebRequest(10, server.url("/upload").toString(), WebRequest.POST_REQ);
        // A POST with no params, model or file fails while it is being built, and the listener is
        // told before send returns, so there is no wait here.
        empty.send(activity, listener);
        assertEquals(empty, answered);
        assertEquals(121, ((WebServiceException) empty.getWebRequestException()).getCode());

        TestSupport.goOffline();
        WebRequest offline = new WebRequest(11, server.url("/list").toString());
        offline.send(activity, listener);
        assertEquals(offline, answered);
        assertEquals(122, ((WebServiceException) offline.getWebRequestException()).getCode());
        assertEquals("Please check your internet connection.", offline.getErrorMessageFromResponse());
        assertFalse(offline.checkSuccess());
        // Neither failure reached the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void malformedReplyOpensTheErrorDialogForThreeSeconds() {
        server.enqueue(TestSupport.json(200, "not json {"));
        WebRequest request = send(new WebRequest(12, server.url("/list").toString()));

        // A body that isn't JSON gives null from getResponsePojo and does not throw.
        assertNull(request.getResponsePojo(WebServiceBaseResponseModel.class));
        // The dialog is posted to the main looper, so the queue is run before looking for it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WebRequestErrorDialog);
        assertTrue(dialog.isShowing());
        assertEquals("not json {", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // At 2900 ms the dialog is still up, and by 3100 ms it has closed, which puts its timeout
        // between the two, at about three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
    }
}
