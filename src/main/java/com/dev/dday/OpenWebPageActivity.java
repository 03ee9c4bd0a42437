/*
 * Shows a full-screen WebView that loads the redemption URL from the DataHolderClass singleton.
 * The URL is read once in onCreate, so it must be set before this screen starts.
 */
package com.dev.dday;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.dev.dday.dataholder.DataHolderClass;

public class OpenWebPageActivity extends AppCompatActivity {
    WebView web;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        web=new WebView(this);
        setContentView(web);
        web.loadUrl(DataHolderClass.getInstance().getRedemption_url());
    }
}
