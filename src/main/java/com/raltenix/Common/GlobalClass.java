package com.raltenix.Common;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The application object. Holds the alert texts the screens share and tells whether the device
 * has a connection.
 */
public class GlobalClass extends Application {

    public String NoInternet = "No internet connection. Please connect and try again.";
    public String wentWrong = "Something went wrong. Please try again later.";
    public String maintenance = "The videos are under maintenance. Please try again later.";
    public String ContectUs = "Contact us at support@raltenix.com";

    public boolean checkInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
