/*
 * Shows a list of operating-systems topics with two banner ads, and opens a topic page when one is
 * tapped. onCreateView inflates the layout and hands the root to initsView, which binds each topic
 * TextView, sets this fragment as their single click listener and starts loading both banners. A
 * tap reaches onClick, which maps the view id to a topic key and saves it under AppPrefs.KEY_URL.
 * It then calls openTopic, which pushes the fragment from showInfoFragment over frame_container
 * only when a network is available. The save always comes before the transaction, so the stored
 * key is already set when the new fragment is added.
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
import com.gardedor.ugcnetcomputerscience.NetworkConnectionUtil
import com.gardedor.ugcnetcomputerscience.R
import com.gardedor.ugcnetcomputerscience.prefences.AppPrefs

/**
 * The fragment is its own View.OnClickListener, so all eighteen topic views share one onClick that
 * tells them apart by view id.
 */
class OperatingSystemsFragment :  Fragment(), View.OnClickListener  {
    /**
     * The topic views are lateinit and assigned only in initsView, so touching one before
     * onCreateView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var tv_overview_history: TextView
    private lateinit var tv_processes_threads: TextView
    private lateinit var tv_thread_synchronization: TextView
    private lateinit var tv_deadlock: TextView
    private lateinit var tv_implementingsynchronization_operations: TextView
    private lateinit var tv_cpu_scheduling: TextView
    private lateinit var tv_os_potpourri: TextView
    private lateinit var tv_introduction_memory_management: TextView
    private lateinit var tv_introduction_paging: TextView
    private lateinit var tv_issues_paging_virtual_memory: TextView
    private lateinit var tv_mips_tlb_structure: TextView
    private lateinit var tv_introduction_to_file_systems: TextView
    private lateinit var tv_file_system_implementation: TextView
    private lateinit var tv_monitors: TextView
    private lateinit var tv_segments: TextView
    private lateinit var tv_disk_scheduling: TextView
    private lateinit var tv_networking: TextView
    private lateinit var tv_udp_tcp: TextView
    /**
     * Both banners and their requests are set in initsView, and each banner gets its own request
     * object.
     */
    lateinit var mAdView: AdView
    lateinit var adView2: AdView
    lateinit var adRequest: AdRequest
    lateinit var adRequest1: AdRequest
    /**
     * Holds the key from the most recent tap; it stays uninitialised until the first matching
     * click.
     */
    private lateinit var url: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        val view= inflater.inflate(R.layout.fragment_operating_systems, container, false)
        // Binding has to finish before the view is returned, so the listeners and ad loads are in
        // place before the list is shown.
        initsView(view)
        return view
    }

    /**
     * Runs each time the fragment's view is created, so the lookups, listeners and ad loads are
     * repeated on every new view hierarchy.
     */
    private fun initsView(view: View) {
            tv_overview_history = view.findViewById(R.id.tv_overview_history)
            tv_processes_threads = view.findViewById(R.id.tv_processes_threads)
            tv_thread_synchronization = view.findViewById(R.id.tv_thread_synchronization)
            tv_deadlock = view.findViewById(R.id.tv_deadlock)
            tv_implementingsynchronization_operations = view.findViewById(R.id.tv_implementingsynchronization_operations)
            tv_cpu_scheduling = view.findViewById(R.id.tv_cpu_scheduling)
            tv_os_potpourri = view.findViewById(R.id.tv_os_potpourri)
            tv_introduction_memory_management = view.findViewById(R.id.tv_introduction_memory_management)
            tv_introduction_paging = view.findViewById(R.id.tv_introduction_paging)
            tv_issues_paging_virtual_memory = view.findViewById(R.id.tv_issues_paging_virtual_memory)
            tv_mips_tlb_structure = view.findViewById(R.id.tv_mips_tlb_structure)
            tv_introduction_to_file_systems = view.findViewById(R.id.tv_introduction_to_file_systems)
            tv_file_system_implementation = view.findViewById(R.id.tv_file_system_implementation)
            tv_monitors = view.findViewById(R.id.tv_monitors)
            tv_segments = view.findViewById(R.id.tv_segments)
            tv_disk_scheduling = view.findViewById(R.id.tv_disk_scheduling)
            tv_networking = view.findViewById(R.id.tv_networking)
            tv_udp_tcp = view.findViewById(R.id.tv_udp_tcp)

            // Each view passes this fragment as its listener, so a tap on any of them goes to
            // onClick with the tapped view as v.
            tv_overview_history.setOnClickListener(this)
            tv_processes_threads.setOnClickListener(this)
            tv_thread_synchronization.setOnClickListener(this)
            tv_deadlock.setOnClickListener(this)
            tv_implementingsynchronization_operations.setOnClickListener(this)
            tv_cpu_scheduling.setOnClickListener(this)
            tv_os_potpourri.setOnClickListener(this)
            tv_introduction_memory_management.setOnClickListener(this)
            tv_introduction_paging.setOnClickListener(this)
            tv_issues_paging_virtual_memory.setOnClickListener(this)
            tv_mips_tlb_structure.setOnClickListener(this)
            tv_introduction_to_file_systems.setOnClickListener(this)
            tv_file_system_implementation.setOnClickListener(this)
            tv_monitors.setOnClickListener(this)
            tv_segments.setOnClickListener(this)
            tv_disk_scheduling.setOnClickListener(this)
            tv_networking.setOnClickListener(this)
            tv_udp_tcp.setOnClickListener(this)

            // The AdMob app id is read from string resources, and initialisation runs again
            // whenever a new view is created.
            MobileAds.initialize(context,resources.getString(R.string.app_id_admob))
            mAdView =view.findViewById(R.id.adView)
            adView2 = view.findViewById(R.id.adView2)

            // The requests are built with default settings and no extra targeting.
            adRequest = AdRequest.Builder().build()
            adRequest1 = AdRequest.Builder().build()

            // loadAd returns at once and the banner fills in when the asynchronous load completes.
            mAdView.loadAd(adRequest)
            adView2.loadAd(adRequest1)

        }

    /**
     * Every branch stores its key under AppPrefs.KEY_URL before calling openTopic(), so the
     * preference already holds the chosen topic when the info fragment is added. The ifs are
     * independent, so an id with no matching branch changes nothing and leaves the previous key in
     * place.
     */
    override fun onClick(v: View) {
        // Example: tapping tv_deadlock fails the first three tests and matches the fourth, so
        // "os_deadlock" is stored and openTopic runs. The other fourteen tests are still checked
        // but none match, because each R.id name has its own value.
        if (v.id == R.id.tv_overview_history) {
            url = "os_overviewand_history"
            // requireContext throws IllegalStateException if the fragment is no longer attached
            // when the click is handled.
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()

        }
        if (v.id == R.id.tv_processes_threads) {
            url = "os_processes_threads"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_thread_synchronization) {
            url = "os_thread_creation_manipulation"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_deadlock) {
            url = "os_deadlock"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_implementingsynchronization_operations) {
            url = "os_implementing_synchronization_operations"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_cpu_scheduling) {
            // The key is stored exactly as written, whatever the view's name suggests.
            url = "os_cup_scheduling"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_os_potpourri) {
            url = "os_potpourri"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_introduction_memory_management) {
            url = "os_introduction_memory_management"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_introduction_paging) {
            url = "os_introduction_paging"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_issues_paging_virtual_memory) {
            url = "os_ issues_paging_virtual_memory"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_mips_tlb_structure) {
            url = "os_mips_tlb_structure"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_introduction_to_file_systems) {
            url = "os_introduction_file_systems"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_file_system_implementation) {
            url = "os_ file_system_implementation"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_monitors) {
            url = "os_monitors"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_segments) {
            url = "os_segments"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_disk_scheduling) {
            url = "os_disk_scheduling"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_networking) {
            url = "os_networking"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        // This is the last topic branch, and the same pattern repeats for every topic: set url,
        // save it, then open.
        if (v.id == R.id.tv_udp_tcp) {
            url = "os_udp_tcp"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }


    }

    // Shows the info fragment on top when a network connection is available
    private fun openTopic() {
        // If no network is available the method does nothing, but the key saved in onClick stays
        // in preferences and is overwritten by the next tap.
        if (NetworkConnectionUtil.isNetworkAvailable(activity)) {
            val fragment = showInfoFragment()
            // add keeps this list fragment underneath instead of replacing it, and
            // addToBackStack(null) makes Back pop the added fragment to show the list again.
            // fragmentManager!! throws NullPointerException if the fragment is detached, and
            // commit only schedules the transaction rather than running it at once.
            fragmentManager!!.beginTransaction()
                .add(R.id. frame_container, fragment)
                .addToBackStack(null)
                .commit()
        }

    }
}
