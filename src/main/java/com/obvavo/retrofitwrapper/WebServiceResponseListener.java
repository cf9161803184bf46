package com.obvavo.retrofitwrapper;

public interface WebServiceResponseListener {

    /**
     * Called by send before the request is built, so params and headers added here are sent.
     */
    void onWebRequestCall(WebRequest webRequest);

    void onWebRequestResponse(WebRequest webRequest);
}
