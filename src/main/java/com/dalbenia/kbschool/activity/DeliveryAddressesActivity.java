/*
 * Hosts DeliveryAddressListFragment in the view_container with the argument IsAtDelivery set to
 * true, treats the up arrow as back, and logs a page-view analytics event with the stored user
 * name on each resume.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.fragment.DeliveryAddressListFragment;

public class DeliveryAddressesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        getSupportActionBar().setTitle("Address");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Fragment deliveryAddressListFragment = new DeliveryAddressListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsAtDelivery", true);
        deliveryAddressListFragment.setArguments(bundle);
        // replaceFragment also sets the activity title to "Address".
        replaceFragment(deliveryAddressListFragment, "Address");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up behaves like the back button and reports the item as handled.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void replaceFragment(Fragment fragment, String titleName) {

        if (fragment != null) {
            setTitle(titleName);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The replace is committed asynchronously, so the fragment appears after onCreate
            // returns.
            fragmentTransaction.replace(R.id.view_container, fragment).commit();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        String UserName = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", UserName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_DELIVERY_ADDRESSES_LIST", bundle);
    }


}
