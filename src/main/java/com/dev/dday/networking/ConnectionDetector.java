/*
 * Reads the active network from ConnectivityManager. Having no network returns false rather than
 * failing, so callers can skip requests while offline.
 */
package com.dev.dday.networking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {
    Context ctx;
    public ConnectionDetector(Context ctx){
        this.ctx=ctx;
    }

    // whether the active network is connected
    public boolean isConnectingToInternet(){
        ConnectivityManager manager= (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info=manager.getActiveNetworkInfo();
        return info!=null&&info.isConnected();
    }
}
