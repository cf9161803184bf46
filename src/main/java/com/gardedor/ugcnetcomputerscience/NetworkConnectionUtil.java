package com.gardedor.ugcnetcomputerscience;

import android.content.Context;

import com.obvavo.retrofitwrapper.ConnectionDetector;

public class NetworkConnectionUtil {

    /**
     * True when the device has a connected network. A null context, as from a detached fragment,
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        return context != null && new ConnectionDetector(context).isConnectingToInternet();
    }
}
