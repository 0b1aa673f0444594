/*
 * Builds a student's home screen: a grid of favourite menus, plus cards for the latest
 * announcement, the diary for a date, attendance and the fee balance. onActivityCreated reads the
 * student's ids from shared preferences once. Every onResume rebuilds the views and the action bar
 * header, then starts a chain of Retrofit calls in which each successful response starts the next:
 * favourites, announcements, diary, attendance, fees. A missing network, a failed call or an empty
 * body stops the chain at that step, so later cards keep whatever they showed before. Taps on
 * favourite tiles come back through moveToMenu, which blocks inactive menus and otherwise opens a
 * screen, a web view, a browser, or a SOAP lookup followed by a course-pack request.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.DesignMateContentActivity;
import com.dalbenia.kbschool.activity.DetailAnnouncementActivity;
import com.dalbenia.kbschool.activity.FeeActivity;
import com.dalbenia.kbschool.activity.NavigationActivity;
import com.dalbenia.kbschool.activity.SchoolStoreHomeActivity;
import com.dalbenia.kbschool.activity.SoapObjectProvider;
import com.dalbenia.kbschool.activity.WebViewActivity;
import com.dalbenia.kbschool.adapter.favoriteGridAdapter;
import com.dalbenia.kbschool.interfaces.MoveToMenu;
import com.dalbenia.kbschool.model.AnnouncementModelClass;
import com.dalbenia.kbschool.model.ApiResponse;
import com.dalbenia.kbschool.model.DesignMateCoursePacksModel;
import com.dalbenia.kbschool.model.DiaryDataModelClass;
import com.dalbenia.kbschool.model.DiaryModelClass;
import com.dalbenia.kbschool.model.FeeAccountsModelClass;
import com.dalbenia.kbschool.model.HomePageAttendanceModel;
import com.dalbenia.kbschool.model.MenuModelClass;
import com.dalbenia.kbschool.model.ModuleModelClass;
import com.dalbenia.kbschool.model.StudentInActiveMenusModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.MyGridView;
import com.dalbenia.kbschool.utils.RoundedTransformation;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own MoveToMenu callback: the favourites grid adapter receives this fragment and
 * calls moveToMenu when a tile is picked. Most state lives in fields shared by the chained
 * callbacks, so a value from an earlier response stays in place when a later response carries no
 * entries.
 */
public class MenuHomeFragment1 extends Fragment implements MoveToMenu {
    public static final String TAG = "com.dalbenia.kbschool.fragment.MenuHomeFragment1";

    private SharedPreferences.Editor mEditor;
    /**
     * Opened in onActivityCreated. Every id used as a request argument is read from here once per
     * activity creation, not on each resume.
     */
    private SharedPreferences mSharedPref;
    private Activity myActivity;
    private MenuItem gatePassMenuItem;
    private Context context;
    private MoveToMenu moveToMenu;
    private View viewAllDivider;

    /**
     * classId starts null and stays null when its key is missing. The fee request parses it with
     * Integer.parseInt, so a numeric value must be stored before that step runs, or the call
     * throws NumberFormatException.
     */
    private String organizationName, classId;
    /**
     * Ids are kept as strings and parsed at each request, so a stored non-numeric value throws
     * NumberFormatException at that call. The "0" values are the defaults getString returns when a
     * key is absent.
     */
    private String userID = "0", studentEnrollmentID = "0", orgId = "0", userTypeId = "0", branchId = "0";
    private String academicYearId = "0";
    private int languageId;
    private RelativeLayout mMainLL, mFavouritesRL, favourite_bg;

