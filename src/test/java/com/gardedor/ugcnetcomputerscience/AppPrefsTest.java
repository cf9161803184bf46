/*
 * Checks that AppPrefs stores string, int, float and boolean values under their keys, and that
 * clearing returns each getter to its default.
 */
package com.gardedor.ugcnetcomputerscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gardedor.ugcnetcomputerscience.prefences.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    @Test
    public void keepsTypedValuesInOneFileUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        // AppPrefs is a Kotlin object, so Java reaches it through INSTANCE and reaches the key
        // through getKEY_URL.
        AppPrefs prefs = AppPrefs.INSTANCE;
        // The string key is KEY_URL, the key showInfoFragment reads to pick its topic.
        prefs.setStringKeyvaluePrefs(context, prefs.getKEY_URL(), "algorithm/tsp");
        prefs.setintKeyvaluePrefs(context, "count", 7);
        prefs.setfloatKeyvaluePrefs(context, "score", 2.5f);
        prefs.setBooleanKeyvaluePrefs(context, "seen", true);

        assertEquals("algorithm/tsp", prefs.getStringKeyvaluePrefs(context, prefs.getKEY_URL()));
        assertEquals(7, prefs.getintKeyvaluePrefs(context, "count"));
        assertEquals(2.5f, prefs.getfloatKeyvaluePrefs(context, "score"), 0f);
        assertTrue(prefs.getBooleanKeyvaluePrefs(context, "seen"));
        // All four values land in the one private file "computerScience".
        assertEquals(4, context.getSharedPreferences("computerScience", Context.MODE_PRIVATE).getAll().size());

        prefs.clearPrefsdata(context);
        // After clearPrefsdata each getter gives its default: an empty string, 0, 0f and false.
        assertEquals("", prefs.getStringKeyvaluePrefs(context, prefs.getKEY_URL()));
        assertEquals(0, prefs.getintKeyvaluePrefs(context, "count"));
        assertEquals(0f, prefs.getfloatKeyvaluePrefs(context, "score"), 0f);
        assertFalse(prefs.getBooleanKeyvaluePrefs(context, "seen"));
    }
}
