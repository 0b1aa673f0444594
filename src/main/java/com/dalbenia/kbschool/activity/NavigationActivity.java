/*
 * Hosts one fragment per launch in content_navigation. getFragment turns the ToActivity name into
 * a new fragment. When it returns nothing, getHomeFragment picks the home menu by theme and the
 * title becomes the stored organisation name. isHome is set once in onCreate and then steers the
 * options menu, the up button and back. From any other screen, back and the home action start a
 * fresh NavigationActivity and finish this one, so a menu screen replaces the hub instead of
 * stacking on it. mActivityObj holds the most recently created instance.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.fragment.HealthInfoFragment;
import com.dalbenia.kbschool.fragment.HealthTabsFragment;
import com.dalbenia.kbschool.fragment.StudentCertificatesFragment;
import com.dalbenia.kbschool.fragment.TransportInfoFragment;
import com.dalbenia.kbschool.fragment.EvaluationReportCardFragment;
import com.dalbenia.kbschool.fragment.IPEFragment;
import com.dalbenia.kbschool.fragment.LearningFragment;
import com.dalbenia.kbschool.fragment.ObjectiveFragment;
import com.dalbenia.kbschool.fragment.OnlineExamsFragment;
import com.dalbenia.kbschool.fragment.OtherExamsReportCardFragment;
import com.dalbenia.kbschool.fragment.RepotCardFragment;
import com.dalbenia.kbschool.fragment.SummativeExamsFragment;
import com.dalbenia.kbschool.fragment.AdmissionEnquiryFormFragment;
import com.dalbenia.kbschool.fragment.AnnouncementsFragment;
import com.dalbenia.kbschool.fragment.ConversationGroupFragment;
import com.dalbenia.kbschool.fragment.DynamicFormsFragment;
import com.dalbenia.kbschool.fragment.MessagesTabsFragment;
import com.dalbenia.kbschool.fragment.ParentConcernFormFragment;
import com.dalbenia.kbschool.fragment.GalleryFragment;
import com.dalbenia.kbschool.fragment.ClassDiaryFragment;
import com.dalbenia.kbschool.fragment.AttendanceTabsFragment;
import com.dalbenia.kbschool.fragment.AttendanceFragment;
import com.dalbenia.kbschool.fragment.TimetableFragment;
import com.dalbenia.kbschool.fragment.EventCalenderFragment;
import com.dalbenia.kbschool.fragment.HolidaysCalenderFragment;
import com.dalbenia.kbschool.fragment.EventsFragment;
import com.dalbenia.kbschool.fragment.CircularFragment;
import com.dalbenia.kbschool.fragment.LibraryClassFragment;
import com.dalbenia.kbschool.fragment.DisciplineFragment;
import com.dalbenia.kbschool.fragment.AnecdotesFragment;
import com.dalbenia.kbschool.fragment.LunchMenuFragment;
import com.dalbenia.kbschool.fragment.AssignmentTabsFragment;
import com.dalbenia.kbschool.fragment.BottomSheetDialog1;
import com.dalbenia.kbschool.fragment.DigitalLibraryFragment;
import com.dalbenia.kbschool.fragment.FeedbackFormsFragment;
import com.dalbenia.kbschool.fragment.GoogleClassRoomsAnnouncementsFragment;
import com.dalbenia.kbschool.fragment.GoogleClassRoomsAssignmentsFragment;
import com.dalbenia.kbschool.fragment.HandBookFragment;
import com.dalbenia.kbschool.fragment.ImpressAccountFragment;
import com.dalbenia.kbschool.fragment.ManageSiblingsFragment;
import com.dalbenia.kbschool.fragment.McbLiveWebinorsFragment;
import com.dalbenia.kbschool.fragment.MenuHomeFragment;
import com.dalbenia.kbschool.fragment.MenuHomeFragment1;
import com.dalbenia.kbschool.fragment.NotificationsFragment;
import com.dalbenia.kbschool.fragment.OnlineZoomClassesFragment;
import com.dalbenia.kbschool.fragment.ParentChatFragment;
import com.dalbenia.kbschool.fragment.StudentDailyLogFragment;

/**
 * The app's hub. Shows the screen named by the extra "ToActivity" (a menu name: the literal ones
 * the code sends, or the server's MenuName) under the title "MenuTitle"; without a known name it
 * shows the home menu. Other screens reach the running instance through mActivityObj.
 */
