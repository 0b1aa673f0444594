/*
 * Lets a parent raise a fee concern for a student. It loads the concern categories for the service
 * named in the launching intent, then shows one of two forms: a free-text general concern with one
 * optional attachment, or a monthly fee plan form with salary fields and a list of documents to
 * upload. Each spinner selection runs updateUI, which sets isGeneralConcern and chooses the
 * visible form. That flag later sends a picked file one of two ways: it is kept as a local path
 * for the multipart ticket, or it is uploaded at once and its returned path is stored on the
 * document row at fileSelectedPos. Submit validates the active form and sends one of two save
 * requests, and a reply status of 1 closes the screen once the user confirms the dialog.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.fragment.FileUploadFragmentDialog;
import com.dalbenia.kbschool.interfaces.OnImageCapturedInterface;
import com.dalbenia.kbschool.model.FinanceConcernedDocumentsModel;
import com.dalbenia.kbschool.model.ParentConcernCategoriesModelClass;
import com.dalbenia.kbschool.model.SavingResponseModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.Constants;
import com.dalbenia.kbschool.utils.FileUtils;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener for the attach, close and submit views, and
 * OnImageCapturedInterface so the file picker dialog can hand chosen paths back through
 * onFileCaptured.
 */
public class SubmitFeeConcernActivity extends AppCompatActivity implements View.OnClickListener, OnImageCapturedInterface {

