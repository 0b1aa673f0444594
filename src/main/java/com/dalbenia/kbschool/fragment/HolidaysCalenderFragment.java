/*
 * Shows the student's holiday entries from the server, filtered by a month spinner, a year spinner
 * and a search box. onActivityCreated reads the stored IDs, SetUpUI builds the views and spinners,
 * and loadEventCalendarData checks the network and starts the request. The response handler keeps
 * only entries flagged as holidays and stores them in mCalenderListDup, the master list.
 * getListBasedOnDate and onQueryTextChange then rebuild mCalenderList, the shown subset, from that
 * master list, and addDiaryToView binds it to the list or shows the no-data text.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.CalenderAdapter;
import com.dalbenia.kbschool.model.CalenderModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HolidaysCalenderFragment extends Fragment implements SearchView.OnQueryTextListener {

	public static final String TAG = "com.dalbenia.kbschool.fragment.HolidaysCalenderFragment";
	private Context context;
	private Activity activity;
	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	private CalenderAdapter mCalenderAdapter;

	/**
	 * The subset currently bound to the list; filters replace this reference with a new list
	 * rather than editing it.
	 */
	private ArrayList<CalenderModelClass> mCalenderList = new ArrayList<CalenderModelClass>();
	/**
	 * Every holiday entry from the last successful response; the filters only read it, so any
	 * filter can be recomputed from it.
	 */
	private ArrayList<CalenderModelClass> mCalenderListDup = new ArrayList<CalenderModelClass>();
	private TextView mShowNodataText;
	private ConnectivityManager conMgr = null;
	private Typeface fontMuseo;
	private TransparentProgressDialog mProgressbar;
	/**
	 * The IDs default to "0" so a missing preference still parses as a number in getEventCalender;
	 * academicYear defaults to empty.
	 */
	private String studentEnrollmentId = "0", OrganizationId = "0",
			BranchId = "0", ClassId = "0", academicYearId = "0",
			branchSectionId = "0", academicYear = "";
	/**
	 * SpinnerdateStr is the "month year" key that entry dates are compared against; the spinner
	 * listeners rebuild it from monthStr and yearStr.
	 */
	private String monthStr, yearStr, SpinnerdateStr;
	private SearchView searchView;
	private String[] academicYearsArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Needed so the framework calls onCreateOptionsMenu and the search box gets wired to this
		// fragment.
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_eventcalender, container,
				false);

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setHasOptionsMenu(true);
		activity = getActivity();
		// The application context is used for assets, preferences, the adapter and the toast, so
		// none of them hold the activity.
		context = activity.getApplicationContext();
		fontMuseo = Typeface.createFromAsset(context.getAssets(),
				"Roboto-Regular.ttf");

		// Reads the IDs saved by other screens; each getString falls back to the field's current
		// default when its key is missing.
		SharedPreferences sharedPreferences = context.getSharedPreferences("",
				Context.MODE_PRIVATE);
		studentEnrollmentId = sharedPreferences.getString(
				"studentEnrollmentIdKey", studentEnrollmentId);
		OrganizationId = sharedPreferences.getString(
				"orgnizationIdKey", OrganizationId);
		academicYearId = sharedPreferences.getString(
				"academicyearIdKey", academicYearId);
		BranchId = sharedPreferences.getString("BranchIdKey",
				BranchId);
		ClassId = sharedPreferences.getString("ClassidKey", ClassId);
		branchSectionId = sharedPreferences.getString(
				"BranchSectionIDKey", branchSectionId);
		academicYear = sharedPreferences.getString(
				"AcademicYearKey", academicYear);
		// A value like "start-end" splits into two entries that fill the year spinner; an empty
		// value gives a single empty entry.
		academicYearsArray = academicYear.split("-");

		// SetUpUI must run first because loadEventCalendarData and the response handler use the
		// views it looks up.
		SetUpUI();

		loadEventCalendarData();
	}

	private void SetUpUI() {
		mProgressbar = new TransparentProgressDialog(activity,
				R.drawable.spinner_loading_imag);
		mShowNodataText = (TextView) getView().findViewById(
				R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
		mShowNodataText.setTypeface(fontMuseo);

		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(
				R.id.listview_eventcalender);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		mListView = (ListView) getView().findViewById(R.id.listview_messages);

		// Pull-to-refresh is turned off, so the widget acts as a plain list; the adapter goes on
		// its inner ListView, fetched on the next line.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView = mPullRefreshListView.getRefreshableView();

		// The current month's three-letter US abbreviation, used only to find its position in the
		// month array; indexOf gives -1 when the array has no such text.
		SimpleDateFormat dteformat = new SimpleDateFormat("MMM", Locale.US);
		String cal = dteformat.format(new Date());

		// Both parts are still unset here; the spinner listeners below fill them in.
		SpinnerdateStr = monthStr + " " + yearStr;
		Spinner spinner = (Spinner) getView().findViewById(
				R.id.static_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(activity, R.array.mon_array,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		int getposition = Arrays.asList(
				getResources().getStringArray(R.array.mon_array))
				.indexOf(cal);
		spinner.setSelection(getposition);
		// Picking a month rebuilds the key with the current year and filters the master list
		// again.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				monthStr = parent.getItemAtPosition(position).toString();
				SpinnerdateStr = monthStr + " " + yearStr;
				getListBasedOnDate();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		Spinner date_spinner = (Spinner) getView()
				.findViewById(R.id.date_spinner);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				R.layout.custom_textview, academicYearsArray);

		date_spinner.setAdapter(dataAdapter);

		// getting current date
		Calendar cale = Calendar.getInstance();
		int month = cale.get(Calendar.MONTH);
		month = month + 1;
		int year = cale.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so month + 1 - 1 is the position of the current month, for
		// example March gives 2. This replaces the earlier lookup by name, so the month array must
		// list January through December in order.
		spinner.setSelection(month - 1);
		// Selects the half of the academic year that equals the current calendar year. If neither
		// matches, the spinner keeps its default first entry.
		for (int i = 0; i < academicYearsArray.length; i++) {

			if (String.valueOf(year)
					.equalsIgnoreCase(academicYearsArray[i])) {
				date_spinner.setSelection(i);
				break;
			}
		}
		// Picking a year rebuilds the key with the current month and filters again.
		date_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				yearStr = parent.getItemAtPosition(position).toString();
				SpinnerdateStr = monthStr + " " + yearStr;
				getListBasedOnDate();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * Keeps the master entries whose date, after its first space, equals the key ignoring case,
	 * then redraws the list.
	 */
	private void getListBasedOnDate() {
		if (SpinnerdateStr.length() > 0) {
			ArrayList<CalenderModelClass> mArrayList = new ArrayList<CalenderModelClass>();
			for (int j = 0; j < mCalenderListDup.size(); j++) {
				CalenderModelClass mDs = mCalenderListDup.get(j);
				String getDate = mDs.getdate();

				// A date of the form "day Month Year" gives "Month Year". A date with no space
				// gives indexOf -1, so the whole string is compared.
				String dateMonth = getDate.substring(getDate.indexOf(" ") + 1);

				if (SpinnerdateStr.equalsIgnoreCase(dateMonth)) {
					mArrayList.add(mDs);
				}
			}

			// Reassigning instead of clearing keeps mCalenderListDup untouched for later filters.
			mCalenderList = mArrayList;

		} else {
			mCalenderList = mCalenderListDup;
		}

		addDiaryToView();

	}

	/**
	 * Builds a new adapter over the current subset on every call. An empty subset hides the list
	 * and shows the no-data text instead.
	 */
	private void addDiaryToView() {

		if (mCalenderList.size() > 0) {
			mPullRefreshListView.setVisibility(View.VISIBLE);
			mShowNodataText.setVisibility(View.GONE);
			mCalenderAdapter = new CalenderAdapter(context, mCalenderList);
			mCalenderAdapter.notifyDataSetChanged();
			mListView.setAdapter(mCalenderAdapter);

		} else {
			mPullRefreshListView.setVisibility(View.GONE);
			mShowNodataText.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Both views are hidden while loading; without a connection only a toast appears and both stay
	 * hidden.
	 */
	private void loadEventCalendarData() {
		mShowNodataText.setVisibility(View.GONE);
		mPullRefreshListView.setVisibility(View.GONE);
		conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			getEventCalender();
		} else
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT)
					.show();

	}

	/**
	 * Shows the progress dialog, then sends the organization, enrollment and academic year IDs,
	 * which must be numeric strings because they are parsed here. Retrofit's enqueue runs the
	 * callbacks on the Android main thread, so they update views directly.
	 */
	private void getEventCalender() {
		if (mProgressbar != null && mProgressbar.isShowing() == false) {
			mProgressbar.show();
		}

		ApiInterface request = ApiClient.getClient1(context).create(
				ApiInterface.class);
		Call<ArrayList<CalenderModelClass>> call = request.EventCalender(
				Integer.parseInt(OrganizationId), Integer.parseInt(studentEnrollmentId),
				Integer.parseInt(academicYearId),
				Utility.getSchoolApiKey(context));

		call.enqueue(new Callback<ArrayList<CalenderModelClass>>() {
			@Override
			public void onResponse(Call<ArrayList<CalenderModelClass>> call,
					Response<ArrayList<CalenderModelClass>> response) {
				if (mProgressbar != null && mProgressbar.isShowing()) {
					mProgressbar.dismiss();
				}

				if (response != null && response.body() != null) {
					// The visible list is rebuilt from scratch with only the holiday entries of
					// this response.
					mCalenderList.clear();
					ArrayList<CalenderModelClass> dsList = response.body();
					if (dsList != null && dsList.size() > 0) {
						for (CalenderModelClass ds : dsList) {
							// Only entries whose flag equals "true", ignoring case, are kept, and
							// each is labelled "Holiday" for display.
							if (ds.getIsHoliday()
									.equalsIgnoreCase("true")) {
								ds.setholiday("Holiday");
								mCalenderList.add(ds);
							}

						}
						// The master list is refilled by copying, so later reassignments of
						// mCalenderList leave it intact.
						mCalenderListDup.clear();
						mCalenderListDup.addAll(mCalenderList);
						if (mCalenderList != null && mCalenderList.size() > 0) {
							mShowNodataText.setVisibility(View.GONE);
							mPullRefreshListView.setVisibility(View.VISIBLE);
						} else {
							mShowNodataText.setVisibility(View.VISIBLE);
							mPullRefreshListView.setVisibility(View.GONE);
						}

						// Applies the selected month and year at once; addDiaryToView may then
						// override the visibility set just above.
						getListBasedOnDate();

					} else {
						mPullRefreshListView.setVisibility(View.GONE);
						mShowNodataText.setVisibility(View.VISIBLE);
					}

				} else {
					// A response with no body is treated like a failure and shows the alert.
					Utility.showAlertDialog(activity);
				}
			}

			@Override
			public void onFailure(Call<ArrayList<CalenderModelClass>> call, Throwable t) {
				if (mProgressbar != null && mProgressbar.isShowing()) {
					mProgressbar.dismiss();
				}
				Utility.showAlertDialog(activity);
			}
		});
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submitting does nothing extra; filtering already happens in onQueryTextChange as the
		// text changes.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String query) {
		// A non-empty query keeps master entries whose date or title contains it, ignoring case,
		// and that also match the selected month and year. For example, "fest" keeps a title
		// "Annual Fest" only in its own month.
		if (query.length() > 0) {
			ArrayList<CalenderModelClass> mArrayList = new ArrayList<CalenderModelClass>();
			for (int j = 0; j < mCalenderListDup.size(); j++) {
				CalenderModelClass mDs = mCalenderListDup.get(j);
				String date = mDs.getdate();
				String title = mDs.gettitles();

				String dateMonth = date.substring(date.indexOf(" ") + 1);

				if ((date.toLowerCase().contains(query.toLowerCase()) || title
						.toLowerCase().contains(query.toLowerCase()))
						&& SpinnerdateStr.equalsIgnoreCase(dateMonth)) {
					mArrayList.add(mDs);
				}

			}

			mCalenderList = mArrayList;

		} else {
			ArrayList<CalenderModelClass> mArrayList = new ArrayList<CalenderModelClass>();
			for (int j = 0; j < mCalenderListDup.size(); j++) {
				CalenderModelClass mDs = mCalenderListDup.get(j);
				String getDate = mDs.getdate();

				String dateMonth = getDate.substring(getDate.indexOf(" ") + 1);

				if (SpinnerdateStr.equalsIgnoreCase(dateMonth)) {
					mArrayList.add(mDs);
				}
			}
			mCalenderList = mArrayList;

		}
		addDiaryToView();
		return false;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// The search item comes from a menu inflated elsewhere; this fragment inflates none, so
		// the item must already exist.
		MenuItem item = menu.findItem(R.id.action_search);
		item.setVisible(true);
		searchView = (SearchView) MenuItemCompat.getActionView(item);
		// search_src_text is the text field inside the SearchView; its text, hint and cursor are
		// turned white here.
		EditText searchPlate = (EditText) searchView
				.findViewById(R.id.search_src_text);
		searchPlate.setTextColor(Utility.getColor(context,R.color.white));
		searchPlate.setHintTextColor(Utility.getColor(context,R.color.white));
		Utility.setCursorColor(searchPlate, getResources().getColor(R.color.white));
		// Each keystroke now calls onQueryTextChange on this fragment.
		searchView.setOnQueryTextListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"", Context.MODE_PRIVATE);
		String username = sharedPreferences.getString(
				"usernamekey", "");
		Bundle bundle = new Bundle();
		bundle.putString("user_name", username);
		FirebaseAnalytics.getInstance(activity).logEvent("PAGE_HOLIDAYS_CALENDAR", bundle);

	}

}