public class NavigationActivity extends AppCompatActivity {

    /**
     * Set in each onCreate to the newest instance. onDestroy clears it only while it still points
     * to the instance being destroyed.
     */
    public static Activity mActivityObj;
    /**
     * True when no screen matched ToActivity and the home menu is shown.
     */
    private boolean isHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        mActivityObj = this;

        // A plain launch carries no ToActivity; getFragment turns that null into the home menu.
        String toActivity = getIntent().getStringExtra("ToActivity");
        String menuTitle = getIntent().getStringExtra("MenuTitle");
        Fragment fragment = getFragment(toActivity);
        isHome = fragment == null;
        if (isHome) {
            fragment = getHomeFragment();
            // Home ignores MenuTitle and uses the stored organisation name, or the app name when
            // none is stored.
            menuTitle = getSharedPreferences("", Context.MODE_PRIVATE).getString("OrganisationNameKey", getString(R.string.app_name));
        } else if (!(fragment instanceof MenuHomeFragment1)) {
            // Screens other than MenuHomeFragment1 get an up arrow, which onOptionsItemSelected
            // routes to onBackPressed and so back to the home menu.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A null MenuTitle leaves the activity's default title in place.
        if (menuTitle != null) {
            setTitle(menuTitle);
        }
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing it again would discard its state.
        if (savedInstanceState == null) {
            // The menu name doubles as the fragment tag, so the screen can be found by the name it
            // was opened with; a plain home launch has a null tag.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_navigation, fragment, toActivity).commit();
        }
    }

    /**
     * The screen for each menu name (ToActivity), compared ignoring case; null for no or an
     * unknown name. Each part adds its own menu names here.
     */
    private Fragment getFragment(String menuName) {
        if (menuName == null) {
            return null;
        }
        switch (menuName.toLowerCase(Locale.ROOT)) {
            case "allmodules":
                // allmodules is the name the search action sends.
                return BottomSheetDialog1.newInstance(null);
            case "siblings":
                return new ManageSiblingsFragment();
            case "notifications":
                return new NotificationsFragment();
            case "mcblive":
                return new McbLiveWebinorsFragment();
            case "admissionenquiry":
                return new AdmissionEnquiryFormFragment();
            case "feedbackforms":
                return new FeedbackFormsFragment();
            case "studentdailylog":
                return new StudentDailyLogFragment();
            case "announcements":
                return new AnnouncementsFragment();
            case "messages":
                return new MessagesTabsFragment();
            case "conversations":
                return new ConversationGroupFragment();
            case "parentconcerns":
                return new ParentConcernFormFragment();
            case "dynamicforms":
                return new DynamicFormsFragment();
            case "parentchat":
                return new ParentChatFragment();
            case "impressaccount":
                return new ImpressAccountFragment();
            case "classdiary":
                return new ClassDiaryFragment();
            case "attendance":
                return new AttendanceTabsFragment();
            case "monthlyattendance":
                return new AttendanceFragment();
            case "timetable":
                return new TimetableFragment();
            case "eventcalendar":
                return new EventCalenderFragment();
            case "holidays":
                return new HolidaysCalenderFragment();
            case "events":
                return new EventsFragment();
            case "circulars":
                return new CircularFragment();
            case "library":
                return new LibraryClassFragment();
            case "discipline":
                return new DisciplineFragment();
            case "anecdotes":
                return new AnecdotesFragment();
            case "lunchmenu":
                return new LunchMenuFragment();
            case "gallery":
                return new GalleryFragment();
            case "zoom_online_classes":
                // No meeting SDK key pair is set here: both keys are the fragments' own default, "".
                return new OnlineZoomClassesFragment("", "");
            case "assignments":
                return new AssignmentTabsFragment();
            case "digitallibrary":
                return new DigitalLibraryFragment();
            case "handbook":
                return new HandBookFragment();
            case "googleclassroomannouncements":
                return new GoogleClassRoomsAnnouncementsFragment();
            case "googleclassroomassignments":
                return new GoogleClassRoomsAssignmentsFragment();
            case "reportcard":
                return new RepotCardFragment();
            case "evaluationreportcard":
                return new EvaluationReportCardFragment();
            case "otherexamsreportcard":
                return new OtherExamsReportCardFragment();
            case "ipe":
                return new IPEFragment();
            case "objective":
                return new ObjectiveFragment();
            case "onlineexams":
                return new OnlineExamsFragment();
            case "summativeexams":
                return new SummativeExamsFragment();
            case "learning":
                return new LearningFragment();
            case "transportinfo":
                return new TransportInfoFragment();
            case "health":
                return new HealthTabsFragment();
            case "healthinfo":
                return new HealthInfoFragment();
            case "certificates":
                return new StudentCertificatesFragment();
            // Any name not listed, including unknown server menu names, returns null and so shows
            // the home menu.
            default:
                return null;
        }
    }

