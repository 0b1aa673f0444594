/*
 * Lists a student's earlier gate passes, newest first, with text search. onActivityCreated reads
 * the stored enrollment and academic-year ids and binds the views hidden. onResume fetches when a
 * network is connected. The response is sorted by creation time, copied for searching, and shown
 * through an adapter that reports taps back to this fragment. onDestroyView cancels the fetch and
 * dismisses the dialog. A tapped pass opens the QR screen with its id.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.GatePassQrcodeActivity;
import com.dalbenia.kbschool.adapter.GatePassRecyclerViewAdapter;
import com.dalbenia.kbschool.interfaces.GatePassListener;
import com.dalbenia.kbschool.model.StudentGatePassModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PreviousGatePassesFragment extends Fragment implements GatePassListener, SearchView.OnQueryTextListener {
    Activity activity;
    Context context;
    TransparentProgressDialog mProgressbar;
    /**
     * The request in flight, cancelled with the view it would fill.
     */
    Call<ArrayList<StudentGatePassModel>> mGatePassCall;
    static SharedPreferences mSharedPref;
    static SharedPreferences.Editor mEditor;
    /**
     * Each keeps "0" when its preference key is absent. Both go through Integer.parseInt on every
     * fetch, so a stored value that is not a whole number throws there.
     */
    String mStudentEnrollmentIDStr = "0", mAcademicYearIDStr = "0";
    RecyclerView mGatePassRv;
    TextView mNoDataTv;
    GatePassRecyclerViewAdapter adapter;
    /**
     * Set to this fragment and handed to the adapter, which calls onGatePassItemClick for a tapped
     * pass.
     */
    GatePassListener listener;
    /**
     * studentGateList holds the sorted response and is what the adapter and an empty search show.
     * studentGateListDup is a separate copy that the filter reads.
     */
    ArrayList<StudentGatePassModel> studentGateList, studentGateListDup;
    SearchView searchView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_gate_passes, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        // The application context serves preferences, system services, toasts and colours. The
        // activity is kept for the dialogs, which need a window.
        context = activity.getApplicationContext();
        listener = this;
        SetUpUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        getStudentGatePass();
    }

    private void SetUpUI() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mStudentEnrollmentIDStr = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentIDStr);
        mAcademicYearIDStr = mSharedPref.getString("academicyearIdKey", mAcademicYearIDStr);
        mNoDataTv = getView().findViewById(R.id.no_data_tv);
        mGatePassRv = getView().findViewById(R.id.gate_pas_rv);
        mGatePassRv.setLayoutManager(new LinearLayoutManager(context));
        // Both stay hidden until a response decides between the list and the no-data text, so
        // nothing shows while loading or after a network toast.
        mNoDataTv.setVisibility(View.GONE);
        mGatePassRv.setVisibility(View.GONE);
    }

    @Override
    public void onGatePassItemClick(StudentGatePassModel model) {
        Intent intent = new Intent(context, GatePassQrcodeActivity.class);
        // Only the pass id is sent; no name or date extra is added on this path.
        intent.putExtra("gate_pass_id", model.getGatePassID());
        startActivity(intent);
    }

    private void getStudentGatePass() {
        // getActiveNetworkInfo returns null with no active network; that check comes first so the
        // later calls are skipped.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            getStudentPreviousGatePass();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getStudentPreviousGatePass() {
        // The guard keeps repeated resumes from showing the same dialog twice.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        Retrofit retrofit = ApiClient.getClient1(context);
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<ArrayList<StudentGatePassModel>> userCall = apiInterface.getStudentGatePass(Integer.parseInt(mStudentEnrollmentIDStr), Integer.parseInt(mAcademicYearIDStr), Utility.getSchoolApiKey(context));
        // Each fetch replaces this reference, so onDestroyView cancels only the latest request.
        mGatePassCall = userCall;
        userCall.enqueue(new Callback<ArrayList<StudentGatePassModel>>() {
            @Override
            public void onResponse(Call<ArrayList<StudentGatePassModel>> call, Response<ArrayList<StudentGatePassModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Retrofit gives a null body for a non-2xx response, so server errors also reach
                // the alert.
                if (response != null && response.body() != null) {
                    studentGateList = new ArrayList<>();
                    studentGateList = response.body();
                    // Newest gate passes first, by creation date
                    Collections.sort(studentGateList, new Comparator<StudentGatePassModel>() {
                        // One formatter is shared by every comparison in this sort; it is created
                        // once per response with the comparator.
                        SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);

                        @Override
                        public int compare(StudentGatePassModel o1, StudentGatePassModel o2) {
                            try {
                                return f.parse(o2.getCreatedDate()).compareTo(f.parse(o1.getCreatedDate()));
                            } catch (Exception e) {
                                throw new IllegalArgumentException(e);
                            }
                        }
                    });

                    // An empty list shows the no-data text and leaves any earlier adapter in
                    // place, hidden.
                    if (studentGateList.size() > 0) {
                        studentGateListDup = new ArrayList<>();
                        studentGateListDup.clear();
                        studentGateListDup.addAll(studentGateList);
                        mGatePassRv.setVisibility(View.VISIBLE);
                        mNoDataTv.setVisibility(View.GONE);
                        // The adapter receives studentGateList itself. Search later hands it
                        // filtered lists, and an empty query hands this same list back.
                        adapter = new GatePassRecyclerViewAdapter(context, studentGateList, listener);
                        mGatePassRv.setAdapter(adapter);
                    } else {
                        mGatePassRv.setVisibility(View.GONE);
                        mNoDataTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StudentGatePassModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A call cancelled in onDestroyView is no failure to report.
                if (call.isCanceled()) {
                    return;
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The screen is going: its request has no view to fill, and its progress dialog must not
        // outlive the activity's window. onResume asks again when a view comes back.
        if (mGatePassCall != null) {
            mGatePassCall.cancel();
        }
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater inflater) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView; filtering runs on each text change
        // instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // The trimmed query is matched case-insensitively as a substring of the pass id or the
        // date. For example, "ab" keeps a pass with id "XAB7". A query that is empty after
        // trimming restores studentGateList.
        String text = "" + s.trim();
        if (text.length() > 0) {
            ArrayList<StudentGatePassModel> filteredModelList = new ArrayList<>();
            // When no passes are loaded, typing leaves the adapter as it is.
            if (studentGateListDup != null && studentGateListDup.size() > 0) {
                for (int i = 0; i < studentGateListDup.size(); i++) {
                    StudentGatePassModel model = studentGateListDup.get(i);
                    final String idNo = model.getGatePassID();
                    final String date = model.getDate();
                    // Every pass needs a non-null id and date, since toLowerCase is called on
                    // both.
                    if (idNo.toLowerCase().contains(text.toLowerCase()) || date.toLowerCase().contains(text.toLowerCase())) {
                        filteredModelList.add(model);
                    }
                }
                if (adapter != null) {
                    adapter.updateList(filteredModelList);
                }
            }
        } else {
            if (adapter != null) {
                adapter.updateList(studentGateList);
            }
        }
        return false;
    }
}
