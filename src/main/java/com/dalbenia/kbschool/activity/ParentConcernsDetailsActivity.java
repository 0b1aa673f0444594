/*
 * Shows the details of one parent concern ticket and lets the parent say whether a closed ticket
 * was resolved to their satisfaction. onCreate reads the ticket's extras from the launching intent
 * and the user identifiers from shared preferences. setUpIds then binds the views, colours the
 * status and shows the section for the ticket type. It also starts the reasons download and a
 * detail request chosen by type. Every detail callback hides the shared progress dialog and hands
 * the body to setDataToUI, which fills the header, the history and the transport, route-change or
 * fee-plan section. The radio choice, the chosen reason and the remarks sit in fields until a
 * button click sends them through updateServiceTicket. After the user confirms, that method
 * finishes the list screen's static instance and starts a new one.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.DetailAdapter;
import com.dalbenia.kbschool.adapter.DetailAnnouncementAdapter;
import com.dalbenia.kbschool.model.ConcernStudentExistingDetailsModel;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.model.MonthlyFeePlanConcernDocumentFileModel;
import com.dalbenia.kbschool.model.MonthlyFeePlanConcernDocumentModel;
import com.dalbenia.kbschool.model.MonthlyFeePlanConcernModel;
import com.dalbenia.kbschool.model.NotSatisfactoryReasonsModelClass;
import com.dalbenia.kbschool.model.ParentConcernHistoryModelClass;
import com.dalbenia.kbschool.model.ParentConcernsDetailsModelClass;
import com.dalbenia.kbschool.model.ParentConcernsModelClass;
import com.dalbenia.kbschool.model.TransportConcernModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.ExpandedListViewCustom;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.RoundedTransformation;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that both action buttons, Submit and Close Concern, reach the
 * same onClick, which tells them apart by comparing the view reference.
 */
