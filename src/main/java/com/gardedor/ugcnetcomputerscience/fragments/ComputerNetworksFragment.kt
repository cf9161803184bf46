/*
 * Shows a list of computer networks topics as tappable text views, plus two banner ads, and opens
 * a detail screen for the tapped topic. onCreateView inflates the layout and calls initView, which
 * looks up all 23 topic views, registers this fragment as the listener of each, and starts both ad
 * loads. A tap reaches onClick, which picks a path string for the view's id, keeps it in the url
 * field and in preferences under AppPrefs.KEY_URL, and then calls openTopic. openTopic takes no
 * argument; when a network is available it adds the fragment from showInfoFragment over
 * frame_container on the back stack, otherwise the tap only updates the stored path.
 */
package com.gardedor.ugcnetcomputerscience.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.gardedor.ugcnetcomputerscience.NetworkConnectionUtil
import com.gardedor.ugcnetcomputerscience.R
import com.gardedor.ugcnetcomputerscience.prefences.AppPrefs

/**
 * The fragment is its own View.OnClickListener, so a single onClick serves every topic view and
 * tells them apart by view id.
 */
class ComputerNetworksFragment : Fragment(), View.OnClickListener {

    /**
     * All topic views are lateinit and assigned only in initView, so touching one before
     * onCreateView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var tv_NetworkLayer: TextView
    private lateinit var tv_Routing: TextView
    private lateinit var tv_ARP_RARP_ICMP_Protocols: TextView
    private lateinit var tv_TransportLayerProtocol: TextView

    private lateinit var tv_Client_Server_Architecture: TextView
    private lateinit var tv_ClientServerCommunicationOverview: TextView
    private lateinit var tv_Sequence_System_Calls_Connectionless_Communication: TextView
    private lateinit var tv_MultipleSockets: TextView
    private lateinit var tv_udp: TextView
    private lateinit var tv_dns: TextView
    private lateinit var tv_BOOTP: TextView
    private lateinit var tv_DHCP: TextView
    private lateinit var tv_DistributedApplications: TextView
    private lateinit var tv_ftp: TextView
    private lateinit var tv_TFTP: TextView
    private lateinit var tv_email: TextView
    private lateinit var tv_PEM_SNMP: TextView
    private lateinit var tv_Firewalls: TextView
    private lateinit var tv_WirelessNetworks: TextView
    private lateinit var tv_NetworkSecurity: TextView
    private lateinit var tv_Kerberos: TextView
    private lateinit var tv_Nfs: TextView
    private lateinit var tv_afs: TextView
    /**
     * Assigned only inside onClick, just before the path is saved, so reading it before the first
     * tap throws UninitializedPropertyAccessException.
     */
    private lateinit var url: String

