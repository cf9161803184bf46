/*
 * Serves the files under stubs/contentservice on the port of BASE_URL, so the app's requests reach
 * that server unchanged. The server is stopped even when starting the screen or writing the image
 * fails. The screen is walked view by view for its texts, then drawn into a bitmap of its own
 * size.
 */
package com.gardedor.ugcnetcomputerscience;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardedor.ugcnetcomputerscience.rest.WebRequestConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Paths;

import contentservice.ContentServer;

/**
 * The README's start command: runs the content stand-in on the base URL's port, launches
 * MainActivity under Robolectric, prints the texts of its first screen and saves it as
 * target/start-screen.png. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // URI.getPort gives the port written in BASE_URL, the port the app posts to.
        ContentServer server = new ContentServer(URI.create(WebRequestConstants.BASE_URL).getPort(), Paths.get("stubs/contentservice"));
        server.start();
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            View screen = activity.getWindow().getDecorView();
            System.out.println("Content service stand-in at " + WebRequestConstants.BASE_URL);
            printTexts(screen);
            // The class's NATIVE graphics mode is what lets draw render real pixels into this
            // bitmap.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target directory must already exist, or FileOutputStream throws.
            try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start-screen.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // isShown also checks ancestors, so texts inside a hidden group are skipped even though
        // the group itself is still walked.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
