/*
 * Shows a student's identification details and renders them as a QR code and a barcode. onCreate
 * prepares shared preferences and the progress dialog, then initializations binds the views, hides
 * them all and triggers the network load. getIdentifications first encodes a QR bitmap from the
 * stored student GUID, then fetches identification records asynchronously. The callback reveals
 * the layout, fills only the rows with real values and encodes the secret number as a Code 39
 * barcode. The bitmap fields carry the encoded images from the encoding step to the callback that
 * displays them.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.StudentIdentificationsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that needs a logged-in session in shared preferences, because the GUID, username,
 * enrollment and academic year keys all come from there.
 */
public class StudentQRAndBarCodeActivity extends AppCompatActivity {

    private Activity activity;
    private Context context;
    private ImageView mQRCode, mBarCode;
    /**
     * bitmap holds the QR image built before the request, and bitmap1 holds the barcode built
     * inside the response callback; both stay null when encoding fails.
     */
    private Bitmap bitmap, bitmap1;
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences mSharedPref;

    private TextView mUniqueId, mGovernmentId, mSmartCardNo, mRollNo, mAdmissionNo, mEnrollmentCode, mSecretNo, mOtherDetails;

    /**
     * Pixel sizes requested from the ZXing writer; the QR code is square, so QRcodeWidth is used
     * for both its width and height.
     */
    public static final int QRcodeWidth = 500 ;
    public static final int BarcodeWidth = 500 ;
    public static final int BarcodeHeight = 200 ;


