/*
 * Shows one category of notifications supplied by the caller in a list, or a no-data message when
 * that list is empty or null. The type and the list arrive only through the two-argument
 * constructor, which keeps them in the arguments so a fragment the system recreates gets them
 * back, and are handed, with the application context, to NotificationsTypesAdapter when the
 * activity is ready. onResume logs a notifications page-view analytics event with the stored user
 * name.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.NotificationsTypesAdapter;
import com.dalbenia.kbschool.model.NotificationModel;

import java.util.ArrayList;

public class NotificationCommonFragment extends Fragment {
    private static final String TAG = NotificationCommonFragment.class.getCanonicalName();
    private Context context;
    private Activity activity;
    private ListView mNotifications;
    private TextView mNoData;
    private String type;
    /**
     * Starts as an empty list, so a fragment built with the no-argument constructor shows the
     * no-data message.
     */
    private ArrayList<NotificationModel> notifications = new ArrayList<>();

    public NotificationCommonFragment() {

    }

    /**
     * Sets the type and list that onActivityCreated passes to the adapter, and keeps both in the
     * arguments.
     */
    public NotificationCommonFragment(String type, ArrayList<NotificationModel> notifications) {
        this.type = type;
        this.notifications = notifications;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("notifications", notifications);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_transport_notifications, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = this.getActivity();
        context = activity.getApplicationContext();
        if (getArguments() != null) {
            type = getArguments().getString("type");
            notifications = (ArrayList<NotificationModel>) getArguments().getSerializable("notifications");
        }
        mNotifications = (ListView) getView().findViewById(R.id.lst_notification);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);

        // Exactly one of the two views ends up visible: the list when there is at least one
        // notification, otherwise the message.
        if (notifications != null && notifications.size() > 0) {
            NotificationsTypesAdapter adapter = new NotificationsTypesAdapter(context, type, notifications);
            mNotifications.setAdapter(adapter);
            mNoData.setVisibility(View.GONE);
            mNotifications.setVisibility(View.VISIBLE);
        } else {
            mNoData.setVisibility(View.VISIBLE);
            mNotifications.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = (mSharedPref.getString("usernamekey", ""));

        Bundle params = new Bundle();
        params.putString("user_name", userName);

        // Runs on every resume, so returning to this page logs the event again.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.logEvent("PAGE_NOTIFICATIONS", params);
    }
}
