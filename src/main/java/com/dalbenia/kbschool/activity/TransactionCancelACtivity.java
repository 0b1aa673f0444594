/*
 * Shows the payment-cancelled result screen in the Roboto font. Its single button finishes the
 * payment gateway screen and the online payment screen through their static references, then
 * finishes itself. This returns the user to whatever lies below those screens. Back presses are
 * ignored.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.utils.Constants;

public class TransactionCancelACtivity extends AppCompatActivity {

    TextView txt,txt2;
    Button cancel;
    /**
     * Assigned in onCreate; the button finishes the activity through it.
     */
    public static Activity activity;

    Typeface mLatoFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_cancel);
        activity = TransactionCancelACtivity.this;
        mLatoFont = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        getSupportActionBar().setTitle("Payment Result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        txt=(TextView)findViewById(R.id.txt_cancel);
        txt2=(TextView)findViewById(R.id.txt_cancel2);
        cancel=(Button)findViewById(R.id.cancel);

        txt.setText(getString(R.string.transaction));
        txt.setTypeface(mLatoFont);
        txt2.setTypeface(mLatoFont);
        cancel.setTypeface(mLatoFont);
        // The button background comes from Constants.getButtonBg.
        cancel.setBackground(Constants.getButtonBg(getApplicationContext()));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each static reference is checked for null first, so a screen whose reference is
                // not set is skipped rather than crashing.
                if (SelectPaymentGateWayActivity.mActivityObj != null) {
                    SelectPaymentGateWayActivity.mActivityObj.finish();
                }
                if (OnlinePaymentActivity.myActivity != null) {
                    OnlinePaymentActivity.myActivity.finish();
                }
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPref = getSharedPreferences("", MODE_PRIVATE);
        String user_name = sharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", user_name);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_TRANSACTION_CANCELLED", bundle);
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }
}
