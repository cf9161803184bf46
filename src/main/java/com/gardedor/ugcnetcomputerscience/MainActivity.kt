/*
 * Starts on the category list in frame_container. The help item in the options menu replaces the
 * shown screen with the help screen and adds the change to the back stack, so Back returns to the
 * screen it replaced.
 */
package com.gardedor.ugcnetcomputerscience

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.FragmentActivity
import com.gardedor.ugcnetcomputerscience.fragments.CategoriesFragment
import com.gardedor.ugcnetcomputerscience.fragments.HelpFragment

/**
 * The start: hosts every screen in frame_container, beginning with the category list.
 */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // On recreation the fragment manager restores the shown screen itself, so adding here
        // again would stack a second category list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.frame_container, CategoriesFragment())
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // Returning true makes the inflated menu show.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_help) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_container, HelpFragment())
                .addToBackStack(null)
                .commit()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
