package com.dalbenia.kbschool.activity;

import android.os.Bundle;

/**
 * The bus's live position: the tracking page whose address the transport info gives (its
 * TrackURL, which TransportInfoFragment passes as the "DeviceId" extra).
 */
public class BusTrackingActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("URL", getIntent().getStringExtra("DeviceId"));
        getIntent().putExtra("Title", "Track Bus");
        super.onCreate(savedInstanceState);
    }
}
