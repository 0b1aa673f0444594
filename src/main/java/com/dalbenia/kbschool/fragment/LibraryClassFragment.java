/*
 * Shows the signed-in student's library records in a list and opens a detail screen for a tapped
 * book. Once the activity exists, it reads the student, year and organisation ids from shared
 * preferences, wires the list views, checks connectivity, and requests the records through
 * Retrofit. The response either fills an adapter or shows a no-data message, and the spinner is
 * dismissed on every outcome. The list field holds the same list the adapter received, so clicks
 * index into it. Each resume logs a page-view analytics event with the stored username.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.DetailLibraryActivity;
import com.dalbenia.kbschool.adapter.LibraryAdapter;
import com.dalbenia.kbschool.model.LibraryModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LibraryClassFragment extends Fragment implements AdapterView.OnItemClickListener {

	private static final String TAG = LibraryClassFragment.class.getName();
	private Context context;
	private Activity activity;
	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	private ConnectivityManager conMgr;

	private Typeface mMuseoSlab500;

	// Progress Dialog Object
	private TransparentProgressDialog mProgressbar;
	// Initialize values
	private String mUserId, mClassId, mStudentEnrollmentID, mAcademicYearId,
	 organisationId;

	private ArrayList<LibraryModelClass> mLibraryDetailsList = new ArrayList<LibraryModelClass>();
	private TextView mShowNodataText;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_library, container, false);
		return v;
	}

	/**
	 * Declaring an own menu before super.onCreate lets onCreateOptionsMenu below be called for
	 * this fragment.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// defines we build our own menu
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		// Hides the search action for this page; it assumes the menu passed in already contains
		// action_search, since findItem returns null otherwise.
		menu.findItem(R.id.action_search).setVisible(false);
		
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		context = activity.getApplicationContext();
		setHasOptionsMenu(true);
		
		SharedPreferences shared_preferences = context.getSharedPreferences(
                "", Context.MODE_PRIVATE);
        // The fallback passed to each getString is the field's current value, which is null on the
        // first run, so a missing key leaves the field null.
        mUserId = shared_preferences.getString("UseridKey", mUserId);
        mClassId = shared_preferences.getString("ClassidKey", mClassId);
        mStudentEnrollmentID = shared_preferences.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcademicYearId = shared_preferences.getString("academicyearIdKey", mAcademicYearId);
        organisationId = shared_preferences.getString("orgnizationIdKey", organisationId);

    	//	Typeface
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        // Views must be looked up before loadLibraryDetails, because the request and its callbacks
        // use mShowNodataText, listView and mProgressbar.
        setUpIds();
        //Call library services
        loadLibraryDetails();

	}

	@SuppressWarnings("deprecation")
	private void setUpIds()
	{
		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_library);
		mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
		//		No Messages
		mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
		mShowNodataText.setText("No Data Available");
		mShowNodataText.setVisibility(View.GONE);
	

		// Change Pull to Refresh Mode On/OFF
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// The pull-to-refresh widget wraps an inner ListView; that inner view is kept in listView
		// and receives the adapter and the click listener.
		registerForContextMenu(listView = mPullRefreshListView.getRefreshableView());
		mPullRefreshListView.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(this);
	}

	private void loadLibraryDetails()
	{		
		// Check network connection
		mShowNodataText.setVisibility(View.GONE);
		// A request is sent only when an active network is present, available and connected;
		// otherwise only a toast appears, and the list and no-data text are left unchanged.
		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		/** Check active network connection */
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			
			getLibraryResult();

		} else
		{
			Toast.makeText(context, "Check your Network Connection",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/*API*/
	private void getLibraryResult() {
		// The spinner is shown only if not already visible, so a repeated load does not call show
		// twice.
		if (mProgressbar != null && !mProgressbar.isShowing())
		{
			mProgressbar.show();
		}
		// Each stored id must be a decimal integer string; otherwise Integer.parseInt throws
		// NumberFormatException before any request is made.
		int userId = Integer.parseInt(mStudentEnrollmentID);
		int academicYearId = Integer.parseInt(mAcademicYearId);
		int orgId = Integer.parseInt(organisationId);
		final ApiInterface apiService = 
		        ApiClient.getClient1(context).create(ApiInterface.class);

		Call<ArrayList<LibraryModelClass>> call = apiService.getLibraryResult(userId, academicYearId, orgId, Utility.getSchoolApiKey(context));
		call.enqueue(new Callback<ArrayList<LibraryModelClass>>() {
		    @Override
		    public void onResponse(Call<ArrayList<LibraryModelClass>> call, Response<ArrayList<LibraryModelClass>> response) {
		        // Retrofit returns a null body for unsuccessful HTTP codes, so a server error
		        // takes the else branch and shows the alert.
		        if ((response != null) && (response.body() != null))
		        {
		            mLibraryDetailsList.clear();
		            // The field now points at the response list; the adapter and onItemClick share
		            // this one list, so a row's position maps to the same element.
		            mLibraryDetailsList = response.body();
		            if (mLibraryDetailsList != null && mLibraryDetailsList.size() > 0)
					{
						LibraryAdapter adapter = new LibraryAdapter( context, mLibraryDetailsList);		
						listView.setAdapter(adapter);
						mPullRefreshListView.setVisibility(View.VISIBLE);
						mShowNodataText.setVisibility(View.GONE);
					}

					else
					{
						// An empty but successful response swaps the list for the "No Data
						// Available" text instead of showing an empty list.
						mPullRefreshListView.setVisibility(View.GONE);
						mShowNodataText.setVisibility(View.VISIBLE);
					}
					if (mProgressbar != null && mProgressbar.isShowing())
					{
						mProgressbar.dismiss();
					}
		        }
		        else
		        {
					if (mProgressbar != null && mProgressbar.isShowing())
					{
						mProgressbar.dismiss();
					}
					Utility.showAlertDialog(activity);
					
				}
		    }
		

			@Override
			public void onFailure(Call<ArrayList<LibraryModelClass>> call, Throwable t) {
				// Network or parsing failures end here; the spinner is dismissed first so the
				// alert is not hidden behind it.
				if (mProgressbar != null && mProgressbar.isShowing())
				{
					mProgressbar.dismiss();
				}
				Utility.showAlertDialog(activity);
			
			}
		});
	}

	@Override
	public void onPause() {
		
		// Dismissing on pause keeps the dialog from staying attached to an activity that is
		// leaving the foreground.
		if (mProgressbar.isShowing())
		{
			mProgressbar.dismiss();
			
		}
		super.onPause();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position is offset by the list header
		LibraryModelClass lmc= mLibraryDetailsList.get(position-1);
		
		// Tapping the first book row gives position 1, so element 0 is read; each extra is passed
		// by string key to the detail screen.
		Intent LibraryDetailPage = new Intent(context, DetailLibraryActivity.class);
		LibraryDetailPage.putExtra("BookTitle", lmc.getBookTitle());
		LibraryDetailPage.putExtra("Author", lmc.getAuthor());
		LibraryDetailPage.putExtra("BookStatus", lmc.getBookStatus());
		LibraryDetailPage.putExtra("IssueDate", lmc.getIssueDate());
		LibraryDetailPage.putExtra("ReturnDate", lmc.getReturnDate());
		LibraryDetailPage.putExtra("AccessNumber", lmc.getAccessNum());

		startActivity(LibraryDetailPage);
	}
    @Override
	public void onResume() {
		super.onResume();
		// The username falls back to an empty string when absent, so the event is still logged
		// with an empty user_name.
		SharedPreferences shared_preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		String username = shared_preferences.getString("usernamekey", "");
		
		Bundle params = new Bundle();
		params.putString("user_name", username);
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
		// This runs on every resume, including returning from the detail screen, so one visit can
		// log several PAGE_LIBRARY events.
		mFirebaseAnalytics.logEvent("PAGE_LIBRARY", params);
	}
}
