/*
 * Shows a paged, scrolling list of items fetched through WebRequestHelper, with two banner ads,
 * and opens FullInfoFragment for a tapped item. initsview runs once from onCreateView: it loads
 * the ads, sets up the adapter over list, requests the first page and attaches the tap listener.
 * Each response reaches handleListResponse, which stores the next-page token in nextpage_id and
 * appends the items through updateData. Scrolling near the end calls loadNextPage, gated by
 * loadingNextData and by currentPages against totalPages.
 */
package com.gardedor.ugcnetcomputerscience.fragments

import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.obvavo.retrofitwrapper.WebRequest
import com.obvavo.retrofitwrapper.WebServiceResponseListener
import com.gardedor.ugcnetcomputerscience.R
import com.gardedor.ugcnetcomputerscience.fragments.adapter.AllPageAdapter1
import com.gardedor.ugcnetcomputerscience.model.AllPageResponeModel
import com.gardedor.ugcnetcomputerscience.model.PostModel
import com.gardedor.ugcnetcomputerscience.rest.WebRequestConstants
import com.gardedor.ugcnetcomputerscience.rest.WebRequestHelper

class OldPaperFragment : Fragment(), WebServiceResponseListener, WebRequestConstants {

    /**
     * True from requestPage until handleListResponse runs, even for a failed response; while true
     * the scroll listener starts no request.
     */
    private var loadingNextData = false
    /**
     * Token sent with each request; empty for the first page, then replaced by each response's
     * nextPageToken, or empty again when there is none.
     */
    private var nextpage_id = ""
    lateinit var  adView2: AdView
    /**
     * 0 until the first scroll-triggered load; handleListResponse raises it to totalPages once a
     * response has no next token, which ends paging.
     */
    private var currentPages = 0
    private var totalPages = 1000
    private lateinit var webRequestHelper: WebRequestHelper
    private lateinit var allPageModel: AllPageResponeModel
    private lateinit var allPageAdapter: AllPageAdapter1
    lateinit var mAdView: AdView
    protected lateinit var itemClickListener: AllPageAdapter1.OnItemClickListener
    lateinit var adRequest: AdRequest
    lateinit var adRequest1: AdRequest
    private lateinit var rec_all_page: RecyclerView
    /**
     * Backing list shared with the adapter; tap positions index into it, so it must stay in step
     * with the adapter notifications.
     */
    private val list: MutableList<AllPageResponeModel.ItemsBean> = ArrayList()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view:View= inflater.inflate(R.layout.fragment_old_paper, container, false)
         initsview(view)
        return view
    }

    private fun initsview(view: View) {
        // Must be set before requestPage, which uses it to send the request.
        webRequestHelper = WebRequestHelper(activity)
        rec_all_page= view.findViewById(R.id.rec_all_page)
        MobileAds.initialize(context, resources.getString(R.string.app_id_admob))
        mAdView = view.findViewById(R.id.adView)
        adView2 = view.findViewById(R.id.adView2)
        adRequest = AdRequest.Builder().build()
        adRequest1 = AdRequest.Builder().build()

        mAdView.loadAd(adRequest)
        adView2.loadAd(adRequest1)

        // The adapter must exist before the first response arrives, since updateData notifies it.
        initializeRecyclerView()
        requestPage()
        rec_all_page.addOnItemTouchListener(RecyclerTouchListener(context, rec_all_page, object : ClickListener {
            override fun onClick(view: View, position: Int) {
                // The position reported by the touch listener is used directly as an index into
                // list.
                val id=list[position].id
                val fragment = FullInfoFragment()
                val args = Bundle()
                args.putString("page_id", id)
                fragment.setArguments(args)
                val fragmentManager = fragmentManager
                val fragmentTransaction=fragmentManager!!.beginTransaction()
                // add rather than replace keeps this fragment under the new one; with the
                // back-stack entry, Back removes FullInfoFragment and shows this list again.
                fragmentTransaction.add(R.id.frame_container,fragment)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }
            override fun onLongClick(view: View, position: Int) {

            }
        }))

    }


    private fun loadNextPage() {
        // First scroll-triggered call: starts the counter at 1 and resets the bound, then requests
        // with the current nextpage_id.
        if (currentPages == 0) {
            currentPages = 1
            totalPages = 1000
            requestPage()
        } else {
            // After a response without a next token currentPages equals totalPages, e.g. 1000 >
            // 1000 is false, so no more requests go out.
            if (totalPages > currentPages) {
                currentPages++

                requestPage()
            }
        }
    }

    private fun requestPage() {
        // Set before sending so scroll events during the request do not start another one.
        loadingNextData = true
        webRequestHelper?.let {
            val postModel = PostModel()
            postModel.nextpage_id=nextpage_id
            // The response comes back to this fragment, as listener, through onWebRequestResponse.
            it.webRequestGetData(postModel, this, 1)
        }
    }

    /**
     * Keeps the flag and the adapter's load-more state together.
     */
    private fun setLoadingNextData(loadingNextData: Boolean) {
        this.loadingNextData = loadingNextData
        allPageAdapter.setLoadMore(loadingNextData)
    }


    private fun initializeRecyclerView() {
        allPageAdapter = AllPageAdapter1(context, list)
        rec_all_page.layoutManager = LinearLayoutManager(
            activity, RecyclerView.VERTICAL,
            false
        )
        rec_all_page.adapter = allPageAdapter

        rec_all_page.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // itemCount is the total number of items in the adapter, not only those on screen.
                val visibleItemCount = (rec_all_page.layoutManager as LinearLayoutManager).itemCount
                val pastVisibleItemCount =
                    (rec_all_page.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                // Loads when the last visible position is within 3 of the end: with 20 items, last
                // visible 17 gives 20 <= 20 and a load; last visible 15 does not.
                if (!loadingNextData && visibleItemCount <= pastVisibleItemCount + 3) {
                    loadNextPage()
                }
            }
        })
    }

    override fun onWebRequestCall(webRequest: WebRequest) {
    }
    override fun onWebRequestResponse(webRequest: WebRequest) {
        handleListResponse(webRequest)
    }

    private fun handleListResponse(webRequest: WebRequest) {
        // Cleared first, so even a failed response lets scrolling request again.
        loadingNextData = false
        // A failed request has no pojo (null) and leaves the list as it is.
        allPageModel = (webRequest.getResponsePojo(AllPageResponeModel::class.java) as? AllPageResponeModel) ?: return
        // Stop only when there is neither a next page nor any item in this response
        if (allPageModel != null && allPageModel.nextPageToken != null
            || (allPageModel.items?.size ?: 0) > 0) {
            // The next request asks for the page after this one; after the last page the scroll
            // listener asks for no more.
            nextpage_id = allPageModel.nextPageToken ?: ""
            // Pins the counter at the bound so loadNextPage sends no further request.
            if (allPageModel.nextPageToken == null) currentPages = totalPages
            // Each response's items are appended to list, which the adapter shows.
            updateData(allPageModel.items)
        }else{
            return
        }
    }

    private fun updateData(list: List<AllPageResponeModel.ItemsBean>?) {
        // With 10 items already and 5 new, start 10 and end 15 give notifyItemRangeInserted(10,
        // 5); a null or empty batch notifies nothing.
        val start = this.list.size
        if (list != null) {
            this.list.addAll(list)
        }
        val end = this.list.size
        if (allPageAdapter != null && start < end) {
            allPageAdapter.notifyItemRangeInserted(start, end - start)
        }
    }

    /**
     * Replaces the whole list rather than appending, so the adapter gets a full refresh instead of
     * a range insert.
     */
    private fun addData(items: List<AllPageResponeModel.ItemsBean>?) {
        this.list.clear()
        if (items != null) {
            this.list.addAll(items)
        }
        allPageAdapter?.notifyDataSetChanged()
    }

    /**
     * Turns raw touches on the RecyclerView into tap and long-press callbacks carrying the touched
     * child and its position.
     */
    class RecyclerTouchListener : RecyclerView.OnItemTouchListener {
        private val clickListener: ClickListener?
        private val gestureDetector: GestureDetector

        constructor(context: Context?, recyclerView: RecyclerView, clickListener: ClickListener?) {
            this.clickListener = clickListener
            gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                // Returning true makes gestureDetector.onTouchEvent report true for the up event
                // of a single tap, which is what triggers onClick in onInterceptTouchEvent.
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    return true
                }

                // Long presses are reported from the detector itself, only when a child lies under
                // the touch point.
                override fun onLongPress(e: MotionEvent) {
                    val child: View? = recyclerView.findChildViewUnder(e.x, e.y)
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child))
                    }
                }
            })
        }

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            val child: View? = rv.findChildViewUnder(e.x, e.y)
            // Every event is fed to the detector; onClick fires only on the event the detector
            // confirms as a tap, and only over a child.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener!!.onClick(child, rv.getChildPosition(child))
            }
            // Never intercepts, so the RecyclerView still scrolls and its children still get
            // touches.
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    interface ClickListener {
        fun onClick(view: View, position: Int)
        fun onLongClick(view: View, position: Int)
    }

}
