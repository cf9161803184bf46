/*
 * Shows a paged list of posts in a RecyclerView under two banner ads, and loads further pages as
 * the user scrolls near the end. initsView sets up the ads, the adapter and the scroll listener,
 * then sends the first request. Each response comes back through onWebRequestResponse, which
 * stores the next-page token and appends the items to the list that the adapter shares. The
 * loadingNextData flag is set when a request goes out and cleared when a response is handled, so
 * the scroll listener never starts a second load while one is pending. Tapping a row opens
 * FullInfoNewFragment with that row's id, read from the same list by position.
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
import com.gardedor.ugcnetcomputerscience.fragments.adapter.AllPostAdapter
import com.gardedor.ugcnetcomputerscience.model.AllPostResponrModel
import com.gardedor.ugcnetcomputerscience.model.PostModel
import com.gardedor.ugcnetcomputerscience.rest.WebRequestConstants
import com.gardedor.ugcnetcomputerscience.rest.WebRequestHelper

class NewsFragment : Fragment(), WebServiceResponseListener, WebRequestConstants {
    private val list: MutableList<AllPostResponrModel.ItemsBean> = ArrayList()
    private lateinit var webRequestHelper: WebRequestHelper
    private lateinit var rec_all_page: RecyclerView
    /**
     * Token sent with every request. It is empty until a response arrives and goes back to empty
     * when a response carries no token.
     */
    private var nextpage_id = ""
    private var totalPages = 1000
    private var loadingNextData = false
    /**
     * Counts the pages requested through scrolling. loadNextPage stops once this reaches
     * totalPages, and handleListResponse forces that when no next token is returned.
     */
    private var currentPages = 0
    private lateinit var allPostAdapter:AllPostAdapter
    lateinit var mAdView: AdView
    lateinit var adRequest: AdRequest
    lateinit var adRequest1: AdRequest
    lateinit var adView2: AdView
    private lateinit var allPostModel: AllPostResponrModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_news, container, false)
        initsView(view)
        return view
    }

    private fun initsView(view: View) {
        webRequestHelper = WebRequestHelper(activity)
        rec_all_page = view.findViewById(R.id.recy_news)
        MobileAds.initialize(context, resources.getString(R.string.app_id_admob))
        mAdView = view.findViewById(R.id.adView)
        adView2 = view.findViewById(R.id.adView2)
        adRequest = AdRequest.Builder().build()
        adRequest1 = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        adView2.loadAd(adRequest1)

        initializeRecyclerView()
        requestPage()
        // The position indexes list directly, which works because the adapter was built on this
        // same list.
        rec_all_page.addOnItemTouchListener(RecyclerTouchListener(context, rec_all_page, object : ClickListener {
            override fun onClick(view: View, position: Int) {
                val id = list[position].id

                val fragment: Fragment = FullInfoNewFragment()
                val mBundle = Bundle()
                mBundle.putString("page_id", id)
                fragment.arguments = mBundle
                // The detail fragment is added over this one and pushed on the back stack, so Back
                // returns to the list with its loaded rows.
                fragmentManager!!.beginTransaction()
                    .add(R.id.frame_container, fragment)
                    .addToBackStack(null)
                    .commit()}
            override fun onLongClick(view: View?, position: Int) {

            }
        }))
    }


    interface ClickListener{
        fun onClick(view: View, position: Int)

        fun onLongClick(view: View?, position: Int)
    }



    /**
     * Every touch is fed to the gesture detector from onInterceptTouchEvent, and the method always
     * returns false. The RecyclerView therefore still scrolls normally, while a completed single
     * tap fires onClick for the row under the finger.
     */
    class RecyclerTouchListener(context: Context?, recyclerView: RecyclerView, private val clickListener: ClickListener?) : RecyclerView.OnItemTouchListener {
        private val gestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                        override fun onSingleTapUp(e: MotionEvent): Boolean {
                        return true
                    }

                    override fun onLongPress(e: MotionEvent) {
                // The pressed row is found from the event's coordinates. A long press on empty
                // space reports nothing.
                val child = recyclerView.findChildViewUnder(e.x, e.y)
                child?.let { clickListener?.onLongClick(it, recyclerView.getChildPosition(it)) }
            }
        })

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            val child = rv.findChildViewUnder(e.x, e.y)
            child?.let {
                // Because of the short-circuit, the detector only sees events that land on a row
                // and only when a listener exists.
                if (clickListener != null && gestureDetector.onTouchEvent(e)) {
                    clickListener.onClick(it, rv.getChildPosition(child))
                }
            }
            return false
        }


        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    /**
     * The first call moves currentPages from 0 to 1 and resets totalPages to 1000. Later calls
     * increment it only while it is below totalPages, so after the last page, where the two values
     * are equal, nothing is requested.
     */
    private fun loadNextPage() {
        if (currentPages == 0) {
            currentPages = 1
            totalPages = 1000
            requestPage()
        } else if (totalPages > currentPages) {
            currentPages++
            requestPage()
        }
    }

    private fun requestPage() {
        // The flag is set before the request goes out, so scroll events during the network call
        // cannot trigger another one.
        loadingNextData = true
        if (webRequestHelper != null) {
            val postModel = PostModel()
            postModel.nextpage_id = nextpage_id
            // The fragment passes itself as the listener, so the result arrives in
            // onWebRequestResponse.
            webRequestHelper.webRequestGetData(postModel, this,2)
        }
    }


    private fun initializeRecyclerView() {
        allPostAdapter = AllPostAdapter( context,list)
        rec_all_page.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rec_all_page.adapter = allPostAdapter
        rec_all_page.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val totalItemCount = (rec_all_page.layoutManager as LinearLayoutManager).itemCount
                val lastVisibleItem = (rec_all_page.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                if (!loadingNextData) {
                    // This triggers when the last visible row is within three of the end. For
                    // example, with 20 items and the last visible row at position 17, 20 <= 20
                    // holds and a load starts.
                    if (totalItemCount <= lastVisibleItem + 3) {
                        loadNextPage()
                    }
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
        loadingNextData = false
        // If the response does not parse as AllPostResponrModel, the method returns with the flag
        // already cleared. The next scroll then retries with the same nextpage_id.
        allPostModel = webRequest.getResponsePojo(AllPostResponrModel::class.java) as? AllPostResponrModel ?: return
        if (allPostModel!=null){
            if (allPostModel.items != null){
                // The next request asks for the page after this one; after the last page the
                // scroll listener asks for no more.
                nextpage_id = allPostModel.nextPageToken ?: ""
                if (allPostModel.nextPageToken == null) currentPages = totalPages
                // Every response's items are appended to list, which the adapter shows and the
                // click handler reads by position.
                updateData(allPostModel.items)
            }

    }}

    /**
     * Only the new range is reported to the adapter. For example, with 10 rows and 5 new items,
     * the adapter is told of an insertion at 10 with a count of 5. Null or empty items cause no
     * notification.
     */
    private fun updateData(items: List<AllPostResponrModel.ItemsBean>?) {
        val prevSize = list.size
        if (items != null) {
            list.addAll(items)
        }
        val newSize = list.size
        if (prevSize < newSize) {
            allPostAdapter.notifyItemRangeInserted(prevSize, newSize - prevSize)
        }

    }
    /**
     * Replaces the list contents entirely and refreshes the whole adapter, unlike updateData,
     * which appends.
     */
    private fun addData(items: List<AllPostResponrModel.ItemsBean>?) {
        list.clear()
        if (items != null) {
            list.addAll(items)
        }
        allPostAdapter.notifyDataSetChanged()
    }

}
