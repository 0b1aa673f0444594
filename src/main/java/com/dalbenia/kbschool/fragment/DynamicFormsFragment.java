/*
 * Lists the dynamic forms available to the current student in a ListView. onActivityCreated caches
 * the activity and context, creates the progress dialog and font, reads the stored ids from shared
 * preferences and binds the views with both hidden. Loading happens in onResume, which runs after
 * onActivityCreated, so the list is fetched again each time the fragment returns to the
 * foreground, right after an analytics page event. The Retrofit callback shows either the list or
 * the no-data text depending on whether any forms came back.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.DynamicFormsAdapter;
import com.dalbenia.kbschool.model.DynamicFormsModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicFormsFragment extends Fragment {
    private Activity activity;
    private TransparentProgressDialog mProgressbar;
    private Context context;
    ListView mDynamicForms;
    TextView mNoData;
    private Typeface font;
    private Call<ArrayList<DynamicFormsModelClass>> mCall;

    /**
     * The "0" defaults apply when a preference key is missing, so the later Integer.parseInt calls
     * receive a number unless the stored value is non-numeric.
     */
    private String userId = "0", studentEnrollmentId = "0", academicYearId = "0", organisationId = "0";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic_forms, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // context is assigned in onActivityCreated, which the fragment lifecycle runs before
        // onResume.
        SharedPreferences sharedpreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String user_name = sharedpreferences.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", user_name);
        FirebaseAnalytics.getInstance(activity).logEvent(
                "PAGE_DYNAMIC_FORMS", params);
        // Reloading on every resume keeps the list current when the user comes back from another
        // screen.
        getDynamicForms();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The request is sent again by onResume, so it is cancelled while the screen is away.
        if (mCall != null) {
            mCall.cancel();
        }
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the shared search item, which other fragments such as DisciplineFragment make
        // visible, since this screen has nothing to search.
        menu.findItem(R.id.action_search).setVisible(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        // Created here, before the first load in onResume, so the null checks in the request
        // method find it.
        mProgressbar = new TransparentProgressDialog(activity,
                R.drawable.spinner_loading_imag);

        font = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        SharedPreferences sharedPreferences = context.getSharedPreferences("",
                Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("UseridKey", userId);
        studentEnrollmentId = sharedPreferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = sharedPreferences.getString("academicyearIdKey", academicYearId);
        organisationId = sharedPreferences.getString("orgnizationIdKey", organisationId);

        initializations();
    }

    private void initializations() {
        mDynamicForms = getView().findViewById(R.id.lst_dynamic_forms);
        mNoData = getView().findViewById(R.id.txv_no_data);

        mNoData.setTypeface(font);
        // Both views start hidden so nothing shows until a response decides which one to display;
        // after a failure both stay hidden behind the alert.
        mDynamicForms.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        // Removes the divider lines between rows.
        mDynamicForms.setDividerHeight(0);
    }

    private void getDynamicForms() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);

        // Offline, no request is sent and no dialog shown; the toast then appears on every resume
        // until a connection returns.
        if (conMgr.getActiveNetworkInfo () != null
                && conMgr.getActiveNetworkInfo ().isAvailable ()
                && conMgr.getActiveNetworkInfo ().isConnected ()) {

            getStudentDynamicForms();
        } else {
            Toast.makeText (context,  "Check your Network Connection", Toast.LENGTH_SHORT)
                    .show ();
        }
    }

    private void getStudentDynamicForms() {
        if (mProgressbar != null) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }
        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // Sends the enrollment and organization ids, which must be numeric strings.
        Call<ArrayList<DynamicFormsModelClass>> call = apiInterface.GetStudentDynamicForms
                (Integer.parseInt(studentEnrollmentId), Integer.parseInt(organisationId), Utility.getSchoolApiKey(context));
        mCall = call;
        call.enqueue(new Callback<ArrayList<DynamicFormsModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<DynamicFormsModelClass>> call, Response<ArrayList<DynamicFormsModelClass>> response) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                // A non-null body, even an empty one, counts as success; non-2xx statuses give a
                // null body and show the alert.
                if (response != null  && response.body() != null) {
                    ArrayList<DynamicFormsModelClass> arrayList = response.body();

                    // The adapter is replaced even for an empty result, so a reload never leaves
                    // old forms in the list.
                    DynamicFormsAdapter adapter = new DynamicFormsAdapter(context, arrayList);
                    mDynamicForms.setAdapter(adapter);

                    // Example: three forms show the list, zero forms show the no-data text
                    // instead.
                    if (arrayList.size() > 0) {
                        mDynamicForms.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    } else {
                        mDynamicForms.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<DynamicFormsModelClass>> call, Throwable t) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                if (call.isCanceled()) {
                    return;
                }
                // The dialog is dismissed before the alert so the spinner does not stay on screen
                // after a failed call.
                Utility.showAlertDialog(activity);
            }
        });
    }
}
