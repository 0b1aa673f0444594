/*
 * Collects a delivery address (title, first and last name, mobile, flat, street, locality,
 * pincode), posts it to the school-store address endpoint and returns the saved record to the
 * caller. The address id from the launching intent picks the mode: a non-negative id fills the
 * form from the other intent extras, and a negative id fills name, phone and flat from parent
 * details in shared preferences. Picking a locality suggestion resolves its place id to
 * coordinates through the Places SDK, then reverse-geocodes them with Geocoder to fill the
 * pincode. The text watcher, the place lookup and the save request all share latitude and
 * longitude through static fields. Saving validates the fields, checks connectivity, sends a form
 * map through Retrofit and finishes with result code 200 and the server's first returned address.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.textfield.TextInputLayout;
import com.dalbenia.kbschool.DB.MyClassBoardDB;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.GooglePlacesAutocompleteAdapter;
import com.dalbenia.kbschool.model.AddressModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddDeliveryAddressActivity extends AppCompatActivity {
    public static final String TAG = AddDeliveryAddressActivity.class.getName();
    EditText mAddressTitle, mFirstName, mLastName, mMobileNo, mFlat, mStreet, mPincode;
    TextInputLayout mAddressTitleTL;
    AutoCompleteTextView mLocality;

    RadioButton mHomeRBtn, mWorkRBtn, mOtherBtn;
    RadioGroup mTitleRGP;

    /**
     * Shown while the save request runs and dismissed on response, on failure, and when the
     * activity is paused or stopped.
     */
    private TransparentProgressDialog mProgressbar;
    /**
     * title starts as "Home" to match the initially shown title text. In edit mode these fields
     * first hold the bundle values, and next() overwrites them with the trimmed form text before
     * sending.
     */
    String firstName,lastName,title="Home",mobileNo="",address1="",address2="",
            landmark="",city,locality,pincode;
    /**
     * -1 marks a new address until onCreate replaces it with the intent extra. The value is sent
     * as SchoolStoreStudentAddressDetailsID.
     */
    int customerAddressDetailsId=-1,isDefault;
    static String area = "";
    /**
     * These fields are static, so every instance shares them. For new addresses the text watcher
     * resets them to 0, the place lookup fills them, and the save request sends them.
     */
    static double lat,lng;

    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    Typeface typeface;
    Context context;

    String flat,street;
    /**
     * Static reference to the most recently created instance, used as the dialog host in the
     * network callbacks.
     */
    public static Activity myActivity;

    /**
     * The adapter receives this list and placeIds. The click handler reads both at the same
     * position, so entry i of one must correspond to entry i of the other.
     */
    ArrayList<String> results = new ArrayList<>();
    /**
     * True only when the locality came from the intent or from a picked suggestion. Any text
     * change resets it to false.
     */
    boolean isValidLocality = false;

    static ArrayList<String> placeIds = new ArrayList<>();

    /**
     * The "0" defaults stay in place when the preferences lack the key.
     */
    String userId = "0";
    String studentEnrollmentId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_delivery_address);

        myActivity = this;

        // The application context is used for the typeface, preferences, Geocoder, Places client
        // and toasts.
        context = getApplicationContext();
        typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        getSupportActionBar().setTitle("Add Address");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getExtras() must be non-null here. Bundle.getInt returns 0 for a missing key, and
        // initializations() treats any value above -1 as an edit. A caller opening a blank form
        // must therefore pass a negative id.
        customerAddressDetailsId = getIntent().getExtras().getInt("addressId");

        mSharedPref = context.getSharedPreferences("",MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        userId = mSharedPref.getString("UseridKey",userId);
        // Read once here; saveSchoolStoreAddresses reads the enrollment id again on its own.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey",studentEnrollmentId);

        // Must run after setContentView, because it looks up the views in that layout.
        initializations();
    }

    private void initializations() {

        mProgressbar = new TransparentProgressDialog(AddDeliveryAddressActivity.this, R.drawable.spinner_loading_imag);

        mTitleRGP = (RadioGroup) findViewById(R.id.rgp_title_address);
        mHomeRBtn = (RadioButton) findViewById(R.id.rbtn_home);
        mWorkRBtn = (RadioButton) findViewById(R.id.rbtn_work);
        mOtherBtn = (RadioButton) findViewById(R.id.rbtn_other);

        mAddressTitleTL = (TextInputLayout) findViewById(R.id.fl_title_address);

        mAddressTitle = (EditText) findViewById(R.id.edt_title_address);
        mFirstName = (EditText) findViewById(R.id.edt_first_name_address);
        mLastName = (EditText) findViewById(R.id.edt_last_name_address);
        mMobileNo = (EditText) findViewById(R.id.edt_mobileno_address);
        mFlat = (EditText) findViewById(R.id.edt_flat_address);
        mStreet = (EditText) findViewById(R.id.edt_street_address);

        mLocality = (AutoCompleteTextView) findViewById(R.id.edt_location_address);

        // The watcher is registered before the edit branch calls setText, so programmatic text
        // changes fire it too.
        mLocality.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // For a new address (id 0 or below), any edit discards the stored coordinates.
                // Coordinates then come only from a suggestion picked after the last edit. An
                // existing address keeps its bundle coordinates until a new suggestion is picked.
                if(customerAddressDetailsId<=0)
                {
                    lng = 0;
                    lat = 0;
                }
                isValidLocality = false;

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mPincode = (EditText) findViewById(R.id.edt_pincode_address);
        mAddressTitle.setTypeface(typeface);
        mFirstName.setTypeface(typeface);
        mLastName.setTypeface(typeface);
        mMobileNo.setTypeface(typeface);
        mFlat.setTypeface(typeface);
        mStreet.setTypeface(typeface);
        mLocality.setTypeface(typeface);
        mPincode.setTypeface(typeface);

        // A new form starts titled "Home" with the title field hidden; only the Other option shows
        // it.
        mAddressTitle.setText("Home");
        mAddressTitleTL.setVisibility(View.GONE);

        if (customerAddressDetailsId > -1) {
            Bundle b = getIntent().getExtras();
            title = b.getString("title");
            firstName = b.getString("firstName");
            lastName = b.getString("lastName");
            mobileNo = b.getString("mobileNo");
            address1 = b.getString("address1");
            address2 = b.getString("address2");
            locality = b.getString("selectedLocation");
            lat = b.getDouble("lat");
            // The longitude extra is read under the key "lang", as the caller supplies it.
            lng = b.getDouble("lang");
            pincode = b.getString("pincode");

            mAddressTitle.setText(title);
            mFlat.setText(address1);
            mStreet.setText(address2);
            mFirstName.setText(firstName);
            mLastName.setText(lastName);
            mMobileNo.setText(mobileNo);


            // title must be non-null here. For example, "work" checks Work and rewrites the text
            // to "Work", while any other title checks Other and shows the field with the custom
            // text. The radio listener is attached later, so these setChecked calls do not trigger
            // it and cannot clear the custom title.
            if (title.equalsIgnoreCase("Home")) {
                mHomeRBtn.setChecked(true);
                mAddressTitle.setText("Home");
            } else {
                if (title.equalsIgnoreCase("Work")) {
                    mWorkRBtn.setChecked(true);
                    mAddressTitle.setText("Work");
                } else {
                    mOtherBtn.setChecked(true);
                    mAddressTitleTL.setVisibility(View.VISIBLE);
                }
            }

            // The literal text "null", in any case, counts as empty, the same as a null or
            // zero-length value.
            if(pincode != null && pincode.length()>0 && !pincode.equalsIgnoreCase("null")){
                mPincode.setText(pincode);
            }else{
                mPincode.setText("");
            }

            if(locality!=null && locality.length() >0 && !locality.equalsIgnoreCase("null")){
                mLocality.setText(locality);
                // The flag is set after setText, because setText fires the watcher, which resets
                // the flag to false.
                isValidLocality = true;
            }else{
                mLocality.setText("");
                isValidLocality = false;
            }
        }else{
            getAddressOfStudent();
        }

        mTitleRGP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Every change hides the title field first. Choosing Other shows it and empties
                // it, so next() reports "Enter Address Title" until the user types one.
                mAddressTitleTL.setVisibility(View.GONE);

                if (i == R.id.rbtn_home) {
                    mAddressTitle.setText("Home");
                } else if (i == R.id.rbtn_work) {
                    mAddressTitle.setText("Work");
                } else if (i == R.id.rbtn_other) {
                    mAddressTitleTL.setVisibility(View.VISIBLE);
                    mAddressTitle.setText("");
                    mAddressTitle.requestFocus();
                }

            }
        });


        // The adapter receives the same static placeIds and results lists that the click handler
        // below reads by position.
        mLocality.setAdapter(new GooglePlacesAutocompleteAdapter(context, R.layout.item_textview, placeIds, results));
        mLocality.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    // An empty placeIds list means no suggestion is acted on. Any exception thrown
                    // here, such as an index past the end of results, is swallowed and the typed
                    // text stays as it is.
                    if (placeIds.size() > 0) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mLocality.getWindowToken(), 0);

                        area = results.get(i);
                        // The id is read before setText, whose filtering refills placeIds.
                        String placeId = placeIds.get(i);
                        // setText fires the watcher, which zeroes the coordinates for a new
                        // address and clears the flag. The flag is therefore set afterwards, and
                        // getLatLng runs last to refill the coordinates.
                        mLocality.setText(area);

                        // Moves the cursor to the start of the inserted place text.
                        mLocality.setSelection(0);
                        isValidLocality = true;

                        getLatLng(placeId);
                    }
                }catch(Exception e){}
            }
        });



    }

    /**
     * Asynchronous lookup that asks only for the ID, NAME and LAT_LNG fields. On success it stores
     * the coordinates in the static fields and then fills the pincode. On failure nothing changes,
     * so the coordinates keep their last value: 0 for a new address edited since its last pick.
     */
    private void getLatLng(String placeId) {

// Specify the fields to return.
        final List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);

