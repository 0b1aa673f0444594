/*
 * Shows a list of imprest account transactions in a list view without dividers, as one page of the
 * account pager. The list arrives through the constructor, which also stores it in the fragment
 * arguments under "transactions"; onActivityCreated reads it back from there, so a fragment
 * rebuilt by the system through the no-argument constructor gets the same list. Each resume logs
 * an analytics event with the saved user name.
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
import com.dalbenia.kbschool.adapter.ImpressAccountTransactionsAdapter;
import com.dalbenia.kbschool.model.TransactionsModelClass;

import java.util.ArrayList;

public class ImpressAccountTransactionsFragment extends Fragment {
    Activity activity;
    private static final String TAG = ImpressAccountTransactionsFragment.class.getName();
    Context context;
    ListView mTransactions;
    /**
     * Replaced by the constructor argument, kept in the arguments for a fragment that the system
     * makes again, so the initial empty list is used only if neither gave one.
     */
    ArrayList<TransactionsModelClass> transactionList = new ArrayList<>();

    /**
     * Storing the list as a serializable argument is what lets it survive the system rebuilding
     * this fragment, since a rebuild calls only the no-argument constructor.
     */
    public ImpressAccountTransactionsFragment(ArrayList<TransactionsModelClass> transactionData) {
        this.transactionList = transactionData;
        Bundle args = new Bundle();
        args.putSerializable("transactions", transactionData);
        setArguments(args);
    }

    /**
     * The system needs this constructor to rebuild the fragment; the list then comes only from the
     * saved arguments.
     */
    public ImpressAccountTransactionsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_impress_account_transactions, container, false);
        return view;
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
        // Arguments win over the field, so after a rebuild the list is the one saved by the first
        // constructor; if the saved value were null the adapter would receive null.
        if (getArguments() != null)
            transactionList = (ArrayList<TransactionsModelClass>) getArguments().getSerializable("transactions");

        mTransactions = (ListView)getView().findViewById(R.id.lst_transactions);

        ImpressAccountTransactionsAdapter transactionAdapter = new ImpressAccountTransactionsAdapter(context, transactionList);
        mTransactions.setAdapter(transactionAdapter);
        // Zero height removes the dividers between rows.
        mTransactions.setDividerHeight(0);
    }

    @Override
    public void onResume() {
        // Logged on every resume, so paging back to this tab counts again.
        super.onResume();
        SharedPreferences mPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = mPreferences.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_IMPRESSACCOUNT_TRANSACTIONS", bundle);
    }
}