    private LinearLayout mClassWork_tx, mHomeWork_tx, rel_fav, project_l1, assignment_l1;
    private ScrollView mScrl;
    private TextView mClasswork, mHomework, mAssignment, mProjectWork, AttendanceStatus, mTotalBalance,
            mSubject, subject_tx;
    private MyGridView mMenus;
    /**
     * These hold the texts shown on the cards. Because they are fields and not locals, they
     * survive across resumes, and a response with an empty list leaves the previous texts in
     * place.
     */
    private String heading = "";
    private String classwork = "";
    private String homework = "";
    private String assignment = "";
    private String project_work = "";
    private String mdate = "";
    private String mdate1 = "";
    private String mAttendanceStatus = "";
    private String subject = "";
    private long minId = 0;
    private long maxId = 0;
    /**
     * Taken from the first attendance entry. An empty attendance list keeps the value from the
     * last response.
     */
    private boolean isHoliday;
    private TransparentProgressDialog mProgressbar;
    /**
     * Holds what the grid shows: the first three favourites, or all of them after view-all or when
     * there are three or fewer.
     */
    private ArrayList<ModuleModelClass> modules = new ArrayList<>();
    /**
     * Holds the full list from the last favourites response. The view-all click copies it into
     * favouriteMenus.
     */
    private ArrayList<MenuModelClass> favouriteMenus = new ArrayList<>();
    private ArrayList<MenuModelClass> favouriteMenusDup = new ArrayList<>();
    /**
     * Lists the menus closed for this student, decoded from JSON in preferences. moveToMenu
     * compares a tapped menu's id against these entries.
     */
    private ArrayList<StudentInActiveMenusModel> studentInActiveMenus = new ArrayList<>();
    /**
     * Captured when the fragment object is built and never moved afterwards, so the diary date
     * stays the same day across every resume.
     */
    private Calendar myCalendar = Calendar.getInstance();
    private ArrayList<AnnouncementModelClass> mAnnounsmentsList = new ArrayList<>();
    private ArrayList<AnnouncementModelClass> mAnnounsmentsListDup = new ArrayList<>();
    public ArrayList<DiaryModelClass> mDairyList = new ArrayList<>();
    public ArrayList<DiaryModelClass> mDairyListDup = new ArrayList<>();
    private ArrayList<HomePageAttendanceModel> mAttendanceDetailsList = new ArrayList<>();
    private ArrayList<HomePageAttendanceModel> mAttendanceDetailsListDup = new ArrayList<>();
    private ArrayList<FeeAccountsModelClass> feeAccountsModelClasses = new ArrayList<>();
    private ArrayList<FeeAccountsModelClass> feeAccountsModelClassesDup = new ArrayList<>();
    /**
     * academicYearId_announcement is the integer form of the same preference as academicYearId.
     * masterClassId is filled by the SOAP lookup and read by getCoursePacks.
     * isVisitorManagementEnabled decides whether the gate pass item is visible.
     */
    private int academicYearId_announcement, masterClassId, isVisitorManagementEnabled;
    /**
     * These are the announcement, diary, attendance and fee cards. Each one is given a click
     * listener only when its response has content to open.
     */
    private CardView mCV1, mCV2, mCV3, mCV4;
    /**
     * Filled from the SOAP lookup result and sent with masterClassId in the course-pack request.
     */
    private String dbName = "";
    /**
     * Shared by loadAlertsData and loadDairyData. The other network checks use a local manager
     * instead.
     */
    private ConnectivityManager conMgr;

    public MenuHomeFragment1() {
        // Required empty public constructor
    }


    /**
     * Only inflates the layout. The views are looked up later in initializations through getView,
     * which needs this view to exist. attachToRoot is false because the fragment manager adds the
     * view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_home1, container, false);
    }


    /**
     * Runs before onResume, so the preferences, the context and the inactive-menu list are ready
     * when initializations and the request chain use them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
        myActivity = getActivity();
        // The application context is used for toasts, preferences, Retrofit clients and starting
        // activities. Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
        // non-activity context, which is why the announcement and fee clicks add that flag.
        context = myActivity.getApplicationContext();
        // The adapter receives this callback so that grid taps reach moveToMenu.
        moveToMenu = this;

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        organizationName = mSharedPref.getString("OrganisationNameKey", organizationName);

        userID = mSharedPref.getString("UseridKey", userID);
        studentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentID);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        // Parsed once here, with 0 when the key is missing. A stored value that is not an integer
        // throws NumberFormatException during creation.
        academicYearId_announcement = Integer.parseInt(mSharedPref.getString("academicyearIdKey", "0"));
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        userTypeId = mSharedPref.getString("UserTypeIdKey", userTypeId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        languageId = mSharedPref.getInt("ChangedLanguageId", 0);
        classId = mSharedPref.getString("ClassidKey", classId);

        // The default is an empty JSON array, so a missing key gives an empty list and no menu is
        // treated as closed.
        String menus = mSharedPref.getString("InActiveMenus", "[]");
        studentInActiveMenus = new Gson().fromJson(menus, new TypeToken<ArrayList<StudentInActiveMenusModel>>() {
        }.getType());

    }

    /**
     * Runs on every resume. It looks up the views, hides the assignment and project rows until a
     * diary response shows them, and rebuilds the action bar header from preferences. It then
     * wires view-all and starts the favourites request that begins the chain. It needs the
     * fragment view, so it cannot run before onCreateView.
     */
    private void initializations() {
        // A new dialog is created on each resume. The chained requests show and dismiss this
        // instance, and onPause dismisses it too.
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);

