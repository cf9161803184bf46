/*
 * Checks the start screen's five category labels and two banner ads. It checks that each label
 * opens its own screen and that Back returns to the list, and that the help menu item behaves the
 * same way. A new MainActivity is set up before every test.
 */
package com.gardedor.ugcnetcomputerscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;


import com.gardedor.ugcnetcomputerscience.fragments.AlgorithmFragment;
import com.gardedor.ugcnetcomputerscience.fragments.CategoriesFragment;
import com.gardedor.ugcnetcomputerscience.fragments.ComputerNetworksFragment;
import com.gardedor.ugcnetcomputerscience.fragments.HelpFragment;
import com.gardedor.ugcnetcomputerscience.fragments.NewsFragment;
import com.gardedor.ugcnetcomputerscience.fragments.OldPaperFragment;
import com.gardedor.ugcnetcomputerscience.fragments.OperatingSystemsFragment;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void startShowsTheFiveCategoriesAndTwoBanners() {
        assertTrue(TestSupport.shown(activity) instanceof CategoriesFragment);
        // Labels and texts are paired by index, in the order they are checked.
        int[] labels = {R.id.tv_news, R.id.tv_operation_system, R.id.tv_computer_networks, R.id.tv_algorithm, R.id.tv_old_paper};
        String[] texts = {"News", "Operating Systems", "Computer Networks", "Algorithm", "Old Papers"};
        for (int i = 0; i < labels.length; i++) {
            TextView label = activity.findViewById(labels[i]);
            assertEquals(texts[i], label.getText().toString());
            assertTrue(label.isShown());
        }
        // Both banner slots must hold AdView instances.
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertTrue(activity.findViewById(R.id.adView2) instanceof AdView);
    }

    @Test
    public void eachCategoryOpensItsScreenAndBackReturns() {
        // No server runs in this test, so the network is switched off for the screens opened
        // below.
        TestSupport.goOffline();
        int[] labels = {R.id.tv_news, R.id.tv_operation_system, R.id.tv_computer_networks, R.id.tv_algorithm, R.id.tv_old_paper};
        Class<?>[] screens = {NewsFragment.class, OperatingSystemsFragment.class, ComputerNetworksFragment.class,
                AlgorithmFragment.class, OldPaperFragment.class};
        // Back after each click returns to the categories, so the next label can be found and
        // clicked.
        for (int i = 0; i < labels.length; i++) {
            TestSupport.click(activity, labels[i]);
            assertEquals(screens[i], TestSupport.shown(activity).getClass());
            TestSupport.back(activity);
            assertTrue(TestSupport.shown(activity) instanceof CategoriesFragment);
        }
    }

    @Test
    public void helpMenuItemOpensHelpAndBackReturns() {
        // clickMenuItem returns what onOptionsItemSelected returned, which is true for the help
        // item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_help));
        // The replace is committed asynchronously, so the looper must run before the shown
        // fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.shown(activity) instanceof HelpFragment);
        // The categories view has been replaced, so this adView2 belongs to the help screen.
        assertNotNull(activity.findViewById(R.id.adView2));
        TestSupport.back(activity);
        assertTrue(TestSupport.shown(activity) instanceof CategoriesFragment);
    }
}
