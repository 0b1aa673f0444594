/*
 * Lists the student's school conversation groups fetched through a Retrofit API and lets the user
 * turn notifications on or off, either with one switch for all groups or per group from the list.
 * onActivityCreated reads the enrollment, organization, branch and academic year ids from shared
 * preferences and then wires the views in setUpIds, and every onResume fetches the groups again.
 * Each network path checks connectivity first, shows the shared progress dialog while its call
 * runs and dismisses it in both callbacks. The fragment hands itself to the adapter as the
 * GroupConversationListener, so row taps and row switch changes come back through
 * groupOnItemClick.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.ViewGroupConversationsActivity;
import com.dalbenia.kbschool.adapter.ConversationRecyclerAdapter;
import com.dalbenia.kbschool.interfaces.GroupConversationListener;
import com.dalbenia.kbschool.model.GroupsConversationModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConversationGroupFragment extends Fragment implements GroupConversationListener {

    private RecyclerView mGroupsRv;
    private ConnectivityManager conMgr;
    private TextView mNoDataTv;
    /**
     * Set to this fragment in onActivityCreated and passed to each new
     * ConversationRecyclerAdapter.
     */
    GroupConversationListener listener;
    private String mStudentEnrollmentID, mOrgId;
    private int branchId, academicYearId;
    private TransparentProgressDialog mProgressbar;
    private Switch notiSwitch;
    /**
     * Null until the first successful response, then replaced by each response body; it is also
     * sent whole to the conversations screen as the "groups" extra.
     */
    private ArrayList<GroupsConversationModel> modelList;
    private Context context;
    private Activity activity;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public ConversationGroupFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_conversations, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        listener = this;
        // The application context serves system services, preferences, the API client and toasts,
        // while activity is kept for the progress dialog and alert dialogs.
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The default is the field's current value, which is null on first creation, so a missing
        // key leaves the id null.
        mStudentEnrollmentID = prefs.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mOrgId = prefs.getString("orgnizationIdKey", mOrgId);
        String branchIdStr = prefs.getString("BranchIdKey", "0");
        String yearIdStr = prefs.getString("academicyearIdKey", "0");

        // Missing keys fall back to "0", so the ids become 0, while a non-numeric stored value
        // throws NumberFormatException here.
        branchId = Integer.parseInt(branchIdStr);
        academicYearId = Integer.parseInt(yearIdStr);

        // getView() is usable at this point because onCreateView has already returned the inflated
        // layout.
        setUpIds();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the conversations screen reloads the list and
        // the master switch state.
        getGroups();
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mGroupsRv = getView().findViewById(R.id.groups_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mGroupsRv.setLayoutManager(layoutManager);
        mNoDataTv = getView().findViewById(R.id.no_data_tv);
        notiSwitch = getView().findViewById(R.id.switch_notification);
        // Both views stay hidden until a response decides which one to show.
        mGroupsRv.setVisibility(View.GONE);
        mNoDataTv.setVisibility(View.GONE);

        notiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The master switch saves with group id 0, while row switches pass their own group
                // id.
                saveSchoolConversationNotificationSettings(0, b);
            }
        });
    }

    @Override
    public void groupOnItemClick(GroupsConversationModel model, boolean notiSwitch, boolean isChecked) {
        if (model != null) {
            if (notiSwitch) {
                saveSchoolConversationNotificationSettings(model.getGroupId(), isChecked);
            } else {
                conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {

                    Intent intent = new Intent(getActivity(), ViewGroupConversationsActivity.class);
                    intent.putExtra("group_info", model);
                    // putParcelableArrayListExtra needs GroupsConversationModel to be Parcelable,
                    // which also makes putExtra above pick its Parcelable overload.
                    intent.putParcelableArrayListExtra("groups",modelList);
                    startActivity(intent);

                } else
                    Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getGroups() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Counts as online only when an active network exists and is both available and connected;
        // otherwise a toast is shown and no request is made.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getSchoolConversationGroups();
        } else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

    }

    private void getSchoolConversationGroups() {
        // Shows the dialog only if it is not already up, so calls that overlap share a single
        // dialog.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // The enrollment and organization strings are parsed here, so a null or non-numeric value
        // throws before any request is queued.
        Call<ArrayList<GroupsConversationModel>> call = apiService.getSchoolConversationGroups(Integer.parseInt(mStudentEnrollmentID), academicYearId
                , Integer.parseInt(mOrgId), branchId, Utility.getSchoolApiKey(context));
        // enqueue runs the request in the background, and Retrofit on Android delivers both
        // callbacks on the main thread, where touching views is allowed.
        call.enqueue(new Callback<ArrayList<GroupsConversationModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GroupsConversationModel>> call, Response<ArrayList<GroupsConversationModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // An error HTTP status gives a null body, which lands in the alert branch just
                // like a missing response.
                if (response != null && response.body() != null) {
                    modelList = new ArrayList<>();
                    modelList.clear();
                    modelList = response.body();
                    if (modelList.size() > 0) {
                        // The master switch takes its state from the first group alone; if that
                        // group reports true, the switch is checked whatever the other groups say.
                        boolean isAllChecked = modelList.get(0).isAllNotificationEnabled();

                        notiSwitch.setChecked(isAllChecked);

                        // A new adapter is built on every successful load, bound to the fresh list
                        // and to this fragment as listener.
                        ConversationRecyclerAdapter rvAdapter = new ConversationRecyclerAdapter(context, modelList, listener);
                        mGroupsRv.setAdapter(rvAdapter);
                        mNoDataTv.setVisibility(View.GONE);
                        mGroupsRv.setVisibility(View.VISIBLE);
                    } else {
                        // An empty list shows the no-data text in place of the list.
                        mNoDataTv.setVisibility(View.VISIBLE);
                        mGroupsRv.setVisibility(View.GONE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GroupsConversationModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Without a network only a toast appears; nothing is sent, and the switch keeps the position
     * the user gave it.
     */
    private void saveSchoolConversationNotificationSettings(int groupId, boolean isNoti) {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            saveConversationNotificationSettings(groupId, isNoti);

        }else{
            Toast.makeText(context, "Check your Network Connection",Toast.LENGTH_SHORT).show();
        }

    }

    private void saveConversationNotificationSettings(int groupId, boolean isNoti) {
        if(mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // All values go as strings; the topic id is always 0 here and the boolean becomes "1" or
        // "0", so enabling group 12 sends SchoolChatGroupID "12" and EnableNotifications "1".
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("StudentEnrollmentID", mStudentEnrollmentID);
        data.put("AcademicYearID", String.valueOf(academicYearId));
        data.put("SchoolChatGroupID", String.valueOf(groupId));
        data.put("SchoolConversationTopicID", String.valueOf(0));
        data.put("EnableNotifications", String.valueOf(isNoti ? 1 : 0));
        data.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<String> call = apiService.SaveSchoolConversationNotificationSettings(data);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Only a missing response or body counts as failure; the returned text itself is
                // not checked.
                if (response == null || response.body() == null) {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }


}