    /**
     * Both banners and their requests are set in initView; each banner gets its own AdRequest
     * rather than sharing one.
     */
    lateinit var mAdView : AdView
    lateinit var adView2 : AdView
    lateinit var adRequest : AdRequest
    lateinit var adRequest1 : AdRequest


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view: View = inflater.inflate(R.layout.fragment_computer_networks, container, false)
        // Views and listeners are wired before the view is returned, so no tap can reach onClick
        // while a lateinit field is still unset.
        initView(view)
        return view
    }

    private fun initView(view: View) {
        // Each id must exist in fragment_computer_networks; if findViewById finds nothing, the
        // null cannot be stored in the non-null field and a NullPointerException is thrown at this
        // assignment.
        tv_NetworkLayer = view.findViewById(R.id.tv_NetworkLayer)
        tv_Routing = view.findViewById(R.id.tv_Routing)
        tv_ARP_RARP_ICMP_Protocols = view.findViewById(R.id.tv_ARP_RARP_ICMP_Protocols)
        tv_TransportLayerProtocol = view.findViewById(R.id.tv_TransportLayerProtocol)

        tv_Client_Server_Architecture = view.findViewById(R.id.tv_Client_Server_Architecture)
        tv_ClientServerCommunicationOverview = view.findViewById(R.id.tv_ClientServerCommunicationOverview)
        tv_Sequence_System_Calls_Connectionless_Communication = view.findViewById(R.id.tv_Sequence_System_Calls_Connectionless_Communication)
        tv_MultipleSockets = view.findViewById(R.id.tv_MultipleSockets)
        tv_udp = view.findViewById(R.id.tv_udp)
        tv_dns = view.findViewById(R.id.tv_dns)
        tv_BOOTP = view.findViewById(R.id.tv_BOOTP)
        tv_DHCP = view.findViewById(R.id.tv_DHCP)
        tv_DistributedApplications = view.findViewById(R.id.tv_DistributedApplications)
        tv_ftp = view.findViewById(R.id.tv_ftp)
        tv_TFTP = view.findViewById(R.id.tv_TFTP)
        tv_email = view.findViewById(R.id.tv_email)
        tv_PEM_SNMP = view.findViewById(R.id.tv_PEM_SNMP)
        tv_Firewalls = view.findViewById(R.id.tv_Firewalls)
        tv_WirelessNetworks = view.findViewById(R.id.tv_WirelessNetworks)
        tv_NetworkSecurity = view.findViewById(R.id.tv_NetworkSecurity)
        tv_Kerberos = view.findViewById(R.id.tv_Kerberos)
        tv_Nfs = view.findViewById(R.id.tv_Nfs)
        tv_afs = view.findViewById(R.id.tv_afs)

        // Passing this routes every tap to onClick; a view left out of this list would show its
        // text but never open a topic.
        tv_NetworkLayer.setOnClickListener(this)
        tv_Routing.setOnClickListener(this)
        tv_ARP_RARP_ICMP_Protocols.setOnClickListener(this)
        tv_TransportLayerProtocol.setOnClickListener(this)
        tv_Client_Server_Architecture.setOnClickListener(this)
        tv_ClientServerCommunicationOverview.setOnClickListener(this)
        tv_Sequence_System_Calls_Connectionless_Communication.setOnClickListener(this)
        tv_MultipleSockets.setOnClickListener(this)

        tv_udp.setOnClickListener(this)
        tv_dns.setOnClickListener(this)
        tv_BOOTP.setOnClickListener(this)
        tv_DHCP.setOnClickListener(this)
        tv_DistributedApplications.setOnClickListener(this)
        tv_ftp.setOnClickListener(this)
        tv_TFTP.setOnClickListener(this)
        tv_email.setOnClickListener(this)
        tv_PEM_SNMP.setOnClickListener(this)
        tv_Firewalls.setOnClickListener(this)
        tv_WirelessNetworks.setOnClickListener(this)
        tv_NetworkSecurity.setOnClickListener(this)
        tv_Kerberos.setOnClickListener(this)
        tv_Nfs.setOnClickListener(this)
        tv_afs.setOnClickListener(this)

        // Initialization runs each time the view is created, using the app id held in string
        // resources.
        MobileAds.initialize(context, resources.getString(R.string.app_id_admob))

        // The banner ids come from the same inflated layout as the topic views.
        mAdView = view.findViewById(R.id.adView)
        adView2 = view.findViewById(R.id.adView2)
        adRequest = AdRequest.Builder().build()
        adRequest1 = AdRequest.Builder().build()
        // Each loadAd starts an asynchronous request, so the banners fill in later without holding
        // up the return of onCreateView.
        mAdView.loadAd(adRequest)
        adView2.loadAd(adRequest1)


    }

    /**
     * Each branch follows the same order: set url, store it under KEY_URL, then call openTopic. A
     * view id matches at most one branch, so a tap stores one path and opens one screen. A new
     * topic needs a view in initView, a listener and a branch here.
     */
    override fun onClick(view: View) {

        if (view.id == R.id.tv_NetworkLayer) {
            url = "computer networks/Network_Layer"
            // The path is saved even when openTopic then finds no network, so KEY_URL always holds
            // the most recently tapped topic.
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        // Worked example: a tap on tv_Routing fails the first test, matches here, sets url to
        // "computer networks/Routing", stores it and opens the topic; the later tests still run
        // but none match.
        if (view.id == R.id.tv_Routing) {
            url = "computer networks/Routing"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_ARP_RARP_ICMP_Protocols) {
            url = "computer networks/ARP_RARP_ICMP_Protocols"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_TransportLayerProtocol) {
            url = "computer networks/Transport_Layer_Protocol"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_Client_Server_Architecture) {
            url = "computer networks/Client_Server_Architecture"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_ClientServerCommunicationOverview) {
            // The path is stored exactly as written, spaces and hyphen included; no encoding is
            // applied here.
            url = "computer networks/Client-Server Communication Overview"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_Sequence_System_Calls_Connectionless_Communication) {
            // Paths are free text and need not follow the view id's spelling, so each one has to
            // be kept in step with its view by hand.
            url = "computer networks/Sequence of System_Calls_for_Connectionless_Communication"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_MultipleSockets) {
            url = "computer networks/Multiple_Sockets"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_udp) {
            url = "computer networks/upd"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_dns) {
            url = "computer networks/DNS"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_BOOTP) {
            url = "computer networks/BOOTP"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_DHCP) {
            url = "computer networks/DHCP"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_DistributedApplications) {
            url = "computer networks/Distributed_Applications"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_ftp) {
            url = "computer networks/FTP"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_TFTP) {
            url = "computer networks/TFTP"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_email) {
            url = "computer networks/EMAIL"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_PEM_SNMP) {
            url = "computer networks/PEM_SNMP"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_Firewalls) {
            url = "computer networks/Firewalls"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_WirelessNetworks) {
            url = "computer networks/Wireless_Networks"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_NetworkSecurity) {
            url = "computer networks/Network_Security"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_Kerberos) {
            url = "computer networks/Kerberos"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (view.id == R.id.tv_Nfs) {
            url = "computer networks/NFS"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        // This is the last branch; a tap on any view without a matching branch sets nothing,
        // stores nothing and opens nothing.
        if (view.id == R.id.tv_afs) {
            url = "computer networks/AFS"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
    }

    /**
     * Reads neither a parameter nor the url field itself; it relies on onClick having already
     * saved the topic before it runs.
     */
    private fun openTopic() {

        // With no network the method returns without any feedback, so the tap appears to do
        // nothing apart from the saved path.
        if (NetworkConnectionUtil.isNetworkAvailable(activity)) {
            // Whatever showInfoFragment returns is the fragment placed on screen for the chosen
            // topic.
            val fragment: Fragment? = showInfoFragment()
            // Uses the manager that holds this fragment, so the new screen goes into the same
            // frame_container; it throws if this fragment is not attached.
            val fragmentManager: FragmentManager = getFragmentManager()!!
            val fragmentTransaction: FragmentTransaction =
                fragmentManager.beginTransaction()
            // add, not replace, keeps this list fragment in place underneath the new one, so its
            // views and state survive while the topic is shown.
            fragmentTransaction.add(R.id.frame_container, fragment!!)
            // An unnamed back stack entry lets the back button pop this transaction, removing the
            // added fragment and showing the list again.
            fragmentTransaction.addToBackStack(null)
            // commit schedules the transaction rather than running it at once, and it throws
            // IllegalStateException if called after the host has saved its instance state.
            fragmentTransaction.commit()
        }
    }
}
