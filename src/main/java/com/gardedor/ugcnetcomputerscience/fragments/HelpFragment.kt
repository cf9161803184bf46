package com.gardedor.ugcnetcomputerscience.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.gardedor.ugcnetcomputerscience.R

class HelpFragment : Fragment() {
    lateinit var mAdView: AdView
    lateinit var adRequest: AdRequest
    lateinit var adView2: AdView
    lateinit var adRequest1: AdRequest
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_help, container, false)
        // Ad setup runs on every view creation, so each return to this screen reloads both
        // banners.
        initsview(view)
        return view
    }

    private fun initsview(view: View) {
        // Initialize the Mobile Ads SDK
        MobileAds.initialize(context, resources.getString(R.string.app_id_admob))
        // These lookups throw if fragment_help lacks the id or the view is not an AdView.
        mAdView = view.findViewById(R.id.adView)
        adView2 = view.findViewById(R.id.adView2)
        adRequest = AdRequest.Builder().build()
        adRequest1 = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        adView2.loadAd(adRequest1)
    }
}