    /** The home menu: MenuHomeFragment1 for theme 2 (ThemeIdKey), MenuHomeFragment otherwise. */
    private Fragment getHomeFragment() {
        // ThemeIdKey is written by LoginActivity's saveSession. When it is not stored, 0 gives
        // MenuHomeFragment.
        int themeId = getSharedPreferences("", Context.MODE_PRIVATE).getInt("ThemeIdKey", 0);
        return themeId == 2 ? new MenuHomeFragment1() : new MenuHomeFragment();
    }

    /** Home, all modules, the student's profile and gate pass; the fragments hide the ones that don't apply to them. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation_menu, menu);
        // On the home menu the home action is hidden, since it would only reopen the same screen.
        if (isHome) {
            menu.findItem(R.id.action_home).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The same up arrow means different things: on home it switches to the second theme's hub,
        // elsewhere it acts as back.
        if (id == android.R.id.home) {
            if (isHome) {
                // The second theme's home shows an up button (MenuHomeFragment1): it leads to that
                // theme's hub, whose home button comes back here.
                startActivity(new Intent(this, Theme2HomeActivity.class));
                finish();
            } else {
                onBackPressed();
            }
            return true;
        } else if (id == R.id.action_home) {
            // A fresh hub with no extras shows the home menu; finishing keeps this hub from
            // staying behind it.
            startActivity(new Intent(this, NavigationActivity.class));
            finish();
            return true;
        } else if (id == R.id.action_search) {
            // Search reopens the hub on the allmodules screen, titled with the tapped item's
            // title.
            startActivity(new Intent(this, NavigationActivity.class).putExtra("ToActivity", "allmodules")
                    .putExtra("MenuTitle", item.getTitle().toString()));
            finish();
            return true;
        } else if (id == R.id.action_profile) {
            // Profile and gate pass open on top without finishing, so back returns to this screen.
            startActivity(new Intent(this, ProfileTabsActivity.class));
            return true;
        } else if (id == R.id.gate_pass) {
            startActivity(new Intent(this, GatePassTabbedActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Back from a menu's screen returns to the home menu, as the home menu finished this host to open it. */
    @Override
    public void onBackPressed() {
        // Only a non-home screen is swapped for a new home hub; on home, back leaves as usual.
        if (!isHome) {
            startActivity(new Intent(this, NavigationActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Home, search and back start the new hub before this one is destroyed, so the static may
        // already point to the newer instance and must be kept then.
        if (mActivityObj == this) {
            mActivityObj = null;
        }
        super.onDestroy();
    }
}
