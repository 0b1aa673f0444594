/*
 * Shows a school handbook list for the stored student enrollment, narrowed by academic year and by
 * a search query. Startup reads ids from shared preferences, then loadAcademicYears fills the year
 * spinner, and each spinner selection fetches that year's handbooks through getHandBook, which
 * splits every handbook's attachments into media and other files before setData binds them. Two
 * lists share the handbook state: mHandBookListDup keeps the full fetched set, and mHandBookList
 * holds what the RecyclerView shows after search filtering. Video players kept in the attachment
 * models are paused on scroll and on pause, and released when the view or fragment is destroyed.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.HandBookRecyclerAdapter;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.model.HandBookAcademicYearsModelClass;
import com.dalbenia.kbschool.model.HandBookAttachmentModel;
import com.dalbenia.kbschool.model.HandBookDetailsModel;
import com.dalbenia.kbschool.model.HandBookModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HandBookFragment extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * Tag string for this class; nothing in this class reads it.
     */
    private static final String TAG = HandBookFragment.class.getName();
    /**
     * Read from preferences in onActivityCreated, with its own null value as the fallback when the
     * key is absent; nothing else in this class reads it.
     */
    private String mUserId;
    /**
     * Sent as an int to both API calls, so it must hold integer text by the time a request is
     * made.
     */
    private String mStudentEnrollmentID;
    /**
     * Year chosen in the spinner; it stays null until the first selection, and onRefresh checks
     * that null to decide between reloading years and reloading handbooks.
     */
    private String academicYearId;
    private Context context;
    private Activity activity;
    private Typeface fontMuseo;
    private Spinner year_sp;
    /**
     * Rows the RecyclerView currently shows; after a search it holds only the matching entries.
     */
    private ArrayList<HandBookDetailsModel> mHandBookList = new ArrayList<HandBookDetailsModel>();
    /**
     * Full result of the last handbook fetch; it is the source for search filtering and for
     * pausing or releasing video players, so entries hidden by a search are still handled.
     */
    private ArrayList<HandBookDetailsModel> mHandBookListDup = new ArrayList<HandBookDetailsModel>();
    private RecyclerView mAnnouncements;
    private RelativeLayout mDataRL;
    /**
     * Year label from preferences, compared after trimming and ignoring case against each fetched
     * year's label to choose the initial spinner position.
     */
    private String academicYearStr = "";
    /**
     * Defaults to "0" when the preference is missing; it is parsed as an int and sent with the
     * year-list request.
     */
    private String currentAcademicYearId = "0";
    private TransparentProgressDialog mProgressbar;
    private SearchView searchView;
    private ConnectivityManager conMgr;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    private TextView mShowNodataText;
    /**
     * The dy of the last scroll event that paused the videos, used as the baseline for the next
     * comparison.
     */
    private int lastScrollPosition;
    /**
     * Replaced by the server's list on each successful year fetch; spinner positions index into
     * it.
     */
    private ArrayList<HandBookAcademicYearsModelClass> yearsModelClassList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hand_book, container, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lets this fragment receive onCreateOptionsMenu, where the search view is found and wired
        // to this listener.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, after the host activity exists, because the application context, font asset
        // and preferences all come from it.
        activity = getActivity();
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(),
                "Roboto-Regular.ttf");
        // Each key below falls back to the field's current value, so a missing key keeps what the
        // field already holds.
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mUserId = sp.getString("UseridKey", mUserId);
        mStudentEnrollmentID = sp.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        academicYearStr = sp.getString("AcademicYearKey", academicYearStr);
        currentAcademicYearId = sp.getString("academicyearIdKey", currentAcademicYearId);
        // Needs getView(), which is only non-null once onCreateView has returned the inflated
        // layout.
        setUpIds();
    }

    /**
     * Binds the views and their listeners, then starts the year load; because the spinner listener
     * is attached first, the selection made after the years load reaches getHandBookDetails.
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity,
                R.drawable.spinner_loading_imag);
        year_sp = getView().findViewById(R.id.year_spinner);
        mAnnouncements = getView().findViewById(R.id.listview_announcements);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mAnnouncements.setLayoutManager(mLayoutManager);
        mDataRL = (RelativeLayout) getView().findViewById(R.id.rl_data);
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh first clears and collapses the search so the reloaded list is not shown
        // through an old filter.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchView.setQuery("", false);
                searchView.clearFocus();
                searchView.onActionViewCollapsed();
                // With no year picked yet there is nothing to refetch, so the indicator is stopped
                // here and the year list is requested again; the handbook path instead stops the
                // indicator in its callbacks.
                if (academicYearId == null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    loadAcademicYears();
                } else {
                    getHandBookDetails();
                }
            }
        });

        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text_alert);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(fontMuseo);

        year_sp.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes into yearsModelClassList, the same list given to the
                // spinner's adapter.
                academicYearId = yearsModelClassList.get(i).getAcademicYearId();
                getHandBookDetails();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mAnnouncements.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Compares this event's dy with the dy stored at the last pause; for example,
                // stored 0 and dy 15 gives 15, which exceeds 10, so 15 is stored and videos pause,
                // while a later dy of 20 gives 5 and does nothing.
                int diff = 0;
                if (lastScrollPosition > dy) {
                    diff = lastScrollPosition - dy;
                } else {
                    diff = dy - lastScrollPosition;
                }
                if (diff > 10) {
                    lastScrollPosition = dy;
                    resetVideos();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        loadAcademicYears();
    }

    /**
     * Checks that a network is active, available and connected before calling the server;
     * otherwise it only shows a toast and the spinner stays as it was.
     */
    private void loadAcademicYears() {
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getAcademicYearsForHandBook();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void getAcademicYearsForHandBook() {
        // The dialog is shown only if not already up, so overlapping requests do not stack
        // dialogs; each callback dismisses it.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // Both ids are parsed as ints, so non-numeric preference values throw here before any
        // request is queued.
        ApiClient.getClient1(context).create(ApiInterface.class).GetAcademicYearsForHandBook(Integer.parseInt
                (mStudentEnrollmentID), Integer.parseInt(currentAcademicYearId), Utility.getSchoolApiKey(context)).enqueue(new
                Callback<ArrayList<HandBookAcademicYearsModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<HandBookAcademicYearsModelClass>> call, Response<ArrayList<HandBookAcademicYearsModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    // Empties the previous list object before the reference is switched to the
                    // response body.
                    yearsModelClassList.clear();
                    yearsModelClassList = response.body();
                    int academicYearPos = 0;
                    // Keeps the last index whose label matches, or 0 if none does; for labels
                    // ["2022-23", "2023-24"] and a stored "2023-24 ", the trim makes index 1
                    // match.
                    for (int i = 0; i < yearsModelClassList.size(); i++) {
                        if (yearsModelClassList.get(i).getAcademicYear().equalsIgnoreCase(academicYearStr.trim())) {
                            academicYearPos = i;
                        }
                    }
                    // ArrayAdapter draws each year through its toString().
                    ArrayAdapter adapter = new ArrayAdapter<HandBookAcademicYearsModelClass>(context, R.layout.custom_textview, yearsModelClassList);
                    year_sp.setAdapter(adapter);
                    // Selecting a position fires the spinner listener, which stores the year id
                    // and loads that year's handbooks.
                    year_sp.setSelection(academicYearPos);
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HandBookAcademicYearsModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Same connectivity check as loadAcademicYears; when offline it also stops any running
     * pull-to-refresh indicator, since no callback will do it.
     */
    private void getHandBookDetails() {
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getHandBook();
        } else {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void getHandBook() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiClient.getClient1(context).create(ApiInterface.class).GetHandBookDetails(Integer.parseInt
                (mStudentEnrollmentID), Integer.parseInt(academicYearId), Utility.getSchoolApiKey(context)).enqueue(new
                Callback<ArrayList<HandBookModel>>() {
            @Override
            public void onResponse(Call<ArrayList<HandBookModel>> call, Response<ArrayList<HandBookModel>> response) {
                // Both callbacks stop the refresh indicator and the dialog first, so the screen
                // never stays in a loading state whatever the outcome.
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    // The displayed list is rebuilt from scratch, so a search filter active before
                    // the fetch no longer applies to the rows.
                    mHandBookList.clear();
                    ArrayList<HandBookModel> resultArrayList = response.body();
                    for (HandBookModel result : resultArrayList) {
                        int handBookId = result.getHandBookId();
                        String handBookName = result.getHandBookName();
                        String handBookDesc = result.getHandBookDesc();
                        String handBookDate = result.getHandBookDate();
                        ArrayList<HandBookAttachmentModel> attachments = result.getAttachments();
                        ArrayList<FilePathModelClass> fileList = new ArrayList<FilePathModelClass>();
                        ArrayList<FilePathModelClass> videosImgsList = new ArrayList<FilePathModelClass>();
                        for (HandBookAttachmentModel attachment : attachments) {
                            String handBookUrl = attachment.getHandBookUrl();
                            // Attachments without a URL are skipped and appear in neither list.
                            if (handBookUrl == null) {
                                continue;
                            }
                            handBookUrl = handBookUrl.trim();
                            // Backslashes become slashes and spaces become %20; for example
                            // "Docs\My File.pdf" becomes "Docs/My%20File.pdf", and the name after
                            // the last slash is "My%20File.pdf".
                            String filePath = handBookUrl.replace("\\", "/").replace(" ", "%20");
                            String fileNameFromPath = filePath.substring(filePath.lastIndexOf("/") + 1);
                            String displayFileName = attachment.getFileName();
                            FilePathModelClass fpmc = new FilePathModelClass();
                            fpmc.setFileName(fileNameFromPath);
                            fpmc.setFilePath(filePath);
                            fpmc.setDisplayFileName(displayFileName);
                            String extension = new Filename(filePath, '/', '.').extension();
                            // The extension is matched ignoring case against video and image
                            // types; matches go to the media list the adapter can play or preview,
                            // and all other extensions go to the plain file list.
                            if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") ||
                                    extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V") ||
                                    extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") ||
                                    extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") ||
                                    extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") ||
                                    extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") ||
                                    extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") ||
                                    extension.equalsIgnoreCase("MKV") || extension.equalsIgnoreCase("png") ||
                                    extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") ||
                                    extension.equalsIgnoreCase("heic") || extension.equalsIgnoreCase("heif")) {
                                videosImgsList.add(fpmc);
                            } else {
                                fileList.add(fpmc);
                            }

                        }
                        HandBookDetailsModel detailsModel = new HandBookDetailsModel();
                        detailsModel.setHandBookId(handBookId);
                        detailsModel.setHandBookName(handBookName);
                        detailsModel.setHandBookDesc(handBookDesc);
                        detailsModel.setHandBookDate(handBookDate);
                        detailsModel.setFileList(fileList);
                        detailsModel.setVideoOrImgList(videosImgsList);
                        mHandBookList.add(detailsModel);
                    }
                    // The full copy is refreshed only after the displayed list is complete, so
                    // later searches filter this latest result.
                    mHandBookListDup.clear();
                    mHandBookListDup.addAll(mHandBookList);
                    setData();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HandBookModel>> call, Throwable t) {
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Builds a new adapter over mHandBookList on every call, so each reload or filter change
     * rebinds the whole list; with zero rows the no-data message replaces the data area.
     */
    private void setData() {
        HandBookRecyclerAdapter hbra = new HandBookRecyclerAdapter(context, activity, mHandBookList);
        mAnnouncements.setAdapter(hbra);

        if (mHandBookList.size() > 0) {
            mShowNodataText.setVisibility(View.GONE);
            mDataRL.setVisibility(View.VISIBLE);
        } else {
            mShowNodataText.setVisibility(View.VISIBLE);
            mDataRL.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Dismisses the dialog here because a request may still be running when the fragment
        // leaves the screen.
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
        // Pauses every player so media does not keep playing while the fragment is not visible.
        resetVideos();
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search item is looked up in the menu the host has already inflated, so that menu
        // must contain action_search.
        MenuItem menuItem = menu.findItem(R.id.action_search);
        menuItem.setVisible(true);

        // The field set here is what onRefresh later clears and collapses.
        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);

        searchEditText.setTextColor(Utility.getColor(context,
                R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context,
                R.color.white));
        Utility.setCursorColor(searchEditText,
                getResources().getColor(R.color.white));

        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView; filtering already happens as
        // the text changes.
        return false;
    }

    /**
     * Filters mHandBookListDup by a case-insensitive substring match on name, description or date;
     * for example "exam" keeps a handbook named "Exam Schedule", and an empty query restores the
     * full fetched list.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        if (s.length() > 0) {
            ArrayList<HandBookDetailsModel> filterList = new ArrayList<HandBookDetailsModel>();
            for (int i = 0; i < mHandBookListDup.size(); i++) {
                HandBookDetailsModel model = mHandBookListDup.get(i);
                String handBookName = model.getHandBookName();
                String handBookDesc = model.getHandBookDesc();
                String handBookDate = model.getHandBookDate();

                if (handBookName.toLowerCase().contains(s.toLowerCase()) ||
                        handBookDesc.toLowerCase().contains(s.toString().toLowerCase()) ||
                        handBookDate.toLowerCase().contains(s.toLowerCase())) {
                    filterList.add(model);
                }
            }
            mHandBookList.clear();
            mHandBookList.addAll(filterList);
        } else {
            mHandBookList.clear();
            mHandBookList.addAll(mHandBookListDup);
        }
        // Redraws with the filtered rows and toggles the no-data message when nothing matches.
        setData();
        return false;
    }

    @Override
    public void onDestroy() {
        // Releases players still held in the full list; releaseVideos only touches entries whose
        // player view still has a player.
        releaseVideos();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Releases players here as well, since the views holding them go away before the fragment
        // itself is destroyed.
        releaseVideos();
        super.onDestroyView();
    }

    /**
     * Pauses playback through setPlayWhenReady(false) without releasing the player, then shows the
     * download icon and thumbnail and hides the video views so each item looks as it did before
     * play.
     */
    private void resetVideos() {
        for (HandBookDetailsModel model : mHandBookListDup) {
            ArrayList<FilePathModelClass> videosImgsList = model.getVideoOrImgList();
            if (videosImgsList != null) {
                for (FilePathModelClass fpmc : videosImgsList) {
                    if (fpmc.getPlayerView() != null && fpmc.getPlayerView().getPlayer() != null) {
                        fpmc.getPlayerView().getPlayer().setPlayWhenReady(false);
                        fpmc.getDownloadImage().setVisibility(View.VISIBLE);
                        fpmc.getImage().setVisibility(View.VISIBLE);
                        fpmc.getVideoView().setVisibility(View.GONE);
                        fpmc.getPlayerView().setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Same walk as resetVideos, but release() frees the player itself, so it is only called from
     * the destroy callbacks.
     */
    private void releaseVideos() {
        for (HandBookDetailsModel model : mHandBookListDup) {
            ArrayList<FilePathModelClass> videosImgsList = model.getVideoOrImgList();
            if (videosImgsList != null) {
                for (FilePathModelClass fpmc : videosImgsList) {
                    if (fpmc.getPlayerView() != null && fpmc.getPlayerView().getPlayer() != null) {
                        fpmc.getPlayerView().getPlayer().release();
                        fpmc.getDownloadImage().setVisibility(View.VISIBLE);
                        fpmc.getImage().setVisibility(View.VISIBLE);
                        fpmc.getVideoView().setVisibility(View.GONE);
                        fpmc.getPlayerView().setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reads the stored user name, or "" when absent, for the analytics event.
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = sp.getString("usernamekey",
                "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics
                .getInstance(activity);
        // Logs a page-view event with the user name each time the fragment resumes, including
        // returns from other screens.
        mFirebaseAnalytics.logEvent("PAGE_HAND_BOOK", bundle);
    }
}