// Construct a request object, passing the place ID and fields array.
        final FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields)
                .build();

// Create a Places client
        PlacesClient placesClient = Places.createClient(context);

// Add a listener to handle the response.
        placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
            @Override
            public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {

                Place place = fetchPlaceResponse.getPlace();
                LatLng latLng = place.getLatLng();
                lat = latLng.latitude;
                lng = latLng.longitude;

                // Runs inside the success callback, so reverse geocoding always uses the
                // coordinates just stored.
                getAddressFromLocation(lat, lng);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Makes a synchronous Geocoder call for at most one result. The pincode is overwritten only
     * when that result has a postal code; otherwise the user's text stays. An IOException is
     * logged and leaves the form unchanged.
     */
    private void getAddressFromLocation(final double latitude, final double longitude)
    {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        try {
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);

                if(address!=null){
                    String postalCode = address.getPostalCode();
                    if(postalCode!=null)
                    {
                        mPincode.setText(postalCode);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Unable connect to Geocoder", e);
        }
    }

    /**
     * Prefills from parent details in preferences, treating empty or "null" text as absent. The
     * father's name and phone win, the mother's are the fallback, and the field is blanked when
     * neither is set. For example, Father_phone stored as "null" with Mother_phone set puts the
     * mother's number in the field. Last name, street and pincode are left for the user.
     */
    private void getAddressOfStudent()
    {
        MyClassBoardDB mcb = new MyClassBoardDB(this);

        String address = mSharedPref.getString("Parent_address","");
        String fname = mSharedPref.getString("Father_name","");
        String mnam = mSharedPref.getString("Mother_name","");

        String phone = mSharedPref.getString("Father_phone","");
        String mphone = mSharedPref.getString("Mother_phone","");

        if(address != null && address.length()>0 && !address.equalsIgnoreCase("null")){
            mFlat.setText(address);
        }else{
            mFlat.setText("");
        }

        if(fname!=null && fname.length() >0 && !fname.equalsIgnoreCase("null")){
            mFirstName.setText(fname);
        }else if(mnam != null && mnam.length()>0 && !mnam.equalsIgnoreCase("null")){
            mFirstName.setText(mnam);
        }else{
            mFirstName.setText("");
        }

        if(phone!=null && phone.length() >0 && !phone.equalsIgnoreCase("null")){
            mMobileNo.setText(phone);
        }else if(mphone != null && mphone.length()>0 && !mphone.equalsIgnoreCase("null")){
            mMobileNo.setText(mphone);
        }else{
            mMobileNo.setText("");
        }
    }



    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {

        // Dismissed so the dialog is not left showing once the activity is no longer visible.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onStop();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_icon_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Up navigation finishes without setResult, so the caller receives the default
            // cancelled result and no address.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_save:
                next();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Reads and trims every field, then either saves or shows a toast. Locality is not required,
     * but pincode is.
     */
    public void next() {

        title = mAddressTitle.getText().toString().trim();
        firstName = mFirstName.getText().toString().trim();
        lastName = mLastName.getText().toString().trim();
        mobileNo = mMobileNo.getText().toString().trim();
        flat = mFlat.getText().toString().trim();
        street = mStreet.getText().toString().trim();
        locality = mLocality.getText().toString().trim();
        pincode = mPincode.getText().toString().trim();

        if (title.length() > 0 && firstName.length() > 0
                && lastName.length() > 0 && mobileNo.length() > 0
                && flat.length() > 0 && street.length() > 0
                && pincode.length() > 0)
        {
            // Flat and street are copied into address1 and address2, which the save request reads.
            address1 = flat;
            address2 = street;

            addAddress();
        } else {
            // Only the first empty field, in form order, is reported. For example, with title and
            // last name both empty, only "Enter Address Title" appears.
            if (title.length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Address Title", Toast.LENGTH_SHORT).show();
            } else if (firstName.length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter First Name", Toast.LENGTH_SHORT).show();
            } else if (lastName.length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Last Name", Toast.LENGTH_SHORT).show();
            } else if (mobileNo.length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Mobile Number", Toast.LENGTH_SHORT).show();
            } else if (flat.length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Flat/House/Office No", Toast.LENGTH_SHORT).show();
            } else if (street.length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Street/Society/Office Name", Toast.LENGTH_SHORT).show();
            } else if (pincode.length() == 0) {
                Toast.makeText(getApplicationContext(), "Enter Pincode", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void addAddress() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sends nothing when there is no active, available and connected network. The user only
        // sees a toast, and the form stays as filled.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
            saveSchoolStoreAddresses();
        else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    private void saveSchoolStoreAddresses() {

        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();

        // This local shadows the field and re-reads preferences, falling back to "0".
        String studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey","0");

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Address1", address1);
        hashMap.put("Address2", address2);
        // City and state are always sent as 0; the response's city and state names are what reach
        // the caller.
        hashMap.put("CityID", String.valueOf(0));
        hashMap.put("StateId", String.valueOf(0));
        hashMap.put("Pincode", pincode);
        hashMap.put("Mobile", mobileNo);
        hashMap.put("FirstName", firstName);
        hashMap.put("MiddleName", "");
        hashMap.put("LastName", lastName);
        // This class never assigns isDefault, so it is sent as its int default, "0".
        hashMap.put("IsDefault", String.valueOf(isDefault));

        hashMap.put("StudentEnrollmentID", studentEnrollmentId);
        // -1 for a new address, otherwise the id passed in for editing.
        hashMap.put("SchoolStoreStudentAddressDetailsID", String.valueOf(customerAddressDetailsId));
        // "Locality" is always sent empty, while "selectedLocation" carries the visible locality
        // text.
        hashMap.put("Locality", "");
        hashMap.put("Latitude", String.valueOf(lat));
        // The key is spelled "Langitude" to match the request field. With no resolved place, both
        // coordinates go as "0.0".
        hashMap.put("Langitude", String.valueOf(lng));
        hashMap.put("AddressTitle",title);
        hashMap.put("selectedLocation",locality);

        hashMap.put("apikey", Utility.getSchoolApiKey(context));

        // Retrofit's enqueue runs the callbacks on the Android main thread, so they can touch
        // views and finish the activity directly.
        ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).SaveSchoolStoreAddresses(hashMap).enqueue(new Callback<ArrayList<AddressModel>>() {
            @Override
            public void onResponse(Call<ArrayList<AddressModel>> call, Response<ArrayList<AddressModel>> response) {

                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                // Retrofit returns a null body for non-success HTTP responses, so those responses
                // show the generic alert instead of a toast.
                if (response != null && response.body() != null) {
                    ArrayList<AddressModel> list = new ArrayList<>();
                    list = response.body();

                    if (list != null && list.size() > 0) {

                        Toast.makeText(getApplicationContext(), "Address Added Successfully", Toast.LENGTH_SHORT).show();

                        // Only the first returned address is used. The locals below shadow the
                        // fields of the same names.
                        AddressModel model = list.get(0);

                        int addressId = model.getAddressId();
                        String addressTitle = model.getAddressTitle();
                        String fullName = model.getFirstName() + " " + model.getLastName();
                        String mobileNo = model.getMobileNo();
                        String address1 = model.getAddress1();
                        String address2 = model.getAddress2();
                        String city = model.getCityName();
                        String state = model.getStateName();
                        String pincode = model.getPincode();
                        // The coordinates are turned into text and parsed back into doubles for
                        // the result extras.
                        String latitude = model.getLatitude() + "";
                        String langitude = model.getLangitude() + "";

                        Intent intent = new Intent();
                        intent.putExtra("addressId", addressId);
                        intent.putExtra("title", addressTitle);
                        intent.putExtra("name", fullName);
                        intent.putExtra("mobileNo", mobileNo);
                        intent.putExtra("address1", address1);
                        intent.putExtra("address2", address2);
                        intent.putExtra("city", city);
                        intent.putExtra("state", state);
                        intent.putExtra("pincode", pincode);
                        intent.putExtra("latitude", Double.parseDouble(latitude));
                        intent.putExtra("langitude",Double.parseDouble(langitude));
                        intent.putExtra("SelectedLocality", model.getSelectedLocality());

                        // The result code is the literal 200, not RESULT_OK, so the caller must
                        // check for 200 to read these extras.
                        AddDeliveryAddressActivity.this.setResult(200, intent);
                        finish();

                    } else {
                        Toast.makeText(getApplicationContext(), "Address not saved", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // The static myActivity reference hosts the alert, as in onFailure below.
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AddressModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing also dismisses the dialog, so it does not stay over another screen. mProgressbar
        // is assumed initialised, which onCreate guarantees.
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();

        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
    }

    @Override
    protected void onDestroy() {
        if (myActivity == this)
            myActivity = null;
        super.onDestroy();
    }

}
