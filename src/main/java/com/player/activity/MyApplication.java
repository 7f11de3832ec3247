/*
 * On creation, stores the application context in a static field so that MySettings and NetUtils
 * can reach it.
 */
package com.player.activity;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
