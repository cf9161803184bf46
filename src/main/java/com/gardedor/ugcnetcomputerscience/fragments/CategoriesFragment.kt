/*
 * Shows a menu of five topic labels and two banner ads, and tapping a label swaps a matching topic
 * fragment into frame_container. onCreateView inflates the layout, binds each label with this
 * fragment as its one click listener, initializes the ads SDK and loads a fresh request into each
 * banner. onClick maps the tapped view's id to a new fragment, and openFragment replaces the
 * container's content and records the change on the back stack.
 */
package com.gardedor.ugcnetcomputerscience.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.gardedor.ugcnetcomputerscience.R

/**
 * The lateinit fields are set only in onCreateView, so reading one before it runs throws
 * UninitializedPropertyAccessException.
 */
class CategoriesFragment : Fragment(), View.OnClickListener {
    private lateinit var tv_news: TextView
    lateinit var mAdView: AdView
    lateinit var adRequest: AdRequest
    lateinit var adView2: AdView
    lateinit var adRequest1: AdRequest
    private lateinit var tv_operation_system: TextView
    private lateinit var tv_computer_networks: TextView
    private lateinit var tv_algorithm: TextView
    private lateinit var tv_old_paper: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        // Inflate the layout for this fragment
        var view = inflater.inflate(R.layout.fragment_categories, container, false)
        // Each lookup throws if fragment_categories lacks the id or the view there is not a
        // TextView.
        tv_news = view.findViewById(R.id.tv_news)
        tv_operation_system = view.findViewById(R.id.tv_operation_system)
        tv_computer_networks = view.findViewById(R.id.tv_computer_networks)
        tv_algorithm = view.findViewById(R.id.tv_algorithm)
        tv_old_paper = view.findViewById(R.id.tv_old_paper)
        tv_news.setOnClickListener(this)
        tv_operation_system.setOnClickListener(this)
        tv_computer_networks.setOnClickListener(this)
        tv_algorithm.setOnClickListener(this)
        tv_old_paper.setOnClickListener(this)
        // Initialize the Mobile Ads SDK
        MobileAds.initialize(context, resources.getString(R.string.app_id_admob))
        mAdView = view.findViewById(R.id.adView)
        adView2 = view.findViewById(R.id.adView2)
        adRequest = AdRequest.Builder().build()
        adRequest1 = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        adView2.loadAd(adRequest1)
        return view
    }


    override fun onClick(v: View) {
        // Ids not matched by a branch fall through with no action, and each matched tap builds a
        // new fragment instance.
        when (v.id) {
            R.id.tv_news -> {
                openFragment(NewsFragment())
            }
            R.id.tv_operation_system -> {
                openFragment(OperatingSystemsFragment())
            }
            R.id.tv_computer_networks -> {
                openFragment(ComputerNetworksFragment())
            }
            R.id.tv_algorithm -> {
                openFragment(AlgorithmFragment())
            }
            R.id.tv_old_paper -> {
                openFragment(OldPaperFragment())
            }


        }
    }

    private fun openFragment(fragment: Fragment) {
        val fragmentManager = fragmentManager
        // fragmentManager is null while the fragment is not attached, and the !! then throws
        // NullPointerException.
        val fragmentTransaction = fragmentManager!!.beginTransaction()
        fragmentTransaction.replace(R.id.frame_container, fragment)
        // With a null back stack name, Back pops this replace and restores the menu.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }


}
