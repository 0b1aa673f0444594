/*
 * Lists a student's pending gate passes, fetches them again on every resume, and filters them from
 * a search box in the options menu. Setup reads the enrollment and academic-year IDs from private
 * preferences and hides both the list and the empty-state text until a response arrives. onResume
 * checks connectivity and then enqueues a Retrofit call; its callback either builds a new adapter
 * or shows the empty text. Each non-empty response is also copied into studentGateListDup, which
 * the search filter scans; clearing the query hands studentGateList back to the adapter.
 * onDestroyView cancels the stored call and dismisses the progress dialog.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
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

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.PendingGatePassRecyclerViewAdapter;
import com.dalbenia.kbschool.model.StudentGatePassModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingGatePassFragment extends Fragment implements SearchView.OnQueryTextListener {

    private Activity activity;
    private Context context;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private TransparentProgressDialog mProgressbar;
    /**
     * The request in flight, cancelled with the view it would fill.
     */
    private Call<ArrayList<StudentGatePassModel>> mGatePassCall;
    /**
     * Both IDs stay "0" when the preference is missing; they must hold decimal integers, because
     * the request parses them with Integer.parseInt.
     */
    private String mStudentEnrollmentIDStr = "0";
    private String mAcademicYearIDStr = "0";

    private RecyclerView mGatePassRv;
    private PendingGatePassRecyclerViewAdapter adapter;
    /**
     * The list the current adapter was built with, restored when the search text is cleared.
     */
    private ArrayList<StudentGatePassModel> studentGateList = new ArrayList<>();
    /**
     * The search source, refilled from each non-empty response by clear and addAll so the same
     * list object is kept.
     */
    private ArrayList<StudentGatePassModel> studentGateListDup = new ArrayList<>();
    private TextView mNoDataTv;

    private SearchView searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pending_gate_pass, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called, and the search box is never wired.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        // SetUpUI calls getView(), which is set here because onCreateView has already returned the
        // inflated layout.
        SetUpUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume keeps the list current after returning from another screen;
        // the cancel in onDestroyView pairs with this.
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

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mGatePassRv.setLayoutManager(mLayoutManager);

        mNoDataTv.setVisibility(View.GONE);
        mGatePassRv.setVisibility(View.GONE);
    }

    private void getStudentGatePass() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, so the null check must come
        // before the other two checks.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            getStudentPendingGatePass();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getStudentPendingGatePass() {
        // The dialog is shown only if it is not already up, so a second fetch does not stack
        // dialogs.
        if (mProgressbar != null)
            if (!mProgressbar.isShowing())
                mProgressbar.show();
        // Kept in a field so that onDestroyView can cancel the request.
        mGatePassCall = ApiClient.getClient1(context)
                .create(ApiInterface.class)
                .getStudentPendingGatePass(Integer.parseInt(mStudentEnrollmentIDStr), Integer.parseInt(mAcademicYearIDStr), Utility.getSchoolApiKey(context));
        mGatePassCall.enqueue(new Callback<ArrayList<StudentGatePassModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<StudentGatePassModel>> call, Response<ArrayList<StudentGatePassModel>> response) {
                        if (mProgressbar != null)
                            if (mProgressbar.isShowing())
                                mProgressbar.dismiss();
                        // Retrofit gives a null body for a non-2xx response, so a server error
                        // also reaches the alert branch.
                        if (response != null && response.body() != null) {
                            studentGateList = response.body();
                            if (studentGateList.size() > 0) {
                                studentGateListDup.clear();
                                studentGateListDup.addAll(studentGateList);
                                mGatePassRv.setVisibility(View.VISIBLE);
                                mNoDataTv.setVisibility(View.GONE);
                                // A fresh adapter is built on each response rather than updating
                                // the old one.
                                adapter = new PendingGatePassRecyclerViewAdapter(context, studentGateList);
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
                        if (mProgressbar != null)
                            if (mProgressbar.isShowing())
                                mProgressbar.dismiss();
                        // A call cancelled in onDestroyView is no failure to report.
                        if (call.isCanceled())
                            return;
                        Utility.showAlertDialog(activity);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The screen is going: its request has no view to fill, and its progress dialog must not
        // outlive the activity's window. onResume asks again when a view comes back.
        if (mGatePassCall != null)
            mGatePassCall.cancel();
        if (mProgressbar != null)
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.findItem(R.id.action_search);
        // Shown for this screen; the listener is this fragment, so every keystroke reaches
        // onQueryTextChange.
        item.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        EditText searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(Utility.getColor(context, R.color.white));
        searchText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchText, getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to SearchView, because filtering already runs on
        // every change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Trimming makes a whitespace-only query count as empty, so "   " restores the full list.
        String query = newText.trim();
        ArrayList<StudentGatePassModel> temp;
        if (query.length() > 0) {
            temp = new ArrayList<>();
            if (studentGateListDup != null && studentGateListDup.size() > 0) {
                for (int i = 0; i < studentGateListDup.size(); i++) {
                    StudentGatePassModel obj = studentGateListDup.get(i);
                    String gateNo = obj.getGatePassID(); // gate pass no
                    String gateDate = obj.getDate(); // gate pass date
                    // A case-insensitive substring match on ID or date: with the query "05", an ID
                    // "1050" matches, and so does any date containing "05".
                    if (gateNo.toLowerCase().contains(query.toLowerCase()) || gateDate.toLowerCase().contains(query.toLowerCase())) {
                        temp.add(obj);
                    }
                }
                // When there is no data to search, the adapter is left unchanged.
                if (adapter != null) adapter.updateList(temp);
            }
        } else {
            if (adapter != null) adapter.updateList(studentGateList);
        }
        return false;
    }
}
