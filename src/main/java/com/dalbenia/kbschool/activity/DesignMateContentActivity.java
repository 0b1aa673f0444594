/*
 * Hosts the DesignMate content screens inside a navigation drawer. One of three fragments fills a
 * single container: all course packs, subscribed course packs or payments. onCreate wires the
 * toolbar and drawer toggle, fills the drawer header from stored profile preferences, then picks
 * the first fragment from the "To" intent extra. That first choice and every later drawer
 * selection go through replaceFragment, which also sets the screen title and closes the drawer.
 * Each resume logs a page-view analytics event carrying the stored user name.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.fragment.DesignMateCoursePacksFragment;
import com.dalbenia.kbschool.fragment.DesignMatePaymentsFragment;
import com.dalbenia.kbschool.fragment.DesignMateSubscribedCoursePacksFragment;
import com.dalbenia.kbschool.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

public class DesignMateContentActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    Typeface typeface;
    SharedPreferences mSharedPref;
    Context context;
    int primaryColor;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designmate_content);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must become the action bar before the toggle below is built, so the toggle
        // can drive the toolbar's navigation icon.
        setSupportActionBar(toolbar);
        context = getApplicationContext();
        mSharedPref = context.getSharedPreferences("", MODE_PRIVATE);
        typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        primaryColor = mSharedPref.getInt("primary_color", getApplicationContext().getResources().getColor(R.color.ColorPrimary));
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Matches the toggle icon to the drawer's current open or closed state, including state
        // restored after recreation.
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Runs after navigationView, mSharedPref and typeface are set, because the header code
        // reads all three fields.
        getHeadLayout();
        // "To" defaults to "All" and is compared ignoring case, so "all" or "ALL" opens the full
        // pack list. Any other value, such as "Subscribed", opens the subscribed packs instead.
        String to = getIntent().getExtras().getString("To", "All");
        if (to.equalsIgnoreCase("All")) {
            replaceFragment(new DesignMateCoursePacksFragment(), getResources().getString(R.string.nav_course_packs));
        } else {
            replaceFragment(new DesignMateSubscribedCoursePacksFragment(), getResources().getString(R.string.nav_subscribed_course_packs));
        }
    }

    /**
     * Inflates the drawer header and fills it with the stored photo, name, enrollment code and
     * class. It is called once from onCreate, since each inflateHeaderView call adds another
     * header view.
     */
    private void getHeadLayout() {
        View headerview = navigationView.inflateHeaderView(R.layout.nav_designmate_content_navigation);
        ImageView icon = headerview.findViewById(R.id.icon);
        TextView title = headerview.findViewById(R.id.title);
        TextView enrollmentid = headerview.findViewById(R.id.enrollmentid);
        TextView classname = headerview.findViewById(R.id.classname);
        LinearLayout nav_header_rl = headerview.findViewById(R.id.nav_header_rl);

        nav_header_rl.setBackground(getDrawable(R.drawable.tool_bar_bg));

        // Each key falls back to an empty string, so a missing preference leaves the matching
        // header text blank.
        String profileImageUrl = mSharedPref.getString("ProfilePicPath", "");
        String nameId = mSharedPref.getString("Name", "");
        String classnameId = mSharedPref.getString("Class", "");
        mSharedPref.getString("schoolNameURLkey", "");
        String enrollmentCode = mSharedPref.getString("EnrollmentCode", "");
        // The photo is requested only when a path is stored; otherwise the icon keeps its layout
        // image. A failed load shows nopicture, and the result is scaled to 100x100 with centre
        // cropping.
        if (profileImageUrl.length() > 0) {
            Picasso.get().load(profileImageUrl).error(R.drawable.nopicture).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(icon);
        }
        title.setTypeface(typeface);
        enrollmentid.setTypeface(typeface);
        classname.setTypeface(typeface);
        title.setText(nameId);
        enrollmentid.setText(enrollmentCode);
        classname.setText(classnameId);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (NavigationActivity.mActivityObj == null) {
                Intent pageIntent = new Intent(context, NavigationActivity.class);
                startActivity(pageIntent);
            }
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Fragment fragment = null;
        if (id == R.id.nav_main_home) {
            finish();
        } else {
            if (id == R.id.nav_subscribed_course_packs) {
                fragment = new DesignMateSubscribedCoursePacksFragment();
            } else if (id == R.id.nav_course_packs) {
                fragment = new DesignMateCoursePacksFragment();
            } else if (id == R.id.nav_payments) {
                fragment = new DesignMatePaymentsFragment();
            }
            replaceFragment(fragment, item.getTitle().toString());
        }
        return true;
    }

    /**
     * Swaps the given fragment into the content container, using title as the screen title. A null
     * fragment is ignored.
     */
    private void replaceFragment(Fragment fragment, String title) {
        if (fragment != null) {
            setTitle(title);
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The transaction is not added to the back stack, so back never steps through earlier
            // fragments. It leaves the activity through onBackPressed instead. commit runs
            // asynchronously.
            fragmentManager.beginTransaction().replace(R.id.design_mate_content_navigation, fragment).commit();
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userId = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userId);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_DESIGNMATE_CONTENT", bundle);
    }
}
