/*
 * Lets a parent file a concern for a student and send it to the school server, with an optional
 * attached file. On creation it reads user, enrollment, organisation and branch ids from shared
 * preferences and the concern type from the launching intent, then fetches that type's categories
 * into a spinner. An attachment path arrives from FileUploadFragmentDialog through onFileCaptured
 * or onActivityResult, and getFileNameByPath keeps it in filePath only if the extension and a 10
 * MB size check pass. Submit checks the selected category and the text, then connectivity, and
 * posts everything in one multipart Retrofit call. Both network calls share one progress dialog,
 * showing it before enqueueing and dismissing it in either callback.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.fragment.FileUploadFragmentDialog;
import com.dalbenia.kbschool.interfaces.OnImageCapturedInterface;
import com.dalbenia.kbschool.model.ParentConcernCategoriesModelClass;
import com.dalbenia.kbschool.model.SavingResponseModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener and as the attachment callback, which is why onCreate stores
 * this in onImageCaptured for the upload dialog.
 */
public class SubmitParentConcernFormActivity extends AppCompatActivity implements View.OnClickListener, OnImageCapturedInterface {
    private Activity activity;

    private TextView mConcernCategoriesHeading, mDetailsOfConcernHeading,mAttachFile,mAttachedFileName;
    private CheckBox mNotifyUser;
    private EditText mDetailsOfConcern;
    private Button mSubmit;
    private Spinner mConcernCategories;

    /**
     * Binds views, applies the font and listeners, then starts the category request. It must run
     * after onCreate has set mLatoFont, organisationId, concernTypeCategoryId and mProgressbar,
     * because it reads them directly or through getServiceCategories.
     */
    private void initializations() {
        
        mConcernCategoriesHeading = findViewById(R.id.txv_concern_categories);
        mDetailsOfConcernHeading = findViewById(R.id.txv_details_of_concern);
        mAttachFile = findViewById(R.id.txv_attach_file);
        mAttachedFileName = findViewById(R.id.txv_attached_file_name);
        mNotifyUser =  findViewById(R.id.chk_notify_user);
        mDetailsOfConcern = findViewById(R.id.edt_details_of_concern);
        mSubmit = findViewById(R.id.btn_submit);

        mConcernCategories=findViewById(R.id.spn_concern_categories);

        mConcernCategoriesHeading.setTypeface(mLatoFont);
        mDetailsOfConcernHeading.setTypeface(mLatoFont);
        mAttachFile.setTypeface(mLatoFont, Typeface.BOLD);
        mAttachedFileName.setTypeface(mLatoFont);
        mNotifyUser.setTypeface(mLatoFont);
        mDetailsOfConcern.setTypeface(mLatoFont);
        mSubmit.setTypeface(mLatoFont);

        mAttachFile.setOnClickListener(this);
        mSubmit.setOnClickListener(this);

        // The attachment label stays hidden until a file passes the checks in getFileNameByPath.
        // The notify checkbox is never made visible here, and submit does not read it.
        mAttachedFileName.setVisibility(View.GONE);
        mNotifyUser.setVisibility(View.GONE);

        // Position i indexes concernCategories, whose entry 0 is the "-Select-" placeholder with
        // id 0 once categories load. Picking it sets concernCategoryId to 0, which onClick treats
        // as no selection.
        mConcernCategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                concernCategoryId=concernCategories.get(i).getServiceRequestId();
                concernCategory=concernCategories.get(i).getServiceName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        getServiceCategories();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar's Up button acts like Back. Other items fall through to the default
        // handling.
        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs a page-view analytics event on every resume, not only on first open, tagged with
        // the stored user name or an empty string if none is stored.
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        String userName=mSharedPref.getString("usernamekey", "");
        //analytics event
        Bundle params=new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(SubmitParentConcernFormActivity.this).logEvent("PAGE_SUBMIT_PARENT_CONCERN_FORM",params);

    }