public class ParentConcernsDetailsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Read in onCreate for the request identifiers and again in onResume for the user name sent to
     * analytics.
     */
    private SharedPreferences mSharedPref;
    private Typeface mLatoFont;
    /**
     * The first five are read from shared preferences and passed to every detail request. The
     * defaults given there are these same fields, still null, so a missing key leaves the value
     * null. status and filepath come from intent extras.
     */
    private String userId,branchId,organisationId,academicYearId,
            studentEnrollmentId,status,filepath;
    /**
     * date and referenceNo become the action bar title and subtitle. enteredRemarks and reason
     * hold what updateServiceTicket posts; onClick sets them before every update.
     */
    private String date,referenceNo,enteredRemarks,reason;


    /**
     * Taken from intent extras; together with status they decide whether the satisfaction panel
     * and the reasons download happen at all.
     */
    private boolean isSatisfied,isZonal;

    /**
     * Fetched again before each network call rather than once in onCreate.
     */
    private ConnectivityManager conMgr;
    /**
     * One dialog is shared by every request. Each request shows it only if it is not already
     * showing, each callback dismisses it only if it is showing, and onStop dismisses it too.
     */
    private TransparentProgressDialog mProgressbar;
    private DetailAnnouncementAdapter mDetailAdapterFilePath;

    /**
     * Static handle to the live instance. It is the context for the progress dialog and for
     * Utility.showAlertDialog in callbacks, and onDestroy clears it only while it still points at
     * this instance.
     */
    public static AppCompatActivity myActivity;

    private LinearLayout mRequestForTransportLL,mChangeMonthlyFeePlanLL,mChangeRouteLL,mExistingRouteDetailsLL,
            mPreferredRouteDetailsLL,mFeePlanDocumentsLL,mSatisfactoryLL;

    private TextView mConcernCategory,mConcernDetails,mRemarks,mReason,mSatisfiedMsg,mRemarksHeader,mConcernStatusTv;

    private TextView mResidentialAddress,mNearestLandmark,mRoute,mPickupPoint,mDropPoint,
            mTransportAvailDate,mExistingRoute,mExistingBusNo,mExistingPickupPoint,mExistingDropPoint,mPickupTime,
    mDropTime,mPreferredRoute,mPreferredPickupPoint,mPreferredDropPoint,mPreferredRouteAvailDate,
            mFatherOccupation,mMotherOccupation,mNameOfTheCompany,mContactNo,mOfficialMail,mCompanyAddress,
            mFatherGrossSalary,mFatherBasicSalary,mFatherHRA,mFatherOtherAllowances,mFatherDeductions,
            mMotherGrossSalary,mMotherBasicSalary,mMotherHRA,mMotherOtherAllowances,mMotherDeductions,
            mDistance,mAttendantPickup,mPickUpByOthers,mFeePlanDocumentsHeader;
    private ImageView mAttendantImg;
    /**
     * type picks both the visible section and the detail endpoint. satisfied is 1 after Yes and 0
     * after No, and is posted as the IsSatisfied value.
     */
    private int type,serviceRequestTicketId,satisfied;

    private RadioGroup mYesNo;
    private RadioButton mYes,mNo;
    private Spinner mReasonSpn;

    private EditText mRemarksEdt;
    private Button mSubmit,mCloseConcern;

    /**
     * Static list holding the single file from the FileName extra. getFileDetails and onDestroy
     * both replace it with a new list instead of clearing it.
     */
    public static ArrayList<FilePathModelClass> mFilepthList = new ArrayList<>();
    private ExpandedListViewCustom mListViewFilePath;

    /**
     * Backs the reason spinner. onItemSelected indexes into this field, so it must stay the same
     * list the spinner adapter was built from; it starts empty until the reasons response arrives.
     */
    private ArrayList<NotSatisfactoryReasonsModelClass> reasons=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. Identifiers and extras must be loaded before setUpIds, because
        // setUpIds reads status and type and starts requests that send the identifiers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_concern_details);

        // Assigned before the progress dialog is built, because the dialog is constructed with
        // this reference.
        myActivity=this;

        // To set the Font Style
        mLatoFont=Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        // The file name given here has to match the name the writer of these keys used, or every
        // getString below returns its null default.
        mSharedPref=getSharedPreferences("", Context.MODE_PRIVATE);

        // Key names are case sensitive and must match the writer's spelling exactly, including
        // "orgnizationIdKey" and "academicyearIdKey".
        userId=mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId=mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        organisationId=mSharedPref.getString("orgnizationIdKey", organisationId);
        branchId=mSharedPref.getString("BranchIdKey", branchId);
        academicYearId=mSharedPref.getString("academicyearIdKey", academicYearId);

        // To set the progressbar
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);

        // To get the intent values
        Bundle b=getIntent().getExtras();
        // Bundle.getString returns null for an absent key, getBoolean returns false and getInt
        // returns 0. status and filepath are later called with length(), so the launching intent
        // needs to carry both.
        date=b.getString("CreatedDate");
        referenceNo=b.getString("TicketNumber");
        filepath=b.getString("FileName");
        isSatisfied=b.getBoolean("IsSatisfied");
        isZonal=b.getBoolean("IsZonal");
        status=b.getString("Status");
        serviceRequestTicketId=b.getInt("ServiceRequestTicketId");
        // When the extra is absent type is 0. That routes to the general detail request and leaves
        // every type-specific section hidden.
        type=b.getInt("Type");

        // To set the actionbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title shows the ticket's created date and the subtitle its ticket number, both
        // straight from the extras.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(date);
        getSupportActionBar().setSubtitle(referenceNo);

        // setUpIds has to run before getFileDetails, which puts its adapter on the list view bound
        // there.
        setUpIds();
        getFileDetails();

        // To check whether the app have permission or not
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist only from API 23, so the request is skipped on older
            // devices.
            getMultiplePermissions();
        }

    }

    /**
     * Besides binding views, this wires the radio, spinner and button listeners, sets every
     * section's visibility and starts the reasons and detail downloads. It depends on status,
     * type, isSatisfied and isZonal being set first.
     */
    private void setUpIds() {

        mListViewFilePath = (ExpandedListViewCustom)findViewById(R.id.listview_event_filepath);

        mRequestForTransportLL=(LinearLayout)findViewById(R.id.ll_request_for_transport);
        mChangeRouteLL=(LinearLayout)findViewById(R.id.ll_change_route);
        mExistingRouteDetailsLL=(LinearLayout)findViewById(R.id.ll_existing_bus_route_details);
        mPreferredRouteDetailsLL=(LinearLayout)findViewById(R.id.ll_preferred_bus_route_details);
        mChangeMonthlyFeePlanLL=(LinearLayout)findViewById(R.id.ll_change_monthly_fee_plan);
        mFeePlanDocumentsLL=(LinearLayout)findViewById(R.id.ll_fee_documents);
        mSatisfactoryLL=(LinearLayout)findViewById(R.id.ll_satisfactory);

        mFeePlanDocumentsHeader=(TextView)findViewById(R.id.txv_fee_documents);
        mConcernCategory=(TextView)findViewById(R.id.txv_concern_category);
        mConcernDetails=(TextView)findViewById(R.id.txv_details_of_concern);
        mRemarks=(TextView)findViewById(R.id.txv_remarks);
        mRemarksHeader=(TextView)findViewById(R.id.txv_remarks_header);
        mSatisfiedMsg=(TextView)findViewById(R.id.txv_are_you_satisfied);
        mReason=(TextView)findViewById(R.id.txv_reason);
        mConcernStatusTv=(TextView)findViewById(R.id.txv_c_status);

        mResidentialAddress=(TextView)findViewById(R.id.txv_residential_address);
        mNearestLandmark=(TextView)findViewById(R.id.txv_nearest_landmark);
        mRoute=(TextView)findViewById(R.id.txv_route);
        mPickupPoint=(TextView)findViewById(R.id.txv_pickup_point);
        mDropPoint=(TextView)findViewById(R.id.txv_drop_point);
        mTransportAvailDate=(TextView)findViewById(R.id.txv_date);
        mDistance=(TextView)findViewById(R.id.txv_distance);
        mAttendantPickup=(TextView)findViewById(R.id.txv_attendant_pickup);
        mPickUpByOthers=(TextView)findViewById(R.id.txv_pickup_by_others);

        mExistingRoute=(TextView)findViewById(R.id.txv_existing_route);
        mExistingBusNo=(TextView)findViewById(R.id.txv_existing_bus_no);
        mExistingPickupPoint=(TextView)findViewById(R.id.txv_existing_pickup_point);
        mExistingDropPoint=(TextView)findViewById(R.id.txv_existing_drop_point);
        mPickupTime=(TextView)findViewById(R.id.txv_pickup_time);
        mDropTime=(TextView)findViewById(R.id.txv_drop_time);

        mPreferredRoute=(TextView)findViewById(R.id.txv_preferred_route);
        mPreferredPickupPoint=(TextView)findViewById(R.id.txv_preferred_pickup_point);
        mPreferredDropPoint=(TextView)findViewById(R.id.txv_preferred_drop_point);
        mPreferredRouteAvailDate=(TextView)findViewById(R.id.txv_preferred_avail_date);

        mFatherOccupation=(TextView)findViewById(R.id.txv_father_occupation);
        mMotherOccupation=(TextView)findViewById(R.id.txv_mother_occupation);
        mNameOfTheCompany=(TextView)findViewById(R.id.txv_name_of_the_company);
        mContactNo=(TextView)findViewById(R.id.txv_contact_number);
        mOfficialMail=(TextView)findViewById(R.id.txv_official_email);
        mCompanyAddress=(TextView)findViewById(R.id.txv_company_address);

        mFatherGrossSalary=(TextView)findViewById(R.id.txv_father_gross_salary);
        mFatherBasicSalary=(TextView)findViewById(R.id.txv_father_basic_salary);
        mFatherHRA=(TextView)findViewById(R.id.txv_father_hra);
        mFatherOtherAllowances=(TextView)findViewById(R.id.txv_father_other_allowances);
        mFatherDeductions=(TextView)findViewById(R.id.txv_father_deductions);

        mMotherGrossSalary=(TextView)findViewById(R.id.txv_mother_gross_salary);
        mMotherBasicSalary=(TextView)findViewById(R.id.txv_mother_basic_salary);
        mMotherHRA=(TextView)findViewById(R.id.txv_mother_hra);
        mMotherOtherAllowances=(TextView)findViewById(R.id.txv_mother_other_allowances);
        mMotherDeductions=(TextView)findViewById(R.id.txv_mother_deductions);

        mAttendantImg=(ImageView)findViewById(R.id.img_attendant);

        mYesNo=(RadioGroup)findViewById(R.id.rgp_yes_no);
        mYes=(RadioButton)findViewById(R.id.rbtn_yes);
        mNo=(RadioButton)findViewById(R.id.rbtn_no);
        mReasonSpn=(Spinner)findViewById(R.id.spn_reasons);
        mRemarksEdt=(EditText)findViewById(R.id.edt_remarks);
        mSubmit=(Button)findViewById(R.id.btn_submit);
        mCloseConcern=(Button)findViewById(R.id.btn_close_concern);

        mSatisfiedMsg.setTypeface(mLatoFont);
        mReason.setTypeface(mLatoFont);
        mRemarksEdt.setTypeface(mLatoFont);
        mSubmit.setTypeface(mLatoFont);
        mCloseConcern.setTypeface(mLatoFont);
        mConcernStatusTv.setTypeface(mLatoFont, Typeface.BOLD);

        // Colour by status, ignoring case: "Closed" is green, "Open" red, "Can Escalate" blue and
        // any other non-empty value yellow. An empty status hides the label.
        if(status.length()>0) {
            mConcernStatusTv.setVisibility(View.VISIBLE);

            if(status.equalsIgnoreCase("Closed")) {
                mConcernStatusTv.setTextColor(getResources().getColor(R.color.green));
            }
            else if(status.equalsIgnoreCase("Open")) {
                mConcernStatusTv.setTextColor(getResources().getColor(R.color.red));
            }
            else if(status.equalsIgnoreCase("Can Escalate")) {
                mConcernStatusTv.setTextColor(getResources().getColor(R.color.blue));
            }
            else {
                mConcernStatusTv.setTextColor(getResources().getColor(R.color.mcb_yellow));
            }
            mConcernStatusTv.setText(status);
        }
        else {
            mConcernStatusTv.setVisibility(View.GONE);
        }

        mSubmit.setOnClickListener(this);
        mCloseConcern.setOnClickListener(this);

        // Runs on every change of the radio selection. Yes shows only Close Concern; No shows the
        // reason label, the spinner, the remarks box and Submit.
        mYesNo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Clearing remarks and resetting the spinner on every switch means input typed
                // under No is not carried over after toggling.
                mRemarksEdt.setText("");
                mReasonSpn.setSelection(0);

                if(mYes.isChecked()){
                    satisfied=1;
                    mReason.setVisibility(View.GONE);
                    mReasonSpn.setVisibility(View.GONE);
                    mRemarksEdt.setVisibility(View.GONE);
                    mSubmit.setVisibility(View.GONE);
                    mCloseConcern.setVisibility(View.VISIBLE);
                }
                else {
                    satisfied=0;
                    mReason.setVisibility(View.VISIBLE);
                    mReasonSpn.setVisibility(View.VISIBLE);
                    mRemarksEdt.setVisibility(View.VISIBLE);
                    mSubmit.setVisibility(View.VISIBLE);
                    mCloseConcern.setVisibility(View.GONE);
                }
            }
        });

        mReasonSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position maps directly to an index in reasons, because the adapter
                // in getServiceRequestReasons is built from that same list object.
                reason=reasons.get(i).getReason();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Called after the listener is attached. When this changes the check state, the listener
        // runs and starts the screen with satisfied=1 and only Close Concern visible.
        mYes.setChecked(true);

        // Shown only for a ticket whose status is Closed in any case, not yet marked satisfied and
        // not zonal. For example "closed", false, false shows the panel and loads reasons, while
        // the same status with isZonal true hides it and skips the download.
        if(status.equalsIgnoreCase("Closed") && !isSatisfied && !isZonal) {
            mSatisfactoryLL.setVisibility(View.VISIBLE);
            getServiceReasons();
        }
        else {
            mSatisfactoryLL.setVisibility(View.GONE);
        }

        // All three sections are hidden first and at most one is reopened. Type 1 opens the fee
        // plan section, 2 the transport request and 3 the route change; any other value leaves all
        // three hidden.
        mRequestForTransportLL.setVisibility(View.GONE);
        mChangeRouteLL.setVisibility(View.GONE);
        mChangeMonthlyFeePlanLL.setVisibility(View.GONE);

        if(type==1) {
            mChangeMonthlyFeePlanLL.setVisibility(View.VISIBLE);
        }
        else if(type==2) {
            mRequestForTransportLL.setVisibility(View.VISIBLE);
        }
        else if(type==3) {
            mChangeRouteLL.setVisibility(View.VISIBLE);
        }

        // Started last, after the default visibilities are set, so setDataToUI can adjust them
        // when the response arrives.
        getServiceTicketsRaisingDetails();

    }

    /**
     * Builds the attachment list from the FileName extra; that list holds at most one entry.
     */
    public void getFileDetails() {

        // A new list object is assigned instead of clearing the old one, so an adapter still
        // holding the previous list keeps its own contents.
        mFilepthList=null;

        mFilepthList=new ArrayList<FilePathModelClass>();

        if(filepath.length()>0) {

            // Backslashes become slashes and spaces become %20 so the path can be used in a URL.
            // For example "Docs\My File.pdf" becomes "Docs/My%20File.pdf", and the name after the
            // last slash is "My%20File.pdf".
            filepath=filepath.replace("\\",  "/");
            filepath = filepath.replace(" ", "%20");
            // With no slash present, lastIndexOf gives -1, so the substring starts at 0 and the
            // whole path is used as the name.
            String fileName=filepath.substring(filepath.lastIndexOf("/") + 1);
            FilePathModelClass fpmc=new FilePathModelClass();
            fpmc.setFileName(fileName);
            fpmc.setFilePath(filepath);
            mFilepthList.add(fpmc);

        }

        // An adapter is set only when there is an entry. With an empty FileName the list view is
        // left without an adapter.
        if(mFilepthList.size()>0) {
            mDetailAdapterFilePath=new DetailAnnouncementAdapter(ParentConcernsDetailsActivity.this,mFilepthList);
            mListViewFilePath.setAdapter(mDetailAdapterFilePath);
        }
    }

    // To override the device back key touch option
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen with result code 565 and a reverse slide animation. Returning
        // true consumes the key; every other key returns false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The intent carries no extras; only the result code is passed back to the caller.
            Intent i = new Intent();
            setResult(565, i);
            finish();
            // Called right after finish so the exit uses these animations instead of the default
            // transition.
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return false;
    }

    // To set the home button of actionbar option item
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar Up button calls onBackPressed directly, which does not go through
        // onKeyDown above. This path therefore sets no 565 result and plays no custom animation.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
        // Submit checks for a non-empty reason first and then for non-empty trimmed remarks. With
        // both missing, only the "Please select reason" toast appears.
        if(view==mSubmit) {
            enteredRemarks=mRemarksEdt.getText().toString().trim();
            if(reason!=null && reason.length()>0) {
                if(enteredRemarks.length()>0) {
                    updateServiceReasons();
                }
                else {
                    Toast.makeText(getApplicationContext(),"Please enter remarks",Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(getApplicationContext(),"Please select reason",Toast.LENGTH_SHORT).show();
            }

        }
        else if(view==mCloseConcern) {
            // Close Concern posts empty strings for reason and remarks, along with whatever
            // satisfied value the radio group last set.
            reason="";
            enteredRemarks="";
            updateServiceReasons();
        }
    }

    /**
     * Checks connectivity, then picks the endpoint by type: 1 goes to the fee plan request, 2 or 3
     * to the transport request and anything else to the general request. All three feed
     * setDataToUI; when offline only a toast appears and the sections keep their defaults.
     */
    private void getServiceTicketsRaisingDetails() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Requires an active network that reports itself both available and connected; any failing
        // check takes the toast path.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            if(type==1) {
                getServiceTicketsRaisingMonthlyFeePlanFullDetails();
            }
            else if(type==2 || type==3) {
                getServiceTicketsRaisingTransportFullDetails();
            }
            else {
                getServiceTicketsRaisingFullDetails();
            }

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the transport or route-change details for this ticket with the stored identifiers
     * and the school API key. It is enqueued, so the result arrives later in a callback.
     */
    private void getServiceTicketsRaisingTransportFullDetails() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        Call<ParentConcernsDetailsModelClass> getMonthlyFeeRequests = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).GetServiceTicketsRaisingTransportFullDetails(studentEnrollmentId, branchId, organisationId, academicYearId, userId, serviceRequestTicketId, Utility.getSchoolApiKey(this));
        getMonthlyFeeRequests.enqueue(new Callback<ParentConcernsDetailsModelClass>() {
            @Override
            public void onResponse(Call<ParentConcernsDetailsModelClass> call, Response<ParentConcernsDetailsModelClass> response) {
                // The dialog is dismissed before the body is examined, so it never stays up on
                // either outcome.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // Retrofit leaves the body null for an unsuccessful HTTP status, so server errors
                // also land on the generic alert.
                if (response != null && response.body() != null) {
                    ParentConcernsDetailsModelClass pcdmc=response.body();
                    setDataToUI(pcdmc);
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ParentConcernsDetailsModelClass> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // Network or parsing failures show the same alert, built on the static activity
                // reference.
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * Same request shape and callbacks as the transport request, but calls the fee plan endpoint
     * used for type 1.
     */
    private void getServiceTicketsRaisingMonthlyFeePlanFullDetails() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        Call<ParentConcernsDetailsModelClass> getMonthlyFeeRequests = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).GetServiceTicketsRaisingMonthlyFeePlanFullDetails(studentEnrollmentId, branchId, organisationId, academicYearId, userId, serviceRequestTicketId, Utility.getSchoolApiKey(this));
        getMonthlyFeeRequests.enqueue(new Callback<ParentConcernsDetailsModelClass>() {
            @Override
            public void onResponse(Call<ParentConcernsDetailsModelClass> call, Response<ParentConcernsDetailsModelClass> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {
                    ParentConcernsDetailsModelClass pcdmc=response.body();
                    setDataToUI(pcdmc);
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ParentConcernsDetailsModelClass> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * Fallback request for any type other than 1, 2 or 3. It fills only the header and history in
     * setDataToUI, because no type branch there matches.
     */
    private void getServiceTicketsRaisingFullDetails() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        Call<ParentConcernsDetailsModelClass> getMonthlyFeeRequests = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).GetServiceTicketsRaisingFullDetails(studentEnrollmentId, branchId, organisationId, academicYearId, userId, serviceRequestTicketId, Utility.getSchoolApiKey(this));
        getMonthlyFeeRequests.enqueue(new Callback<ParentConcernsDetailsModelClass>() {
            @Override
            public void onResponse(Call<ParentConcernsDetailsModelClass> call, Response<ParentConcernsDetailsModelClass> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {
                    ParentConcernsDetailsModelClass pcdmc=response.body();
                    setDataToUI(pcdmc);
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ParentConcernsDetailsModelClass> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * Fills the category line, the concern text and the history, then one type-specific block. The
     * branch is chosen by the type field from the intent, not by anything in the response.
     */
    private void setDataToUI(ParentConcernsDetailsModelClass pcdmc) {

        String concernCategory=pcdmc.getConcernCategory();
        String concernType=pcdmc.getConcernType();
        pcdmc.getResidentialPhone();

        ParentConcernsModelClass serviceRequestDetails=pcdmc.getServiceRequestDetails();
        ArrayList<ParentConcernHistoryModelClass> history=pcdmc.getHistory();
        ArrayList<MonthlyFeePlanConcernDocumentModel> feeAttachments=pcdmc.getFeeAttachments();
        ArrayList<ConcernStudentExistingDetailsModel> existingDetails=pcdmc.getExistingDetails();
        ArrayList<TransportConcernModel> transportRequestDetails=pcdmc.getTransportRequestDetails();
        MonthlyFeePlanConcernModel fatherMotherSalaryDetails=pcdmc.getFatherMotherSalaryDetails();

        // Category and type are joined with " - " and parsed as HTML, so markup inside either
        // string is rendered, not shown literally.
        mConcernCategory.setText(Html.fromHtml(concernCategory+" - "+ concernType));

        String message =serviceRequestDetails.getMessage();

        // The concern paragraph is hidden when the message is null or empty.
        if(message!=null && message.length()>0) {
            mConcernDetails.setText(Html.fromHtml("<b>Details of Concern:</b> "+message));
            mConcernDetails.setVisibility(View.VISIBLE);
        }
        else {
            mConcernDetails.setVisibility(View.GONE);
        }

        // History entries are concatenated in list order, each as a bold date, a line break, the
        // remarks and a blank line. For example, two entries produce
        // "<b>d1</b><br>r1<br><br><b>d2</b><br>r2<br><br>".
        if(history!=null && history.size()>0) {
            String historyText="";
            mRemarksHeader.setVisibility(View.VISIBLE);
            mRemarks.setVisibility(View.VISIBLE);
            for(ParentConcernHistoryModelClass pchmc:history) {
                historyText+="<b>"+pchmc.getCreatedDate()+"</b><br>"+pchmc.getRemarks()+"<br><br>";
            }
            mRemarks.setText(Html.fromHtml(historyText));
        }
        else {
            mRemarksHeader.setVisibility(View.GONE);
            mRemarks.setVisibility(View.GONE);
        }

        // Only the first element of transportRequestDetails is used. Its route, pickup, drop and
        // date values fill both the request views and the preferred-route views. Type 2 makes the
        // request block visible and type 3 the preferred-route block, so only one set is ever
        // seen.
        if(type==2 || type==3) {
            if(transportRequestDetails!=null && transportRequestDetails.size()>0) {
                if(type==2) {
                    mRequestForTransportLL.setVisibility(View.VISIBLE);
                }
                else if(type==3) {
                    mPreferredRouteDetailsLL.setVisibility(View.VISIBLE);
                }

                TransportConcernModel transportModel=transportRequestDetails.get(0);
                String residentialAddress=transportModel.getAddress();
                String nearestLandmark=transportModel.getNearestLandMark();
                String routeName=transportModel.getRouteName();
                String pickupPoint=transportModel.getPickUpPoint();
                String dropPoint=transportModel.getDropPoint();
                String availDate=transportModel.getAvailDate();
                String distance=transportModel.getDistance();
                String attendantPickUp=transportModel.getAttendantPickUp();
                String attendantImgUrl=transportModel.getAuthorizedPersonPhoto();
                boolean isSomeOneForPickUp=transportModel.isAuthorizedPerson();

                // Every transport field counts as missing when it is null, empty or the literal
                // text "null" in any case, and is then shown as "--".
                if(residentialAddress!=null && residentialAddress.length()>0 && !residentialAddress.equalsIgnoreCase("null")) {
                    mResidentialAddress.setText(Html.fromHtml("<b>Residential Address:</b> "+residentialAddress));
                }
                else {
                    mResidentialAddress.setText(Html.fromHtml("<b>Residential Address:</b> --"));
                }
                if(nearestLandmark!=null && nearestLandmark.length()>0 && !nearestLandmark.equalsIgnoreCase("null")) {
                    mNearestLandmark.setText(Html.fromHtml("<b>Nearest Landmark:</b> "+nearestLandmark));
                }
                else {
                    mNearestLandmark.setText(Html.fromHtml("<b>Nearest Landmark:</b> --"));
                }
                if(routeName!=null && routeName.length()>0 && !routeName.equalsIgnoreCase("null")) {
                    mRoute.setText(Html.fromHtml("<b>Route :</b> "+routeName));
                    mPreferredRoute.setText(Html.fromHtml("<b>Route :</b> "+routeName));
                }
                else {
                    mRoute.setText(Html.fromHtml("<b>Route :</b> --"));
                    mPreferredRoute.setText(Html.fromHtml("<b>Route :</b> --"));
                }
                if(pickupPoint!=null && pickupPoint.length()>0 && !pickupPoint.equalsIgnoreCase("null")) {
                    mPickupPoint.setText(Html.fromHtml("<b>Pickup Point:</b> "+pickupPoint));
                    mPreferredPickupPoint.setText(Html.fromHtml("<b>Pickup Point:</b> "+pickupPoint));
                }
                else {
                    mPickupPoint.setText(Html.fromHtml("<b>Pickup Point:</b> --"));
                    mPreferredPickupPoint.setText(Html.fromHtml("<b>Pickup Point:</b> --"));
                }
                if(dropPoint!=null && dropPoint.length()>0 && !dropPoint.equalsIgnoreCase("null")) {
                    mDropPoint.setText(Html.fromHtml("<b>Drop Point:</b> "+dropPoint));
                    mPreferredDropPoint.setText(Html.fromHtml("<b>Drop Point:</b> "+dropPoint));
                }
                else {
                    mDropPoint.setText(Html.fromHtml("<b>Drop Point:</b> --"));
                    mPreferredDropPoint.setText(Html.fromHtml("<b>Drop Point:</b> --"));
                }
                if(availDate!=null && availDate.length()>0 && !availDate.equalsIgnoreCase("null")) {
                    mTransportAvailDate.setText(Html.fromHtml("<b>Date from which you wish to avail the facility:</b> "+availDate));
                    mPreferredRouteAvailDate.setText(Html.fromHtml("<b>Date from which you wish to avail the facility:</b> "+availDate));
                }
                else {
                    mTransportAvailDate.setText(Html.fromHtml("<b>Date from which you wish to avail the facility:</b> --"));
                    mPreferredRouteAvailDate.setText(Html.fromHtml("<b>Date from which you wish to avail the facility:</b> --"));
                }
                if(distance!=null && distance.length()>0 && !distance.equalsIgnoreCase("null")) {
                    mDistance.setText(Html.fromHtml("<b>Distance from School (in Kms):</b> "+distance));
                }
                else {
                    mDistance.setText(Html.fromHtml("<b>Distance from School (in Kms):</b> --"));
                }
                if(attendantPickUp!=null && attendantPickUp.length()>0 && !attendantPickUp.equalsIgnoreCase("null")) {
                    mAttendantPickup.setText(Html.fromHtml("<b>Attendant Pickup:</b> "+attendantPickUp));
                }
                else {
                    mAttendantPickup.setText(Html.fromHtml("<b>Attendant Pickup:</b> --"));
                }
                // This line always shows Yes or No, driven by the authorised-person flag; it never
                // falls back to "--".
                mPickUpByOthers.setText(Html.fromHtml("<b>Would you like your child to be picked up by someone authorized by yourself, waiting at the nodal point / school ?:</b> "+(isSomeOneForPickUp?"Yes":"No")));

                // The photo view appears only when the flag is set. A usable URL loads with the
                // placeholder as its error image; otherwise the placeholder loads directly. Both
                // are resized to 100 by 100, centre-cropped and rounded.
                if(isSomeOneForPickUp) {
                    mAttendantImg.setVisibility(View.VISIBLE);
                    if(attendantImgUrl!=null && attendantImgUrl.length()>0 && !attendantImgUrl.equalsIgnoreCase("null")) {
                        Picasso.get().load(attendantImgUrl).error(R.drawable.nopicture)
                                .transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(mAttendantImg);
                    }
                    else {
                        Picasso.get().load(R.drawable.nopicture)
                                .transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(mAttendantImg);
                    }
                }
                else {
                    mAttendantImg.setVisibility(View.GONE);
                }
            }
            else {
                // An empty or null transport list hides both the request block and the
                // preferred-route block.
                mRequestForTransportLL.setVisibility(View.GONE);
                mPreferredRouteDetailsLL.setVisibility(View.GONE);
            }
            // The current-route block needs type 3 and a non-empty existingDetails list, and reads
            // only the first element. Type 2 always hides it.
            if(existingDetails!=null && existingDetails.size()>0 && type==3) {
                mExistingRouteDetailsLL.setVisibility(View.VISIBLE);

                ConcernStudentExistingDetailsModel existingModel=existingDetails.get(0);
                String route=existingModel.getBusRouteName();
                String busNo=existingModel.getBusNumber();
                String pickupPoint=existingModel.getBusPickupPlace();
                String dropPoint=existingModel.getBusDropPlace();
                String pickupTime=existingModel.getBusPickupTime();
                String dropTime=existingModel.getBusDropTime();

                // Same missing-value rule as the transport fields: null, empty or "null" shows
                // "--".
                if(route!=null && route.length()>0 && !route.equalsIgnoreCase("null")) {
                    mExistingRoute.setText(Html.fromHtml("<b>Route :</b> "+route));
                }
                else {
                    mExistingRoute.setText(Html.fromHtml("<b>Route :</b> --"));
                }
                if(busNo!=null && busNo.length()>0 && !busNo.equalsIgnoreCase("null")) {
                    mExistingBusNo.setText(Html.fromHtml("<b>Bus No :</b> "+busNo));
                }
                else {
                    mExistingBusNo.setText(Html.fromHtml("<b>Bus No :</b> --"));
                }
                if(pickupPoint!=null && pickupPoint.length()>0 && !pickupPoint.equalsIgnoreCase("null")) {
                    mExistingPickupPoint.setText(Html.fromHtml("<b>Pickup Point:</b> "+pickupPoint));
                }
                else {
                    mExistingPickupPoint.setText(Html.fromHtml("<b>Pickup Point:</b> --"));
                }
                if(dropPoint!=null && dropPoint.length()>0 && !dropPoint.equalsIgnoreCase("null")) {
                    mExistingDropPoint.setText(Html.fromHtml("<b>Drop Point:</b> "+dropPoint));
                }
                else {
                    mExistingDropPoint.setText(Html.fromHtml("<b>Drop Point:</b> --"));
                }
                if(pickupTime!=null && pickupTime.length()>0 && !pickupTime.equalsIgnoreCase("null")) {
                    mPickupTime.setText(Html.fromHtml("<b>Pickup Time:</b> "+pickupTime));
                }
                else {
                    mPickupTime.setText(Html.fromHtml("<b>Pickup Time:</b> --"));
                }
                if(dropTime!=null && dropTime.length()>0 && !dropTime.equalsIgnoreCase("null")) {
                    mDropTime.setText(Html.fromHtml("<b>Drop Time:</b> "+dropTime));
                }
                else {
                    mDropTime.setText(Html.fromHtml("<b>Drop Time:</b> --"));
                }
            }
            else {
                mExistingRouteDetailsLL.setVisibility(View.GONE);
            }
        }
        else if(type==1){

            // Without salary details the fee plan section is hidden here, even though onCreate
            // made it visible for type 1.
            if(fatherMotherSalaryDetails!=null) {
                mChangeMonthlyFeePlanLL.setVisibility(View.VISIBLE);

                String fatherOccupation =fatherMotherSalaryDetails.getFatherOccupation();
                String motherOccupation=fatherMotherSalaryDetails.getMotherOccupation();
                String companyName=fatherMotherSalaryDetails.getCompanyName();
                String contactNo=fatherMotherSalaryDetails.getContactNo();
                String emailId=fatherMotherSalaryDetails.getOfficialEmailId();
                String address=fatherMotherSalaryDetails.getAddress();
                String fatherGrossSalary=fatherMotherSalaryDetails.getFatherGrossSalary();
                String fatherBasicSalary=fatherMotherSalaryDetails.getFatherBasicSalary();
                String fatherHRA=fatherMotherSalaryDetails.getFatherHRA();
                String fatherOtherAllowance=fatherMotherSalaryDetails.getFatherOtherAllowances();
                String fatherDeductions=fatherMotherSalaryDetails.getFatherDeductions();
                String motherBasicSalary=fatherMotherSalaryDetails.getMotherBasicSalary();
                String motherDeductions=fatherMotherSalaryDetails.getMotherDeductions();
                String motherGrossSalary=fatherMotherSalaryDetails.getMotherGrossSalary();
                String motherHRA=fatherMotherSalaryDetails.getMotherHRA();
                String motherOtherAllowance=fatherMotherSalaryDetails.getMotherOtherAllowances();

                // Each occupation, company and salary field uses the same missing-value rule. The
                // salary strings are shown exactly as received, with no number formatting.
                if(fatherOccupation!=null && fatherOccupation.length()>0 && !fatherOccupation.equalsIgnoreCase("null")) {
                    mFatherOccupation.setText(Html.fromHtml("<b>Father Occupation:</b> "+fatherOccupation));
                }
                else {
                    mFatherOccupation.setText(Html.fromHtml("<b>Father Occupation:</b> --"));
                }
                if(motherOccupation!=null && motherOccupation.length()>0 && !motherOccupation.equalsIgnoreCase("null")) {
                    mMotherOccupation.setText(Html.fromHtml("<b>Mother Occupation (if Working):</b> "+motherOccupation));
                }
                else {
                    mMotherOccupation.setText(Html.fromHtml("<b>Mother Occupation (if Working):</b> --"));
                }
                if(companyName!=null && companyName.length()>0 && !companyName.equalsIgnoreCase("null")) {
                    mNameOfTheCompany.setText(Html.fromHtml("<b>Name of the company :</b> "+companyName));
                }
                else {
                    mNameOfTheCompany.setText(Html.fromHtml("<b>Name of the company :</b> --"));
                }
                if(contactNo!=null && contactNo.length()>0 && !contactNo.equalsIgnoreCase("null")) {
                    mContactNo.setText(Html.fromHtml("<b>Contact Number :</b> "+contactNo));
                }
                else {
                    mContactNo.setText(Html.fromHtml("<b>Contact Number :</b> --"));
                }
                if(emailId!=null && emailId.length()>0 && !emailId.equalsIgnoreCase("null")) {
                    mOfficialMail.setText(Html.fromHtml("<b>Official EmailID :</b> "+emailId));
                }
                else {
                    mOfficialMail.setText(Html.fromHtml("<b>Official EmailID :</b> --"));
                }
                if(address!=null && address.length()>0 && !address.equalsIgnoreCase("null")) {
                    mCompanyAddress.setText(Html.fromHtml("<b>Address:</b> "+address));
                }
                else {
                    mCompanyAddress.setText(Html.fromHtml("<b>Address:</b> --"));
                }
                if(fatherGrossSalary!=null && fatherGrossSalary.length()>0 && !fatherGrossSalary.equalsIgnoreCase("null")) {
                    mFatherGrossSalary.setText(Html.fromHtml("<b>Gross Salary (Including HRA and Allowances) :</b> "+fatherGrossSalary));
                }
                else {
                    mFatherGrossSalary.setText(Html.fromHtml("<b>Gross Salary (Including HRA and Allowances) :</b> --"));
                }
                if(fatherBasicSalary!=null && fatherBasicSalary.length()>0 && !fatherBasicSalary.equalsIgnoreCase("null")) {
                    mFatherBasicSalary.setText(Html.fromHtml("<b>Basic Salary :</b> "+fatherBasicSalary));
                }
                else {
                    mFatherBasicSalary.setText(Html.fromHtml("<b>Basic Salary :</b> --"));
                }
                if(fatherHRA!=null && fatherHRA.length()>0 && !fatherHRA.equalsIgnoreCase("null")) {
                    mFatherHRA.setText(Html.fromHtml("<b>HRA :</b> "+fatherHRA));
                }
                else {
                    mFatherHRA.setText(Html.fromHtml("<b>HRA :</b> --"));
                }
                if(fatherOtherAllowance!=null && fatherOtherAllowance.length()>0 && !fatherOtherAllowance.equalsIgnoreCase("null")) {
                    mFatherOtherAllowances.setText(Html.fromHtml("<b>Other Allowances :</b> "+fatherOtherAllowance));
                }
                else {
                    mFatherOtherAllowances.setText(Html.fromHtml("<b>Other Allowances :</b> --"));
                }
                if(fatherDeductions!=null && fatherDeductions.length()>0 && !fatherDeductions.equalsIgnoreCase("null")) {
                    mFatherDeductions.setText(Html.fromHtml("<b>Deduction (if Any) :</b> "+fatherDeductions));
                }
                else {
                    mFatherDeductions.setText(Html.fromHtml("<b>Deduction (if Any) :</b> --"));
                }
                if(motherGrossSalary!=null && motherGrossSalary.length()>0 && !motherGrossSalary.equalsIgnoreCase("null")) {
                    mMotherGrossSalary.setText(Html.fromHtml("<b>Gross Salary (Including HRA and Allowances) :</b> "+motherGrossSalary));
                }
                else {
                    mMotherGrossSalary.setText(Html.fromHtml("<b>Gross Salary (Including HRA and Allowances) :</b> --"));
                }
                if(motherBasicSalary!=null && motherBasicSalary.length()>0 && !motherBasicSalary.equalsIgnoreCase("null")) {
                    mMotherBasicSalary.setText(Html.fromHtml("<b>Basic Salary :</b> "+motherBasicSalary));
                }
                else {
                    mMotherBasicSalary.setText(Html.fromHtml("<b>Basic Salary :</b> --"));
                }
                if(motherHRA!=null && motherHRA.length()>0 && !motherHRA.equalsIgnoreCase("null")) {
                    mMotherHRA.setText(Html.fromHtml("<b>HRA :</b> "+motherHRA));
                }
                else {
                    mMotherHRA.setText(Html.fromHtml("<b>HRA :</b> --"));
                }
                if(motherOtherAllowance!=null && motherOtherAllowance.length()>0 && !motherOtherAllowance.equalsIgnoreCase("null")) {
                    mMotherOtherAllowances.setText(Html.fromHtml("<b>Other Allowances :</b> "+motherOtherAllowance));
                }
                else {
                    mMotherOtherAllowances.setText(Html.fromHtml("<b>Other Allowances :</b> --"));
                }
                if(motherDeductions!=null && motherDeductions.length()>0 && !motherDeductions.equalsIgnoreCase("null")) {
                    mMotherDeductions.setText(Html.fromHtml("<b>Deduction (if Any) :</b> "+motherDeductions));
                }
                else {
                    mMotherDeductions.setText(Html.fromHtml("<b>Deduction (if Any) :</b> --"));
                }
            }
            else {
                mChangeMonthlyFeePlanLL.setVisibility(View.GONE);
            }

            // Clearing first keeps a second call from stacking duplicate document rows under the
            // header.
            mFeePlanDocumentsLL.removeAllViews();

            if(feeAttachments!=null && feeAttachments.size()>0) {
                mFeePlanDocumentsHeader.setVisibility(View.VISIBLE);

                // One row per document: it is inflated without a parent, filled in and appended to
                // the documents layout at the end of each iteration.
                for(MonthlyFeePlanConcernDocumentModel feeDocument:feeAttachments) {

                    final View childView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_item_monthly_fee_concern_documents,null);

                    TextView description=(TextView)childView.findViewById(R.id.txv_document_name);
                    TextView noDoc=(TextView)childView.findViewById(R.id.txv_no_document);
                    ExpandedListViewCustom attachmentFile=(ExpandedListViewCustom)childView.findViewById(R.id.listview_files);
                    ExpandedListViewCustom attachmentVideo=(ExpandedListViewCustom)childView.findViewById(R.id.listview_videos);

                    // The display name is followed by " : " as a label for the file lists beneath
                    // it.
                    description.setText(feeDocument.getDocumentDisplayName()+" : ");

                    ArrayList<MonthlyFeePlanConcernDocumentFileModel>  attachments=feeDocument.getAttachments();

                    // Attachments are split into two lists that each get their own list view in
                    // the row. A null attachment list, or an empty one, shows only the no-document
                    // text.
                    if(attachments!=null && attachments.size()>0) {
                        noDoc.setVisibility(View.GONE);
                        ArrayList<FilePathModelClass> files=new ArrayList<>();
                        ArrayList<FilePathModelClass> videos=new ArrayList<>();

                        for(MonthlyFeePlanConcernDocumentFileModel attachment:attachments) {

                            String leaveAttFile = attachment.getFilePath();

                            // Entries with a null path are skipped without counting toward either
                            // list.
                            if(leaveAttFile==null) {
                                continue;
                            }
                            // Trimmed, then normalised like the FileName extra. For example " a\b
                            // c.MP4 " becomes "a/b%20c.MP4", with the name "b%20c.MP4".
                            leaveAttFile=leaveAttFile.trim();

                            leaveAttFile=leaveAttFile.replace("\\",  "/");
                            leaveAttFile = leaveAttFile.replace(" ", "%20");
                            String fileName=leaveAttFile.substring(leaveAttFile.lastIndexOf("/") + 1);

                            // A path ending in "/" gives an empty name, and a name equal to "null"
                            // in any case is dropped as well.
                            if(fileName!=null && !fileName.equalsIgnoreCase("null") && fileName.length()>0) {
                                FilePathModelClass fpmc=new FilePathModelClass();
                                fpmc.setFileName(fileName);
                                fpmc.setFilePath(leaveAttFile);
                                fpmc.setDisplayFileName(fileName);
                                // The extension comes from the Filename helper, given '/' as the
                                // path separator and '.' as the extension separator, and is then
                                // compared ignoring case.
                                String fileExtension=new Filename(leaveAttFile,'/', '.').extension();

                                // Files whose extension is in this video set or in the image set
                                // below are added to videos; any other extension, including none,
                                // goes to files.
                                if (fileExtension.equalsIgnoreCase("AVI") ||
                                        fileExtension.equalsIgnoreCase("MP4") ||
                                        fileExtension.equalsIgnoreCase("M4P") ||
                                        fileExtension.equalsIgnoreCase("M4V") ||
                                        fileExtension.equalsIgnoreCase("WMV") ||
                                        fileExtension.equalsIgnoreCase("MOV") ||
                                        fileExtension.equalsIgnoreCase("WEBM") ||
                                        fileExtension.equalsIgnoreCase("MPG") ||
                                        fileExtension.equalsIgnoreCase("MP2") ||
                                        fileExtension.equalsIgnoreCase("MPEG") ||
                                        fileExtension.equalsIgnoreCase("MPE") ||
                                        fileExtension.equalsIgnoreCase("MPV") ||
                                        fileExtension.equalsIgnoreCase("OGG") ||
                                        fileExtension.equalsIgnoreCase("FLV") ||
                                        fileExtension.equalsIgnoreCase("MKV")) {
                                    videos.add(fpmc);
                                }
                                else if (fileExtension.equalsIgnoreCase("png") ||
                                        fileExtension.equalsIgnoreCase("jpg") ||
                                        fileExtension.equalsIgnoreCase("jpeg") ||
                                        fileExtension.equalsIgnoreCase("heic") ||
                                        fileExtension.equalsIgnoreCase("heif")) {
                                    videos.add(fpmc);
                                }
                                else {
                                    files.add(fpmc);
                                }
                            }
                        }
                        // Each non-empty list gets its own DetailAdapter tagged "Concerns"; an
                        // empty list hides its view.
                        if(files.size()>0) {
                            attachmentFile.setAdapter(new DetailAdapter(getApplicationContext(),ParentConcernsDetailsActivity.this, files,"Concerns"));
                            attachmentFile.setVisibility(View.VISIBLE);
                        }
                        else {
                            attachmentFile.setVisibility(View.GONE);
                        }
                        if(videos.size()>0) {
                            attachmentVideo.setAdapter(new DetailAdapter(getApplicationContext(),ParentConcernsDetailsActivity.this, videos,"Concerns"));
                            attachmentVideo.setVisibility(View.VISIBLE);
                        }
                        else {
                            attachmentVideo.setVisibility(View.GONE);
                        }
                        // Covers attachments that were all skipped for a null path or an empty
                        // name, so the row still says there is no document.
                        if(files.size()==0 && videos.size()==0) {
                            noDoc.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        // With no attachments at all, both list views are hidden and only the
                        // no-document text remains.
                        noDoc.setVisibility(View.VISIBLE);
                        attachmentFile.setVisibility(View.GONE);
                        attachmentVideo.setVisibility(View.GONE);
                    }

                    mFeePlanDocumentsLL.addView(childView);
                }
            }
            else {
                // With no fee attachments the header is hidden, and the layout stays empty because
                // of the earlier removeAllViews.
                mFeePlanDocumentsHeader.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Connectivity guard in front of the reasons download. When offline the spinner keeps no
     * adapter, and reason stays null, so Submit reports "Please select reason".
     */
    private void getServiceReasons() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getServiceRequestReasons();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    // Getting the reasons for not being satisfied
    private void getServiceRequestReasons() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // Requires only the school API key. The response is the full list of not-satisfied reasons
        // shown in the spinner.
        Call<ArrayList<NotSatisfactoryReasonsModelClass>> getReasonsList = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).GetServiceRequestReasons(Utility.getSchoolApiKey(this));
        getReasonsList.enqueue(new Callback<ArrayList<NotSatisfactoryReasonsModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<NotSatisfactoryReasonsModelClass>> call, Response<ArrayList<NotSatisfactoryReasonsModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    reasons.clear();
                    // The field is pointed at the response list before the adapter is built, so
                    // the spinner listener and the adapter read the same list.
                    reasons=response.body();
                    // ArrayAdapter shows each item through its toString, laid out with the
                    // custom_textview layout.
                    ArrayAdapter adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_textview, reasons);
                    mReasonSpn.setAdapter(adapter);
                } else {
                    // A null body leaves the spinner without an adapter, so no reason can be
                    // chosen.
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<NotSatisfactoryReasonsModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(myActivity);
            }
        });
    }


    /**
     * Connectivity guard in front of the ticket update; when offline nothing is posted and the
     * fields are kept for another try.
     */
    private void updateServiceReasons() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            updateServiceTicket();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the satisfaction answer as a string map. For example, Yes followed by Close Concern
     * sends IsSatisfied "1" with NotSatisfiedReason "" and Remarks "". No with a reason sends "0"
     * along with the chosen reason and the trimmed remarks.
     */
    private void updateServiceTicket() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        HashMap<String,String> data=new HashMap<>();
        data.put("UserID",userId);
        data.put("ServiceRequestTicketID",String.valueOf(serviceRequestTicketId));
        data.put("IsSatisfied",String.valueOf(satisfied));
        data.put("NotSatisfiedReason",reason);
        data.put("Remarks",enteredRemarks);
        data.put("apikey",Utility.getSchoolApiKey(this));

        // The endpoint answers with a plain string, which is shown to the user as-is.
        Call<String> getReasonsList = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).UpdateServiceTicket(data);
        getReasonsList.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {

                    String message=response.body();

                    // The dialog cannot be cancelled, so OK is the only way out. That button
                    // closes the existing list screen if its static reference is set, starts a new
                    // list screen and finishes this one.
                    AlertDialog.Builder adb=new AlertDialog.Builder(ParentConcernsDetailsActivity.this);
                    adb.setMessage(message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Finishing the old instance before starting a new one leaves
                                    // a single list screen on the back stack instead of two.
                                    if(ParentConcernRequestsActivity.myActivity!=null) {
                                        ParentConcernRequestsActivity.myActivity.finish();
                                    }
                                    Intent intent=new Intent(getApplicationContext(),ParentConcernRequestsActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .setCancelable(false);
                    AlertDialog ad=adb.create();
                    ad.show();

                } else {
                    // A null body shows the generic alert and keeps this screen open with the
                    // user's input intact.
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(myActivity);
            }
        });
    }


    /*
     * on resume,send a screen name to the firebase for analytics
     * */
    @Override
    protected void onResume() {
        // Logs the PAGE_PARENT_CONCERN_DETAILS event on every resume, including returns from other
        // screens. The user name comes from preferences and is an empty string when absent.
        super.onResume();
        String user_name = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", user_name);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_PARENT_CONCERN_DETAILS", bundle);
    }

    @Override
    protected void onStop() {
        // The dialog is dismissed while the screen is not visible; a later callback finds it not
        // showing and skips its own dismiss.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points at this instance, so an instance
        // created in the meantime keeps its own.
        if (myActivity == this) {
            myActivity = null;
        }
        // Resets the static file list to an empty one when this screen goes away.
        mFilepthList=new ArrayList<FilePathModelClass>();
        super.onDestroy();
    }
}
