/*
 * Shows a list of deposits passed in by the code that creates the fragment, in a ListView with no
 * dividers. The list is also stored as a serializable argument. onActivityCreated reads it back
 * from the arguments when they exist, so it survives the fragment being recreated. onResume logs a
 * page-view event.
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

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.ImpressAccountDepositsAdapter;
import com.dalbenia.kbschool.model.DepositsModelClass;

import java.util.ArrayList;

public class ImpressAccountDepositsFragment extends Fragment {
    private static final String TAG = "com.dalbenia.kbschool.fragment.ImpressAccountDepositsFragment";
    Context context;
    Activity activity;
    ListView mDeposits;
    /**
     * Starts empty, so a fragment built with the no-argument constructor and no arguments shows an
     * empty list.
     */
    ArrayList<DepositsModelClass> depositList = new ArrayList<>();

    /**
     * The list is held by reference, so later changes to it by the caller appear here. The
     * no-argument constructor lets the system recreate the fragment, for example after a
     * configuration change; the list then comes back from the arguments.
     */
    public ImpressAccountDepositsFragment() {
    }

    /**
     * ArrayList is Serializable, but putting it in the arguments also needs every
     * DepositsModelClass to be serializable, or saving the fragment's state fails.
     */
    public ImpressAccountDepositsFragment(ArrayList<DepositsModelClass> depositList) {
        this.depositList = depositList;
        Bundle args = new Bundle();
        args.putSerializable("deposits", depositList);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_impress_account_deposits,
                container, false);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = activity.getApplicationContext();
        // The arguments take precedence over the field; without arguments the field's current list
        // is used.
        if (getArguments() != null)
            depositList = (ArrayList<DepositsModelClass>) getArguments().getSerializable("deposits");
        mDeposits = (ListView) getView().findViewById(R.id.lst_deposits);
        ImpressAccountDepositsAdapter adapter = new ImpressAccountDepositsAdapter(context, depositList);
        mDeposits.setAdapter(adapter);
        // A divider height of zero removes the lines between rows.
        mDeposits.setDividerHeight(0);
    }

    @Override
    public void onResume() {
        // Logs a page-view event with the stored username each time the fragment resumes; context
        // is set earlier, in onActivityCreated.
        super.onResume();
        SharedPreferences sharedPreferences = context.getSharedPreferences("",Context.MODE_PRIVATE);
        String username = sharedPreferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name",username);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_IMPRESS_ACCOUNT_DEPOSITS",bundle);
    }
}
