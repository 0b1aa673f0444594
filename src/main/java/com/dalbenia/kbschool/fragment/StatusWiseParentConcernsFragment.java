/*
 * Fetches the concerns (service tickets) for one status and shows them in a list, or shows a
 * no-data label when the server returns an empty list. onActivityCreated reads the stored ids from
 * shared preferences and then calls initializations, which binds the views and hides both of them.
 * getServiceRequests checks connectivity before getServiceTicketsRaisings enqueues the Retrofit
 * call. Its asynchronous callback dismisses the progress dialog and decides which view to reveal,
 * while onResume logs an analytics page event with the stored user name.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.ParentConcernsAdapter;
import com.dalbenia.kbschool.model.ParentConcernsModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusWiseParentConcernsFragment extends Fragment
{
    /**
     * The ids are kept as strings and parsed to ints only when the request is built.
     */
    String userId,studentEnrollmentId,organisationId;
    SharedPreferences mSharedPref;
    private Typeface mLatoFont;
    private TransparentProgressDialog mProgressbar;
    ListView mConcerns;
    TextView mNoData;
    Activity activity;
    Context context;

    /**
     * Each successful response replaces this whole reference with the response body instead of
     * filling the list in place.
     */
    ArrayList<ParentConcernsModelClass> concerns=new ArrayList<>();

    private ConnectivityManager conMgr;

    /**
     * Sent unchanged to the server as the status filter. It is kept in the arguments, so a fragment
     * the system recreates gets it back; it stays 0 when the fragment is built with the
     * no-argument constructor alone.
     */
    int statusId;

    public StatusWiseParentConcernsFragment() {
    }

    /**
     * Lets a host create one instance per status, each showing only the tickets for its own
     * status.
     */
    public StatusWiseParentConcernsFragment(int statusId) {
        this.statusId = statusId;
        Bundle args = new Bundle();
        args.putInt("statusId", statusId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_status_wise_parent_concerns, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Setup runs here rather than in onCreateView because initializations calls getView(),
        // which returns the inflated layout only after onCreateView has returned.
        activity     	    = getActivity();
        context 		    = activity.getApplicationContext();
        mLatoFont			= Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        mProgressbar	    = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref 	    = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each lookup falls back to the field's own current value, which is null on a fresh
        // instance.
        userId			    = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        organisationId      = mSharedPref.getString("orgnizationIdKey", organisationId);
        statusId            = getArguments() != null ? getArguments().getInt("statusId") : statusId;

        initializations();
    }

    private void initializations()
    {
        mConcerns=getView().findViewById(R.id.lst_concerns);
        mNoData=getView().findViewById(R.id.txv_no_data);
        mNoData.setTypeface(mLatoFont);

        mConcerns.setDividerHeight(0);
        
        // Both views stay hidden until the response decides which one to show, so neither the
        // empty list nor the no-data text flashes first.
        mConcerns.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);


        getServiceRequests();
    }

    private void getServiceRequests()
    {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request is made only when a network is active, available and connected; otherwise a
        // toast appears, no call is made and both views stay hidden.
        if (conMgr.getActiveNetworkInfo() != null && (conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()))
        {
            getServiceTicketsRaisings();
        } else
        {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getServiceTicketsRaisings()
    {
        // Skips show() when the dialog is already visible, so an overlapping request does not open
        // it twice.
        if (mProgressbar != null && !mProgressbar.isShowing())
        {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // The arguments go in the order user id, enrollment id, status and school API key.
        Call<ArrayList<ParentConcernsModelClass>> call=apiService.GetServiceTicketsRaisings(Integer.parseInt(userId),Integer.parseInt(studentEnrollmentId),
                statusId, Utility.getSchoolApiKey(context));

        // Retrofit runs the call off the main thread and delivers both callbacks on the Android
        // main thread, so the views can be touched directly inside them.
        call.enqueue(new Callback<ArrayList<ParentConcernsModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<ParentConcernsModelClass>> call, Response<ArrayList<ParentConcernsModelClass>> response)
            {
                if (mProgressbar!=null && mProgressbar.isShowing())
                {
                    mProgressbar.dismiss();
                }

                // A null body, which Retrofit gives for a non-2xx response, gets the same generic
                // alert as a network failure.
                if(response!=null && response.body()!=null)
                {
                    concerns.clear();
                    concerns=response.body();

                    ParentConcernsAdapter concernsAdapter=new ParentConcernsAdapter(context,concerns);
                    mConcerns.setAdapter(concernsAdapter);

                    // For example, 3 returned concerns make the list visible and hide the label,
                    // while 0 concerns hide the list and show the no-data text.
                    if(concerns.size()>0)
                    {
                        mConcerns.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    }else
                    {
                        mConcerns.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }else
                {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ParentConcernsModelClass>> call, Throwable t)
            {
                if (mProgressbar!=null && mProgressbar.isShowing())
                {
                    mProgressbar.dismiss();
                }

                // Connection errors and response-parsing errors both end here, after the spinner
                // has been dismissed.
                Utility.showAlertDialog(activity);
            }
        });


    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so the event is logged each time the page comes back to the
        // foreground, with an empty user name when none is stored.
        SharedPreferences sharedPreferences=context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = sharedPreferences.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_STATUS_WISE_CONCERN_FORM", params);
    }
}
