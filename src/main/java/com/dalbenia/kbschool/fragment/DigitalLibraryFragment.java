/*
 * Shows the current student's digital library documents in a RecyclerView. Once the host activity
 * exists, onActivityCreated caches the activity, its application context and a font, then setUpIds
 * binds the views and calls loadDigitalLibrary, which sends the request only when the system
 * reports a connected network. getDigitalLibraryData reads the enrollment and academic year ids
 * from shared preferences and calls the API asynchronously. Its callback hides the progress
 * dialog, then either binds a new DigitalLibraryAdapter to the result or shows Utility's alert
 * dialog. onResume separately logs an analytics page event tagged with the stored user name.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.DigitalLibraryAdapter;
import com.dalbenia.kbschool.model.DigitalDocumentModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DigitalLibraryFragment extends Fragment {
    private static final String TAG = DigitalLibraryFragment.class.getName();
    private Activity activity;
    private Context context;
    private Typeface fontMuseo;
    private RecyclerView mDigitalLibrayRv;
    /**
     * The list the adapter was last built with; each successful load replaces the reference with
     * the response body instead of filling this list in place.
     */
    private ArrayList<DigitalDocumentModel> mDigitalList = new ArrayList<>();
    private ConnectivityManager conMgr;
    private TextView mShowNodataText;
    private TransparentProgressDialog mProgressbar;
    /** The request in flight, cancelled with the view it would fill. */
    private Call<ArrayList<DigitalDocumentModel>> mCall;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_digital_library, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers the fragment for options-menu callbacks before the base onCreate runs; this
        // fragment adds no menu items of its own.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The application context is used for assets, system services, preferences and the API
        // client, while the activity reference is kept for dialogs and the adapter.
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        // setUpIds calls getView(), which is non-null here because onCreateView has already
        // returned the inflated layout.
        setUpIds();
    }


    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity,
                R.drawable.spinner_loading_imag);

        mDigitalLibrayRv = getView().findViewById(R.id.digital_library_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mDigitalLibrayRv.setLayoutManager(linearLayoutManager);

        // This text is configured but left hidden; an empty result simply shows an empty
        // RecyclerView.
        mShowNodataText = getView().findViewById(R.id.alert_no_message_text_alert);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(fontMuseo);

        loadDigitalLibrary();
    }

    private void loadDigitalLibrary() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // must come first; each condition queries the manager again.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getDigitalLibraryData();

        } else {
            // Without a connection no request is sent and the progress dialog is never shown.
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getDigitalLibraryData() {
        // Shown only if not already visible, so a second load does not open the dialog twice.
        if (mProgressbar != null) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }
        SharedPreferences sharedpreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Ids are stored as strings; the "0" defaults give Integer.parseInt a number when a key is
        // missing, but a stored non-numeric value would throw NumberFormatException before any
        // request is made.
        String enrollmentId = sharedpreferences.getString("studentEnrollmentIdKey", "0");
        String academicId = sharedpreferences.getString("academicyearIdKey", "0");


        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<DigitalDocumentModel>> call = apiInterface.getDigitalLibraryDetails(Integer.parseInt(enrollmentId),
                Integer.parseInt(academicId), Utility.getSchoolApiKey(context));
        mCall = call;
        // enqueue runs the call off the calling thread, and Retrofit on Android delivers
        // onResponse and onFailure on the main thread, so the callbacks can touch views directly.
        call.enqueue(new Callback<ArrayList<DigitalDocumentModel>>() {
            @Override
            public void onResponse(Call<ArrayList<DigitalDocumentModel>> call, Response<ArrayList<DigitalDocumentModel>> response) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                // A non-null body counts as success even when the list is empty; non-2xx HTTP
                // statuses give a null body and take the alert branch.
                if (response != null && response.body() != null) {
                    mDigitalList.clear();
                    mDigitalList = response.body();
                    // A new adapter is built for every response rather than updating an existing
                    // one.
                    DigitalLibraryAdapter digitalLibraryAdapter = new DigitalLibraryAdapter(context, activity, mDigitalList);
                    mDigitalLibrayRv.setAdapter(digitalLibraryAdapter);
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<DigitalDocumentModel>> call, Throwable t) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                // A call cancelled in onDestroyView is no failure to report.
                if (call.isCanceled()) {
                    return;
                }
                // Network and conversion errors land here; the dialog is dismissed first so it
                // does not stay behind the alert.
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // A new view loads the library again in onActivityCreated, so the pending request and its
        // spinner end with this one.
        if (mCall != null) {
            mCall.cancel();
        }
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so one event is logged per
        // visit; the user name is empty when none is stored.
        SharedPreferences sharedpreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String user_name = sharedpreferences.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", user_name);
        FirebaseAnalytics.getInstance(activity).logEvent(
                "PAGE_HAND_BOOK", params);
    }
}
