/*
 * Shows a list of live webinars for the signed-in user, with an optional filter by program type.
 * Once the view exists, it reads the stored user and organisation ids, builds the list and filter
 * dialog, then registers the user as a subscriber. Only when that call succeeds does it fetch the
 * webinar list, because the list request and item clicks carry the subscriber id. The filter
 * dialog's radio buttons are rebuilt from the server each time it opens, and Apply reloads the
 * list. Tapping a row opens the detail screen, and a matching result code reloads the list.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.McbLiveWebinorActivity;
import com.dalbenia.kbschool.adapter.McbLiveWebinorsAdapter;
import com.dalbenia.kbschool.model.McbLiveSubscriberDetailsModel;
import com.dalbenia.kbschool.model.McbLiveWebinorsModel;
import com.dalbenia.kbschool.model.WebinarProgramTypesModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class McbLiveWebinorsFragment extends Fragment implements
        AdapterView.OnItemClickListener {
    public static final String TAG = "com.dalbenia.kbschool.fragment.McbLiveWebinorsFragment";
    private TransparentProgressDialog mProgressbar;
    private ListView mListView;
    private TextView mShowNodataText;
    private ConnectivityManager conMgr;
    private Typeface fontMuseo;
    private Activity activity;
    private Context context;
    /**
     * The applied program type filter, sent with every list request. 0 matches the "All" button,
     * and the first load always uses 0.
     */
    private int webinarProgramTypeId = 0;
    /**
     * Each id falls back to "0" when its preference key is absent. Only userId and orgId are sent
     * by the requests shown here.
     */
    private String branchId = "0", branchSectionId = "0",
            studentEnrollmentId = "0", acadamicYearId = "0",userId = "0",orgId="0";
    /**
     * Replaced, not refilled, by each list response; onItemClick indexes it by list position, so
     * it must match the adapter's data.
     */
    private ArrayList<McbLiveWebinorsModel> webinors = new ArrayList<>();
    private ArrayList<WebinarProgramTypesModel> programTypes = new ArrayList<>();
    private RelativeLayout mFilterRL;
    private TextView mFilteredText, mApply;
    private Dialog mFilterDialog;
    private RadioGroup mProgramTypes;
    /**
     * The choice pending in the dialog. It is copied into webinarProgramTypeId only when Apply is
     * tapped.
     */
    private int tempWebinarProgramTypeId;
    private String tempWebinarProgramType = "";
    /**
     * Stays 0 until the subscriber save response arrives; it is then sent with list requests and
     * passed to the detail screen.
     */
    private int subscriberId;
    /**
     * Subscriber profile values from the save response, forwarded unchanged as extras when a
     * webinar row is opened.
     */
    private String mobile = "", studentName = "", emailAddress = "", fatherName = "",
            schoolName = "";


    public McbLiveWebinorsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mcb_live_webinors, container,
                false);
    }

    /**
     * This runs after onCreateView, so getView() in SetUpUI returns the inflated layout.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the filter menu item never appears.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(),
                "Roboto-Regular.ttf");

        SharedPreferences prefs = context.getSharedPreferences("",
                Context.MODE_PRIVATE);
        branchId = prefs.getString("BranchIdKey", branchId);
        branchSectionId = prefs.getString("BranchSectionIDKey",
                branchSectionId);
        acadamicYearId = prefs.getString("academicyearIdKey",
                acadamicYearId);
        studentEnrollmentId = prefs.getString("studentEnrollmentIdKey",
                studentEnrollmentId);
        userId = prefs.getString("UseridKey",
                userId);
        orgId = prefs.getString("orgnizationIdKey",
                orgId);

        // UI setup must come first because the network callbacks use the progress dialog, list,
        // no-data text and filter dialog.
        SetUpUI();
        saveSubscribersDetails();
    }


    private void SetUpUI() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mFilterRL = getView().findViewById(R.id.rl_filter);
        mFilteredText = getView().findViewById(R.id.txv_filtered_text);

        mListView = (ListView) getView().findViewById(R.id.lst_health_history);
        mShowNodataText = getView().findViewById(R.id.txv_no_data);
        mShowNodataText.setTypeface(fontMuseo);
        // List and no-data text both start hidden; the first list response decides which one
        // becomes visible.
        mListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);
        mFilterRL.setVisibility(View.GONE);

        mFilterRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadWebinarProgramTypesDetails();
            }
        });

        mListView.setOnItemClickListener(this);
        // The dialog is built once and reused; only its radio buttons are rebuilt on each types
        // load.
        createWebinorTypesFilterDialog();
    }

    private void createWebinorTypesFilterDialog() {
        mFilterDialog = new Dialog(activity);
        mFilterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mFilterDialog.setContentView(R.layout.dialog_webinor_types);
        // Back press and outside taps do not close the dialog, so it closes only through the close
        // icon or Apply.
        mFilterDialog.setCancelable(false);

        mApply = mFilterDialog.findViewById(R.id.txv_apply);
        mProgramTypes = mFilterDialog.findViewById(R.id.rgp_program_type);
        // This also fires when the code checks a button while rebuilding the group, so the pending
        // fields pick up the preselected type without a tap.
        mProgramTypes.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            RadioButton checkedRadioButton = radioGroup.findViewById(checkedId);
            if (checkedRadioButton != null) {
                // The cast holds because getElementRadioButton stores the id as a boxed Integer
                // tag.
                tempWebinarProgramTypeId = (int) checkedRadioButton.getTag();
                tempWebinarProgramType =checkedRadioButton.getText().toString();
            }
        });
        // Closing leaves the applied filter and the list unchanged, though the pending fields keep
        // whatever was last checked.
        ImageView mClose = mFilterDialog.findViewById(R.id.img_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFilterDialog != null) {
                    if (mFilterDialog.isShowing()) {
                        mFilterDialog.dismiss();
                    }
                }
            }
        });
        mApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the pending choice. For example, checking a type whose id is 3 and
                // tapping Apply sets the filter to 3, shows that label above the list and reloads
                // the list with 3.
                webinarProgramTypeId =tempWebinarProgramTypeId;
                mFilteredText.setText(tempWebinarProgramType);
                if (mFilterDialog != null) {
                    if (mFilterDialog.isShowing()) {
                        mFilterDialog.dismiss();
                    }
                }
                loadMcbLiveWebinarDetails();

            }
        });
    }

    /**
     * Inflates one radio button, sizes it to wrap its content, shows the label and keeps the id in
     * its tag for the checked-change listener.
     */
    RadioButton getElementRadioButton(String groups, int id) {
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RadioButton rdbtn = (RadioButton) vi.inflate(R.layout.radio_button,
                null);

        LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rdbtn.setLayoutParams(rllp);
        rdbtn.setText(groups);
        rdbtn.setTag(id);
        return rdbtn;
    }

    /**
     * Sends the types request only when a connected network is present; otherwise it shows a toast
     * and the dialog stays closed.
     */
    private void loadWebinarProgramTypesDetails() {
        conMgr = (ConnectivityManager) context
                .getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            geteWebinarProgramTypesData();

        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The spinner is shown only if it is not already up, so overlapping requests do not stack
     * dialogs.
     */
    private void geteWebinarProgramTypesData() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient1(context).create(
                ApiInterface.class);

        Call<ArrayList<WebinarProgramTypesModel>> call = apiService.GetWebinarProgramTypes(Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<WebinarProgramTypesModel>>() {
            @Override
            public void onResponse(Call<ArrayList<WebinarProgramTypesModel>> call, Response<ArrayList<WebinarProgramTypesModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    // The list is cleared and then replaced by the response body, so programTypes
                    // refers to the server's list.
                    programTypes.clear();
                    programTypes = response.body();
                    RadioButton rdbtn;
                    // Removing the old buttons stops repeated opens from duplicating entries.
                    // "All" with id 0 is always added first.
                    mProgramTypes.removeAllViews();
                    rdbtn = getElementRadioButton("All", 0);
                    mProgramTypes.addView(rdbtn);
                    if (webinarProgramTypeId == 0) {
                        rdbtn.setChecked(true);
                    }
                    for (int i = 0; i < programTypes.size(); i++) {
                        WebinarProgramTypesModel model = programTypes.get(i);
                        rdbtn = getElementRadioButton(model.getProgramType(), model.getProgramTypeId());
                        mProgramTypes.addView(rdbtn);
                        // Checks the button for the current filter. It is checked after addView,
                        // so the group's listener runs and updates the pending fields.
                        if (webinarProgramTypeId == model.getProgramTypeId()) {
                            rdbtn.setChecked(true);
                        }
                    }
                    // The dialog is shown only after its buttons are built; a failed or
                    // empty-bodied response shows an alert instead.
                    if (mFilterDialog != null) {
                        if (!mFilterDialog.isShowing()) {
                            mFilterDialog.show();
                        }
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<WebinarProgramTypesModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * This is reached from the subscriber save success, Apply and a matching activity result. Each
     * call re-checks the network first.
     */
    private void loadMcbLiveWebinarDetails() {
        conMgr = (ConnectivityManager) context
                .getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getMcbLiveWebinarData();

        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void getMcbLiveWebinarData() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient1(context).create(
                ApiInterface.class);

        // Sends the applied filter and the subscriber id; before the save response arrives the id
        // would still be 0.
        Call<ArrayList<McbLiveWebinorsModel>> call = apiService.GetMcbLiveWebinors(webinarProgramTypeId, subscriberId,Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<McbLiveWebinorsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<McbLiveWebinorsModel>> call, Response<ArrayList<McbLiveWebinorsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    webinors.clear();
                    webinors = response.body();
                    // A new adapter wraps each fresh list, so the rows and the webinors positions
                    // used by onItemClick stay in step.
                    McbLiveWebinorsAdapter adapter = new McbLiveWebinorsAdapter(context, webinors, activity);
                    mListView.setAdapter(adapter);

                    // An empty but non-null body shows the no-data text, while a null body shows
                    // the alert instead.
                    if (webinors.size() > 0) {
                        mShowNodataText.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);

                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<McbLiveWebinorsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * This is the first request after the screen opens. If no network is connected, the list is
     * not fetched until a later Apply or activity result.
     */
    private void saveSubscribersDetails() {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            saveLiveClassSubscribersDetails();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void saveLiveClassSubscribersDetails() {
        if (mProgressbar != null) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        // Form fields for the subscriber save: the stored user and organisation ids plus the
        // school API key.
        HashMap<String, String> upDate = new HashMap<>();
        upDate.put("UserID", userId);
        upDate.put("OrganisationID", orgId);
        upDate.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface apiService = ApiClient.getClient1(context).create(
                ApiInterface.class);

        Call<McbLiveSubscriberDetailsModel> call = apiService.SaveLiveClassSubscribersDetails(upDate);
        call.enqueue(new Callback<McbLiveSubscriberDetailsModel>() {
            @Override
            public void onResponse(Call<McbLiveSubscriberDetailsModel> call, Response<McbLiveSubscriberDetailsModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    McbLiveSubscriberDetailsModel model = response.body();
                    // Subscriber fields are stored before the list is requested, so both the
                    // request and later item clicks use them.
                    subscriberId = model.getSubscriberId();
                    mobile = model.getMobile();
                    studentName = model.getStudentName();
                    emailAddress = model.getEmailAddress();
                    fatherName = model.getFatherName();
                    schoolName = model.getSchoolName();
                    // Chains the list fetch to the save success, so a failed save leaves the list
                    // hidden with only an alert.
                    loadMcbLiveWebinarDetails();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<McbLiveSubscriberDetailsModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });

    }

    @Override
    public void onPause() {
        // Dismisses a spinner left up by an unfinished request. The callbacks check isShowing
        // before dismissing, so they run without error after this.
        if(mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs an analytics event with the stored user name each time the fragment resumes.
        SharedPreferences pref = context
                .getSharedPreferences("", Context.MODE_PRIVATE);
        String uname = pref.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", uname);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_HEALTH_HISTORY",
                params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row position indexes webinors directly, which matches the adapter because both come
        // from the same response.
        int programId = webinors.get(position).getProgramId();
        Intent intent = new Intent(context,McbLiveWebinorActivity.class);
        intent.putExtra("ProgramId",programId);
        intent.putExtra("RegisterStatus",webinors.get(position).getRegisterStatus());
        intent.putExtra("SubscriberId",subscriberId);
        intent.putExtra("StudentName",studentName);
        intent.putExtra("SchoolName",schoolName);
        intent.putExtra("FatherName",fatherName);
        intent.putExtra("EmailAddress",emailAddress);
        intent.putExtra("Mobile",mobile);
        // Request code 100 ties the result back to the check in onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list only when the detail screen returns result code 100 for request 100.
        // Any other result leaves the current list as it is.
        if(requestCode==100) {
            if(resultCode == 100) {
                loadMcbLiveWebinarDetails();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The menu filter item does the same as tapping the filter bar: it loads types and then
        // opens the dialog.
        if (item.getItemId() == R.id.action_filter) {
            loadWebinarProgramTypesDetails();
        }
        return super.onOptionsItemSelected(item);

    }

}