        mSubject = getView().findViewById(R.id.txv_subject);
        mTotalBalance = getView().findViewById(R.id.balance);
        subject_tx = getView().findViewById(R.id.subject);
        mClassWork_tx = getView().findViewById(R.id.txv_classwork);
        mHomeWork_tx = getView().findViewById(R.id.txv_homework);
        mClasswork = getView().findViewById(R.id.classwork);
        mHomework = getView().findViewById(R.id.homework);
        mAssignment = getView().findViewById(R.id.assignment);
        mProjectWork = getView().findViewById(R.id.project);
        AttendanceStatus = getView().findViewById(R.id.present);
        favourite_bg = getView().findViewById(R.id.rl_bg);
        mCV1 = getView().findViewById(R.id.cv1);
        mCV2 = getView().findViewById(R.id.cv2);
        mCV3 = getView().findViewById(R.id.cv3);
        mCV4 = getView().findViewById(R.id.cv4);
        assignment_l1 = (LinearLayout) getView().findViewById(R.id.assignment_l1);
        // Hidden again on every resume. getDairyData only ever makes these rows visible, and only
        // when the assignment or project text is non-empty.
        assignment_l1.setVisibility(View.GONE);
        project_l1 = (LinearLayout) getView().findViewById(R.id.project_l1);
        project_l1.setVisibility(View.GONE);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.tool_bar_bg));

        // Makes the custom header fill the whole bar, aligned to the left.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT);

        View customNav = myActivity.getLayoutInflater().inflate(R.layout.toolbar_text1, null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(customNav, params);

        ImageView iv = (ImageView) customNav.findViewById(R.id.icon);
        TextView title = (TextView) customNav.findViewById(R.id.title);
        TextView enrollmentid = (TextView) customNav.findViewById(R.id.enrollmentid);
        TextView classname = (TextView) customNav.findViewById(R.id.classname);
        TextView org_name=(TextView) customNav.findViewById(R.id.school_name_txt);

        // All header values come from preferences, with empty defaults when a key is missing.
        String mProfilePicUrl = mSharedPref.getString("ProfilePicPath", "");
        String usernameKey = mSharedPref.getString("Name", "");
        String classNameKey = mSharedPref.getString("Class", "");
        String enrollmentCodeKey = mSharedPref.getString("EnrollmentCode", "");

        // An empty path goes straight to the placeholder image. A URL that fails to load falls
        // back to the same placeholder through error(). Both branches crop to 100 by 100 and apply
        // the same rounding, so the header looks the same either way.
        if (mProfilePicUrl.length() > 0) {
            Picasso.get()
                    .load(mProfilePicUrl)
                    .error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(100, 2))
                    .resize(100, 100)
                    .centerCrop()
                    .into(iv);
        } else {
            Picasso.get()
                    .load(R.drawable.nopicture)
                    .transform(new RoundedTransformation(100, 2))
                    .resize(100, 100)
                    .centerCrop()
                    .into(iv);
        }
        title.setText(usernameKey);
        enrollmentid.setText(enrollmentCodeKey);
        // Joins class and section with " >> "; for example, class "5" and section "A" show as "5
        // >> A".
        classname.setText(classNameKey + " >> " + mSharedPref.getString("SectionNameKey", ""));

        org_name.setText(organizationName);

        rel_fav = (LinearLayout) getView().findViewById(R.id.view_all);
        mMainLL = (RelativeLayout) getView().findViewById(R.id.ll_main1);
        mFavouritesRL = (RelativeLayout) getView().findViewById(R.id.rl_favourites);
        viewAllDivider = getView().findViewById(R.id.view);
        mScrl = (ScrollView) getView().findViewById(R.id.scrl);
        mMenus = getView().findViewById(R.id.lst_menus1);

        // View-all swaps the three-tile preview for the full list and hides itself and its
        // divider. getFavouriteMenus shows them again when a new response has more than three
        // entries.
        rel_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_fav.setVisibility(View.GONE);
                viewAllDivider.setVisibility(View.GONE);
                favouriteMenus.clear();
                favouriteMenus.addAll(favouriteMenusDup);

                favoriteGridAdapter adapter = new favoriteGridAdapter(context, myActivity, favouriteMenus, moveToMenu);
                mMenus.setAdapter(adapter);
            }
        });

        // Starts the request chain for this resume.
        getFavouriteMenuList();

    }

    /**
     * Formats myCalendar as MM/dd/yyyy into mdate, the date argument of the diary request, and
     * then continues the chain at the diary step.
     */
    private void loadData() {
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date date = myCalendar.getTime();
        mdate = fmt.format(date);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(myCalendar.getTimeInMillis());
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(myCalendar.getTimeInMillis());
        c.add(Calendar.DATE, -1);
        c1.add(Calendar.DATE, +1);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        loadDairyData();
    }

    /**
     * Network gate: the request runs only when an active network is available and connected.
     * Otherwise a toast appears and nothing else happens, so no later card is refreshed. The other
     * gates in this class follow the same pattern for their steps.
     */
    private void getFavouriteMenuList() {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if ((conMgr.getActiveNetworkInfo() != null)
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getFavouriteMenus();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests favourites for this organisation, user type, branch and language, sending the
     * school API key. On success it fills the grid and calls loadAlertsData. On failure or an
     * empty body it only dismisses the progress dialog, which ends the chain.
     */
    private void getFavouriteMenus() {
        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);

        Call<ArrayList<MenuModelClass>> call = apiService.GetFavouriteMenuList(Integer.parseInt(orgId), Integer.parseInt(userTypeId), Integer.parseInt(branchId), languageId, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<MenuModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<MenuModelClass>> call, Response<ArrayList<MenuModelClass>> response) {

                if (response == null || response.body() == null) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }

                    return;
                }

                favouriteMenus.clear();
                favouriteMenusDup.clear();
                // favouriteMenusDup now points at the response list itself, not at a copy of it.
                favouriteMenusDup = response.body();

                // With more than three entries, the first three go to the grid and view-all
                // appears. For example, five favourites show three tiles and the link, while
                // exactly three show all three tiles and no link.
                if (favouriteMenusDup.size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        // Preview entries are the server's own objects, so every field, such as
                        // the menu id read in moveToMenu, is kept.
                        MenuModelClass mmc = favouriteMenusDup.get(i);
                        mmc.setIconURL(favouriteMenusDup.get(i).getIconURL());
                        mmc.setMenuName(favouriteMenusDup.get(i).getMenuName());
                        mmc.setMenuTitle(favouriteMenusDup.get(i).getMenuTitle());
                        favouriteMenus.add(mmc);
                    }
                    rel_fav.setVisibility(View.VISIBLE);
                    viewAllDivider.setVisibility(View.VISIBLE);
                } else {
                    favouriteMenus.addAll(favouriteMenusDup);
                    rel_fav.setVisibility(View.GONE);
                    viewAllDivider.setVisibility(View.GONE);
                }

                // A new adapter is built for each response. It holds the shared favouriteMenus
                // list, which the view-all click later refills and attaches again.
                favoriteGridAdapter adapter = new favoriteGridAdapter(context, myActivity, favouriteMenus, moveToMenu);
                mMenus.setAdapter(adapter);

                // Hides the whole favourites section when the server returns no favourites.
                if (favouriteMenus.size() > 0) {
                    mMainLL.setVisibility(View.VISIBLE);
                } else {
                    mMainLL.setVisibility(View.GONE);
                }

                // The chain moves on to announcements only after a favourites response that has a
                // body.
                loadAlertsData();
            }

            @Override
            public void onFailure(Call<ArrayList<MenuModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
            }
        });
    }

    private void loadAlertsData() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if ((conMgr.getActiveNetworkInfo() != null)
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getAnnouncements();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the progress dialog and asks for the student's announcements for the academic year. A
     * null body or a failure shows Utility's alert dialog and stops the chain. Unlike the
     * favourites step, the user is told about the problem.
     */
    private void getAnnouncements() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);

        Call<ArrayList<AnnouncementModelClass>> call = apiService.GetStudentAnnouncements(Integer.parseInt(userID), 0L, maxId, academicYearId_announcement, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<AnnouncementModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<AnnouncementModelClass>> call, final Response<ArrayList<AnnouncementModelClass>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response == null || response.body() == null) {
                    Utility.showAlertDialog(myActivity);
                    return;
                }

                mAnnounsmentsList.clear();
                while (mAnnounsmentsListDup.size() > 0) {
                    AnnouncementModelClass amc = new AnnouncementModelClass();
                    amc.setAnnouncementId(mAnnounsmentsListDup.get(0).getAnnouncementId());
                    amc.setTitle(mAnnounsmentsListDup.get(0).getTitle());
                    amc.setsDate(mAnnounsmentsListDup.get(0).getsDate());
                    mAnnounsmentsList.add(amc);
                }

                final ArrayList<AnnouncementModelClass> announcements = response.body();

                // Only the first announcement's title is shown, rendered as HTML. heading is a
                // field and is not reset.
                if (response.body() != null && announcements.size() > 0) {
                    heading = announcements.get(0).getTitle();
                    mSubject.setText(Html.fromHtml(heading));

                    if (announcements != null && announcements.size() > 0) {
                        for (AnnouncementModelClass amc : announcements) {

                            mAnnounsmentsList.add(amc);

                        }
                    }
                }

                // heading is tested together with this response's size, so a heading kept from an
                // earlier response does not enable the card on its own.
                if (heading != null && heading.length() > 0 && announcements.size() > 0) {
                    // The click handler captures this response's list and opens its first entry.
                    // It is set only when this response has at least one entry.
                    mCV1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, DetailAnnouncementActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("AnnouncementId", announcements.get(0).getAnnouncementId());
                            intent.putExtra("Date", announcements.get(0).getsDate());
                            intent.putExtra("Heading", announcements.get(0).getTitle());
                            context.startActivity(intent);

                        }
                    });

                } else {
                    // The placeholder text is used when this response has no announcements.
                    mSubject.setText("There are no announcements.");
                    // Clears any listener left from an earlier response, so tapping the card does
                    // nothing.
                    mCV1.setOnClickListener(null);
                }

                // The diary step is reached only after an announcements response that has a body.
                loadData();

            }

            @Override
            public void onFailure(Call<ArrayList<AnnouncementModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Log.e("Announcements Response:", String.valueOf(t));

                Utility.showAlertDialog(myActivity);
            }
        });
    }

    private void loadDairyData() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if ((conMgr.getActiveNetworkInfo() != null)
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getDairyData();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends mdate as the diary date. Each response entry overwrites the same fields, so only the
     * last entry is shown: for a Maths entry followed by an English entry, the English texts
     * appear. An empty list leaves the texts from an earlier response in the fields.
     */
    private void getDairyData() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);

        Call<ArrayList<DiaryDataModelClass>> call = apiService.GetDairyByDate(Integer.parseInt(userID), academicYearId_announcement, mdate, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<DiaryDataModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<DiaryDataModelClass>> call, final Response<ArrayList<DiaryDataModelClass>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // An empty body ends the chain without any message, so attendance and fees are not
                // requested.
                if (response == null || response.body() == null) {

                    return;
                }

                for (DiaryDataModelClass ddmc : response.body()) {

                    subject = ddmc.getSubjectName().trim();
                    classwork = ddmc.getClassWork().trim();
                    homework = ddmc.getHomeWork().trim();
                    assignment = ddmc.getAssignment().trim();
                    project_work = ddmc.getProjectWork().trim();

                }

                if (subject == null && classwork == null && homework == null && assignment == null && project_work == null) {
                    mClassWork_tx.setVisibility(View.VISIBLE);
                    mHomeWork_tx.setVisibility(View.VISIBLE);
                    mClasswork.setText("Not Assigned");
                    mHomework.setText("Not Assigned");
                } else {
                    // Each text is rendered as HTML only when it is non-empty after trimming. The
                    // classwork and homework rows are hidden when their text is empty, while the
                    // assignment and project rows keep the visibility initializations gave them.
                    if (subject.length() > 0)
                        subject_tx.setText(Html.fromHtml(subject));


                    if (classwork.length() > 0) {
                        mClassWork_tx.setVisibility(View.VISIBLE);
                        mClasswork.setText(Html.fromHtml(classwork));
                    } else {
                        mClassWork_tx.setVisibility(View.GONE);
                    }


                    if (homework.length() > 0) {
                        mHomeWork_tx.setVisibility(View.VISIBLE);
                        mHomework.setText(Html.fromHtml(homework));
                    } else {
                        mHomeWork_tx.setVisibility(View.GONE);
                    }


                    if (assignment.length() > 0) {
                        assignment_l1.setVisibility(View.VISIBLE);
                        mAssignment.setText(Html.fromHtml(assignment));
                    }

                    if (project_work.length() > 0) {
                        project_l1.setVisibility(View.VISIBLE);
                        mProjectWork.setText(Html.fromHtml(project_work));
                    }

                }

                // The diary card opens the class diary only when at least one of the four texts is
                // non-empty. Otherwise all four labels read Not Assigned.
                if ((classwork != null && classwork.length() > 0) || (homework != null && homework.length() > 0) ||
                        (assignment != null && assignment.length() > 0) || (project_work != null && project_work.length() > 0)) {
                    mCV2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(context, NavigationActivity.class);
                            // Sends the same two extras moveToMenu uses for other menus: a screen
                            // key and a title.
                            in.putExtra("ToActivity", "classdiary");
                            in.putExtra("MenuTitle", "Class Diary");
                            startActivity(in);
                        }
                    });
                } else {
                    mClasswork.setText("Not Assigned");
                    mHomework.setText("Not Assigned");
                    mAssignment.setText("Not Assigned");
                    mProjectWork.setText("Not Assigned");
                }

                // The attendance step is reached only after a diary response that has a body.
                getAttendanceDetails();

            }

            @Override
            public void onFailure(Call<ArrayList<DiaryDataModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Log.e("Diary Response:", String.valueOf(t));
            }
        });

    }

    private void getAttendanceDetails() {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if ((conMgr.getActiveNetworkInfo() != null)
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getAttendance();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for attendance by organisation, academic year, branch and enrollment. Only the first
     * entry is read. It does not show the progress dialog itself and only dismisses one left over
     * from an earlier step.
     */
    private void getAttendance() {
        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);

        Call<ArrayList<HomePageAttendanceModel>> call = apiService.GET_StudentAttendance_Home(Integer.parseInt(orgId), academicYearId_announcement, Integer.parseInt(branchId),
                Integer.parseInt(studentEnrollmentID), Utility.getSchoolApiKey(context));

        call.enqueue(new Callback<ArrayList<HomePageAttendanceModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HomePageAttendanceModel>> call, Response<ArrayList<HomePageAttendanceModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response == null || response.body() == null) {
                    return;
                }

                mAttendanceDetailsList.clear();
                mAttendanceDetailsListDup.clear();
                mAttendanceDetailsList = response.body();

                // An empty list leaves mAttendanceStatus and isHoliday as the last response set
                // them.
                if (mAttendanceDetailsList.size() > 0) {
                    mAttendanceStatus = mAttendanceDetailsList.get(0).getAttendenceStatus();
                    isHoliday = mAttendanceDetailsList.get(0).getIsHoliday();
                }

                // The holiday text is set first, but the check below can still replace it.
                if (isHoliday) {
                    AttendanceStatus.setText("Today is Holiday");
                } else {
                    AttendanceStatus.setText(Html.fromHtml(mAttendanceStatus));
                }

                // The card is shown and opens attendance only when the status is non-empty and is
                // not "Not Given" in any letter case. Otherwise the text becomes No Attendance
                // Posted, even on a holiday. For example, a holiday entry with status "Not Given"
                // ends up showing No Attendance Posted.
                if (mAttendanceStatus != null && mAttendanceStatus.length() > 0 && !mAttendanceStatus.equalsIgnoreCase("Not Given")) {
                    mCV3.setVisibility(View.VISIBLE);
                    mCV3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(context, NavigationActivity.class);
                            in.putExtra("ToActivity", "attendance");
                            in.putExtra("MenuTitle", "Attendance");
                            startActivity(in);
                        }
                    });
                } else {
                    AttendanceStatus.setText("No Attendance Posted");
                }

                // The fee step is reached only after an attendance response that has a body.
                getFeeDuesDetails();

            }

            @Override
            public void onFailure(Call<ArrayList<HomePageAttendanceModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Log.e("Attenda Response:", String.valueOf(t));
            }
        });
    }

    private void getFeeDuesDetails() {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if ((conMgr.getActiveNetworkInfo() != null)
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentFeeDueDetails();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Last step of the chain. It reads OverAllBalance from the first entry and uses 0 when the
     * list is empty.
     */
    private void getStudentFeeDueDetails() {
        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);

        Call<ArrayList<FeeAccountsModelClass>> call = apiService.GetStudentFeeDueDetails(Integer.parseInt(studentEnrollmentID), academicYearId_announcement,
                Integer.parseInt(classId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<FeeAccountsModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<FeeAccountsModelClass>> call, Response<ArrayList<FeeAccountsModelClass>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response == null || response.body() == null) {
                    return;
                }

                feeAccountsModelClasses.clear();
                feeAccountsModelClassesDup.clear();
                feeAccountsModelClasses = response.body();
                double amount = 0;
                if (feeAccountsModelClasses.size() > 0)
                    amount = feeAccountsModelClasses.get(0).getOverAllBalance();
                // The pattern "###.##" prints at most two decimals and drops trailing zeros. For
                // example, 1250.50 shows as Rs.1250.5, 1200.00 as Rs.1200, 99.999 rounds to
                // Rs.100, and -50 shows as Rs.-50.
                DecimalFormat df = new DecimalFormat("###.##");
                mTotalBalance.setText("Rs." + df.format(amount));

                // Compares exactly with 0. Any nonzero balance, negative included, makes the card
                // open the fee screen. A zero balance replaces the amount text and sets no
                // listener.
                if (amount != 0) {
                    mCV4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(context, FeeActivity.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(in);
                        }
                    });
                } else {
                    mTotalBalance.setText("No Fee Dues Pending");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<FeeAccountsModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Log.e("Fee Response:", String.valueOf(t));
            }
        });
    }


    /**
     * Each resume rebuilds the screen and reloads every card, and logs a page event to Firebase
     * Analytics with the stored user name.
     */
    @Override
    public void onResume() {
        initializations();

        // Reads "usernamekey", which is a different key from the "Name" shown in the header.
        String name = mSharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", name);
        FirebaseAnalytics.getInstance(myActivity).logEvent("PAGE_MENU_HOME", params);
        getFavouriteMenuList();


        super.onResume();
    }

    /**
     * Dismisses a dialog still showing so that it does not stay over the paused screen. onResume
     * always runs before onPause, so initializations has already created mProgressbar by this
     * point.
     */
    @Override
    public void onPause() {
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }

        super.onPause();
    }

    /**
     * Hides the home action and shows gate pass only when isVisitorManagementEnabled equals 1.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.action_home);
            if (item != null)
                item.setVisible(false);

            gatePassMenuItem = menu.findItem(R.id.gate_pass);

            if (gatePassMenuItem != null) {
                if (isVisitorManagementEnabled == 1)
                    gatePassMenuItem.setVisible(true);
                else gatePassMenuItem.setVisible(false);
            }
        }


    }

    /**
     * First checks whether the tapped menu is closed for this student. If it is not, the menu name
     * and URLs choose where to go.
     */
    @Override
    public void moveToMenu(MenuModelClass mmc) {
        int menuId = mmc.getMenuId();
        boolean isClosed = false;
        String message = "";
        // Linear search by menu id; the first match wins and its message is shown. For example, a
        // tapped menu with id 12 and an inactive entry with MasterMobileAppMenuId 12 opens the
        // alert and nothing else.
        for (StudentInActiveMenusModel menuModel : studentInActiveMenus) {
            if (menuId == menuModel.getMasterMobileAppMenuId()) {
                isClosed = true;
                message = menuModel.getMessage();
                break;
            }
        }

        // The dialog cannot be dismissed by back or an outside tap. Ok only closes it and opens
        // nothing.
        if (isClosed) {
            new AlertDialog.Builder(myActivity)
                    .setMessage(message)
                    .setCancelable(false)
                    .setTitle("Alert")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    dialog.cancel();
                                }
                            }).show();

            return;
        }

        String redirectUrl = mmc.getRedirectURL();
        String webURl = mmc.getWebViewURL();
        String location = mmc.getMenuName();

        // The order of the branches matters: the three named menus come first, then a web view
        // URL, then a redirect URL, then the menu name used as a screen key. A menu carrying both
        // URLs opens in the web view, and the string "null" in any letter case counts as no URL.
        if (location.equalsIgnoreCase("designmatecontent")) {
            // The course-pack flow starts with a SOAP lookup on a background thread;
            // GetStudentDetailsLearning then continues into getCoursePacks.
            if (Utility.hasNetworkConnection(context)) new GetStudentDetailsLearning().execute();
            else Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        } else if (location != null && location.equalsIgnoreCase("feedetails")) {
            startActivity(new Intent(context, FeeActivity.class));
        } else if (location != null && location.equalsIgnoreCase("schoolstore")) {
            startActivity(new Intent(context, SchoolStoreHomeActivity.class));
        } else if (webURl != null && webURl.length() > 0 && !webURl.equalsIgnoreCase("null")) {
            String url = Utility.formURL(context, webURl);

            Intent in = new Intent(context, WebViewActivity.class);
            in.putExtra("URL", url);
            in.putExtra("Title", mmc.getMenuTitle());
            startActivity(in);
        } else if (redirectUrl != null && redirectUrl.length() > 0 && !redirectUrl.equalsIgnoreCase("null")) {
            String url = Utility.formURL(context, redirectUrl);

            // Opens the URL outside the app through a chooser. When no app can handle it,
            // resolveActivity returns null and the tap does nothing.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            Intent chooser = Intent.createChooser(browserIntent, "Choose");

            if (chooser.resolveActivity(context.getPackageManager()) != null) {
                startActivity(chooser);
            }

        } else {
            // Fallback: the menu name becomes the screen key. Only this branch also finishes the
            // host activity.
            Intent in = new Intent(context, NavigationActivity.class);
            in.putExtra("ToActivity", location);
            in.putExtra("MenuTitle", mmc.getMenuTitle());
            startActivity(in);
            myActivity.finish();
        }
    }


    /**
     * Uses the other Retrofit client, getClient, without the school API key, and sends the class
     * id and database name found by the SOAP lookup. It opens the content screen with To set to
     * Subscribed or All, and shows the alert dialog on a missing body or a failure.
     */
    private void getCoursePacks() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<ApiResponse<DesignMateCoursePacksModel>> call = apiService.getDesginmateSubscribedCoursePacks(masterClassId, Integer.parseInt(studentEnrollmentID), dbName);

        call.enqueue(new Callback<ApiResponse<DesignMateCoursePacksModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateCoursePacksModel>> call, Response<ApiResponse<DesignMateCoursePacksModel>> response) {
                // A reply after the user left has no screen to open the course packs from.
                if (!isAdded()) {
                    return;
                }
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response.body() == null) {
                    Utility.showAlertDialog(myActivity);
                    return;
                }

                int status = response.body().getStatus();
                Intent in = new Intent(context, DesignMateContentActivity.class);

                // For example, status 1 with two packs gives Subscribed, while status 1 with none,
                // or any other status, gives All.
                if (status == 1) {
                    if (response.body().getResult().size() > 0) {
                        in.putExtra("To", "Subscribed");
                    } else {
                        in.putExtra("To", "All");
                    }
                } else {
                    in.putExtra("To", "All");
                }

                startActivity(in);
            }

            @Override
            public void onFailure(Call<ApiResponse<DesignMateCoursePacksModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(myActivity);
            }
        });

    }

    /**
     * Runs the SOAP call off the main thread, then parses its result on the main thread and chains
     * into getCoursePacks. Any exception during the call is caught and leaves soapObject null,
     * which ends in the alert dialog.
     */
    public class GetStudentDetailsLearning extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask makes the background
         * result visible to onPostExecute.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // The dialog is dismissed in onPostExecute and shown again by getCoursePacks for its
            // own request.
            if (!mProgressbar.isShowing()) mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // academicYearId is the raw preference string parsed again here, the same value as
                // academicYearId_announcement.
                soapObject = SoapObjectProvider.GetStudentDetailsLearning(context,
                        Integer.parseInt(studentEnrollmentID), Integer.parseInt(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // After the user left, the spinner's window is gone and there is nothing to open.
            if (!isAdded()) return;
            if (mProgressbar.isShowing()) mProgressbar.dismiss();

            if (soapObject != null) {
                try {
                    // The result property holds a JSON array as text, and only its first object is
                    // read.
                    if (soapObject.getProperty("GetStudentDetails_LearningResult") != null) {
                        String jsonResponse = soapObject.getProperty("GetStudentDetails_LearningResult").toString();
                        JSONArray data = new JSONArray(jsonResponse);

                        // An empty array keeps masterClassId and dbName from any earlier lookup,
                        // yet course packs are still requested.
                        if (data.length() > 0) {
                            JSONObject object = data.getJSONObject(0);
                            // getInt and getString throw JSONException when a key is missing, and
                            // the catch below turns that into the alert dialog.
                            masterClassId = object.getInt("MasterClassID");
                            dbName = object.getString("DBName");
                        }

                        // The network is checked again before the second request is sent.
                        if (Utility.hasNetworkConnection(context)) getCoursePacks();
                        else Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                    } else {
                        Utility.showAlertDialog(myActivity);
                    }
                } catch (Exception e) {
                    Utility.showAlertDialog(myActivity);
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(myActivity);
            }
        }
    }


}