    /**
     * mMainLL wraps the whole result and the other layouts each wrap one label and value row, so
     * hiding a layout hides its whole row.
     */
    private LinearLayout mMainLL, mUniqueIdLL, mGovernmentIdLL, mSmartCardNoLL, mRollNoLL, mAdmissionNoLL, mEnrollmentCodeLL, mSecretNoLL ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_qr_and_bar_code);

        activity = this;
        context = getApplicationContext();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Details");

        // The preferences and the progress dialog must exist before initializations runs, because
        // it starts the request that reads the preferences and shows the dialog.
        mSharedPref = Utility.getSharedPrefs(context);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow behaves like the back button and closes this screen.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void initializations() {
        mQRCode = (ImageView) this.findViewById(R.id.img_qr_code);
        mBarCode = (ImageView) this.findViewById(R.id.img_bar_code);

        mMainLL = (LinearLayout) this.findViewById(R.id.ll_main);
        mUniqueIdLL = (LinearLayout) this.findViewById(R.id.ll_student_unique_id);
        mGovernmentIdLL = (LinearLayout) this.findViewById(R.id.ll_government_id);
        mSmartCardNoLL = (LinearLayout) this.findViewById(R.id.ll_smart_card_no);
        mRollNoLL = (LinearLayout) this.findViewById(R.id.ll_roll_no);
        mAdmissionNoLL = (LinearLayout) this.findViewById(R.id.ll_admission_no);
        mEnrollmentCodeLL = (LinearLayout) this.findViewById(R.id.ll_enrollment_code);
        mSecretNoLL = (LinearLayout) this.findViewById(R.id.ll_secret_no);

        mOtherDetails = (TextView) this.findViewById(R.id.txv_other_details);
        mUniqueId = (TextView) this.findViewById(R.id.txv_student_unique_id);
        mGovernmentId = (TextView) this.findViewById(R.id.txv_government_id);
        mSmartCardNo = (TextView) this.findViewById(R.id.txv_smart_card_no);
        mRollNo = (TextView) this.findViewById(R.id.txv_roll_no);
        mAdmissionNo = (TextView) this.findViewById(R.id.txv_admission_no);
        mEnrollmentCode = (TextView) this.findViewById(R.id.txv_enrollment_code);
        mSecretNo = (TextView) this.findViewById(R.id.txv_secret_no);

        // Everything starts hidden so that nothing, not even an empty frame, appears before a
        // successful response; a failed or offline load leaves the screen blank.
        mMainLL.setVisibility(View.GONE);

        mOtherDetails.setVisibility(View.GONE);
        mUniqueIdLL.setVisibility(View.GONE);
        mGovernmentIdLL.setVisibility(View.GONE);
        mSmartCardNoLL.setVisibility(View.GONE);
        mRollNoLL.setVisibility(View.GONE);
        mAdmissionNoLL.setVisibility(View.GONE);
        mEnrollmentCodeLL.setVisibility(View.GONE);
        mSecretNoLL.setVisibility(View.GONE);

        //Access the values Saved on SharedPrefs
        SharedPreferences MyPrefusername = this.getSharedPreferences("", Context.MODE_PRIVATE);
        String prefname = MyPrefusername.getString("Name", "");
        String prefusername = MyPrefusername.getString("usernamekey", "").toLowerCase(); //convert to lowercase

        // Replaces the "Details" title set in onCreate.
        getSupportActionBar().setTitle("QR - Bar Code");

        //Check Internet Connection and load the identifications
        getStudentIdentifications();
    }

    /**
     * Encodes Value as a QR code of QRcodeWidth x QRcodeWidth pixels
     * (BarcodeFormat.DATA_MATRIX.QR_CODE is a static access and resolves to QR_CODE), using the
     * app's QR colour resources. It returns null, after a toast, when the writer rejects the input
     * with IllegalArgumentException; WriterException passes to the caller.
     */
    Bitmap TextToImageEncode(String Value) throws WriterException {
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.DATA_MATRIX.QR_CODE,
                    QRcodeWidth, QRcodeWidth, null
            );

        } catch (IllegalArgumentException Illegalargumentexception) {
            Illegalargumentexception.printStackTrace();
            Toast.makeText(getApplicationContext(), Illegalargumentexception.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        // One int colour per module in row-major order, so the array length is width times height.
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            // Start index of row y in the flat array; with width 500, row 2 begins at 1000 and
            // pixel (3, 2) is index 1003.
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                // The colours are looked up from resources for every pixel; a set bit takes the
                // dark colour and a clear bit the light one.
                pixels[offset + x] = bitMatrix.get(x, y) ?
                        getResources().getColor(R.color.QRCodeBlackColor) :
                        getResources().getColor(R.color.QRCodeWhiteColor);
            }
        }
        // ARGB_4444 stores 16 bits per pixel, which is enough for this two-colour image.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

        bitmap.setPixels(pixels, 0, 500, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

    /**
     * Same routine as TextToImageEncode but with Code 39 at BarcodeWidth x BarcodeHeight, fixed
     * black and white, and an ARGB_8888 bitmap. It likewise returns null with a toast when the
     * writer throws IllegalArgumentException.
     */
    Bitmap TextToBarCodeImageEncode(String Value) throws WriterException {
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.DATA_MATRIX.CODE_39,
                    BarcodeWidth, BarcodeHeight, null
            );

        } catch (IllegalArgumentException Illegalargumentexception) {
            Illegalargumentexception.printStackTrace();
            Toast.makeText(getApplicationContext(), Illegalargumentexception.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK:Color.WHITE;
            }
        }
        Bitmap bitmap1 = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);

        bitmap1.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap1;
    }

    /**
     * Runs the request only when an active network exists and reports itself available and
     * connected; otherwise it shows a toast and the screen stays hidden.
     */
    private void getStudentIdentifications() {
        ConnectivityManager connectivityManager = (ConnectivityManager) (context).getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {

            getIdentifications();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds the QR image locally, then calls GetStudentIdentifications and fills the views from
     * the first record returned. The QR image is shown only if the response has a body.
     */
    private void getIdentifications() {

        // The isShowing check keeps a second call from opening the dialog twice.
        if (mProgressbar != null && !mProgressbar.isShowing()){
            mProgressbar.show();
        }

        String prefusername = mSharedPref.getString("usernamekey", "").toLowerCase(); //convert to lowercase
        String mStudentGUID = mSharedPref.getString("StudentGUID", "");
        // The suffix marks the login type: username "P_Ravi" lowercases to "p_ravi", starts with
        // "p_" and gives GUID + "/P"; any other username keeps GUID + "/S".
        String myQRCode = mStudentGUID + "/S";

        if (prefusername.startsWith("p_")){
            myQRCode = mStudentGUID + "/P";
        }

        // A failed encode leaves bitmap null and is only printed, so the request still goes ahead
        // without a QR image.
        try {
            bitmap = TextToImageEncode(myQRCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // The "0" defaults mean a missing key is sent as id 0. A stored value that is not a
        // decimal integer makes Integer.parseInt throw before the request is built.
        String prefEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");

        String prefAcademicYearId = mSharedPref.getString("academicyearIdKey", "0");

        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<StudentIdentificationsModel>> call = apiService.GetStudentIdentifications(
                Integer.parseInt(prefEnrollmentId),
                Integer.parseInt(prefAcademicYearId),
                Utility.getSchoolApiKey(context)
        );

        // enqueue returns at once; the views are updated only when one of the callbacks below
        // runs.
        call.enqueue(new Callback<ArrayList<StudentIdentificationsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<StudentIdentificationsModel>> call, Response<ArrayList<StudentIdentificationsModel>> response) {

                // The dialog is closed first so that it goes away whatever branch follows.
                if (mProgressbar != null && mProgressbar.isShowing()){
                    mProgressbar.dismiss();
                }

                // A missing body counts as an error and shows the generic alert instead of the
                // details.
                if (response!=null && response.body()!=null) {

                    mMainLL.setVisibility(View.VISIBLE);

                    if (bitmap!=null){
                        mQRCode.setImageBitmap(bitmap);
                    }


                    ArrayList<StudentIdentificationsModel> studentIdentificationsModelArrayList = response.body();

                    int responseSize = studentIdentificationsModelArrayList.size();
                    // An empty list still shows the QR code but keeps every identification row
                    // hidden.
                    if (responseSize > 0) {
                        mOtherDetails.setVisibility(View.VISIBLE);

                        // Only the first record is used; any further records are ignored.
                        StudentIdentificationsModel studentIdentificationsModel = studentIdentificationsModelArrayList.get(0);

                        String UniqueId = studentIdentificationsModel.getUniqueId();
                        String GovernmentId = studentIdentificationsModel.getGovernmentId();
                        String SmartCardNo = studentIdentificationsModel.getSmartCardNo();
                        String RollNo = studentIdentificationsModel.getRollNo();
                        String AdmissionNo = studentIdentificationsModel.getAdmissionNo();
                        String EnrollmentCode = studentIdentificationsModel.getEnrollmentCode();
                        String ScretNumber = studentIdentificationsModel.getScretNumber();

                        // The same test repeats for each field: a row is shown only when its value
                        // is non-null, non-empty and not the text "null" in any case, so "NULL"
                        // from the server hides the row.
                        if (UniqueId!=null && UniqueId.length()>0 && !UniqueId.equalsIgnoreCase("null")){
                            mUniqueIdLL.setVisibility(View.VISIBLE);
                            mUniqueId.setText(UniqueId);
                        }else{
                            mUniqueIdLL.setVisibility(View.GONE);
                        }

                        if (GovernmentId!=null && GovernmentId.length()>0 && !GovernmentId.equalsIgnoreCase("null")){
                            mGovernmentIdLL.setVisibility(View.VISIBLE);
                            mGovernmentId.setText(GovernmentId);
                        }else{
                            mGovernmentIdLL.setVisibility(View.GONE);
                        }

                        if (SmartCardNo!=null && SmartCardNo.length()>0 && !SmartCardNo.equalsIgnoreCase("null")){
                            mSmartCardNoLL.setVisibility(View.VISIBLE);
                            mSmartCardNo.setText(SmartCardNo);
                        }else{
                            mSmartCardNoLL.setVisibility(View.GONE);
                        }

                        if (RollNo!=null && RollNo.length()>0 && !RollNo.equalsIgnoreCase("null")){
                            mRollNoLL.setVisibility(View.VISIBLE);
                            mRollNo.setText(RollNo);
                        }else{
                            mRollNoLL.setVisibility(View.GONE);
                        }

                        if (AdmissionNo!=null && AdmissionNo.length()>0 && !AdmissionNo.equalsIgnoreCase("null")){
                            mAdmissionNoLL.setVisibility(View.VISIBLE);
                            mAdmissionNo.setText(AdmissionNo);
                        }else{
                            mAdmissionNoLL.setVisibility(View.GONE);
                        }

                        if (EnrollmentCode!=null && EnrollmentCode.length()>0 && !EnrollmentCode.equalsIgnoreCase("null")){
                            mEnrollmentCodeLL.setVisibility(View.VISIBLE);
                            mEnrollmentCode.setText(EnrollmentCode);
                        }else{
                            mEnrollmentCodeLL.setVisibility(View.GONE);
                        }

                        // The secret number is shown only as a barcode, suffixed "/S" or "/P" by
                        // the same username rule as the QR code, so "12345" for a "p_" user is
                        // encoded as "12345/P".
                        if (ScretNumber!=null && ScretNumber.length()>0 && !ScretNumber.equalsIgnoreCase("null")){

                            String ScretNumberDetails = ScretNumber;
                            String prefusername = mSharedPref.getString("usernamekey", "").toLowerCase(); //convert to lowercase
                            String myBarCode = ScretNumberDetails + "/S";

                            if (prefusername.startsWith("p_")){
                                myBarCode = ScretNumberDetails + "/P";
                            }
                            try {
                                bitmap1 = TextToBarCodeImageEncode(myBarCode);
                            } catch (WriterException e) {
                                e.printStackTrace();
                            }

                            // When encoding fails the barcode view is hidden rather than left
                            // empty.
                            if (bitmap1!=null){
                                mBarCode.setImageBitmap(bitmap1);
                            }else{
                                mBarCode.setVisibility(View.GONE);
                            }


                        }else{
                            mBarCode.setVisibility(View.GONE);
                        }
                        // The secret number row is hidden on both branches, so its value never
                        // appears as text.
                        mSecretNoLL.setVisibility(View.GONE);


                    } else {
                        // Repeats the initial hiding so an empty list shows only the QR code.
                        mOtherDetails.setVisibility(View.GONE);
                        mUniqueIdLL.setVisibility(View.GONE);
                        mGovernmentIdLL.setVisibility(View.GONE);
                        mSmartCardNoLL.setVisibility(View.GONE);
                        mRollNoLL.setVisibility(View.GONE);
                        mAdmissionNoLL.setVisibility(View.GONE);
                        mEnrollmentCodeLL.setVisibility(View.GONE);
                        mSecretNoLL.setVisibility(View.GONE);
                    }

                } else {
                    // Also reached when response is non-null but its body is null.
                    Utility.showAlertDialog(activity);
                }
            }

            // Called on network or parsing errors; the dialog closes and the same generic alert is
            // shown, leaving the details hidden.
            @Override
            public void onFailure(Call<ArrayList<StudentIdentificationsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()){
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Logs a PAGE_QR_BARCODE analytics event with the stored username every time the screen comes
     * to the foreground, not just on first creation.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences MyPrefusername = this.getSharedPreferences("", Context.MODE_PRIVATE);
        String prefusername = MyPrefusername.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", prefusername);
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mFirebaseAnalytics.logEvent("PAGE_QR_BARCODE", params);
    }

    @Override
    protected void onStop() {


        // Dismissing here keeps the dialog from staying attached when the screen leaves view
        // before the response arrives.
        if (mProgressbar != null && mProgressbar.isShowing()){
            mProgressbar.dismiss();
        }
        super.onStop();
    }

}
