/*
 * Drives a form for raising a transport concern. A spinner of categories from the server selects
 * one of three panels: a general concern with optional attachment, a new transport request, or a
 * change of route or stop. onCreate reads session values from shared preferences and the service
 * type from the intent, then starts two Retrofit fetches, for categories and for the student's
 * current and offered bus routes. mSelConcern, set from the spinner, decides how Submit validates
 * and which of three multipart uploads it sends; files arrive into the single filePath, and stops
 * come from an expandable-list dialog that calls back.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.ExpandableListAdapter;
import com.dalbenia.kbschool.adapter.GooglePlacesAutocompleteAdapter;
import com.dalbenia.kbschool.fragment.FileUploadFragmentDialog;
import com.dalbenia.kbschool.interfaces.ExpandableListInterface;
import com.dalbenia.kbschool.interfaces.OnImageCapturedInterface;
import com.dalbenia.kbschool.model.BusRouteModel;
import com.dalbenia.kbschool.model.BusStopModel;
import com.dalbenia.kbschool.model.ChangeBusRouteModel;
import com.dalbenia.kbschool.model.ExistingBusRouteModel;
import com.dalbenia.kbschool.model.ParentConcernCategoriesModelClass;
import com.dalbenia.kbschool.model.SavingResponseModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitTransportConcernActivity extends AppCompatActivity implements View.OnClickListener,
        OnImageCapturedInterface, DatePickerDialog.OnDateSetListener, ExpandableListInterface {
    private static final String TAG = SubmitTransportConcernActivity.class.getName();
    /**
     * Date requested for transport. It starts at today, onDateSet overwrites its day, month and
     * year, and createDateDialog opens the picker at it, so reopening the picker shows the last
     * choice.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Active panel, one of REQUEST_TRANSPORT, CHANGE_ROUTE or GENERAL_TRANSPORT as set by
     * updateUI. It is 0 until a real category is chosen, and choosing the placeholder entry leaves
     * the previous value in place. It decides both how saveConcerns submits and where a chosen
     * file's name is shown.
     */
    private int mSelConcern;
    /**
     * Stop and route ids of the change-route panel. -1 means no listed stop, in which case the
     * typed place text describes that side. They are set from the stop dialog and reset to -1
     * after each change-route upload is built.
     */
    private int pickUpStopId = -1, dropStopId = -1, changeRouteId = -1;
    /**
     * Names recorded with a listed stop. changeRouteName is sent as the new route name and is
     * emptied when the "Other Stop" entry is picked.
     */
    private String pickUpStopNameStr = "", dropStopNameStr = "", changeRouteName = "";

    /**
     * Session values read from shared preferences in onCreate. They stay Strings, but the fetches
     * parse organisationId, branchId, academicYearId and studentEnrollmentId with
     * Integer.parseInt, so those keys must hold decimal integers.
     */
    private String userId, studentEnrollmentId, organisationId, branchId, addressStr, userNameStr = "";
    /**
     * Falls back to "0" when the preference key is missing, which still parses as an integer in
     * the fetch calls.
     */
    private String academicYearId = "0";

    private ConnectivityManager conMgr;
    private SharedPreferences mSharedPref;
    private Activity activity;
    private TransparentProgressDialog mProgressbar;
    private Typeface mLatoFont;
    private Spinner mConcernCategories;
    private TextView mConcernCategoriesHeading, mDetailsOfConcernHeading;
    private EditText mDetailsOfConcern, mRemarksEt;
    private Button mSubmit;
    /**
     * Single path shared by the general attachment and the authorised-person photo. A later choice
     * replaces an earlier one, and a file refused by type or size resets it to empty so no upload
     * part is built from it.
     */
    private String filePath = "";
    private TextView mAttachFile;
    private TextView mAttachedFileName;
    private CheckBox mNotifyUser;
    private ImageView mCloseIv;
    private DatePickerDialog dateDialog;
    private String mOrganisationName = "";
    /**
     * Id and name of the spinner choice. Id 0 marks the "-Select-" placeholder that
     * serviceCategories puts first, and onClick refuses to submit while it is 0.
     */
    private int concernCategoryId;
    private String concernCategory = "";
    private ArrayList<ParentConcernCategoriesModelClass> concernCategories = new ArrayList<>();
    /**
     * Sent with every upload; onClick sets it to 1 before each submit.
     */
    private int notifyUser;
    private String detailsOfConcern;
    /**
     * Taken from the launching intent and passed to the category fetch, which uses it to ask the
     * server for the matching categories.
     */
    private int concernTypeCategoryId;
    private String concernTypeCategory;

    /**
     * Section containers that updateUI and the radio listeners show or hide to match the chosen
     * category and journey mode.
     */
    LinearLayout mGeneralTransportLl, mChaneRouteLl, mTransportRequestLl, mAnyRemarksLl;
    LinearLayout mAddressDetailsLl, mRequestBusRouteDetailsLl, mAttendantDetailsLl, mExistingBusRouteLl
            , mPreferredBusRouteLl;
    private EditText mResidentialAddressEt, mAttendantPickUpEt;

    private EditText mRequestBusPickUpEt, mRequestBusDropEt, mRequestBusDateEt;
    private RadioGroup mRequestBusRoutRg;
    private LinearLayout mRequestPickUpLl, mRequestDropLl;
    private EditText mCustomPickUpPlaceEt, mCustomDropPlaceEt;

    private TextView mExistingRouteTv, mExistingPickUpPlaceTv, mExistingDropPlaceTv,
            mAuthorisedPersonPhotoNameTv;
    private LinearLayout mChangePickUpLl, mChangeDropLl;
    private Button mPickUpPlaceBt, mDropPlaceBt;
    private TextView mAuthorisedPersonPhotoChooseTv;
    private RadioGroup mAttendantRg, mPreferredRoutRg;
    private RelativeLayout mIsAuthorisedRl;
    /**
     * 1 when the attendant Yes option is checked, else 0. It makes the photo required in
     * validateRequestTransport and decides whether the file part is attached to both the request
     * and the change-route uploads.
     */
    private int isAuthorised = 0;
    /**
     * Which stop button opened the stop dialog. onExpandListItemClickListener reads isPickUp only
     * in two-way mode, to decide which side the chosen stop fills.
     */
    private boolean isPickUp = false, isDrop = false;
    /**
     * Kept as a field so the stop-selection callback can dismiss the dialog it was opened from.
     */
    Dialog dialog;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    private ExpandableListInterface expandableListInterface;
    private ChangeBusRouteModel changeRouteModel;
    /**
     * Offered routes from the route fetch with an "Other Route" entry put first. It stays null
     * until that fetch succeeds, and showBusStopsDialog does nothing while it is null or empty.
     */
    private List<BusRouteModel> busRouteModelList;
    private OnImageCapturedInterface onImageCaptured;
    private String concernCategoryStr;
    /**
     * Journey modes for both radio groups. requestTransportSel and changeRouteSel start at 0,
     * which is TWO_WAY, matching the layout in which both pickup and drop sections start visible.
     */
    private final int TWO_WAY = 0, PICK_UP = 1, DROP = 2;
    private final int REQUEST_TRANSPORT = 1, CHANGE_ROUTE = 2, GENERAL_TRANSPORT = 3;
    int requestTransportSel;
    int changeRouteSel = 0;

    /**
     * Coordinates of the picked landmark. Being static, they and the other static fields below are
     * shared by every instance of this activity rather than held per screen.
     */
    static double lat;
    static double lng;
    AutoCompleteTextView mNearLandMarkAt;
    private AutoCompleteTextView mNearLa2ndMarkAt;
    /**
     * True only between picking a suggestion and the next text change, since the watcher clears it
     * on every edit, including the setText the pick itself makes.
     */
    boolean isValidLocality = false;
    /**
     * Stays -1 in this class, so the watcher's check passes and every edit of the landmark text
     * resets lat and lng to 0.
     */
    int customerAddressDetailsId = -1;

    /**
     * Parallel lists handed to the autocomplete adapter. The item-click handler reads both at the
     * clicked position, so entry i of each must describe the same suggestion.
     */
    static ArrayList<String> placeIds = new ArrayList<>();
    private String mPinCodeStr = "";
    static String area = "";
    ArrayList<String> results = new ArrayList<>();

    /**
     * Reads the session before building views because initializations shows the stored address and
     * starts the category fetch, which parses the ids. The two fetches then run at once and share
     * one progress dialog, so whichever reply comes first dismisses it. getExtras is used without
     * a null check, so the launching intent must carry extras; a missing ServiceRequestId reads as
     * 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_transport_concern);

        activity = this;
        expandableListInterface = this;
        onImageCaptured = this;

        // The font loaded from assets is applied to the category heading and the Submit button in
        // initializations.
        mLatoFont = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        // A missing key returns the given default, which is the field's own current value: null
        // for these ids, as nothing has set them yet.
        userId = mSharedPref.getString("UseridKey", userId);
        userNameStr = mSharedPref.getString("usernamekey", "");
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);

        // Stored address, shown read-only in the form and sent unchanged with a transport request;
        // the empty-string default keeps it non-null.
        addressStr = mSharedPref.getString("Parent_address", "");
        Log.e(TAG, "========Address : " + addressStr);
        mOrganisationName = mSharedPref.getString("OrganisationNameKey", mOrganisationName);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        Bundle bundle = getIntent().getExtras();
        concernTypeCategoryId = bundle.getInt("ServiceRequestId");
        concernTypeCategory = bundle.getString("ServiceName");

        initializations();

        getStudentExistingBusRouteDetails();

    }

    /**
     * Binds and configures the views of all three panels, attaching the listeners that switch
     * sections and record choices, and ends by starting the category fetch so the spinner listener
     * is in place before any adapter arrives.
     */
    private void initializations() {

        mGeneralTransportLl = findViewById(R.id.general_transport_concern_ll);
        mChaneRouteLl = findViewById(R.id.change_route_ll);
        mTransportRequestLl = findViewById(R.id.request_for_transport_ll);
        mAnyRemarksLl = findViewById(R.id.any_remarks_ll);
        mAttachFile = findViewById(R.id.txv_attach_file);
        mAttachedFileName = findViewById(R.id.txv_attached_file_name);

        mNotifyUser = findViewById(R.id.chk_notify_user);
        mDetailsOfConcern = findViewById(R.id.edt_details_of_concern);
        mAttachFile.setOnClickListener(this);
        mAttachedFileName.setVisibility(View.GONE);
        mNotifyUser.setVisibility(View.GONE);

        mResidentialAddressEt = findViewById(R.id.residential_address_et);
        // The placeholder text only appears on screen; saveRequestTransportConcern sends
        // addressStr, not the field's text.
        if (!addressStr.isEmpty() && addressStr != null) {
            mResidentialAddressEt.setText(addressStr);
        } else {
            mResidentialAddressEt.setText("No Address Found");
        }
        // Disabled and not focusable, so the address cannot be edited on this screen.
        mResidentialAddressEt.setFocusable(false);
        mResidentialAddressEt.setEnabled(false);

        mNearLandMarkAt = findViewById(R.id.near_land_mark_At);
        mNearLandMarkAt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any typing invalidates earlier coordinates; a pick from the suggestions refills
                // them through getLatLng once the place lookup replies.
                if (customerAddressDetailsId <= 0) {
                    lng = 0;
                    lat = 0;
                }
                isValidLocality = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mNearLandMarkAt.setAdapter(new GooglePlacesAutocompleteAdapter(getApplicationContext(),
                R.layout.item_textview, placeIds, results));
        // Picking a suggestion hides the keyboard, puts the suggestion text in the field, marks
        // the locality valid and starts a coordinate lookup for its place id. Exceptions in this
        // handler are dropped, leaving the field as it stood at that point.
        mNearLandMarkAt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // With no stored place ids the click is ignored and no lookup starts.
                    if (placeIds.size() > 0) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mNearLandMarkAt.getWindowToken(), 0);
                        area = results.get(i);
                        // The id is read before setText, whose filtering refills placeIds.
                        String placeId = placeIds.get(i);
                        mNearLandMarkAt.setText(area);
                        mNearLandMarkAt.setSelection(0);
                        // Must follow setText, because setText fires the watcher, which clears
                        // isValidLocality and the coordinates; set earlier, the flag would be lost
                        // at once.
                        isValidLocality = true;

                        getLatLng(placeId);
                    }
                } catch (Exception e) {
                }
            }
        });

        // Both sections start visible, matching the default TWO_WAY value of requestTransportSel.
        mRequestBusRoutRg = findViewById(R.id.bus_route_rg);
        mRequestPickUpLl = findViewById(R.id.pick_up_ll);
        mRequestPickUpLl.setVisibility(View.VISIBLE);
        mRequestDropLl = findViewById(R.id.drop_ll);
        mRequestDropLl.setVisibility(View.VISIBLE);

        mRequestBusPickUpEt = findViewById(R.id.pick_up_et);
        mRequestBusDropEt = findViewById(R.id.drop_et);

        mRequestBusRoutRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Clearing both fields on each mode change means a section that gets hidden holds
                // no text. saveRequestTransportConcern sends both fields whatever the mode, so a
                // hidden one goes out empty.
                mRequestBusPickUpEt.setText("");
                mRequestBusDropEt.setText("");
                if (i == R.id.two_way_rb) {
                    requestTransportSel = TWO_WAY;
                    mRequestPickUpLl.setVisibility(View.VISIBLE);
                    mRequestDropLl.setVisibility(View.VISIBLE);

                } else if (i == R.id.one_way_pickup_rb) {
                    requestTransportSel = PICK_UP;
                    mRequestPickUpLl.setVisibility(View.VISIBLE);
                    mRequestDropLl.setVisibility(View.GONE);

                } else if (i == R.id.one_way_drop_rb) {
                    requestTransportSel = DROP;
                    mRequestPickUpLl.setVisibility(View.GONE);
                    mRequestDropLl.setVisibility(View.VISIBLE);

                } else {
                    // No known radio id matched, so the mode and sections stay as they were.
                    Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens the date picker on click; the field starts by showing today's date.
        mRequestBusDateEt = findViewById(R.id.avail_date_et);
        mRequestBusDateEt.setOnClickListener(this);
        // Day as two digits, English three-letter month and four-digit year.
        // saveRequestTransportConcern parses this same text back and re-formats it for sending.
        SimpleDateFormat simpleDateFormate = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        String dateStr = simpleDateFormate.format(calendar.getTime());
        mRequestBusDateEt.setText(dateStr);

        mAuthorisedPersonPhotoChooseTv = findViewById(R.id.authorised_person_photo_chooser_tv);
        mAuthorisedPersonPhotoChooseTv.setOnClickListener(this);
        mAuthorisedPersonPhotoNameTv = findViewById(R.id.authorised_person_photo_name_tv);
        mAuthorisedPersonPhotoNameTv.setText("");

        // Attendant section: the Yes option reveals the photo upload row, No hides it and empties
        // the photo label.
        mAttendantPickUpEt = findViewById(R.id.attendant_pickup_et);
        mAttendantRg = findViewById(R.id.attendant_rg);
        mIsAuthorisedRl = findViewById(R.id.person_photo_upload_rl);
        mIsAuthorisedRl.setVisibility(View.GONE);
        mAttendantRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.yes_rb) {
                    isAuthorised = 1;
                    mIsAuthorisedRl.setVisibility(View.VISIBLE);
                } else if (i == R.id.no_rb) {
                    isAuthorised = 0;
                    mIsAuthorisedRl.setVisibility(View.GONE);
                    // The photo label doubles as the sign that a photo was chosen, so choosing No
                    // and then Yes again needs a new photo before validateRequestTransport passes;
                    // filePath itself is kept.
                    mAuthorisedPersonPhotoNameTv.setText("");
                }
            }
        });

        mExistingRouteTv = findViewById(R.id.exist_route_tv);
        mExistingPickUpPlaceTv = findViewById(R.id.exist_pick_up_place_tv);
        mExistingDropPlaceTv = findViewById(R.id.exist_drop_place_tv);

        // The change-route panel starts with both sides shown, the stop buttons hidden and the
        // custom place fields visible for typed stops.
        mChangePickUpLl = findViewById(R.id.pick_up_place_ll);
        mChangeDropLl = findViewById(R.id.drop_place_ll);
        mChangePickUpLl.setVisibility(View.VISIBLE);
        mChangeDropLl.setVisibility(View.VISIBLE);
        mPreferredRoutRg = findViewById(R.id.preferred_bus_rout_rg);

        mPickUpPlaceBt = findViewById(R.id.pick_up_place_bt);
        mPickUpPlaceBt.setVisibility(View.GONE);
        mPickUpPlaceBt.setOnClickListener(this);
        mCustomPickUpPlaceEt = findViewById(R.id.custom_pickup_et);
        mCustomPickUpPlaceEt.setVisibility(View.VISIBLE);
        mDropPlaceBt = findViewById(R.id.drop_place_bt);
        mDropPlaceBt.setOnClickListener(this);
        mDropPlaceBt.setVisibility(View.GONE);
        mCustomDropPlaceEt = findViewById(R.id.custom_drop_et);
        mCustomDropPlaceEt.setVisibility(View.VISIBLE);
        // Shows the sides the chosen mode needs and resets the button labels of the visible sides.
        // The custom place fields keep their text across mode changes.
        mPreferredRoutRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.change_two_way_rb) {
                    changeRouteSel = TWO_WAY;
                    mChangePickUpLl.setVisibility(View.VISIBLE);
                    mChangeDropLl.setVisibility(View.VISIBLE);
                    mPickUpPlaceBt.setText("Other PickUp Stop");
                    mDropPlaceBt.setText("Other Drop Stop");
                } else if (i == R.id.change_one_way_pick_up_rb) {
                    changeRouteSel = PICK_UP;
                    mChangePickUpLl.setVisibility(View.VISIBLE);
                    mChangeDropLl.setVisibility(View.GONE);
                    mPickUpPlaceBt.setText("Other PickUp Stop");
                } else if (i == R.id.change_one_way_drop_rb) {
                    changeRouteSel = DROP;
                    mChangePickUpLl.setVisibility(View.GONE);
                    mChangeDropLl.setVisibility(View.VISIBLE);
                    mDropPlaceBt.setText("Other Drop Stop");
                }
            }
        });

        mRemarksEt = findViewById(R.id.remarks_any_et);

        mCloseIv = findViewById(R.id.close_iv);
        mCloseIv.setOnClickListener(this);

        mConcernCategoriesHeading = findViewById(R.id.txv_concern_categories);
        mSubmit = findViewById(R.id.btn_submit);
        mConcernCategories = findViewById(R.id.spn_concern_categories);
        mConcernCategoriesHeading.setTypeface(mLatoFont);
        mSubmit.setTypeface(mLatoFont);
        mSubmit.setOnClickListener(this);

        // Position i indexes concernCategories, the same list the adapter shows, with the
        // placeholder at 0. The name is lower-cased and passed to updateUI, which matches it
        // without regard to case.
        mConcernCategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                concernCategoryId = concernCategories.get(i).getServiceRequestId();
                concernCategory = concernCategories.get(i).getServiceName();
                concernCategoryStr = concernCategory.toLowerCase();
                updateUI(concernCategoryStr);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Started last so the spinner listener above is already attached when the reply sets the
        // adapter.
        getServiceCategories();
    }

    /**
     * Chooses the panel from the category name, not its id: two fixed names pick the change-route
     * and request panels, id 0 (the placeholder) hides all of them, and any other category shows
     * the general panel. For example "Change Route / Stage" sets CHANGE_ROUTE and shows the route
     * panel with remarks. Remarks show only with the two named panels.
     */
    private void updateUI(String concernCategoryStr) {
        if (concernCategoryStr.equalsIgnoreCase("change route / stage")) {
            mSelConcern = CHANGE_ROUTE;
            mGeneralTransportLl.setVisibility(View.GONE);
            mChaneRouteLl.setVisibility(View.VISIBLE);
            mTransportRequestLl.setVisibility(View.GONE);
            mAnyRemarksLl.setVisibility(View.VISIBLE);
            mSubmit.setVisibility(View.VISIBLE);
        } else if (concernCategoryStr.equalsIgnoreCase("request for transport")) {
            mSelConcern = REQUEST_TRANSPORT;
            mGeneralTransportLl.setVisibility(View.GONE);
            mChaneRouteLl.setVisibility(View.GONE);
            mTransportRequestLl.setVisibility(View.VISIBLE);
            mAnyRemarksLl.setVisibility(View.VISIBLE);
            mSubmit.setVisibility(View.VISIBLE);
        } else if (concernCategoryId == 0) {
            mGeneralTransportLl.setVisibility(View.GONE);
            mChaneRouteLl.setVisibility(View.GONE);
            mTransportRequestLl.setVisibility(View.GONE);
            mAnyRemarksLl.setVisibility(View.GONE);
            // INVISIBLE keeps the button's space in the layout while it cannot be pressed.
            // mSelConcern is left as it was, since onClick refuses to submit while
            // concernCategoryId is 0.
            mSubmit.setVisibility(View.INVISIBLE);
        } else {
            mSelConcern = GENERAL_TRANSPORT;
            mGeneralTransportLl.setVisibility(View.VISIBLE);
            mChaneRouteLl.setVisibility(View.GONE);
            mTransportRequestLl.setVisibility(View.GONE);
            mAnyRemarksLl.setVisibility(View.GONE);
            mSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the place's id, name and coordinates with a Places client created for this call. On
     * success the static lat and lng take the place's position and a reverse geocode follows for
     * the postal code. Failures are ignored, so lat and lng stay at the 0 the text watcher set
     * when the suggestion text was put into the field.
     */
    private void getLatLng(final String placeId) {
        final List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);

        FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields).build();
        PlacesClient placesClient = Places.createClient(getApplicationContext());

        placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
            @Override
            public void onSuccess(FetchPlaceResponse response) {
                Place place = response.getPlace();
                LatLng latLng = place.getLatLng();

                lat = latLng.latitude;
                lng = latLng.longitude;

                getAddressFromLocation(lat, lng);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    /**
     * Reverse-geocodes the coordinates, asking for at most one result, and keeps that result's
     * postal code in mPinCodeStr. With no result or no postal code the previous value stays; an
     * IOException from the geocoder is logged and likewise changes nothing.
     */
    private void getAddressFromLocation(double latitude, double longitude) {

        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
        List<Address> addresses;

        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);

                if (address != null) {

                    String pinCode = address.getPostalCode();
                    if (pinCode != null) {
                        mPinCodeStr = pinCode;
                    }
                }
            }

        } catch (IOException e) {
            Log.e(TAG, "Unable connect to Geocoder", e);
        }
    }

    /**
     * The toolbar's home arrow acts as the back button; other items get the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Routes clicks by comparing the clicked view with the stored fields. Both stop buttons record
     * which side they stand for before opening the stop dialog. Both file choosers open the same
     * FileUploadFragmentDialog, whose result returns through onFileCaptured with no note of which
     * view opened it.
     */
    @Override
    public void onClick(View view) {
        if (view == mPickUpPlaceBt) {
            isPickUp = true;
            isDrop = false;
            showBusStopsDialog();
        } else if (view == mDropPlaceBt) {
            isPickUp = false;
            isDrop = true;
            showBusStopsDialog();
        } else if (view == mRequestBusDateEt) {
            createDateDialog();
        } else if (view == mAuthorisedPersonPhotoChooseTv) {
            // An empty list and false go to the dialog; where the chosen name is shown is decided
            // later from mSelConcern.
            ArrayList<String> fileList = new ArrayList<>();
            FileUploadFragmentDialog photoUpload = new FileUploadFragmentDialog(fileList, false, onImageCaptured);
            photoUpload.show(getSupportFragmentManager(), photoUpload.getTag());
        } else if (view == mAttachFile) {
            ArrayList<String> fileList = new ArrayList<>();
            FileUploadFragmentDialog fileUpload = new FileUploadFragmentDialog(fileList, false, onImageCaptured);
            fileUpload.show(getSupportFragmentManager(), fileUpload.getTag());
        } else if (view == mCloseIv) {
            finish();
        } else if (view == mSubmit) {
            // Details are trimmed here, so text of only spaces counts as empty in saveConcerns.
            detailsOfConcern = mDetailsOfConcern.getText().toString().trim();
            notifyUser = 1;

            // The placeholder has id 0, so this blocks submission until a real category is picked,
            // including while the category fetch has failed or not yet replied.
            if (concernCategoryId > 0) {
                saveConcerns();
            } else {
                Toast.makeText(getApplicationContext(), "Please select concern type", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the picker at the date held in calendar and blocks days before today; the chosen date
     * comes back to this class through onDateSet.
     */
    private void createDateDialog() {
        dateDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        Calendar currentDate = Calendar.getInstance();

        dateDialog.setMinDate(currentDate);
        dateDialog.setThemeDark(false);
        dateDialog.setAccentColor(ContextCompat.getColor(getApplicationContext(), R.color.ColorPrimary));
        dateDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Writes the chosen day back into calendar and shows it in the same format as at start.
     * monthOfYear is zero-based like Calendar.MONTH, so 0 stands for January.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DATE, dayOfMonth);

        SimpleDateFormat simpleDateFormate = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        String dateStr = simpleDateFormate.format(calendar.getTime());
        mRequestBusDateEt.setText(dateStr);
    }

    /**
     * Handles a picker result returned with result code 100 and a FilePaths list. Only the first
     * path is kept, and an empty list leaves the earlier path in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100 && data != null) {
            ArrayList<String> fileList = data.getStringArrayListExtra("FilePaths");
            if (fileList.size() > 0) {
                filePath = fileList.get(0);
            }
            if (filePath != null && filePath.length() > 0) {
                updateSelectedFileName();
            }
        }
    }

    /**
     * Shows the chosen file's name on the label of the active panel: the photo label on the
     * request panel, the attachment label on the general panel and also before any category is
     * set, and none on the change-route panel, where the path is kept without a size or type
     * check.
     */
    private void updateSelectedFileName() {
        if (mSelConcern == REQUEST_TRANSPORT) {
            getFileNameByPath(mAuthorisedPersonPhotoNameTv);

        } else if (mSelConcern != CHANGE_ROUTE) {
            getFileNameByPath(mAttachedFileName);
        }
    }

    /**
     * Result from FileUploadFragmentDialog; like onActivityResult it keeps only the first path and
     * checks it only when non-empty.
     */
    @Override
    public void onFileCaptured(ArrayList<String> fileList) {

        if (fileList != null && fileList.size() > 0) {
            filePath = fileList.get(0);
            if (filePath != null && filePath.length() > 0) {
                updateSelectedFileName();
            }
        }
    }

    /**
     * Shows the file name taken after the last "/", then accepts the file only if its extension
     * passes the list below and its size is at most 10 MB. A refusal empties filePath and the
     * label, hides the label and shows a toast. Any exception shows a "not supported" toast and
     * leaves the state as far as it got.
     */
    public void getFileNameByPath(TextView fileNameView) {

        try {
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            // The extension is everything after the last "."; a path without one yields the whole
            // lower-cased path.
            String fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
            fileNameView.setText(fileName);
            // contains() means any lower-cased extension holding these letters passes, such as
            // "docx" via "doc" or "JPG" via "jpg". Only heic and heif need an exact match.
            if (fileExtension.contains("doc") || fileExtension.contains("docx")
                    || fileExtension.contains("pdf") || fileExtension.contains("png") || fileExtension.contains("jpg")
                    || fileExtension.contains("jpeg") || fileExtension.equalsIgnoreCase("heic") || fileExtension.equalsIgnoreCase("heif")) {
                File file = new File(filePath);
                // file.length() is in bytes and integer division drops the remainder, so
                // 10,486,783 bytes gives 10,240 KB and passes while 10,486,784 bytes gives 10,241
                // and is refused.
                int length = Integer.parseInt(String.valueOf(file.length() / 1024)); // Size in KB

                if (fileName != null) {
                    // 10 × 1024 KB, the 10 MB named in the toast.
                    int filesize = 10 * (1024);// allowed file size
                    if (length > filesize) {
                        fileNameView.setVisibility(View.GONE);
                        filePath = "";
                        fileNameView.setText("");
                        Toast.makeText(getApplicationContext(), "File size exceeds allowed limit of 10MB", Toast.LENGTH_SHORT).show();
                    } else {
                        fileNameView.setVisibility(View.VISIBLE);
                    }
                } else {
                    fileNameView.setVisibility(View.GONE);
                }
            } else {
                filePath = "";
                fileNameView.setText("");
                Toast.makeText(getApplicationContext(), "Only files with extension .doc.docx,.pdf,.jpg,.png, .heic, .heif are allowed", Toast.LENGTH_SHORT).show();
                fileNameView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "File not supported!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks for an active, available and connected network first, then validates and sends the
     * form of the active panel. Any panel other than request or change route, including the unset
     * value 0, goes the general way and needs non-empty details.
     */
    private void saveConcerns() {
        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            if (mSelConcern == REQUEST_TRANSPORT) {
                if (validateRequestTransport()) {
                    saveRequestTransportConcern();
                }
            } else if (mSelConcern == CHANGE_ROUTE) {
                if (validateChangeRequest()) {
                    saveChangeTransportConcern();
                }
            } else {
                if (detailsOfConcern.length() > 0) {
                    submitServiceTicket();
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter details of concern", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Validates only the sides the chosen mode uses. The pickup-only and two-way branches reset
     * pickUpStopId to -1 and the drop-only branch resets dropStopId before the typed text is
     * checked. In two-way mode pickup is checked before drop, and the first missing one names
     * itself in a toast.
     */
    private boolean validateChangeRequest() {
        if (changeRouteSel == PICK_UP) {
            pickUpStopId = -1;
            String pickUpStr = mCustomPickUpPlaceEt.getText().toString();
            if (pickUpStr.isEmpty() || pickUpStr == null) {
                Toast.makeText(getApplicationContext(), "Enter PickUp Place", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        } else if (changeRouteSel == DROP) {
            dropStopId = -1;
            String dropStr = mCustomDropPlaceEt.getText().toString();
            if (dropStr.isEmpty() || dropStr == null) {
                Toast.makeText(getApplicationContext(), "Enter Drop Place", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        } else {
            pickUpStopId = -1;
            String pickUpStr = mCustomPickUpPlaceEt.getText().toString();
            if (pickUpStr.isEmpty() || pickUpStr == null) {
                Toast.makeText(getApplicationContext(), "Enter PickUp Place", Toast.LENGTH_SHORT).show();
                return false;
            } else if (mCustomDropPlaceEt.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), "Enter Drop Place", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure with a toast: landmark text, then the
     * pickup and drop fields the mode needs, then the attendant pickup place, then, when the
     * attendant is authorised, a chosen photo. Any non-empty landmark passes, picked from the
     * suggestions or typed.
     */
    private boolean validateRequestTransport() {
        String nearLMStr = mNearLandMarkAt.getText().toString();
        String attendantPickUpStr = mAttendantPickUpEt.getText().toString();
        String authorisedPersonNameStr = mAuthorisedPersonPhotoNameTv.getText().toString();
        if (nearLMStr.isEmpty() || nearLMStr == null) {
            Toast.makeText(getApplicationContext(), "Enter Near Landmark", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (validatePickUpDrop()) {
                if (attendantPickUpStr.isEmpty() || attendantPickUpStr == null) {
                    Toast.makeText(getApplicationContext(), "Enter Attendant PickUp Place", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    if (isAuthorised == 1) {
                        // A chosen photo is detected by its label text, which a file refused by
                        // the type or size check leaves empty.
                        if (authorisedPersonNameStr.isEmpty() || authorisedPersonNameStr == null) {
                            Toast.makeText(getApplicationContext(), "Choose Authorised Person Photo", Toast.LENGTH_SHORT).show();
                            return false;
                        } else {
                            return true;
                        }
                    } else {
                        return true;
                    }
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Requires the fields of the chosen mode: both for TWO_WAY, pickup only for PICK_UP, and drop
     * for any other value, so DROP is the fallback branch.
     */
    private boolean validatePickUpDrop() {
        String pickUpStopStr = mRequestBusPickUpEt.getText().toString();
        String dropStopStr = mRequestBusDropEt.getText().toString();
        if (requestTransportSel == TWO_WAY) {
            if (pickUpStopStr.isEmpty() || pickUpStopStr == null) {
                Toast.makeText(getApplicationContext(), "Enter PickUp Place", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                if (dropStopStr.isEmpty() || dropStopStr == null) {
                    Toast.makeText(getApplicationContext(), "Enter Drop Place", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    return true;
                }
            }
        } else if (requestTransportSel == PICK_UP) {
            if (pickUpStopStr.isEmpty() || pickUpStopStr == null) {
                Toast.makeText(getApplicationContext(), "Enter PickUp Place", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        } else {
            if (dropStopStr.isEmpty() || dropStopStr == null) {
                Toast.makeText(getApplicationContext(), "Enter Drop Place", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Sends a general concern as a multipart request: session ids, category, trimmed details,
     * notify flag and school key as plain-text parts, plus the file under "file1" when a path is
     * set. The progress dialog shows until the reply. A reply body shows its message in a dialog
     * that must be acknowledged, and only status 1 closes the screen, so any other status leaves
     * the form filled in for another try.
     */
    private void submitServiceTicket() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // String.valueOf turns a null session value into the text "null" rather than failing.
        RequestBody mUserIdRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userId));
        RequestBody mEnrolmentIdRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(studentEnrollmentId));
        RequestBody mOrgIdRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(organisationId));
        RequestBody mBranchIdRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(branchId));
        RequestBody mConcernCategoryIdRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(concernCategoryId));
        RequestBody mParentConcernCategoryRB = RequestBody.create(MediaType.parse("text/plain"), concernCategory);
        RequestBody mRemarksRB = RequestBody.create(MediaType.parse("text/plain"), detailsOfConcern);
        RequestBody mNotifyUserRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(notifyUser));
        RequestBody mSchoolApiKeyRB = RequestBody.create(MediaType.parse("text/plain"), Utility.getSchoolApiKey(getApplicationContext()));

        // Stays null without a file; Retrofit leaves a null part out of the request.
        MultipartBody.Part parentFile = null;
        if (filePath != null && filePath.length() > 0) {
            File file = new File(filePath);
            // The file is sent with the wildcard media type under its own file name.
            RequestBody parentRequestFile = RequestBody.create(MediaType.parse("*/*"), file);
            parentFile = MultipartBody.Part.createFormData("file1", file.getName(), parentRequestFile);
        }

        Call<SavingResponseModel> call = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).SaveServiceTicket(parentFile,
                mUserIdRB, mEnrolmentIdRB, mOrgIdRB, mBranchIdRB, mConcernCategoryIdRB, mParentConcernCategoryRB, mRemarksRB, mNotifyUserRB, mSchoolApiKeyRB);

        call.enqueue(new Callback<SavingResponseModel>() {
            @Override
            public void onResponse(Call<SavingResponseModel> call, Response<SavingResponseModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A missing body, as Retrofit gives for an error status, shows the shared alert
                // from Utility instead.
                if (response != null && response.body() != null) {
                    SavingResponseModel savingResponseModel = response.body();
                    final int status = savingResponseModel.getStatus();
                    String message = savingResponseModel.getMessage();
                    AlertDialog.Builder builder = new AlertDialog.Builder(SubmitTransportConcernActivity.this);
                    builder.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The dialog cannot be cancelled, so OK is the only way to clear it;
                            // only status 1 also finishes the activity.
                            if (status == 1) {
                                finish();
                            }
                        }
                    }).setCancelable(false);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<SavingResponseModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Sends a new-transport request. All text fields are trimmed, and a hidden pickup or drop
     * field goes out empty because a mode change clears it. The photo is attached as "file1" only
     * when the attendant is authorised and a path is set; the reply is handled as in
     * submitServiceTicket.
     */
    private void saveRequestTransportConcern() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        String nearLMStr = mNearLandMarkAt.getText().toString().trim();
        String pickUpStopStr = mRequestBusPickUpEt.getText().toString().trim();
        String dropStopStr = mRequestBusDropEt.getText().toString().trim();
        String reqDateStr = mRequestBusDateEt.getText().toString().trim();
        String attendantPickUpStr = mAttendantPickUpEt.getText().toString().trim();
        String remarksAnyStr = mRemarksEt.getText().toString().trim();

        // Month/day/year with two-digit month and day, the form in which the requested date is
        // sent.
        SimpleDateFormat formatDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        MultipartBody.Part imgFile = null;
        if (filePath != null && filePath.length() > 0 && isAuthorised == 1) {
            File file = new File(filePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
            imgFile = MultipartBody.Part.createFormData("file1", file.getName(), requestFile);
        }

        RequestBody mEnrolIdRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(studentEnrollmentId));
        RequestBody mBranchIdRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(branchId));
        RequestBody mAcademicYear = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(academicYearId));
        RequestBody mOrgIdRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(organisationId));
        RequestBody mOrgNameRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mOrganisationName));
        RequestBody mUserIdRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userId));
        RequestBody mUserNameRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userNameStr));
        RequestBody mRemarksRB = RequestBody.create(MediaType.parse("text/plain"), remarksAnyStr);
        RequestBody mConcernCategoryIdRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(concernCategoryId));
        RequestBody mParentConcernCategoryRB = RequestBody.create(MediaType.parse("text/plain"), concernCategory);
        RequestBody mNotifyUserRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(notifyUser));

        // Sends the stored address from preferences, not the field text, so the on-screen
        // placeholder never goes out.
        RequestBody mResidentialAddressRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(addressStr));
        RequestBody mNearLandMarkAtRB = RequestBody.create(MediaType.parse("text/plain"), nearLMStr);
        RequestBody mRequestBusPickUpEtRB = RequestBody.create(MediaType.parse("text/plain"), pickUpStopStr);
        RequestBody mRequestBusDropEtRB = RequestBody.create(MediaType.parse("text/plain"), dropStopStr);
        // The shown date text is parsed back with the Date(String) constructor and re-formatted
        // with formatDate, so the field's day-month-year text goes out as month/day/year.
        RequestBody mRequestBusDateEtRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(formatDate.format(new Date(reqDateStr).getTime())));
        RequestBody mAttendantPickUpEtRB = RequestBody.create(MediaType.parse("text/plain"), attendantPickUpStr);
        RequestBody mAttendantRGRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(isAuthorised));
        // Built from the same school key value the other uploads send as their key part.
        RequestBody mAttendantProofImgRB = RequestBody.create(MediaType.parse("text/plain"), Utility.getSchoolApiKey(getApplicationContext()));

        final Call<SavingResponseModel> call = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).saveTransportRequest(imgFile,
                mEnrolIdRB, mBranchIdRB, mAcademicYear, mOrgIdRB, mOrgNameRB, mUserIdRB, mUserNameRB, mRemarksRB, mConcernCategoryIdRB,
                mParentConcernCategoryRB, mNotifyUserRB, mResidentialAddressRB, mNearLandMarkAtRB, mRequestBusPickUpEtRB, mRequestBusDropEtRB,
                mRequestBusDateEtRB, mAttendantPickUpEtRB, mAttendantRGRB, mAttendantProofImgRB);

        call.enqueue(new Callback<SavingResponseModel>() {
            @Override
            public void onResponse(Call<SavingResponseModel> call, Response<SavingResponseModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    SavingResponseModel savingResponseModel = response.body();
                    final int status = savingResponseModel.getStatus();
                    String message = savingResponseModel.getMessage();
                    AlertDialog.Builder builder = new AlertDialog.Builder(SubmitTransportConcernActivity.this);
                    builder.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (status == 1) {
                                finish();
                            }
                        }
                    }).setCancelable(false);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<SavingResponseModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Sends a change-route request: the chosen route id and name, pickup and drop stop ids and the
     * typed place texts, along with the common session parts and school key. The photo rule
     * matches the transport request and depends on the attendant option. Reply handling matches
     * submitServiceTicket.
     */
    private void saveChangeTransportConcern() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        String remarksAnyStr = mRemarksEt.getText().toString().trim();

        SimpleDateFormat formatDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        MultipartBody.Part imgFile = null;
        if (filePath != null && filePath.length() > 0 && isAuthorised == 1) {
            File file = new File(filePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
            imgFile = MultipartBody.Part.createFormData("file1", file.getName(), requestFile);
        }

        RequestBody mEnrolIdRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(studentEnrollmentId));
        RequestBody mBranchIdRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(branchId));
        RequestBody mAcademicYear = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(academicYearId));
        RequestBody mOrgIdRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(organisationId));
        RequestBody mOrgNameRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mOrganisationName));
        RequestBody mUserIdRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userId));
        RequestBody mUserNameRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userNameStr));
        RequestBody mRemarksRB = RequestBody.create(MediaType.parse("text/plain"), remarksAnyStr);
        RequestBody mConcernCategoryIdRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(concernCategoryId));
        RequestBody mParentConcernCategoryRB = RequestBody.create(MediaType.parse("text/plain"), concernCategory);
        RequestBody mNotifyUserRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(notifyUser));

        RequestBody mNewRouteRb = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(changeRouteId));
        RequestBody mNewRouteNameRb = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(changeRouteName));
        // Each stop id is read into its part before being reset to -1 just below, so the next
        // submission starts with no listed stop.
        RequestBody mPickUpStopIdRb = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(pickUpStopId));

        pickUpStopId = -1;
        // Concatenating with "" turns the field's Editable into a String for the part.
        RequestBody mPickUpStopNameRb = RequestBody.create(MediaType.parse("text/plain"), String.valueOf("" + mCustomPickUpPlaceEt.getText()));
        RequestBody mDropStopIdRb = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(dropStopId));
        dropStopId = -1;
        RequestBody mDropStopNameRb = RequestBody.create(MediaType.parse("text/plain"), String.valueOf("" + mCustomDropPlaceEt.getText()));
        RequestBody mSchoolApiKeyRB = RequestBody.create(MediaType.parse("text/plain"), Utility.getSchoolApiKey(getApplicationContext()));

        final Call<SavingResponseModel> call = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).saveTransportChangeRequestService(imgFile,
                mEnrolIdRB, mBranchIdRB, mAcademicYear, mOrgIdRB, mOrgNameRB, mUserIdRB, mUserNameRB, mRemarksRB, mConcernCategoryIdRB
                , mParentConcernCategoryRB, mNotifyUserRB, mNewRouteRb, mNewRouteNameRb, mPickUpStopIdRb, mPickUpStopNameRb, mDropStopIdRb
                , mDropStopNameRb, mSchoolApiKeyRB);

        call.enqueue(new Callback<SavingResponseModel>() {
            @Override
            public void onResponse(Call<SavingResponseModel> call, Response<SavingResponseModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    SavingResponseModel savingResponseModel = response.body();
                    final int status = savingResponseModel.getStatus();
                    String message = savingResponseModel.getMessage();
                    AlertDialog.Builder builder = new AlertDialog.Builder(SubmitTransportConcernActivity.this);
                    builder.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (status == 1) {
                                finish();
                            }
                        }
                    }).setCancelable(false);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<SavingResponseModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Fetches the categories only when a network is active. Offline it shows a toast and the
     * spinner gets no items, so concernCategoryId stays 0 and Submit only asks for a category.
     */
    private void getServiceCategories() {
        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            serviceCategories();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the categories for this organisation, service type, year and enrolment. The ids are
     * parsed with Integer.parseInt, which throws unless each holds a decimal integer. A successful
     * reply replaces concernCategories, puts a "-Select-" entry with id 0 at position 0 and gives
     * the list to the spinner.
     */
    private void serviceCategories() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        Call<ArrayList<ParentConcernCategoriesModelClass>> call = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).getServiceRequestsNewOther(Integer.parseInt(organisationId),
                concernTypeCategoryId, Integer.parseInt(academicYearId), Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(this));

        call.enqueue(new Callback<ArrayList<ParentConcernCategoriesModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<ParentConcernCategoriesModelClass>> call, Response<ArrayList<ParentConcernCategoriesModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    concernCategories.clear();

                    // The field now refers to the reply list itself, which the adapter below also
                    // holds, so spinner position i and concernCategories.get(i) name the same
                    // entry.
                    concernCategories = response.body();
                    // The placeholder at index 0 with id 0 is what updateUI and onClick read as no
                    // choice made.
                    ParentConcernCategoriesModelClass parentConcernCategoriesModelClass = new ParentConcernCategoriesModelClass();
                    parentConcernCategoriesModelClass.setServiceName("-Select-");
                    parentConcernCategoriesModelClass.setServiceRequestId(0);
                    concernCategories.add(0, parentConcernCategoriesModelClass);

                    // An ArrayAdapter labels each entry with its toString, so that text is what
                    // the spinner shows.
                    ArrayAdapter<ParentConcernCategoriesModelClass> concernCategoryAdapter = new ArrayAdapter<>(getApplicationContext(),
                            R.layout.customlayout, concernCategories);
                    mConcernCategories.setAdapter(concernCategoryAdapter);


                } else {

                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ParentConcernCategoriesModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Logs a page-view analytics event with the stored user name each time the screen resumes, not
     * only when first opened.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        String user_name = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", user_name);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_SUBMIT_PARENT_CONCERN_FORM", bundle);
    }

    /**
     * Fetches the student's current route and the routes on offer. The first existing route fills
     * the three read-only labels, and the offered routes become busRouteModelList with an "Other
     * Route" entry first. Failures and empty bodies show the shared alert; a body with an
     * unsuccessful status is logged.
     */
    private void getStudentExistingBusRouteDetails() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // Same integer-parsing precondition on the session ids as the category fetch.
        Call<ChangeBusRouteModel> call = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).getStudentExistingBusRouteDetails(Integer.parseInt(academicYearId),
                Integer.parseInt(branchId), Integer.parseInt(organisationId), Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(getApplicationContext()));

        call.enqueue(new Callback<ChangeBusRouteModel>() {
            @Override
            public void onResponse(Call<ChangeBusRouteModel> call, Response<ChangeBusRouteModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {
                    if (response.isSuccessful()) {
                        changeRouteModel = response.body();

                        // The first existing route is shown. A student without a route gets an
                        // empty list, and these views stay blank.
                        if (changeRouteModel.getExistingBusRoutes().size() > 0) {
                            ExistingBusRouteModel existingBusRouteModel = changeRouteModel.getExistingBusRoutes().get(0);
                            mExistingRouteTv.setText("" + existingBusRouteModel.getBusRouteName());
                            mExistingPickUpPlaceTv.setText("" + existingBusRouteModel.getBusPickupPlace());
                            mExistingDropPlaceTv.setText("" + existingBusRouteModel.getBusDropPlace());
                        }

                        if (changeRouteModel != null) {
                            busRouteModelList = changeRouteModel.getBusroutes();

                            // Prepend an "Other Route" entry so the user can pick a custom stop
                            BusRouteModel busRouteModel = new BusRouteModel();
                            // Route 0 with a single stop whose stop id is 0;
                            // onExpandListItemClickListener treats stop id 0 as the choice to type
                            // a place.
                            busRouteModel.setBusRouteID(0);
                            busRouteModel.setBusRouteName("Other Route");
                            List<BusStopModel> busStopModels = new ArrayList<>();
                            busStopModels.clear();
                            BusStopModel busStopModel = new BusStopModel();
                            busStopModel.setBusRouteID(0);
                            busStopModel.setBusRouteStopID(0);
                            busStopModel.setBusPickupPlace("Other Stop");
                            busStopModels.add(busStopModel);
                            busRouteModel.setStops(busStopModels);

                            // Inserted into the list from the reply itself, which must therefore
                            // allow additions; index 0 puts it at the top of the dialog.
                            busRouteModelList.add(0, busRouteModel);
                        }
                    } else {
                        Log.e("unSuccess======", new Gson().toJson(response.errorBody()));
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ChangeBusRouteModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Opens a stop picker over busRouteModelList once it has loaded, with this activity as the
     * selection callback. The dialog cannot be cancelled, so it closes only when a stop is chosen;
     * each call builds a new Dialog and replaces the field.
     */
    private void showBusStopsDialog() {
        if (busRouteModelList != null && busRouteModelList.size() > 0) {

            dialog = new Dialog(this);
            LayoutInflater inflater = getLayoutInflater();
            View v = null;

            v = inflater.inflate(R.layout.dialog_expand_list_view, null);

            ExpandableListView expandableListView = v.findViewById(R.id.expand_list);
            expandableListView.setAdapter(new ExpandableListAdapter(getApplicationContext(), busRouteModelList, expandableListInterface));


            dialog.setContentView(v);

            try {
                dialog.setCancelable(false);
                dialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies a stop picked in the dialog to one side: changeRouteSel names the side, and in
     * two-way mode isPickUp, set by the button that opened the dialog, decides. Stop id 0, the
     * "Other Stop" entry, clears the route and that side's stop id and shows an empty place field
     * to type in. A listed stop records route id and name, shows the stop name on the button and
     * hides the typed field.
     */
    @Override
    public void onExpandListItemClickListener(BusStopModel busStopModel, String busRouteNameStr) {
        if (busStopModel.getBusRouteStopID() == 0) {
            changeRouteId = -1;
            changeRouteName = "";
            if (changeRouteSel == PICK_UP) {
                mPickUpPlaceBt.setText("Other PickUp Stop");
                mCustomPickUpPlaceEt.setText("");
                mCustomPickUpPlaceEt.setVisibility(View.VISIBLE);
                pickUpStopId = -1;
            } else if (changeRouteSel == DROP) {
                mDropPlaceBt.setText("Other Drop Stop");
                mCustomDropPlaceEt.setText("");
                mCustomDropPlaceEt.setVisibility(View.VISIBLE);
                dropStopId = -1;
            } else if (changeRouteSel == TWO_WAY) {
                if (isPickUp) {
                    mPickUpPlaceBt.setText("Other PickUp Stop");
                    mCustomPickUpPlaceEt.setText("");
                    mCustomPickUpPlaceEt.setVisibility(View.VISIBLE);
                    pickUpStopId = -1;
                } else {
                    mDropPlaceBt.setText("Other Drop Stop");
                    mCustomDropPlaceEt.setText("");
                    mCustomDropPlaceEt.setVisibility(View.VISIBLE);
                    dropStopId = -1;
                }
            }
        } else {
            changeRouteId = busStopModel.getBusRouteID();
            changeRouteName = busRouteNameStr;
            if (changeRouteSel == PICK_UP) {
                mPickUpPlaceBt.setText("" + busStopModel.getBusPickupPlace());
                mCustomPickUpPlaceEt.setText("");
                mCustomPickUpPlaceEt.setVisibility(View.GONE);
                pickUpStopId = busStopModel.getBusRouteStopID();
                pickUpStopNameStr = busStopModel.getBusPickupPlace();
            } else if (changeRouteSel == DROP) {
                mDropPlaceBt.setText("" + busStopModel.getBusPickupPlace());
                mCustomDropPlaceEt.setText("");
                mCustomDropPlaceEt.setVisibility(View.GONE);
                dropStopId = busStopModel.getBusRouteStopID();
                dropStopNameStr = busStopModel.getBusPickupPlace();
            } else if (changeRouteSel == TWO_WAY) {
                if (isPickUp) {
                    mPickUpPlaceBt.setText("" + busStopModel.getBusPickupPlace());
                    mCustomPickUpPlaceEt.setText("");
                    mCustomPickUpPlaceEt.setVisibility(View.GONE);
                    pickUpStopId = busStopModel.getBusRouteStopID();
                    pickUpStopNameStr = busStopModel.getBusPickupPlace();
                } else {
                    mDropPlaceBt.setText("" + busStopModel.getBusPickupPlace());
                    mCustomDropPlaceEt.setText("");
                    mCustomDropPlaceEt.setVisibility(View.GONE);
                    dropStopId = busStopModel.getBusRouteStopID();
                    dropStopNameStr = busStopModel.getBusPickupPlace();
                }
            }
        }
        // The dialog is closed after either kind of pick, and only when it is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }


    }
}
