/*
 * Shows a list of anecdotal records fetched from the school API for the student, section and
 * academic year saved in shared preferences. On creation it asks for an options menu, and once the
 * activity exists it reads the saved ids, binds the list and the no-data label, then checks
 * connectivity before sending one asynchronous Retrofit request. The callback replaces blank
 * student names, builds a fresh adapter and shows either the list or the "No Data Available" text.
 * Each resume logs an analytics page event with the saved user name.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.DB.MyClassBoardDB;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.AnecdotalDetailsAdapter;
import com.dalbenia.kbschool.model.AnecdotalDetailModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnecdotesFragment extends Fragment
{
    public static final String TAG = AnecdotesFragment.class.getCanonicalName();
    MyClassBoardDB db=null;
    private ListView mListView;
    /**
     * These "0" defaults are only fallbacks for missing preference keys; the three ids used in the
     * request pass through Integer.parseInt, so they must stay numeric strings.
     */
    String mUserId = "0";
    String mStudentEnrollmentID = "0";
    String branchSectionId = "0";
    String mAcadamicYearId = "0";
    /**
     * The response replaces this list object outright, and a new adapter is built around it rather
     * than notifying an existing one.
     */
    ArrayList<AnecdotalDetailModelClass> mAnecdotalDetailsList = new ArrayList<>();
    AnecdotalDetailsAdapter anecdotalDetailsAdapter = null;
        private ConnectivityManager conMgr;
    Context context;
    Activity activity;
    private TextView mShowNodataText;
    private TransparentProgressDialog mProgressbar;
    private Typeface fontMuseo;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_anecdotes, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context=getActivity().getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        }
        else
        {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        }

        // The same preference file is opened again in onResume to read the user name.
        mSharedPref = context.getSharedPreferences("",Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcadamicYearId = mSharedPref.getString("academicyearIdKey", mAcadamicYearId);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey",branchSectionId );
        // This must come after fontMuseo is assigned, because it applies that typeface, and after
        // onCreateView, because it looks views up through getView().
        setUpIds();
        db =new MyClassBoardDB(context);

        // The request goes last so the ids, views and progress dialog are ready before any
        // callback can touch them.
        getStudentAnecdotesDetails();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Without this call the fragment's onCreateOptionsMenu is not invoked, so the search item
        // would not be hidden.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    private void setUpIds()
    {
        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
        mListView = (ListView)getView().findViewById(R.id.lst_anecdotal_details);
        mListView.setDividerHeight(0);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        // The label starts hidden, and the request callback decides whether it appears.
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        mShowNodataText.setVisibility(View.GONE);
        // The list and the label are both hidden so that neither shows while loading, or at all if
        // no request is sent.
        mListView.setVisibility(View.GONE);
    }

    private void getStudentAnecdotesDetails()
    {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connected active network only a toast appears, and the list and label stay
        // hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())
        {
            getStudentAnecdotes();
        }
        else
            {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getStudentAnecdotes()
    {
        // This guard keeps a second call from showing a dialog that is already visible.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // Enrollment, branch section and academic year ids are parsed from the saved strings and
        // sent with the school API key.
        Call<ArrayList<AnecdotalDetailModelClass>> call = apiInterface.GetStudentAnecdotes(Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(branchSectionId), Integer.parseInt(mAcadamicYearId), Utility.getSchoolApiKey(context));
        // enqueue runs the call off the main thread, and on Android Retrofit delivers the
        // callbacks back on the main thread, so views can be updated directly.
        call.enqueue(new Callback<ArrayList<AnecdotalDetailModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<AnecdotalDetailModelClass>> call, Response<ArrayList<AnecdotalDetailModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null)
                {
                    // The old list object is emptied first, then the field is pointed at the new
                    // body.
                    mAnecdotalDetailsList.clear();
                    mAnecdotalDetailsList = response.body();
                    if(mAnecdotalDetailsList!=null)
                    {
                        // Entries without a student name apply to the whole class
                        for (AnecdotalDetailModelClass item : mAnecdotalDetailsList) {

                            String studymentName = item.getStudentName();
                            // For example, an entry whose name is "" is shown as "whole class",
                            // while a non-empty name is kept as is.
                            if(studymentName.length() == 0)
                            {
                                studymentName = "whole class";
                            }
                            item.setStudentName(studymentName);
                        }
                    }

                    anecdotalDetailsAdapter = new AnecdotalDetailsAdapter(context,activity,mAnecdotalDetailsList);
                    mListView.setAdapter(anecdotalDetailsAdapter);

                    // An empty array body such as [] reaches this check with size 0, so the "No
                    // Data Available" label is shown instead of the list.
                    if (mAnecdotalDetailsList.size() > 0)
                    {
                        mShowNodataText.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                } else
                    {
                    // Retrofit leaves the body null for non-success status codes, so server errors
                    // end up here.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AnecdotalDetailModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // This runs on I/O errors or when the response cannot be converted into the list
                // type.
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public void onPause()
    {
        // The dialog is dismissed here so it is not left on screen when the fragment leaves the
        // foreground.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

         // This local shadows the field. An absent "usernamekey" gives an empty user name.
         SharedPreferences   mSharedPref = context.getSharedPreferences("",Context.MODE_PRIVATE);
        String mUserName = mSharedPref.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name",  mUserName);
        // The event is logged on every resume, so each return to this screen counts again.
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_ANECDOTES", bundle);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search action is hidden while this fragment contributes to the menu.
        menu.findItem(R.id.action_search).setVisible(false);

    }
}