    @Override
    public void onClick(View view) {

        if(view==mAttachFile){
            // The dialog gets an empty list and this activity as callback. The chosen path comes
            // back through onFileCaptured or onActivityResult.
            ArrayList<String> list=new ArrayList<>();
            FileUploadFragmentDialog fileUploadFragmentDialog = new FileUploadFragmentDialog(list,false,onImageCaptured);
            fileUploadFragmentDialog.show(getSupportFragmentManager(), fileUploadFragmentDialog.getTag());
        }else if(view==mSubmit){
            detailsOfConcern =mDetailsOfConcern.getText().toString().trim();
            // Always sends 1 as the notify flag, whatever the hidden checkbox holds.
            notifyUser =1;

            // The category is checked before the text, so with neither filled the user only sees
            // the category prompt. For example, with the placeholder selected the id is 0 and
            // "Please select concern type" appears.
            if(concernCategoryId>0){
                if(detailsOfConcern.length()>0){
                    saveServiceTicket();
                }else{
                    Toast.makeText(getApplicationContext(),"Please enter details of concern",Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(getApplicationContext(),"Please select concern type",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 with a non-null intent is handled, taking the first entry of the
        // "FilePaths" list. With an empty list, filePath keeps its previous value and is validated
        // again if it is non-empty.
        if(resultCode==100 && data!=null){

            ArrayList<String> outputMediaFileUri=data.getStringArrayListExtra("FilePaths");
              if(outputMediaFileUri.size()>0){
                    filePath=outputMediaFileUri.get(0);
              }

            if(filePath!=null && filePath.length()>0) {
                getFileNameByPath();
            }
        }
    }

    @Override
    public void onFileCaptured(ArrayList<String> outputMediaFileUri) {
        // Same handling as onActivityResult for the dialog callback. A null or empty list leaves
        // the current attachment unchanged.
        if(outputMediaFileUri!=null && outputMediaFileUri.size()>0){
            filePath=outputMediaFileUri.get(0);

            if(filePath!=null && filePath.length()>0) {
                getFileNameByPath();
            }
        }
    }

    //To get file name from the path
    public void getFileNameByPath() {
        // The name is the text after the last slash and the extension is the lowercased text after
        // the last dot, so "/sdcard/Docs/Report.PDF" gives "Report.PDF" and "pdf". A rejected file
        // clears filePath so submit sends no attachment. Any exception only shows a toast and
        // leaves filePath as it was.
        try {
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            String fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);

            mAttachedFileName.setText(fileName);

            // For doc, docx, pdf, png, jpg and jpeg the test is contains on the lower-cased
            // extension, so "docx" already matches "doc" and "PDF" matches "pdf". Heic and heif
            // also ignore case.
            if (fileExtension.contains("doc") || fileExtension.contains("docx") || fileExtension.contains("pdf")||fileExtension.contains("png")||fileExtension.contains("jpg") || fileExtension.contains("jpeg")||fileExtension.equalsIgnoreCase("heic") || fileExtension.equalsIgnoreCase("heif")) {
                File file = new File(filePath);

                // Get length of file in bytes
                long fileSizeInBytes = file.length();
                // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
                long fileSizeInKB = fileSizeInBytes / 1024;

                // Example: 10485760 bytes is 10240 KB and passes, while 10486784 bytes is 10241 KB
                // and is rejected. Integer division drops partial kilobytes, so 10486783 bytes
                // still counts as 10240 KB.
                int actualFileSize=Integer.parseInt(String.valueOf(fileSizeInKB));

                if (fileName != null) {
                    if(actualFileSize>10240){
                        mAttachedFileName.setVisibility(View.GONE);
                        filePath="";
                        Toast.makeText(getApplicationContext(), "File size exceeds allowed limit of 10MB", Toast.LENGTH_SHORT).show();
                    }else {
                        // The label was already set to the file name above, so showing it is all
                        // that is needed here.
                        mAttachedFileName.setVisibility(View.VISIBLE);
                    }
                }else {
                    mAttachedFileName.setVisibility(View.GONE);
                }
            } else {
                mAttachedFileName.setVisibility(View.GONE);
                filePath="";
                Toast.makeText(getApplicationContext(), "Only files with extension .doc.docx,.pdf,.jpg,.png, .heic, .heif are allowed", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getApplicationContext(), "File not supported!!", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveServiceTicket(){
       //ChecK for network availability on device
       conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
       // Submits only when an active network exists and reports both available and connected.
       // Otherwise a toast shows and nothing is sent.
       if(conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()){
           submitServiceTicket();
       }else{
           Toast.makeText(getApplicationContext(),"Check your Network Connection",Toast.LENGTH_SHORT).show();
       }
    }

    private void submitServiceTicket(){
        // The progress dialog is shown only if it is not already up. Both callbacks below dismiss
        // it, so it never stays on screen after the call ends.
        if(mProgressbar!=null && ! mProgressbar.isShowing()) {

            mProgressbar.show();
        }

        RequestBody requestUserId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userId));
        RequestBody requestStudentEnrollmentId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(studentEnrollmentId));
        RequestBody requestOrganisationId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(organisationId));
        RequestBody requestBranchId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(branchId));

        RequestBody requestConcernTypeId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(concernCategoryId));

        RequestBody requestConcernType = RequestBody.create(MediaType.parse("text/plain"), concernCategory);
        RequestBody requestDetailsOfConcern = RequestBody.create(MediaType.parse("text/plain"), detailsOfConcern);

        RequestBody requestNotifyUser = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(notifyUser));

        RequestBody requestApiKey = RequestBody.create(MediaType.parse("text/plain"), Utility.getSchoolApiKey(getApplicationContext()));

        MultipartBody.Part filePart=null;
        if(filePath!=null && filePath.length()>0){
            File file = new File(filePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
            filePart = MultipartBody.Part.createFormData("file1", file.getName(), requestFile);
        }

        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        // The parts are passed positionally, so their order here must match the parameter order of
        // SaveServiceTicket.
        Call<SavingResponseModel> call = apiInterface.SaveServiceTicket(filePart, requestUserId,requestStudentEnrollmentId,requestOrganisationId,requestBranchId,requestConcernTypeId,requestConcernType,requestDetailsOfConcern,requestNotifyUser,requestApiKey);

        call.enqueue(new Callback<SavingResponseModel>() {
            @Override
            public void onResponse(Call<SavingResponseModel> call, Response<SavingResponseModel> response) {

                if(mProgressbar!=null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // Shows the server message in a dialog that Back cannot dismiss. OK closes the
                // screen only when status is 1, so any other status leaves the form filled for
                // another try. A missing body, like a failed call, shows the shared error dialog
                // from Utility.
                if(response!=null && response.body()!=null) {
                    SavingResponseModel data = response.body();
                    final int status = data.getStatus();
                    String message = data.getMessage();

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SubmitParentConcernFormActivity.this);
                    alertDialogBuilder
                            .setMessage(message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                    if(status==1){
                                        finish();
                                    }
                                }
                            })

                            .setCancelable(false);

                    AlertDialog alert11 = alertDialogBuilder.create();
                    alert11.show();

                }else{
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<SavingResponseModel> call, Throwable t) {

                if(mProgressbar!=null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });
    }


    private void getServiceCategories(){
        //ChecK for network availability on device
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Same connectivity check as for submit. Without a network the spinner gets no adapter,
        // concernCategoryId stays 0, and submit keeps asking for a concern type.
        if(conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()){
            serviceCategories();
        }else{
            Toast.makeText(getApplicationContext(),"Check your Network Connection",Toast.LENGTH_SHORT).show();
        }
    }

    private void serviceCategories(){
        if(mProgressbar!=null && ! mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        // The organisation id stored as a string is parsed to an int here. The concern type id
        // comes from the launching intent and picks which categories the server returns.
        Call<ArrayList<ParentConcernCategoriesModelClass>> call = apiService.GetServiceCategories(Integer.parseInt(organisationId),concernTypeCategoryId,Utility.getSchoolApiKey(SubmitParentConcernFormActivity.this));

        call.enqueue(new Callback<ArrayList<ParentConcernCategoriesModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<ParentConcernCategoriesModelClass>> call, Response<ArrayList<ParentConcernCategoriesModelClass>> response) {

                if(mProgressbar!=null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if(response!=null && response.body()!=null) {

                    // The list is replaced by the response body, and the placeholder is inserted
                    // at index 0. Server items therefore shift down one position, which matches
                    // the indices onItemSelected reads.
                    concernCategories.clear();
                    concernCategories=response.body();
                    ParentConcernCategoriesModelClass pccmc=new ParentConcernCategoriesModelClass();
                    pccmc.setServiceName("-Select-");
                    pccmc.setServiceRequestId(0);
                    concernCategories.add(0,pccmc);

                    // ArrayAdapter shows each item's toString in the row layout, so the text shown
                    // per category depends on that method of ParentConcernCategoriesModelClass.
                    ArrayAdapter aa = new ArrayAdapter(getApplicationContext(), R.layout.customlayout, concernCategories);
                    mConcernCategories.setAdapter(aa);

                }else{
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ParentConcernCategoriesModelClass>> call, Throwable t) {
                if(mProgressbar!=null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });
    }

    private Typeface mLatoFont;
    private SharedPreferences mSharedPref;
    private String userId,studentEnrollmentId,organisationId,branchId;
    private OnImageCapturedInterface onImageCaptured;
    /**
     * An empty filePath means no attachment. It starts empty and is reset to empty whenever a
     * chosen file is rejected.
     */
    private String filePath="",detailsOfConcern,concernCategory="";
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    /**
     * concernTypeCategoryId is the type from the intent, used to query categories.
     * concernCategoryId is the spinner selection, with 0 meaning none chosen.
     */
    private int concernTypeCategoryId,concernCategoryId,notifyUser;
    /**
     * Starts as an empty list so the clear call in the category callback works on the first load.
     */
    private ArrayList<ParentConcernCategoriesModelClass> concernCategories= new ArrayList<>();
    private String concernTypeCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_parent_concern_form);

        activity=this;
        onImageCaptured=this;
        mLatoFont = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        mSharedPref=getSharedPreferences("", Context.MODE_PRIVATE);
        // Each lookup falls back to the field's current value, which is null when the activity is
        // first created.
        userId=mSharedPref.getString("UseridKey",userId);
        studentEnrollmentId=mSharedPref.getString("studentEnrollmentIdKey",studentEnrollmentId);
        organisationId=mSharedPref.getString("orgnizationIdKey",organisationId);
        branchId=mSharedPref.getString("BranchIdKey",branchId);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);


        Intent intent=getIntent();
        Bundle extras=intent.getExtras();
        // The intent's extras give the concern type. The id selects which categories are fetched
        // and the name becomes the action bar title; getInt yields 0 if the id is absent.
        concernTypeCategoryId=extras.getInt("ServiceRequestId");
        concernTypeCategory=extras.getString("ServiceName");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(concernTypeCategory);

        // Runs last because it reads the font, ids, concern type and progress dialog set above.
        initializations();
    }
}
