/*
 * Hosts a radio group that switches the child frame between a period-wise and a consolidated
 * attendance fragment. The period-wise one is installed at once, then the checked button's integer
 * tag picks the fragment on each change: 0 means period-wise, anything else consolidated. Every
 * switch replaces the frame's content with a new instance. Each resume logs an analytics event
 * with the saved user name.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;

public class AttendanceTabsFragment extends Fragment {

    private Activity activity;
    private Context context;
    private RadioButton mMonthWise;
    private RadioButton mConsolidated;
    private RadioGroup mType;

    public AttendanceTabsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_attendance_tabs, container, false);
    }

    /**
     * The view exists by now, so initializations can look up the radio buttons through getView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        initializations();
    }

    private void initializations() {
        mMonthWise = (RadioButton) getView().findViewById(R.id.rbtn_month_wise);
        mConsolidated = (RadioButton) getView().findViewById(R.id.rbtn_consolidated);
        mType = (RadioGroup) getView().findViewById(R.id.rgp_type);
        // A period-wise fragment is shown immediately, before the listener is attached.
        PeriodWiseAttendanceFrament periodWise = new PeriodWiseAttendanceFrament();
        setFragment(periodWise);
        mType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's tag must hold an integer string; a null button, as when the
                // checked id matches none, also gives 0.
                int type = 0;
                RadioButton ration = (RadioButton) group.findViewById(checkedId);
                if (ration != null) {
                    type = Integer.parseInt(ration.getTag().toString().trim());
                } else {
                    type = 0;
                }
                if (type == 0) {
                    PeriodWiseAttendanceFrament periodWise = new PeriodWiseAttendanceFrament();
                    setFragment(periodWise);
                } else {
                    ConsolidatedAttendanceFragment consolidated = new ConsolidatedAttendanceFragment();
                    setFragment(consolidated);
                }
            }
        });
        // If this changes the checked button, the listener runs and replaces the first fragment
        // with a new period-wise one.
        mMonthWise.setChecked(true);
    }

    /**
     * Replaces whatever occupies frameLayout through the manager that hosts this fragment; commit
     * schedules the change rather than applying it at once.
     */
    private void setFragment(Fragment selectedFragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction;
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frameLayout, selectedFragment);
        transaction.commit();
    }

    /**
     * Logs a PAGE_MESSAGES_TABS analytics event with the saved user name, or an empty string when
     * none, on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedpreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = sharedpreferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_MESSAGES_TABS", bundle);
    }
}
