/*
 * Reports whether the active network is a connected Wi-Fi or mobile network; checkConnection is
 * static, so callers need only a Context. No active network, an unavailable one, or any other
 * network type falls through to false.
 */
package com.example.mohsen.myapplication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnection {

    public static boolean checkConnection(Context context)
    {//این تابع به شما اعلام می کند، دستگاه شما به اینترنت متصل است یا خیر
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no default network; reading it needs the ACCESS_NETWORK_STATE
        // permission.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if(networkInfo != null  && networkInfo.isAvailable())
        {
            // Wi-Fi must be connected and available. The mobile branch below checks only
            // isConnected, because the outer condition already required isAvailable.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
            {
                if (networkInfo.isConnected() && networkInfo.isAvailable())
                { return true;
                }
                else {return false;}
            }
            else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                if (networkInfo.isConnected())
                { return true;
                }
                else {return false;}
            }
        }
        else
        {
            return false;}
        return false;
    }
}
