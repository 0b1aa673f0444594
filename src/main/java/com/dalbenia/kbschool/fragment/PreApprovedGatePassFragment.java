/*
 * Shows a student's gate passes in two parts, both filled from one server call: a top card for the
 * first of today's pickups, and a searchable list of pre-approved passes below it.
 * onActivityCreated reads the stored enrollment and academic-year ids and binds the views.
 * onResume fetches whenever a network is connected, and onDestroyView cancels that fetch and
 * dismisses its dialog. The response handler fills the card and the list fields. The search
 * callback filters a copy of the list and keeps studentGateListShown pointing at what the adapter
 * was last given, so row taps resolve to the right pass. Tapping the card or a row opens the QR
 * screen.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dalbenia.kbschool.activity.StudentPickupGatePassActivity;
import com.dalbenia.kbschool.interfaces.PreApprovedGatePassItemClickListener;
import com.dalbenia.kbschool.model.PickupGatePassModel;
import com.dalbenia.kbschool.model.StudentGatePassModel;
import com.dalbenia.kbschool.model.TodayStudentGatePassesModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.RecyclerTouchListener;
import com.dalbenia.kbschool.utils.RecyclerViewClickListener;
import com.dalbenia.kbschool.utils.RoundedTransformation;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PreApprovedGatePassFragment extends Fragment implements SearchView.OnQueryTextListener, PreApprovedGatePassItemClickListener {

    private static final String TAG = "PreApprovedGatePassFragment";
    Activity activity;
    Context context;
    TransparentProgressDialog mProgressbar;
    /**
     * The request in flight, cancelled with the view it would fill.
     */
    Call<TodayStudentGatePassesModel> mGatePassCall;
    static SharedPreferences mSharedPref;
    static SharedPreferences.Editor mEditor;
    /**
     * Each keeps "0" when its preference key is absent. Both are passed through Integer.parseInt
     * before every request, so a stored value that is not a whole number throws a
     * NumberFormatException there.
     */
    String mStudentEnrollmentIDStr = "0", mAcademicYearIDStr = "0";
    /**
     * idStr and nameStr are set only when a response carries a pickup, and the card that sends
     * them is visible only then, so a card tap always uses values from the latest response that
     * had one.
     */
    String idStr = "", nameStr = "", pickStr = "";
    RecyclerView mDateRangeGatePassRv;
    TextView mDateRangeNoDataTv;
    DateRangeGatePassAdapter adapter;
    SearchView searchView;
    /**
     * studentGateList1 is the list from the response itself, and studentGateListDup is a separate
     * copy that the search filter reads. studentGateListShown is whichever of the full or filtered
     * lists the adapter last received.
     */
    ArrayList<StudentGatePassModel> studentGateListDup, studentGateList1, studentGateListShown;
    TextView mGatePassIdTv, mContactNumTv, mApprovedByTv, mReasonTv;
    Button mCreateNewBt;
    LinearLayout mNoDataTodayLl;
    RelativeLayout todayDataRl;
    ImageView mTodayPicIv, qrCodeIv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_present_gate_pass, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        // The application context serves preferences, system services, toasts and colour lookups.
        // The activity itself is kept for the progress dialog and the alert dialog, which need a
        // window.
        context = activity.getApplicationContext();
        // getView() is non-null from here on because onCreateView has already returned the
        // inflated layout.
        setUpIds();
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mStudentEnrollmentIDStr = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentIDStr);
        mAcademicYearIDStr = mSharedPref.getString("academicyearIdKey", mAcademicYearIDStr);

        mTodayPicIv = getView().findViewById(R.id.pic_iv);
        mGatePassIdTv = getView().findViewById(R.id.gate_pass_id_tv);
        mContactNumTv = getView().findViewById(R.id.contact_no_tv);
        mReasonTv = getView().findViewById(R.id.reason_tv);
        qrCodeIv = getView().findViewById(R.id.qr_code_iv);
        qrCodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mCreateNewBt = getView().findViewById(R.id.create_new_bt);
        mNoDataTodayLl = getView().findViewById(R.id.no_data_today_ll);
        mDateRangeGatePassRv = getView().findViewById(R.id.date_range_gate_pass_rv);
        // Rows are handled through a touch listener on the RecyclerView rather than through the
        // adapter, so taps arrive here as adapter positions.
        mDateRangeGatePassRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDateRangeGatePassRv.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), mDateRangeGatePassRv, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                try {
                    // Positions index studentGateListShown, the list the adapter currently shows,
                    // so a tap on a filtered row opens that same row's pass.
                    String fDate = studentGateListShown.get(position).getCreatedDate();
                    // createdDate is read in the pattern "dd MMM yyyy hh:mm a" and rewritten as
                    // MM/dd/yyyy, which drops the time. If the parse fails, the catch below
                    // swallows it and the tap opens nothing.
                    SimpleDateFormat df1 = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
                    Date date1 = df1.parse(fDate);
                    SimpleDateFormat df2 = new SimpleDateFormat("MM/dd/yyyy");
                    String date = df2.format(date1);

                    // The QR screen receives the pass id and its creation date joined by "@"
                    Intent intent = new Intent(getActivity(), GatePassQrcodeActivity.class);
                    intent.putExtra("gate_pass_id", studentGateListShown.get(position).getGatePassID() + "@" + date);
                    intent.putExtra("name", studentGateListShown.get(position).getFullName());
                    startActivity(intent);
                } catch (Exception pe) {
                    pe.printStackTrace();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        mDateRangeNoDataTv = getView().findViewById(R.id.no_date_range_data_tv);
        mCreateNewBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), StudentPickupGatePassActivity.class));
            }
        });
        todayDataRl = getView().findViewById(R.id.top_rl);
        // The card stays hidden until a response brings at least one pickup for today.
        todayDataRl.setVisibility(View.GONE);
        todayDataRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GatePassQrcodeActivity.class);
                intent.putExtra("gate_pass_id", idStr);
                intent.putExtra("name", nameStr);
                startActivity(intent);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again on every resume. A pass created in
        // StudentPickupGatePassActivity therefore appears after the user comes back from it.
        getTodayGatePass();
    }

    private void getTodayGatePass() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network; the null check comes
        // first so the later calls on it are never reached in that case.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            getTodayStudentGatePass();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getTodayStudentGatePass() {
        // The guard keeps repeated resumes from showing the dialog twice. The same dialog object
        // is reused across fetches.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        Retrofit retrofit = ApiClient.getClient1(context);
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<TodayStudentGatePassesModel> userCall = apiInterface.getTodayStudentGatePass(Integer.parseInt(mStudentEnrollmentIDStr), Integer.parseInt(mAcademicYearIDStr), Utility.getSchoolApiKey(context));
        // Each fetch replaces this reference, and onDestroyView cancels the latest one.
        mGatePassCall = userCall;
        userCall.enqueue(new Callback<TodayStudentGatePassesModel>() {
            @Override
            public void onResponse(Call<TodayStudentGatePassesModel> call, Response<TodayStudentGatePassesModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Retrofit gives a null body for a non-2xx response, so server errors take the
                // same alert path as an empty body.
                if (response != null && response.body() != null) {
                    TodayStudentGatePassesModel todayStudentGatePassesModel = response.body();
                    ArrayList<PickupGatePassModel> todayStudentGateList = todayStudentGatePassesModel.getTodayPickups();
                    ArrayList<StudentGatePassModel> dateRangeStudentGateList = todayStudentGatePassesModel.getPreApprovedGatePasses();
                    if (todayStudentGateList != null && todayStudentGateList.size() > 0) {
                        PickupGatePassModel todayModel = todayStudentGateList.get(0);
                        // The "" + prefix turns a null field into the text "null" instead of
                        // throwing in setText.
                        mGatePassIdTv.setText("" + todayModel.getEntryTokenID());
                        mContactNumTv.setText("" + todayModel.getMobileNo());
                        mReasonTv.setText("" + todayModel.getRemarks());
                        idStr = todayModel.getEntryTokenID();
                        nameStr = todayModel.getFullName();
                        pickStr = todayModel.getVisitorPhoto();
                        // A null or empty photo URL loads the placeholder drawable instead. Both
                        // branches apply the same rounding and 60x60 centre crop, so the card
                        // looks the same either way.
                        if (pickStr != null && pickStr.length() > 0) {
                            Picasso.get().load(pickStr).error(R.drawable.nopicture)
                                    .transform(new RoundedTransformation(60, 2)).resize(60, 60)
                                    .centerCrop().into(mTodayPicIv);
                        } else {
                            Picasso.get().load(R.drawable.nopicture).error(R.drawable.nopicture)
                                    .transform(new RoundedTransformation(60, 2)).resize(60, 60)
                                    .centerCrop().into(mTodayPicIv);
                        }
                        todayDataRl.setVisibility(View.VISIBLE);
                        mNoDataTodayLl.setVisibility(View.GONE);
                    } else {
                        mNoDataTodayLl.setVisibility(View.VISIBLE);
                        todayDataRl.setVisibility(View.GONE);
                    }
                    if (dateRangeStudentGateList != null && dateRangeStudentGateList.size() > 0) {
                        // A fresh copy is made on every response, so the search only ever filters
                        // the latest data.
                        studentGateListDup = new ArrayList<>();
                        studentGateListDup.clear();
                        studentGateList1 = dateRangeStudentGateList;
                        // The shown list is reset to the full list because the new adapter starts
                        // unfiltered. Text left in the search view is not reapplied until it
                        // changes.
                        studentGateListShown = studentGateList1;
                        adapter = new DateRangeGatePassAdapter(getActivity(), studentGateList1);
                        studentGateListDup.addAll(studentGateList1);
                        mDateRangeGatePassRv.setAdapter(adapter);
                        mDateRangeGatePassRv.setVisibility(View.VISIBLE);
                        mDateRangeNoDataTv.setVisibility(View.GONE);
                    } else {
                        // An empty or missing list hides the RecyclerView but leaves the old list
                        // fields and adapter in place.
                        mDateRangeGatePassRv.setVisibility(View.GONE);
                        mDateRangeNoDataTv.setVisibility(View.VISIBLE);
                    }

                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<TodayStudentGatePassesModel> call, Throwable t) {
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
        // The search item must already be in the menu. This only makes it visible, recolours its
        // text, hint and cursor white, and routes its query changes to this fragment.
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
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView; filtering happens as the text
        // changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // The query is trimmed and matched case-insensitively as a substring of the pass id or the
        // date. For example, " ab " becomes "ab" and keeps a pass whose id is "XAB7". An empty
        // query after trimming restores the full list.
        String text = "" + s.trim();
        if (text.length() > 0) {
            ArrayList<StudentGatePassModel> filteredModelList = new ArrayList<>();
            // With no passes loaded, typing changes nothing and the adapter keeps what it had.
            if (studentGateListDup != null && studentGateListDup.size() > 0) {
                for (int i = 0; i < studentGateListDup.size(); i++) {
                    StudentGatePassModel model = studentGateListDup.get(i);
                    final String idNo = model.getGatePassID();
                    final String date = model.getDate();
                    // Both getGatePassID and getDate must be non-null for every pass, since
                    // toLowerCase is called on each.
                    if (idNo.toLowerCase().contains(text.toLowerCase()) || date.toLowerCase().contains(text.toLowerCase())) {
                        filteredModelList.add(model);
                    }
                }
                if (adapter != null) {
                    adapter.updateList(filteredModelList);
                    // The shown list changes only when the adapter does, so row positions used by
                    // the tap handler always index what is on screen.
                    studentGateListShown = filteredModelList;
                }
            }
        } else {
            if (adapter != null) {
                adapter.updateList(studentGateList1);
                studentGateListShown = studentGateList1;
            }
        }
        return false;
    }

    @Override
    public void onPreApprovedGatePassItemClick(StudentGatePassModel model) {

    }
}
