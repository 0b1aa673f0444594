/*
 * Shows a student's assignments in a pull-to-refresh list that is filled page by page from the
 * school API and can be searched from the action bar. On first load and on pull-down,
 * getAssignments sends maxId. On pull-up, getOldAssignments sends minId. Both add the fetched rows
 * to the accumulated list in mAssignmentListdup, sort it by descending numeric id and rebuild the
 * adapter. onQueryTextChange filters that accumulated list into mAssignmentList without changing
 * it. The fetches need setUpIds to have run first, and the refresh handlers use the SearchView
 * that onCreateOptionsMenu sets up.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.AssignmentsAdapter;
import com.dalbenia.kbschool.model.AssignmentModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssignmentsFragment extends Fragment implements
		SearchView.OnQueryTextListener {
	private static final String TAG = AssignmentsFragment.class.getName();
	private TextView mShowNodataText;
	private String mStudentEnrollmentId, mUserId;
	private SearchView searchView;
	private TransparentProgressDialog mProgressbar;
	private PullToRefreshListView mPullRefreshListView;
	private AssignmentsAdapter mAssignmentAdapter;
	/**
	 * The list the adapter shows: after a fetch it is the same object as mAssignmentListdup, and
	 * during a search it is a separate filtered copy.
	 */
	private ArrayList<AssignmentModelClass> mAssignmentList = new ArrayList<AssignmentModelClass>();
	/**
	 * Every assignment loaded so far, used as the base for each fetch and each search; reassigned
	 * to share mAssignmentList's object after a non-empty result.
	 */
	private ArrayList<AssignmentModelClass> mAssignmentListdup = new ArrayList<>();
	private ListView mListView;
	private Typeface fontMuseo;
	private ConnectivityManager conMgr;
	private Activity activity;
	private Context context;
	/**
	 * Paging bounds taken from parsed ids: maxId is the largest id shown and minId the smallest,
	 * both 0 before the first result.
	 */
	private long minId = 0, maxId = 0;
	/**
	 * True only until the first response arrives, so the blocking progress dialog appears just for
	 * the initial load.
	 */
	private boolean isFirstHit = false;
	int mAcademicYearId = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_assignments, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Falls back to 0 when the argument is absent; the value is passed unchanged to every
			// request.
			mAcademicYearId = bundle.getInt("academic_year_id", 0);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		activity = getActivity();
		context = activity.getApplicationContext();
		fontMuseo = Typeface.createFromAsset(context.getAssets(),
				"Roboto-Regular.ttf");

		SharedPreferences sharedPreferencesUserInfo = context
				.getSharedPreferences("", Context.MODE_PRIVATE);
		// The existing field values are the defaults, so a missing key leaves the ids null, and
		// the later Integer.parseInt of the enrollment id would throw.
		mUserId = sharedPreferencesUserInfo.getString("UseridKey", mUserId);
		mStudentEnrollmentId = sharedPreferencesUserInfo.getString(
				"studentEnrollmentIdKey", mStudentEnrollmentId);
		// Must come after the preferences are read and before loadAssignmentData, because the
		// loaders use the views and progress dialog built here.
		setUpIds();

		isFirstHit = true;
		// Both lists are emptied so a fresh start does not carry over rows from an earlier run of
		// this callback.
		mAssignmentList.clear();
		mAssignmentListdup.clear();
		loadAssignmentData();
	}

	private void setUpIds() {
		mProgressbar = new TransparentProgressDialog(activity,
				R.drawable.spinner_loading_imag);
		mPullRefreshListView = (PullToRefreshListView) activity
				.findViewById(R.id.listview_assignments);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(context,
										System.currentTimeMillis(),
										DateUtils.FORMAT_SHOW_TIME
												| DateUtils.FORMAT_SHOW_DATE
												| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Clearing the search first keeps the rebuilt list from being mixed with a
						// stale filter.
						searchView.setQuery("", false);
						searchView.clearFocus();
						searchView.onActionViewCollapsed();
						loadAssignmentData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						searchView.setQuery("", false);
						searchView.clearFocus();
						searchView.onActionViewCollapsed();
						loadOldAssignmentData();
					}
				});
		// BOTH enables pull-down for newer rows and pull-up for older ones.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView = mPullRefreshListView.getRefreshableView();
		mShowNodataText = (TextView) getView().findViewById(
				R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		mShowNodataText.setTypeface(fontMuseo);
	}

	private void loadAssignmentData() {
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The request is sent only when an active network is available and connected; otherwise a
		// toast is shown and no call is made.
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			getAssignments();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void getAssignments() {
		if (isFirstHit) {
			if (mProgressbar != null && !mProgressbar.isShowing()) {
				mProgressbar.show();
			}
		}
		ApiInterface apiService = ApiClient.getClient1(context).create(
				ApiInterface.class);
		// Sends 0 in the second position and maxId in the third; on the first load maxId is still
		// 0.
		Call<ArrayList<AssignmentModelClass>> assignmentsCall = apiService
				.GetAssignmentDetailsBasedOnAcademicYearId(
						Integer.parseInt(mStudentEnrollmentId), 0, maxId,
						mAcademicYearId, Utility.getSchoolApiKey(context));
		assignmentsCall.enqueue(new Callback<ArrayList<AssignmentModelClass>>() {
			@Override
			public void onResponse(
					Call<ArrayList<AssignmentModelClass>> call,
					Response<ArrayList<AssignmentModelClass>> response) {
				if (mProgressbar != null && mProgressbar.isShowing()) {
					mProgressbar.dismiss();
				}
				mPullRefreshListView.onRefreshComplete();
				if (response != null && response.body() != null) {
					ArrayList<AssignmentModelClass> list = response.body();
					// A null or empty body list leaves mAssignmentList as it was; otherwise it is
					// rebuilt as the accumulated rows plus the new rows whose question-bank id is
					// 0.
					if (list != null && list.size() > 0) {
						mAssignmentList = null;
						mAssignmentList = new ArrayList<>();
						for (AssignmentModelClass amc : mAssignmentListdup) {
							mAssignmentList.add(amc);
						}
						for (AssignmentModelClass amc : list) {
							if (amc.getQuestionBankQuestionId() == 0) {
								mAssignmentList.add(amc);
							}
						}

					}
					if (mAssignmentList.size() > 0) {
						mAssignmentListdup = mAssignmentList;
						// This sort also reorders mAssignmentListdup, because the two fields now
						// hold the same list.
						Collections.sort(mAssignmentList,
								new Comparator<AssignmentModelClass>() {
									@Override
									public int compare(AssignmentModelClass o1,
													   AssignmentModelClass o2) {

										// Sorts by descending numeric id: for ids "12" and "7",
										// compare returns 7 - 12 = -5, so "12" comes first.
										return Integer.parseInt(o2.getIds())
												- Integer.parseInt(o1.getIds());
									}
								});

						// After the descending sort, the first row has the largest id and becomes
						// the bound for the next pull-down.
						maxId = Integer.parseInt(mAssignmentList.get(0)
								.getIds());
						// minId is set here only on the first load; after that it changes only in
						// getOldAssignments.
						if (isFirstHit)
							minId = Integer.parseInt(mAssignmentList.get(
									mAssignmentList.size() - 1).getIds());
						mAssignmentAdapter = new AssignmentsAdapter(context,
								mAssignmentList);
						mListView.setAdapter(mAssignmentAdapter);

						mListView.setSelection(0);
						mShowNodataText.setVisibility(View.GONE);
						mPullRefreshListView.setVisibility(View.VISIBLE);
					} else {
						mShowNodataText.setVisibility(View.VISIBLE);
						mPullRefreshListView.setVisibility(View.GONE);
					}
					// Cleared for any non-null body, even an empty one, so later refreshes skip
					// the progress dialog.
					if (isFirstHit)
						isFirstHit = false;

				} else {
					// A null body, such as an error response, shows the alert, and the current
					// list is left unchanged.
					Utility.showAlertDialog(activity);
				}

			}

			@Override
			public void onFailure(Call<ArrayList<AssignmentModelClass>> call,
								  Throwable t) {

				mPullRefreshListView.onRefreshComplete();
				if (mProgressbar != null && mProgressbar.isShowing()) {
					mProgressbar.dismiss();
				}
				Utility.showAlertDialog(activity);
			}
		});
	}

	private void loadOldAssignmentData() {
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			getOldAssignments();
		} else {
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void getOldAssignments() {

		ApiInterface apiService = ApiClient.getClient1(context).create(
				ApiInterface.class);
		// Sends minId in the second position and 0 in the third, the reverse of getAssignments.
		Call<ArrayList<AssignmentModelClass>> assignmentCall = apiService
				.GetAssignmentDetailsBasedOnAcademicYearId(
						Integer.parseInt(mStudentEnrollmentId), minId, 0,
						mAcademicYearId, Utility.getSchoolApiKey(context));
		assignmentCall
				.enqueue(new Callback<ArrayList<AssignmentModelClass>>() {
					@Override
					public void onResponse(
							Call<ArrayList<AssignmentModelClass>> call,
							Response<ArrayList<AssignmentModelClass>> response) {
						if (mProgressbar != null && mProgressbar.isShowing()) {
							mProgressbar.dismiss();
						}
						mPullRefreshListView.onRefreshComplete();
						if (response != null && response.body() != null) {
							ArrayList<AssignmentModelClass> list = response
									.body();
							int addedCount = 0;

							if (list != null && list.size() > 0) {
								mAssignmentList = null;
								mAssignmentList = new ArrayList<>();
								for (AssignmentModelClass amc : mAssignmentListdup) {
									mAssignmentList.add(amc);
								}
								for (AssignmentModelClass amc : list) {
									if (amc.getQuestionBankQuestionId() == 0) {
										mAssignmentList.add(amc);
										// Counts only the rows kept by the question-bank filter,
										// so the scroll target below matches what was added.
										addedCount++;
									}
								}

							}
							if (mAssignmentList.size() > 0) {
								mAssignmentListdup = mAssignmentList;
								Collections.sort(
										mAssignmentList,
										new Comparator<AssignmentModelClass>() {
											@Override
											public int compare(
													AssignmentModelClass o1,
													AssignmentModelClass o2) {

												return Integer.parseInt(o2
														.getIds())
														- Integer
														.parseInt(o1
																.getIds());
											}
										});

								// The last row after sorting has the smallest id and becomes the
								// bound for the next pull-up.
								minId = Integer.parseInt(mAssignmentList.get(
										mAssignmentList.size() - 1).getIds());
								mAssignmentAdapter = new AssignmentsAdapter(
										context, mAssignmentList);
								mListView.setAdapter(mAssignmentAdapter);

								// With 20 rows before and 5 added, size is 25 and the selection is
								// position 20. That is the first new row when all added ids are
								// smaller than the existing ones, since they then sort to the end.
								if (list != null && list.size() > 0)
									mListView.setSelection(mAssignmentList
											.size() - addedCount);
								mShowNodataText.setVisibility(View.GONE);
								mPullRefreshListView
										.setVisibility(View.VISIBLE);
							} else {
								mShowNodataText.setVisibility(View.VISIBLE);
								mPullRefreshListView.setVisibility(View.GONE);
							}

						} else {
							Utility.showAlertDialog(activity);
						}

					}

					@Override
					public void onFailure(
							Call<ArrayList<AssignmentModelClass>> call,
							Throwable t) {
						mPullRefreshListView.onRefreshComplete();
						if (mProgressbar != null && mProgressbar.isShowing()) {
							mProgressbar.dismiss();
						}
						Utility.showAlertDialog(activity);
					}
				});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		// mProgressbar is created in setUpIds, which runs in onActivityCreated, so it exists by
		// the time the fragment pauses.
		if (mProgressbar.isShowing())
			mProgressbar.dismiss();
		super.onPause();
	}

	@Override
	public boolean onQueryTextChange(String text) {
		// Matching is case-insensitive substring search over heading, description, subject and
		// start text, always against the full accumulated list.
		if (text.length() > 0) {
			ArrayList<AssignmentModelClass> tempdocumentList = new ArrayList<AssignmentModelClass>();
			String heading, description, subject, assgnmentStart;
			for (int i = 0; i < mAssignmentListdup.size(); i++) {
				AssignmentModelClass assignment = mAssignmentListdup.get(i);
				heading = assignment.getHeading();
				description = assignment.getDescription();
				subject = assignment.getSubject();
				assgnmentStart = assignment.getAssgnmentStart();
				if (heading.toLowerCase().contains(text.toLowerCase())
						|| description.toLowerCase().contains(
								text.toLowerCase())
						|| subject.toLowerCase().contains(text.toLowerCase())
						|| assgnmentStart.toLowerCase().contains(
								text.toLowerCase())) {
					tempdocumentList.add(assignment);
				}
			}
			// Assigns a new list, so the search never removes rows from mAssignmentListdup.
			mAssignmentList = tempdocumentList;
		} else {
			// An empty query makes mAssignmentList the same object as the full list again.
			mAssignmentList = mAssignmentListdup;
		}
		addAssignmentsToView();
		// Returning false lets the SearchView run its own handling as well.
		return false;

	}

	private void addAssignmentsToView() {
		// An empty result hides only the inner ListView and leaves the no-data text as it is,
		// unlike the fetch callbacks.
		if (mAssignmentList.size() > 0) {
			Collections.sort(mAssignmentList,
					new Comparator<AssignmentModelClass>() {
						@Override
						public int compare(AssignmentModelClass o1,
								AssignmentModelClass o2) {
							return Integer.parseInt(o2.getIds())
									- Integer.parseInt(o1.getIds());
						}
					});
			mListView.setVisibility(View.VISIBLE);
			mAssignmentAdapter = new AssignmentsAdapter(context,
					mAssignmentList);
			mAssignmentAdapter.notifyDataSetChanged();
			mListView.setAdapter(mAssignmentAdapter);
		} else {
			mListView.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences sharedPreferencesUserInfo = context
				.getSharedPreferences("", Context.MODE_PRIVATE);
		// The stored user name, or an empty string, is attached to the page-view analytics event
		// logged on each resume.
		String username = sharedPreferencesUserInfo.getString(
				"usernamekey", "");
		Bundle params = new Bundle();
		params.putString("user_name", username);
		FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
		firebaseAnalytics.logEvent("PAGE_ASSIGNMENTS", params);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// Looks up the search item in the menu passed in and makes it visible for this screen.
		MenuItem searchMenuItem = menu.findItem(R.id.action_search);
		searchMenuItem.setVisible(true);

		searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
		EditText searchEditText = (EditText) searchView
				.findViewById(R.id.search_src_text);

		// Text, hint and cursor are set to white so the field can be read on the action bar.
		searchEditText.setTextColor(Utility.getColor(context, R.color.white));
		searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
		Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));

		// Registering this fragment routes each keystroke to onQueryTextChange.
		searchView.setOnQueryTextListener(this);
	}
}
