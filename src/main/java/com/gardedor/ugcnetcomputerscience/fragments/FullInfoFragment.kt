/*
 * Fetches one item by request id and shows its title and its HTML content, rendered as styled
 * text. onCreateView finds both text views before it sends the request, so the reply handler can
 * fill them. requestModel builds what is sent, and subclasses override it to ask by another field.
 * The reply arrives in onWebRequestResponse, which shows an error dialog when the request failed.
 */
package com.gardedor.ugcnetcomputerscience.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.obvavo.retrofitwrapper.WebRequest
import com.obvavo.retrofitwrapper.WebServiceResponseListener
import com.gardedor.ugcnetcomputerscience.R
import com.gardedor.ugcnetcomputerscience.dialog.ErrorDialog
import com.gardedor.ugcnetcomputerscience.model.AllPageResponeModel
import com.gardedor.ugcnetcomputerscience.model.PostModel
import com.gardedor.ugcnetcomputerscience.rest.WebRequestConstants
import com.gardedor.ugcnetcomputerscience.rest.WebRequestHelper

/**
 * Shows the page whose id comes under "page_id" in the arguments: its title and HTML content,
 * fetched with request id 3. The detail screens of posts and topics differ only in what they ask
 * for.
 */
open class FullInfoFragment(private val requestId: Int = 3) : Fragment(), WebServiceResponseListener, WebRequestConstants {
    private lateinit var tv_title: TextView
    private lateinit var tv_content: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_full_info, container, false)
        tv_title = view.findViewById(R.id.tv_title)
        tv_content = view.findViewById(R.id.tv_content)
        // This is sent on each view creation. requestId picks the path: 3 gives "page", 4 gives
        // "post" and 5 gives "topic".
        WebRequestHelper(activity).webRequestGetData(requestModel(), this, requestId)
        return view
    }

    open fun requestModel(): PostModel {
        val postModel = PostModel()
        // With no arguments, page_id stays null and is not sent, so only the empty nextpage_id
        // goes out.
        postModel.page_id = arguments?.getString("page_id")
        return postModel
    }

    override fun onWebRequestCall(webRequest: WebRequest) {
    }

    override fun onWebRequestResponse(webRequest: WebRequest) {
        // A reply that arrives after the fragment is detached is dropped; requireContext below
        // would throw then.
        if (!isAdded) {
            return
        }
        if (webRequest.checkSuccess()) {
            val item = webRequest.getResponsePojo(AllPageResponeModel.ItemsBean::class.java) as AllPageResponeModel.ItemsBean
            tv_title.text = item.title
            // A null content shows as empty text.
            tv_content.text = HtmlCompat.fromHtml(item.content ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            ErrorDialog(requireContext(), webRequest.errorMessageFromResponse).show()
        }
    }
}
