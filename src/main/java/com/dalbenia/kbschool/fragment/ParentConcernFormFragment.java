/*
 * Presents the parent concern screen: the most recent concern ticket raised for the student, plus
 * a list of concern categories for raising a new one. onActivityCreated reads ids from shared
 * preferences, then initializations binds the views and fetches the categories once. onResume
 * fetches the recent tickets each time the screen returns. Both fetches check connectivity, share
 * one progress dialog and reveal their section only once data arrives. Choosing a category opens
 * one of three submit activities by category id, the recent concern opens its detail screen, and
 * the all-concerns link opens the full request list.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.ParentConcernRequestsActivity;
import com.dalbenia.kbschool.activity.ParentConcernsDetailsActivity;
import com.dalbenia.kbschool.activity.SubmitFeeConcernActivity;
import com.dalbenia.kbschool.activity.SubmitParentConcernFormActivity;
import com.dalbenia.kbschool.activity.SubmitTransportConcernActivity;
import com.dalbenia.kbschool.adapter.ParentConcernTypeCategoriesAdapter;
import com.dalbenia.kbschool.model.ParentConcernCategoriesModelClass;
import com.dalbenia.kbschool.model.ParentConcernTypeCategoriesModelClass;
import com.dalbenia.kbschool.model.ParentConcernsModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.NonScrollListView;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParentConcernFormFragment extends Fragment implements View.OnClickListener {
    Context context;
    Activity activity;
    TextView mRecentConcern, mAllConcerns, mRecentConcernHeading, mIssueWithHeading;
    NonScrollListView mConcernCategories;
    LinearLayout mRecentConcernLL, mConcernCategoriesLL;
    private TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;
    /**
     * Each id keeps its preset "0" when the preference is missing, so the value still parses as an
     * integer in the API calls.
     */
    String userId = "0", studentEnrollmentId = "0", organisationId = "0", branchId = "0";
    ArrayList<ParentConcernCategoriesModelClass> concernCategories = new ArrayList<>();
    /**
     * Tickets from the latest GetServiceTicketsRaisings response. Index 0 is treated as the recent
     * concern, both for display and for the tap in onClick.
     */
    ArrayList<ParentConcernsModelClass> concerns = new ArrayList<>();
    /**
     * Backs the category list adapter. Each response replaces it, so item-click positions index
     * the same list the adapter draws.
     */
    ArrayList<ParentConcernTypeCategoriesModelClass> concernTypeCategories = new ArrayList<>();
    private Typeface mLatoFont;
    private ConnectivityManager conMgr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_parent_concern_form, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Runs after onCreateView, so getView() in initializations is non-null. The application
        // context serves fonts, preferences, system services and intents, while the activity backs
        // the dialogs.
        context = activity.getApplicationContext();
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each read falls back to the preset "0" when the key is absent.
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);

        initializations();

    }

    private void initializations() {

        mRecentConcern = (TextView) getView().findViewById(R.id.txv_recent_concern);
        mAllConcerns = (TextView) getView().findViewById(R.id.txv_all_concerns);
        mRecentConcernHeading = (TextView) getView().findViewById(R.id.txv_recent_concern_heading);
        mIssueWithHeading = (TextView) getView().findViewById(R.id.txv_issue_with_heading);

        mRecentConcernLL = (LinearLayout) getView().findViewById(R.id.ll_recent_concern);
        mConcernCategoriesLL = (LinearLayout) getView().findViewById(R.id.ll_concern_categories);
        // Both sections start hidden, and only the matching response callbacks make them visible,
        // so a half-loaded screen is never shown.
        mRecentConcernLL.setVisibility(View.GONE);
        mConcernCategoriesLL.setVisibility(View.GONE);


        mRecentConcern.setTypeface(mLatoFont);
        mAllConcerns.setTypeface(mLatoFont, Typeface.BOLD);
        mRecentConcernHeading.setTypeface(mLatoFont, Typeface.BOLD);
        mIssueWithHeading.setTypeface(mLatoFont);


        mConcernCategories = (NonScrollListView) getView().findViewById(R.id.lst_concern_categories);
        // This list has no header row, so position i indexes concernTypeCategories directly.
        mConcernCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                      @Override
                                                      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                          String concernTypeCategory = concernTypeCategories.get(i).getConcernTypeCategory();
                                                          int categoryId = concernTypeCategories.get(i).getConcernTypeCategoryId();
                                                          Intent intentc;
                                                          // Category id 3 routes to
                                                          // SubmitTransportConcernActivity, 7 to
                                                          // SubmitFeeConcernActivity, and any other id to
                                                          // SubmitParentConcernFormActivity. Every target
                                                          // receives the id and the category name under the
                                                          // same extra keys.
                                                          if (categoryId == 3) {
                                                              intentc = new Intent(context, SubmitTransportConcernActivity.class);
                                                          } else if (categoryId == 7) {
                                                              intentc = new Intent(context, SubmitFeeConcernActivity.class);
                                                          } else {
                                                              intentc = new Intent(context, SubmitParentConcernFormActivity.class);
                                                          }
                                                          intentc.putExtra("ServiceRequestId", categoryId);
                                                          intentc.putExtra("ServiceName", concernTypeCategory);
                                                          startActivity(intentc);
                                                      }
                                                  }
        );

        mRecentConcern.setOnClickListener(this);
        mAllConcerns.setOnClickListener(this);

        // Categories load once per view creation. The recent-ticket fetch is left to onResume, so
        // it repeats each time the screen is revisited.
        getServiceCategories();

    }


    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = preferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_PARENT_CONCERN_FORM", bundle);

        // Refetches tickets on every resume, so tickets raised from the submit screens are listed
        // once this screen comes back.
        getRecentConcerns();
    }

    @Override
    public void onClick(View view) {

        // Views are compared by identity, because this single listener serves both text views.
        if (view == mAllConcerns) {
            Intent intent = new Intent(context, ParentConcernRequestsActivity.class);
            startActivity(intent);
        } else if (view == mRecentConcern) {

            // With no tickets the tap does nothing, and the placeholder text set by the response
            // callback stays.
            if (concerns.size() > 0) {
                ParentConcernsModelClass pcmc = concerns.get(0);
                String mMessage = pcmc.getMessage();
                // The message is shown only when it is non-empty and not the literal text "null".
                // Otherwise the label joins category and service with a dash: category "A" and
                // service "B" give "A-B".
                if (mMessage != null && mMessage.length() > 0 && !mMessage.equalsIgnoreCase("null")) {
                    mRecentConcern.setText(pcmc.getMessage());
                } else {
                    mRecentConcern.setText(pcmc.getConcernTypeCategory() + "-" + pcmc.getServiceName());
                }
                mRecentConcern.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
                // Every detail extra is read from concerns[0], the same ticket whose text was just
                // set, under keys ParentConcernsDetailsActivity must match.
                Intent intent1 = new Intent(context, ParentConcernsDetailsActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("CreatedDate", concerns.get(0).getCreatedDate());
                intent1.putExtra("TicketNumber", concerns.get(0).getTicketNumber());
                intent1.putExtra("ServiceName", concerns.get(0).getServiceName());
                intent1.putExtra("Message", concerns.get(0).getMessage());
                intent1.putExtra("FileName", concerns.get(0).getFileName());
                intent1.putExtra("Remarks", concerns.get(0).getRemarks());
                intent1.putExtra("Type", concerns.get(0).getType());
                intent1.putExtra("IsSatisfied", concerns.get(0).isSatisfied());
                intent1.putExtra("IsZonal", concerns.get(0).isZonal());
                intent1.putExtra("Status", concerns.get(0).getStatus());
                intent1.putExtra("ServiceRequestTicketId", concerns.get(0).getServiceRequestTicketId());
                startActivity(intent1);
            }

        }
    }

    private void getRecentConcerns() {

        // Connectivity is checked on every resume. Offline, only a toast appears and the recent
        // section keeps its previous state.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getServiceTicketsRaisings();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getServiceTicketsRaisings() {

        // The categories fetch from onActivityCreated and this fetch from onResume can overlap on
        // first display. The isShowing check avoids a second dialog, and whichever callback runs
        // first closes the shared one.
        if (mProgressbar != null) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }
        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // Parses the stored user and enrollment ids and passes a fixed 0 as the third argument.
        Call<ArrayList<ParentConcernsModelClass>> call = apiInterface.GetServiceTicketsRaisings(Integer.parseInt(userId), Integer.parseInt(studentEnrollmentId), 0, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<ParentConcernsModelClass>>() {

            @Override
            public void onResponse(Call<ArrayList<ParentConcernsModelClass>> call, Response<ArrayList<ParentConcernsModelClass>> response) {

                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }

                if (response != null && response.body() != null) {
                    // Clears the old list, then repoints the field at the response body, so
                    // onClick reads the newest tickets.
                    concerns.clear();
                    concerns = response.body();
                    if (concerns.size() > 0) {
                        // Shows the first ticket's message, or category and service when the
                        // message is empty or null. The arrow drawable marks the row as openable.
                        String mMessage = concerns.get(0).getMessage();
                        if (mMessage != null && mMessage.length() > 0 && !mMessage.equalsIgnoreCase("null")) {
                            mRecentConcern.setText(mMessage);
                        } else {
                            mRecentConcern.setText(concerns.get(0).getConcernTypeCategory() + "-" + concerns.get(0).getServiceName());
                        }
                        mRecentConcern.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
                    } else {
                        // With no tickets, the arrow is removed and a placeholder shown. The
                        // section becomes visible in both branches.
                        mRecentConcern.setText("No Recent Concerns");
                        mRecentConcern.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    mRecentConcernLL.setVisibility(View.VISIBLE);
                } else {
                    // A missing body, for example after an HTTP error, gets the same alert as a
                    // network failure, and the section stays hidden.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ParentConcernsModelClass>> call, Throwable t) {

                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                Utility.showAlertDialog(activity);
            }
        });

    }

    private void getServiceCategories() {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getConcernTypeCategories();
        } else {
            // Offline, the categories section stays hidden. It is not retried until the view is
            // created again.
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getConcernTypeCategories() {

        if (mProgressbar != null) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }
        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // Categories are requested per organisation id, parsed from its stored string, together
        // with the school API key.
        Call<ArrayList<ParentConcernTypeCategoriesModelClass>> call = apiInterface.GetConcernTypeCategories(Integer.parseInt(organisationId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<ParentConcernTypeCategoriesModelClass>>() {

            @Override
            public void onResponse(Call<ArrayList<ParentConcernTypeCategoriesModelClass>> call, Response<ArrayList<ParentConcernTypeCategoriesModelClass>> response) {

                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }

                if (response != null && response.body() != null) {
                    concernTypeCategories.clear();
                    // Replaces the list before the adapter is built, so the item-click handler and
                    // the adapter share the same data.
                    concernTypeCategories = response.body();

                    ParentConcernTypeCategoriesAdapter parentConcernCategoriesAdapter = new ParentConcernTypeCategoriesAdapter(context, concernTypeCategories);
                    mConcernCategories.setAdapter(parentConcernCategoriesAdapter);
                    // An empty category list hides the whole section, heading included, rather
                    // than showing a bare heading.
                    if (concernTypeCategories.size() > 0) {
                        mConcernCategoriesLL.setVisibility(View.VISIBLE);
                    } else {
                        mConcernCategoriesLL.setVisibility(View.GONE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ParentConcernTypeCategoriesModelClass>> call, Throwable t) {

                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                Utility.showAlertDialog(activity);
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers for options-menu callbacks, so onCreateOptionsMenu below can hide the search
        // action.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Expects the host's menu to already contain action_search; a null result from findItem
        // would make setVisible throw.
        MenuItem register = menu.findItem(R.id.action_search);
        register.setVisible(false);
    }

}
