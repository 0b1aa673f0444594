/*
 * Lists the current student's certificates in a vertical RecyclerView and offers a link to an
 * upload screen. onActivityCreated reads the ids from shared preferences, and initializations
 * binds the views, hides both the list and the no-data label, and wires the upload text to
 * SubmitCertificatesActivity. The fetch runs from onResume rather than once, so the list reloads
 * every time the fragment returns to the foreground, for example after the upload activity closes.
 * getCertificates checks connectivity first, then getStudentCertificates enqueues the call, and
 * its callback chooses between the list and the no-data view. The search action in the options
 * menu is hidden while this screen is shown.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.SubmitCertificatesActivity;
import com.dalbenia.kbschool.adapter.StudentCertificatesAdapter;
import com.dalbenia.kbschool.model.StudentCertificatesModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentCertificatesFragment extends Fragment
{
    private final static String TAG = SummativeExamsFragment.class.getName();
    private Activity myActivity;
    private Context context;
    /**
     * Each id defaults to the string "0" when its key is absent, so a missing enrollment id still
     * parses to the integer 0.
     */
    private String studentEnrollmentId, academicYearId, branchId,orgId;
    private TransparentProgressDialog mProgressbar;
    private RecyclerView mCertificatesRv;
    private TextView mNoData;
    TextView mUploadDocTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_sutdent_certificates, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Without this flag the framework never calls onCreateOptionsMenu for this fragment, and
        // the search item would stay visible.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // This expects the host's menu to already contain action_search, because findItem returns
        // null when the item is absent.
        MenuItem menuItem = menu.findItem(R.id.action_search);
        menuItem.setVisible(false);
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so initializations can look up children through getView().
        myActivity = getActivity();
        context = myActivity.getApplicationContext();
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);

        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);

        studentEnrollmentId = sharedPreferences.getString("studentEnrollmentIdKey", "0");
        academicYearId = sharedPreferences.getString("academicyearIdKey", "0");
        orgId = sharedPreferences.getString("orgnizationIdKey", "0");
        branchId = sharedPreferences.getString("BranchIdKey", "0");

        initializations();
    }

    private void initializations()
    {
        mUploadDocTv=getView().findViewById(R.id.txv_upload_documents);
        mNoData = getView().findViewById(R.id.txv_no_data);
        mCertificatesRv = getView().findViewById(R.id.rcv_certificates);
        // A RecyclerView shows nothing until it has a layout manager, and this one stacks the
        // certificates vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mCertificatesRv.setLayoutManager(linearLayoutManager);
        // Both views start hidden and only the network callback reveals one of them, so a request
        // that fails or is skipped leaves the screen blank.
        mNoData.setVisibility(View.GONE);
        mCertificatesRv.setVisibility(View.GONE);


        // Opens the upload screen, and when it closes this fragment's onResume runs again and
        // refreshes the list.
        mUploadDocTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent submitCertificatesIntent=new Intent(context, SubmitCertificatesActivity. class);
                startActivity(submitCertificatesIntent);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = sharedPreferences.getString("usernamekey", "");

        // Fetching here instead of in onActivityCreated is what keeps the list current after
        // returning from another screen.
        getCertificates();
    }

    private void getCertificates()
{
    ConnectivityManager connMgr = (ConnectivityManager)
            context.getSystemService(Context.CONNECTIVITY_SERVICE);

    // With no active, available and connected network, only a toast is shown and any list from an
    // earlier load stays on screen as it was.
    if (connMgr.getActiveNetworkInfo() != null
            && (connMgr.getActiveNetworkInfo().isAvailable() && connMgr.getActiveNetworkInfo().isConnected()))
    {
        getStudentCertificates();
    } else
        {
        Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }
}

    private void getStudentCertificates()
    {
        // Shows the spinner only when it is not already visible, because repeated resumes can
        // start overlapping requests.
        if (mProgressbar != null && !mProgressbar.isShowing())
        {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);

            // Only the enrollment id and the school API key identify the request.
            Call<ArrayList<StudentCertificatesModel>> call = apiService.getStudentCertificates(Integer.parseInt(studentEnrollmentId),Utility.getSchoolApiKey(context));

            call.enqueue(new Callback<ArrayList<StudentCertificatesModel>>() {
                @Override
                public void onResponse(Call<ArrayList<StudentCertificatesModel>> call, Response<ArrayList<StudentCertificatesModel>> response)
                {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    // A null body, which Retrofit gives for a non-2xx response, falls through to
                    // the same generic alert as a failed call.
                    if (response!=null && response.body() != null)
                    {
                        ArrayList<StudentCertificatesModel> certificateList = new ArrayList<>();
                        certificateList = response.body();

                        // A new adapter is set on every successful load, so the rows always
                        // reflect the latest response.
                        StudentCertificatesAdapter certificateAdapter = new StudentCertificatesAdapter(context, certificateList);
                        mCertificatesRv.setAdapter(certificateAdapter);
                        // For example, 2 certificates show the list and hide the label, while an
                        // empty list shows the no-data text instead.
                        if (certificateList.size() > 0) {
                            mCertificatesRv.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else
                        {
                            mCertificatesRv.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }

                    } else
                    {
                        Utility.showAlertDialog(myActivity);
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<StudentCertificatesModel>> call, Throwable t)
                {
                    if (mProgressbar != null && mProgressbar.isShowing())
                    {
                        mProgressbar.dismiss();
                    }
                    // Network errors and response-parsing errors both end up here after the
                    // spinner is dismissed.
                    Utility.showAlertDialog(myActivity);
                }
            });

    }
}
