/*
 * Turns a request id and a request model into a POST to the content service and hands the reply to
 * a listener.
 */
package com.gardedor.ugcnetcomputerscience.rest;

import android.app.Activity;

import com.obvavo.retrofitwrapper.WebRequest;
import com.obvavo.retrofitwrapper.WebServiceBaseRequestModel;
import com.obvavo.retrofitwrapper.WebServiceResponseListener;

public class WebRequestHelper implements WebRequestConstants {

    private final Activity activity;

    public WebRequestHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Posts the model's fields to the path of requestId; the reply goes to listener.
     */
    public void webRequestGetData(WebServiceBaseRequestModel model, WebServiceResponseListener listener, int requestId) {
        // Request 2 goes to BASE_URL + "posts". An id above 5 throws
        // ArrayIndexOutOfBoundsException.
        WebRequest webRequest = new WebRequest(requestId, BASE_URL + REQUEST_PATHS[requestId], WebRequest.POST_REQ);
        // The model is set before send so that its fields go out with the request.
        webRequest.setRequestModel(model);
        webRequest.send(activity, listener);
    }
}