    private TextView mAttachFile;
    private TextView mAttachedFileName;
    private CheckBox mNotifyUser;
    private Button mSubmit;
    private TransparentProgressDialog mProgressbar;
    private EditText mDetailsOfConcern, mFatherOccupationEt, mMotherOccupationEt, mCompanyNameEt, mContactNumberEt, mEmailEt, mAddressEt, mFatherGrossEt,
            mMotherGrossEt, mFatherBasicSalEt, mMotherBasicSalEt, mFatherHraEt, mMotherHraEt, mFatherOtherAllowEt,
            mMotherOtherAllowEt, mFatherDeductionsEt, mMotherDeductionsEt, mRemarksEt;
    private ImageView mCloseIv;
    private Spinner mConcernCategories;
    private SharedPreferences mSharedPref;
    /**
     * Session identifiers are read from shared preferences in init and sent as text; several of
     * them are also parsed with Integer.parseInt for the GET calls, so they must hold numeric
     * text.
     */
    private String userId, organisationId, studentEnrollmentId, concernTypeCategory, detailsOfConcern, addressStr, userNameStr = "";
    /**
     * concernTypeCategoryId comes from the launching intent and picks which categories the server
     * returns; notifyUser is set to 1 before each submit.
     */
    private int concernTypeCategoryId, notifyUser = 1;
    private SubmitFeeConcernActivity activity;
    /**
     * concernCategory holds the selected spinner entry's name and mSelConcernCategoryStr its
     * lower-cased form, which is matched against "change monthly fee plan"; filePath is the
     * general-concern attachment and is empty when there is none.
     */
    private String academicYearId = "0", branchId, filePath = "", mOrganisationName = "", concernCategory = "", mSelConcernCategoryStr;
    private int concernCategoryId;
    private LinearLayout mGeneralConcernLl, mChangeMonthlyFeePlanLl, mAttachmentsMainLl, mRemarksLl, mDocumentsLl;
    /**
     * Backs the spinner; after a fetch, index 0 is the "-Select-" placeholder with id 0 and the
     * server's categories follow in order.
     */
    private ArrayList<ParentConcernCategoriesModelClass> concernCategories = new ArrayList<>();
    /**
     * When true, the picked file is a local copy that is deleted after a successful upload or
     * after it is rejected for size.
     */
    private boolean isFromBrowse = false;
    /**
     * Index into documentsList of the row whose choose view was tapped last; -1 means no row, and
     * every rebuild of the rows resets it.
     */
    private int fileSelectedPos = -1;
    private OnImageCapturedInterface onImageCaptured;
    /**
     * Documents for the monthly fee plan, each carrying its own selection flag, file name and
     * uploaded path; null until the first fetch succeeds.
     */
    private ArrayList<FinanceConcernedDocumentsModel> documentsList;
    /**
     * True only while a real category other than the monthly fee plan is selected; decides where a
     * picked file goes.
     */
    private boolean isGeneralConcern = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_fee_concern);

        init();
    }

    /**
     * Reads session values and intent extras, binds the views, hides the category-specific
     * sections until a category is chosen, wires the listeners, then starts the category fetch.
     * mProgressbar must exist before getServiceCategories shows it, and the views must be bound
     * before the spinner listener can call updateUI.
     */
    private void init() {
        // This activity is passed as the callback to each FileUploadFragmentDialog it opens.
        onImageCaptured = this;
        activity = this;
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        // The current field value is the default for a missing key, so userId and the other unset
        // fields stay null when their key is absent.
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        // Defaults to "0" when the key is missing, because that is the field's initial value.
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        addressStr = mSharedPref.getString("Parent_address", "");
        mOrganisationName = mSharedPref.getString("OrganisationNameKey", mOrganisationName);
        userNameStr = mSharedPref.getString("usernamekey", "");
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        // The intent must carry extras: ServiceRequestId chooses the category list to fetch, and
        // ServiceName is stored alongside it.
        Bundle args = getIntent().getExtras();
        concernTypeCategoryId = args.getInt("ServiceRequestId");
        concernTypeCategory = args.getString("ServiceName");

        mRemarksLl = findViewById(R.id.any_remarks_ll);
        mGeneralConcernLl = findViewById(R.id.general_fee_concern_ll);
        mChangeMonthlyFeePlanLl = findViewById(R.id.change_monthly_fee_plan_ll);

        mAttachFile = findViewById(R.id.txv_attach_file);
        mAttachedFileName = findViewById(R.id.txv_attached_file_name);
        mNotifyUser = findViewById(R.id.chk_notify_user);
        mDetailsOfConcern = findViewById(R.id.edt_details_of_concern);

        mAttachFile.setOnClickListener(this);

        // The attachment label stays hidden until getFileNameByPath accepts a file; the notify
        // checkbox is never shown, and submit sends 1 either way.
        mAttachedFileName.setVisibility(View.GONE);
        mNotifyUser.setVisibility(View.GONE);

        mDocumentsLl = findViewById(R.id.documents_ll);

        // All three category sections start hidden, and updateUI reveals the right ones once the
        // spinner reports a selection.
        mRemarksLl.setVisibility(View.GONE);
        mGeneralConcernLl.setVisibility(View.GONE);
        mChangeMonthlyFeePlanLl.setVisibility(View.GONE);

        mAttachmentsMainLl = findViewById(R.id.attachments_main_ll);

        mFatherOccupationEt = findViewById(R.id.father_occupation_et);
        mMotherOccupationEt = findViewById(R.id.mother_occupation_et);
        mCompanyNameEt = findViewById(R.id.company_name_et);
        mContactNumberEt = findViewById(R.id.contact_number_et);
        mEmailEt = findViewById(R.id.company_email_et);
        mAddressEt = findViewById(R.id.address_et);
        mFatherGrossEt = findViewById(R.id.father_gross_salary_et);
        mMotherGrossEt = findViewById(R.id.mother_gross_salary_et);
        mFatherBasicSalEt = findViewById(R.id.father_basic_salary_et);
        mMotherBasicSalEt = findViewById(R.id.mother_basic_salary_et);
        mFatherHraEt = findViewById(R.id.father_hra_et);
        mMotherHraEt = findViewById(R.id.mother_hra_et);
        mFatherOtherAllowEt = findViewById(R.id.father_other_allowance_et);
        mMotherOtherAllowEt = findViewById(R.id.mother_other_allowance_et);
        mFatherDeductionsEt = findViewById(R.id.father_deductions_et);
        mMotherDeductionsEt = findViewById(R.id.mother_deductions_et);
        mRemarksEt = findViewById(R.id.remarks_any_et);


        mCloseIv = findViewById(R.id.close_iv);
        mCloseIv.setOnClickListener(this);
        mSubmit = findViewById(R.id.btn_submit);
        mConcernCategories = findViewById(R.id.spn_concern_categories);

        mSubmit.setOnClickListener(this);

        mConcernCategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes concernCategories, so the adapter must be built from this
                // same list, as getServiceCategories does.
                concernCategoryId = SubmitFeeConcernActivity.this.concernCategories.get(position).getServiceRequestId();
                concernCategory = SubmitFeeConcernActivity.this.concernCategories.get(position).getServiceName();
                // The lower-cased name is what updateUI and saveConcerns compare by text.
                mSelConcernCategoryStr = concernCategory.toLowerCase();
                updateUI(mSelConcernCategoryStr);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        getServiceCategories();
    }

    /**
     * Picks one of three cases in order. A name match for the monthly fee plan is tested first, so
     * it wins whatever the id. Id 0, the placeholder, hides every section and makes submit
     * INVISIBLE, which keeps its space in the layout. Any other category shows the general form.
     * Example: "Change Monthly Fee Plan" with id 7 is lower-cased, matches the first branch, shows
     * the fee plan and remarks sections, and fetches its documents.
     */
    private void updateUI(String selectedConcernCategory) {
        if (selectedConcernCategory.equalsIgnoreCase("change monthly fee plan")) {
            isGeneralConcern = false;
            mRemarksLl.setVisibility(View.VISIBLE);
            mGeneralConcernLl.setVisibility(View.GONE);
            mChangeMonthlyFeePlanLl.setVisibility(View.VISIBLE);
            mSubmit.setVisibility(View.VISIBLE);

            // Runs on every selection of this category, and the fetched list replaces
            // documentsList, so any files uploaded earlier are no longer marked on the new rows.
            getFinanceConcernAssignedDocuments();
        } else if (concernCategoryId == 0) {
            isGeneralConcern = false;
            mRemarksLl.setVisibility(View.GONE);
            mGeneralConcernLl.setVisibility(View.GONE);
            mChangeMonthlyFeePlanLl.setVisibility(View.GONE);
            mSubmit.setVisibility(View.INVISIBLE);
        } else {
            isGeneralConcern = true;

            mSubmit.setVisibility(View.VISIBLE);
            mRemarksLl.setVisibility(View.GONE);
            mGeneralConcernLl.setVisibility(View.VISIBLE);
            mChangeMonthlyFeePlanLl.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the document list for the current branch and academic year. On success it stores the
     * list in documentsList and builds one picker row per entry. A non-success status hides the
     * documents section, and a null body or a failed call shows the generic alert.
     */
    private void getFinanceConcernAssignedDocuments() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);

        Call<ArrayList<FinanceConcernedDocumentsModel>> getSchoolDetails = apiInterface.getFinanceConcernAssignedDocuments(
                Integer.parseInt(branchId),
                Integer.parseInt(academicYearId),
                Utility.getSchoolApiKey((getApplicationContext())));

        getSchoolDetails.enqueue(new Callback<ArrayList<FinanceConcernedDocumentsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<FinanceConcernedDocumentsModel>> call, Response<ArrayList<FinanceConcernedDocumentsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // The isSuccessful check is reached only with a non-null body, so any response
                // without a body goes to the alert branch.
                if (response != null && response.body() != null) {
                    if (response.isSuccessful()) {

                        documentsList = response.body();
                        addDocsToView(documentsList);
                        mDocumentsLl.setVisibility(View.VISIBLE);
                    } else {
                        mDocumentsLl.setVisibility(View.GONE);
                    }
                } else {
                    Utility.showAlertDialog(SubmitFeeConcernActivity.this);
                }


            }

            @Override
            public void onFailure(Call<ArrayList<FinanceConcernedDocumentsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(SubmitFeeConcernActivity.this);
            }
        });
    }

    /**
     * Rebuilds every picker row from the list. It runs after the fetch and again after each
     * upload, so a row can show the name of its chosen file. Each row's choose view is tagged with
     * its index, and the click reads that index into fileSelectedPos before opening the picker, so
     * the upload result lands on the right row.
     */
    private void addDocsToView(ArrayList<FinanceConcernedDocumentsModel> documentsList) {
        // Cleared here, so an upload result that arrives with -1 is applied to no row until
        // another row is tapped.
        fileSelectedPos = -1;
        mAttachmentsMainLl.removeAllViews();

        String item;
        RelativeLayout childLayout;
        TextView docTitleTv, starTv, chooseTv, selectedDocNameTv;

        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (documentsList.size() > 0) {
            for (int i = 0; i < documentsList.size(); i++) {
                childLayout = (RelativeLayout) inflater.inflate(R.layout.file_chooser_layout, null);

                docTitleTv = childLayout.findViewById(R.id.doc_title_tv);
                starTv = childLayout.findViewById(R.id.star_tv);
                chooseTv = childLayout.findViewById(R.id.choose_tv);
                selectedDocNameTv = childLayout.findViewById(R.id.selected_doc_name_tv);
                selectedDocNameTv.setVisibility(View.INVISIBLE);

                String selectedFileName = documentsList.get(i).getSelectedFileName();

                // The file name is shown only when the row is flagged selected and has a non-empty
                // name; the upload callback sets both together.
                if (documentsList.get(i).isFileSelected() && selectedFileName != null && !selectedFileName.isEmpty()) {

                    selectedDocNameTv.setText(selectedFileName);
                    selectedDocNameTv.setVisibility(View.VISIBLE);
                } else {
                    selectedDocNameTv.setVisibility(View.INVISIBLE);
                }

                item = documentsList.get(i).getDocumentDisplayName();
                docTitleTv.setText("" + item);

                // The star marks mandatory documents, using the same flag that docsValidate
                // checks.
                if (documentsList.get(i).getIsMandatory()) {
                    starTv.setVisibility(View.VISIBLE);
                } else {
                    starTv.setVisibility(View.INVISIBLE);

                }
                chooseTv.setTag(i);
                chooseTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the row index set above, unboxed from Integer.
                        fileSelectedPos = (int) v.getTag();
                        // Reset for each pick; onActivityResult may set it again when the result
                        // carries IsFromBrowse, while onFileCaptured leaves it false.
                        isFromBrowse = false;

                        ArrayList<String> list = new ArrayList<>();
                        FileUploadFragmentDialog fileUploadFragmentDialog = new FileUploadFragmentDialog(list, false,onImageCaptured);
                        fileUploadFragmentDialog.show(getSupportFragmentManager(),fileUploadFragmentDialog.getTag());
                    }
                });
                mAttachmentsMainLl.addView(childLayout);
            }
        }
    }

    /**
     * Returns the index of the first mandatory document with no selected file, or -1 when every
     * mandatory document is done, including when the list is null or empty. Example: rows
     * [optional unselected, mandatory selected, mandatory unselected] give 2.
     */
    private int docsValidate() {
        int invalidProductPosition = -1;
        if (documentsList != null && documentsList.size() > 0) {
            for (int i = 0; i < documentsList.size(); i++) {
                FinanceConcernedDocumentsModel row = documentsList.get(i);
                if (row.getIsMandatory()) {
                    if (!row.isFileSelected()) {
                        return i;
                    }
                }
            }
        }

        return invalidProductPosition;
    }

    /**
     * Handles file paths that come back as an activity result with result code 100 and a
     * "FilePaths" extra. It routes them the same way as onFileCaptured: a general concern keeps
     * the first path and validates it, and otherwise IsFromBrowse is recorded and the first path
     * is uploaded at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 100) {
            if (data != null) {
                if (isGeneralConcern) {
                    ArrayList<String> fileList = data.getStringArrayListExtra("FilePaths");

                    // Only the first path is used, so a general concern carries at most one
                    // attachment.
                    if (fileList.size() > 0) {
                        filePath = fileList.get(0);
                    }
                    if (filePath != null && filePath.length() > 0) {
                        getFileNameByPath();
                    }
                } else {
                    ArrayList<String> fileList = data.getStringArrayListExtra("FilePaths");

                    if (data.hasExtra("IsFromBrowse")) {
                        isFromBrowse = data.getBooleanExtra("IsFromBrowse", false);
                    }
                    if (fileList != null && fileList.size() > 0) {
                        uploadFileToCDN(fileList.get(0));
                    }
                }
            }
        }
    }

    /**
     * Checks connectivity, then fetches categories for the organisation, concern type, academic
     * year and enrollment. On success it swaps in the new list, puts a "-Select-" placeholder with
     * id 0 at the front, and binds the spinner. The placeholder's id 0 is what updateUI and
     * onClick treat as no selection.
     */
    private void getServiceCategories() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
            ApiInterface apiService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
            Call<ArrayList<ParentConcernCategoriesModelClass>> getServiceRequests = apiService.getServiceRequestsNewOther(Integer.parseInt(organisationId), concernTypeCategoryId, Integer.parseInt(academicYearId),
                    Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(this));

            getServiceRequests.enqueue(new Callback<ArrayList<ParentConcernCategoriesModelClass>>() {
                @Override
                public void onResponse(Call<ArrayList<ParentConcernCategoriesModelClass>> call, Response<ArrayList<ParentConcernCategoriesModelClass>> response) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    if (response != null && response.body() != null) {
                        concernCategories.clear();
                        // The field now refers to the response list, so later spinner positions
                        // index this list; the clear above empties only the previous one.
                        concernCategories = response.body();

                        ParentConcernCategoriesModelClass row = new ParentConcernCategoriesModelClass();
                        row.setServiceName("-Select-");
                        row.setServiceRequestId(0);
                        concernCategories.add(0, row);

                        // ArrayAdapter displays each item's toString() result, so the model's
                        // toString decides the spinner text.
                        ArrayAdapter<ParentConcernCategoriesModelClass> serviceCategoryArrayAdapter = new ArrayAdapter<ParentConcernCategoriesModelClass>(getApplicationContext(), R.layout.customlayout, concernCategories);
                        mConcernCategories.setAdapter(serviceCategoryArrayAdapter);

                    } else {
                        Utility.showAlertDialog(SubmitFeeConcernActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<ParentConcernCategoriesModelClass>> call, Throwable t) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    Utility.showAlertDialog(SubmitFeeConcernActivity.this);
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dispatches by view identity after hiding the keyboard. Submit goes ahead only with a real
     * category, id above 0; the placeholder's id 0 gets a toast instead.
     */
    @Override
    public void onClick(View v) {
        Constants.hideKeyboard(activity);

        if (v == mAttachFile) {
            ArrayList<String> list = new ArrayList<>();
            FileUploadFragmentDialog fileUploadFragmentDialog = new FileUploadFragmentDialog(list, false,onImageCaptured);
            fileUploadFragmentDialog.show(getSupportFragmentManager(),fileUploadFragmentDialog.getTag());
        } else if (v == mCloseIv) {
            finish();
        } else if (v == mSubmit) {
            // Read before validation, because saveConcerns checks its length for general concerns.
            detailsOfConcern = mDetailsOfConcern.getText().toString().trim();
            notifyUser = 1;
            if(concernCategoryId > 0){
                saveConcerns();
            }else{
                Toast.makeText(getApplicationContext(), "Please select concern type", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * After a connectivity check, routes by category name. The monthly fee plan must pass
     * docsValidate before it is saved, and otherwise a toast names the first missing mandatory
     * document. Any other category needs non-empty details and goes to submitServiceTicket.
     */
    private void saveConcerns() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {

            if (mSelConcernCategoryStr.equalsIgnoreCase("change monthly fee plan")) {

                int isDocsValid = docsValidate();
                if (isDocsValid == -1) {
                    saveMonthlyFeePlanConcern();
                } else {
                    String row = documentsList.get(isDocsValid).getDocumentDisplayName();
                    Toast.makeText(getApplicationContext(), "Please Upload " + row, Toast.LENGTH_SHORT).show();
                }
            } else { // implying it as a GENERAL CONCERN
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
     * Picker callback with the same routing as onActivityResult; empty or null lists are ignored.
     * isFromBrowse is not touched here.
     */
    @Override
    public void onFileCaptured(ArrayList<String> imageList) {
        if(imageList != null && imageList.size()>0){
            if (isGeneralConcern) {
                filePath = imageList.get(0);
                if (filePath != null && filePath.length() > 0) {
                    getFileNameByPath();
                }
            } else {
                uploadFileToCDN(imageList.get(0));
            }
        }
    }

    /**
     * Sends the general concern as a multipart request: each field is a text/plain part, plus a
     * file part when filePath is non-empty. getFileNameByPath clears filePath on rejection, so a
     * rejected file is never sent. The reply message is shown in a dialog, and OK closes the
     * screen only when status is 1; otherwise the user stays to edit and retry.
     */
    private void submitServiceTicket() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // The local named branchId shadows the field, so the field is read as this.branchId below.
        RequestBody UserId = null,
                StudentEnrollmentId = null,
                OrganisationId = null,
                branchId = null,
                ServiceReqID = null,
                ServiceReqText = null,
                Message = null,
                NotifyUsers = null,
                APIKey = null;

        UserId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userId));
        StudentEnrollmentId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(studentEnrollmentId));
        OrganisationId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(organisationId));
        branchId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(this.branchId));
        ServiceReqID = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(concernCategoryId));
        ServiceReqText = RequestBody.create(MediaType.parse("text/plain"), concernCategory);
        Message = RequestBody.create(MediaType.parse("text/plain"), detailsOfConcern);
        NotifyUsers = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(notifyUser));
        APIKey = RequestBody.create(MediaType.parse("text/plain"), Utility.getSchoolApiKey(getApplicationContext()));
        MultipartBody.Part file = null;
        if (filePath != null && filePath.length() > 0) {
            file = getBody(filePath);
        }

        ApiInterface apiService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<SavingResponseModel> updateServiceTSaveResponseCall = apiService.SaveServiceTicket(file, UserId, StudentEnrollmentId, OrganisationId, branchId,
                ServiceReqID, ServiceReqText, Message, NotifyUsers, APIKey);
        updateServiceTSaveResponseCall.enqueue(new Callback<SavingResponseModel>() {
            @Override
            public void onResponse(Call<SavingResponseModel> call, Response<SavingResponseModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    final SavingResponseModel saveResp = response.body();
                    final int status = saveResp.getStatus();
                    String message = saveResp.getMessage();

                    AlertDialog.Builder builder = new AlertDialog.Builder(SubmitFeeConcernActivity.this);
                    builder.setMessage(message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // status is captured as a final local so the button listener
                                    // can read it after the dialog is shown.
                                    if (status == 1) {
                                        finish();
                                    }
                                }
                            })
                            .setCancelable(false);

                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    Utility.showAlertDialog(SubmitFeeConcernActivity.this);
                }
            }

            @Override
            public void onFailure(Call<SavingResponseModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(SubmitFeeConcernActivity.this);
            }
        });
    }

    /**
     * Collects the fee plan fields as trimmed strings, builds the DocumentTypeID value from the
     * uploaded documents, and sends everything as one map. The reply is handled the same way as in
     * submitServiceTicket.
     */
    private void saveMonthlyFeePlanConcern() {
        // Empty fields are sent as empty strings rather than left out of the map.
        String screenFatherOccupationStr = "" + mFatherOccupationEt.getText().toString().trim();
        String screenMotherOccupationStr = "" + mMotherOccupationEt.getText().toString().trim();
        String screenCompanyNameStr = "" + mCompanyNameEt.getText().toString().trim();
        String screenContactNoStr = "" + mContactNumberEt.getText().toString().trim();
        String screenEmailStr = "" + mEmailEt.getText().toString().trim();
        String screenAddressStr = "" + mAddressEt.getText().toString().trim();
        String screenFatherGrossStr = "" + mFatherGrossEt.getText().toString().trim();
        String screenMotherGrossStr = "" + mMotherGrossEt.getText().toString().trim();
        String screenFatherBasicStr = "" + mFatherBasicSalEt.getText().toString().trim();
        String screenMotherBasicStr = "" + mMotherBasicSalEt.getText().toString().trim();
        String screenFatherHRAStr = "" + mFatherHraEt.getText().toString().trim();
        String screenMotherHRAStr = "" + mMotherHraEt.getText().toString().trim();
        String screenFatherOtherAllowanceStr = "" + mFatherOtherAllowEt.getText().toString().trim();
        String screenMotherOtherAllowanceStr = "" + mMotherOtherAllowEt.getText().toString().trim();
        String screenFatherDeductionStr = "" + mFatherDeductionsEt.getText().toString().trim();
        String screenMotherDeductionStr = "" + mMotherDeductionsEt.getText().toString().trim();
        String screenRemarksStr = "" + mRemarksEt.getText().toString().trim();

        // Each uploaded document adds "typeId_path,", and rows without an uploaded path are
        // skipped. Example: types 3 and 5 with paths a.pdf and b.jpg give "3_a.pdf,5_b.jpg,", and
        // removeLastChar trims it to "3_a.pdf,5_b.jpg".
        String DocumentTypeIDStr = "";
        if (documentsList != null && !documentsList.isEmpty()) {
            for (int i = 0; i < documentsList.size(); i++) {
                FinanceConcernedDocumentsModel row = documentsList.get(i);

                String fileCdnPath = row.getSelectedFileCDNPath();
                if (fileCdnPath != null && !fileCdnPath.isEmpty()) {
                    DocumentTypeIDStr = DocumentTypeIDStr + "" + row.getDocumentTypeID() + "_" + row.getSelectedFileCDNPath() + ",";
                }
            }
        }

        // The map keys become the request's field names, so their exact spelling, such as
        // BrancheId, is part of the request.
        Map<String, String> parms = new HashMap<>();
        parms.put("StudentEnrollmentID", studentEnrollmentId);
        parms.put("BrancheId", branchId);
        parms.put("AcademicYearID", academicYearId);
        parms.put("OrganisationID", organisationId);
        parms.put("OrganisationName", mOrganisationName);
        parms.put("User", userId);
        parms.put("UserName", userNameStr);
        parms.put("Message", screenRemarksStr);

        parms.put("ServiceRequestID", String.valueOf(concernCategoryId));
        parms.put("ServiceReqText", concernCategory);
        // Always 1 here, independent of the notifyUser field.
        parms.put("NotifyUsers", String.valueOf(1));

        parms.put("FatherOccupation", screenFatherOccupationStr);
        parms.put("MotherOccupation", screenMotherOccupationStr);
        parms.put("CompanyName", screenCompanyNameStr);
        parms.put("ContactNo", screenContactNoStr);
        parms.put("EmailID", screenEmailStr);
        parms.put("Address", screenAddressStr);
        parms.put("FatherGross", screenFatherGrossStr);
        parms.put("FatherBasic", screenFatherBasicStr);
        parms.put("FatherHRA", screenFatherHRAStr);
        parms.put("FatherOtherAllowances", screenFatherOtherAllowanceStr);
        parms.put("FatherDeduction", screenFatherDeductionStr);
        parms.put("MotherGross", screenMotherGrossStr);
        parms.put("MotherBasic", screenMotherBasicStr);
        parms.put("MotherHRA", screenMotherHRAStr);
        parms.put("MotherAllowances", screenMotherOtherAllowanceStr);
        parms.put("MotherDeduction", screenMotherDeductionStr);
        // With no uploaded documents the value is empty, and removeLastChar returns it unchanged.
        parms.put("DocumentTypeID", removeLastChar(DocumentTypeIDStr));
        parms.put("apikey", Utility.getSchoolApiKey(getApplicationContext()));

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);

        Call<SavingResponseModel> callObj = apiInterface.saveMonthlyFeePlanConcern(parms);

        callObj.enqueue(new Callback<SavingResponseModel>() {
            @Override
            public void onResponse(Call<SavingResponseModel> call, Response<SavingResponseModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    final SavingResponseModel saveResp = response.body();
                    final int status = saveResp.getStatus();
                    String message = saveResp.getMessage();

                    AlertDialog.Builder builder = new AlertDialog.Builder(SubmitFeeConcernActivity.this);
                    builder.setMessage(message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (status == 1) {
                                        finish();
                                    }
                                }
                            })
                            .setCancelable(false);

                    AlertDialog alert = builder.create();
                    alert.show();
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
     * Drops the last character when there is one; null and empty strings come back as they are.
     * Example: "3_a.pdf," gives "3_a.pdf".
     */
    public String removeLastChar(String str) {
        if (str != null && str.length() != 0) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Wraps the file at path as a multipart part named "file1", with a wildcard media type and the
     * file's own name; the file is read when the request body is written.
     */
    private MultipartBody.Part getBody(String path) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file1", file.getName(), requestFile);
        return body;
    }

    /**
     * Validates the general-concern attachment held in filePath. The extension is the text after
     * the last dot, and the size is whole kilobytes by integer division, with a limit of 10240. An
     * accepted file shows its name; a rejected one clears filePath so submitServiceTicket sends no
     * file. Example: 10,486,784 bytes / 1024 = 10241 and is rejected, while 10,485,760 bytes gives
     * exactly 10240 and passes.
     */
    public void getFileNameByPath() {
        try {
            // With no slash, lastIndexOf returns -1 and the +1 makes the name the whole path;
            // likewise, with no dot the extension is the whole lower-cased path.
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            String fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
            mAttachedFileName.setText(fileName);
            // contains() matches anywhere in the lower-cased extension, so "docx" already passes
            // the "doc" test and "JPG" passes "jpg". Only heic and heif are compared exactly.
            if (fileExtension.contains("doc") || fileExtension.contains("docx") || fileExtension.contains("pdf") || fileExtension.contains("png") ||
                    fileExtension.contains("jpg") || fileExtension.contains("jpeg") || fileExtension.equalsIgnoreCase("heic") || fileExtension.equalsIgnoreCase("heif")) {
                // File.length() returns 0 for a missing file, so a path that does not exist passes
                // the size check.
                long bytes = new File(filePath).length();
                String length = String.valueOf(bytes / 1024);
                int fileSize = Integer.parseInt(length);

                if (fileName != null) {
                    if (fileSize > 10240) {
                        mAttachedFileName.setVisibility(View.GONE);
                        filePath = "";
                        Toast.makeText(getApplicationContext(), "File size exceeds allowed limit of 10MB", Toast.LENGTH_SHORT).show();
                    } else {
                        mAttachedFileName.setVisibility(View.VISIBLE);
                    }
                } else {
                    mAttachedFileName.setVisibility(View.GONE);
                }
            } else {
                filePath = "";
                Toast.makeText(getApplicationContext(), "Only files with extension .doc.docx,.pdf,.jpg,.png, .heic, .heif are allowed", Toast.LENGTH_SHORT).show();
                mAttachedFileName.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "File not supported!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Size gate for fee plan documents, using the same kilobyte arithmetic and 10240 limit as
     * getFileNameByPath, followed by a connectivity check before the upload. A file that is too
     * large and came from browsing is deleted locally before the info dialog appears.
     */
    private void uploadFileToCDN(String filePath) {
        long bytes = new File(filePath).length();
        String length = String.valueOf(bytes / 1024);
        int fileSize = Integer.parseInt(length);

        if (fileSize > 10240) {
            // The parameter shadows the filePath field, so the picked document path is used here,
            // not the general-concern attachment.
            if (isFromBrowse && filePath != null && filePath.length() > 0) {
                FileUtils.deleteFile(getApplicationContext(), filePath);
            }
            Utility.showInfoDialog(this, "File size should not exceed 10 MB");
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                    && connectivityManager.getActiveNetworkInfo().isConnected()) {
                uploadFilesToCDNAndGetPath(filePath);
            } else {
                Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uploads one file as a "file1" part with folder "ParentConcerns", organisation, user and key;
     * the reply body is a comma-separated list of uploaded paths. On HTTP 200 with a body it
     * deletes the browsed local copy, records the path and name on the row at fileSelectedPos, and
     * redraws the rows. A failed call shows the error and closes the screen.
     */
    private void uploadFilesToCDNAndGetPath(final String filePath) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ArrayList<MultipartBody.Part> fileParts = new ArrayList<>();
        // These locals shadow the organisationId and userId fields, so the fields are read through
        // SubmitFeeConcernActivity.this.
        RequestBody folderName = null,
                organisationId = null,
                apiKey = null,
                userId = null;

        try {
            if (filePath != null && filePath.length() > 0) {
                folderName = RequestBody.create(MediaType.parse("text/plain"), "ParentConcerns");
                organisationId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(SubmitFeeConcernActivity.this.organisationId));
                apiKey = RequestBody.create(MediaType.parse("text/plain"), Utility.getSchoolApiKey(getApplicationContext()));
                userId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(SubmitFeeConcernActivity.this.userId));

                // The text after the last slash is the name the row displays; the part itself uses
                // File.getName.
                final String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                File file = new File(filePath);
                MultipartBody.Part uploadFile = MultipartBody.Part.createFormData("file1", file.getName(), RequestBody.create(MediaType.parse("*/*"), file));
                fileParts.add(uploadFile);

                ApiInterface apiService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
                Call<String> savefilesToCdnCall = apiService.SaveFilesToCDNNew(fileParts, folderName, organisationId, userId, apiKey);
                savefilesToCdnCall.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }

                        try {
                            if (response != null && response.code() == 200) {
                                if (response.body() != null) {
                                    if (isFromBrowse && filePath != null && filePath.length() > 0) {
                                        FileUtils.deleteFile(getApplicationContext(), filePath);
                                    }

                                    // Each comma-separated entry is written to the same row in
                                    // turn, so with several entries the last one is kept. Example:
                                    // "x/a.pdf,x/b.pdf" leaves x/b.pdf on the row.
                                    String[] fileCdnName = response.body().split(",");
                                    if (fileCdnName != null) {
                                        for (String row : fileCdnName) {
                                            if (fileSelectedPos != -1 && documentsList.size() >= fileSelectedPos) {
                                                documentsList.get(fileSelectedPos).setFileSelected(true);
                                                documentsList.get(fileSelectedPos).setSelectedFileCDNPath(row);
                                                documentsList.get(fileSelectedPos).setSelectedFileName(fileName);
                                            }
                                        }
                                    }

                                    // The redraw resets fileSelectedPos to -1, so a later result
                                    // applies only after another row is tapped.
                                    addDocsToView(documentsList);
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Unable to get Server Response,Retry!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        // Closing on a failed upload discards everything typed into the form so
                        // far.
                        finish();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to get Server Response", Toast.LENGTH_SHORT).show();
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
    }
}
