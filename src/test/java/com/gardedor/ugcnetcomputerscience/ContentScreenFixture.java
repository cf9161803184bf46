package com.gardedor.ugcnetcomputerscience;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The screen tests that talk to the content service: a server on its port, and MainActivity
 * started against it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ContentScreenFixture {

    protected MockWebServer server;
    protected MainActivity activity;

    @Before
    public void start() throws Exception {
        server = TestSupport.startContentServer();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }
}
