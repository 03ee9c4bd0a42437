/*
 * Application subclass whose onCreate only runs the framework's default startup.
 */
package com.dev.dday.controller;

import android.app.Application;

public class DdayController extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
