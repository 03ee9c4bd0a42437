/*
 * Shows the about-us string in the shared activity_text layout, the same way the contact and terms
 * screens show theirs.
 */
package com.dev.dday;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class AboutUsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.text)).setText(R.string.about_us_text);
    }
}
