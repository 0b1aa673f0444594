/*
 * The certificates' upload screen that StudentCertificatesFragment opens. It loads the school's
 * certificate types into a spinner, takes an optional description and one document, picked with
 * FileUploadFragmentDialog and uploaded to the CDN at once as the answer upload screens do, and the
 * save menu action sends the type, description and CDN path; the screen closes on any reply, and
 * the certificates list reloads when it returns.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.fragment.FileUploadFragmentDialog;
import com.dalbenia.kbschool.interfaces.OnImageCapturedInterface;
import com.dalbenia.kbschool.model.AssignmentAttachmentModel;
import com.dalbenia.kbschool.model.StudentCertificateTypesModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own OnImageCapturedInterface. FileUploadFragmentDialog returns captured
 * files through onFileCaptured, picker results arrive in onActivityResult, and both paths feed
 * their first path to uploadFileToCDN. The types load on create, each pick uploads at once and
 * sets attachment, and save posts only when a real type and an attachment are both present.
 */
public class SubmitCertificatesActivity extends AppCompatActivity implements OnImageCapturedInterface {
    /**
     * context is the application context, used for toasts, adapters, inflation and the API client;
     * activity is this screen, used where a dialog needs a window.
     */
    private Context context;
    private Activity activity;
    private TransparentProgressDialog mProgressbar;
    private Spinner mCertificateTypesSpn;
    private EditText mDescription;
    private TextView mAttachFile;
    private LinearLayout mAttachmentsLL;
    /**
     * Position 0 is the "Select Certificate Type" entry with type ID 0, which save refuses.
     */
    private ArrayList<StudentCertificateTypesModel> certificateTypes = new ArrayList<>();
    /**
     * The uploaded document, null until a CDN path comes back; a new pick replaces it.
     */
    private AssignmentAttachmentModel attachment;
    /**
     * Holds this activity so the anonymous click listener can pass it to the dialog as the
     * callback.
     */
    private OnImageCapturedInterface onImageCaptured;
    /**
     * Each is read once in onCreate from preferences and is "0" when its key is absent. orgId must
     * parse as an integer for the types request.
     */
    private String mStudentEnrollmentID, orgId, mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_certificates);
        onImageCaptured = this;
        context = getApplicationContext();
        activity = this;
        getSupportActionBar().setTitle("Upload Documents");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", "0");
        orgId = mSharedPref.getString("orgnizationIdKey", "0");
        mUserId = mSharedPref.getString("UseridKey", "0");

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mCertificateTypesSpn = findViewById(R.id.spn_certificate_types);
        mDescription = findViewById(R.id.edt_description);
        mAttachFile = findViewById(R.id.txv_attach_file);
        mAttachmentsLL = findViewById(R.id.ll_attached_files);
        // Hidden until an upload succeeds and showAttachedFile adds a row.
        mAttachmentsLL.setVisibility(View.GONE);

        mAttachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets an empty list and false, and reports captured files back through
                // onFileCaptured.
                FileUploadFragmentDialog dialog = new FileUploadFragmentDialog(new ArrayList<String>(), false, onImageCaptured);
                dialog.show(getSupportFragmentManager(), dialog.getTag());
            }
        });

        // The types load only if the device is online now. Otherwise the spinner has no adapter,
        // its position reads -1, and save refuses with the type prompt.
        if (isConnected()) {
            getCertificateTypes();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no active network, which counts as offline.
        return conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected();
    }

    private void getCertificateTypes() {
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // Integer.parseInt throws if the stored organisation id is not a decimal integer; the
        // default "0" sends 0.
        Call<ArrayList<StudentCertificateTypesModel>> call = apiInterface.getStudentCertificateTypes(Integer.parseInt(orgId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<StudentCertificateTypesModel>>() {
            @Override
            public void onResponse(Call<ArrayList<StudentCertificateTypesModel>> call, Response<ArrayList<StudentCertificateTypesModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response != null && response.body() != null) {
                    StudentCertificateTypesModel select = new StudentCertificateTypesModel();
                    select.setStudentCertificateTypeID(0);
                    select.setDisplayName("Select Certificate Type");
                    // The list is cleared and the placeholder added first, so a repeated load
                    // neither duplicates entries nor shifts positions.
                    certificateTypes.clear();
                    certificateTypes.add(select);
                    certificateTypes.addAll(response.body());
                    // ArrayAdapter shows each item through its toString. The closed spinner uses
                    // custom_textview and the drop-down rows use spinner_item_black_text.
                    ArrayAdapter<StudentCertificateTypesModel> dataAdapter = new ArrayAdapter<>(context, R.layout.custom_textview, certificateTypes);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item_black_text);
                    mCertificateTypesSpn.setAdapter(dataAdapter);
                } else {
                    // A null body, as for a non-2xx status, shows the alert and leaves the spinner
                    // without choices.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StudentCertificateTypesModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // The gallery and document pickers answer with code 100 and their FilePaths; one is used.
        if (resultCode == 100 && resultIntent != null) {
            // Only the first path is uploaded; a missing or empty list does nothing, and the
            // request code is not checked.
            ArrayList<String> list = resultIntent.getStringArrayListExtra("FilePaths");
            if (list != null && list.size() > 0) {
                uploadFileToCDN(list.get(0));
            }
        }
    }

    @Override
    public void onFileCaptured(ArrayList<String> fileList) {
        // Follows the same single-file rule as the picker path.
        if (fileList != null && fileList.size() > 0) {
            uploadFileToCDN(fileList.get(0));
        }
    }

    private void uploadFileToCDN(String path) {
        File file = new File(path);
        // length() is in bytes, and the integer division floors it to whole KB against a limit of
        // 10240 KB. For example, 10,485,760 bytes gives 10240 and passes, while 10,486,784 gives
        // 10241 and is refused. A path with no file has length 0 and passes.
        if (file.length() / 1024 > 10240) {
            Utility.showInfoDialog(activity, "File size should not exceed 10 MB");
        } else if (isConnected()) {
            uploadFileToCDNAndGetPath(file);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadFileToCDNAndGetPath(final File file) {
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        // The four text parts label the upload "Certificates" and carry the organisation id,
        // school API key and user id. They are passed with the user id before the key.
        RequestBody requestFeature = RequestBody.create(MediaType.parse("text/plain"), "Certificates");
        RequestBody orgIdVal = RequestBody.create(MediaType.parse("text/plain"), orgId);
        RequestBody schoolIdVal = RequestBody.create(MediaType.parse("text/plain"), Utility.getSchoolApiKey(context));
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), mUserId);
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        // The file goes as part "file1" with its own name and a wildcard media type.
        parts.add(MultipartBody.Part.createFormData("file1", file.getName(), RequestBody.create(MediaType.parse("*/*"), file)));

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<String> call = apiInterface.SaveFilesToCDNNew(parts, requestFeature, orgIdVal, userId, schoolIdVal);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                // Only status 200 counts. A 200 with no body just dismisses the dialog and leaves
                // attachment as it was, and other statuses toast the HTTP reason phrase.
                if (response != null && response.code() == 200) {
                    if (response.body() != null) {
                        attachment = new AssignmentAttachmentModel();
                        attachment.setFileName(file.getName());
                        // The response body string is stored as the file path that save sends.
                        attachment.setFilePath(response.body());
                        showAttachedFile();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showAttachedFile() {
        // Clearing first keeps at most one row in the list.
        mAttachmentsLL.removeAllViews();
        if (attachment == null) {
            mAttachmentsLL.setVisibility(View.GONE);
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.file_attachment_view, null);
        ((TextView) view.findViewById(R.id.txv_filename)).setText(attachment.getFileName());
        ImageView imgCancel = view.findViewById(R.id.img_cancel_file);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing attachment makes save ask for an upload again, and the redraw then
                // hides the empty list.
                attachment = null;
                showAttachedFile();
            }
        });
        mAttachmentsLL.addView(view);
        mAttachmentsLL.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_icon_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // The position is -1 when no types loaded and 0 for the placeholder, and both are
                // refused. The checks run type, then attachment, then network, and only the first
                // failure is reported.
                int position = mCertificateTypesSpn.getSelectedItemPosition();
                if (position <= 0) {
                    Utility.showInfoDialog(activity, "Please select certificate type");
                } else if (attachment == null) {
                    Utility.showInfoDialog(activity, "Please upload certificate");
                } else if (isConnected()) {
                    // The position indexes certificateTypes directly because the adapter wraps
                    // that same list, placeholder included.
                    saveCertificate(certificateTypes.get(position));
                } else {
                    Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void saveCertificate(StudentCertificateTypesModel type) {
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("StudentEnrollmentID", mStudentEnrollmentID);
        map.put("StudentCertificateTypeID", String.valueOf(type.getStudentCertificateTypeID()));
        // The description is optional and may be sent as an empty string.
        map.put("Description", mDescription.getText().toString().trim());
        // Non-null here because the save action checks attachment first.
        map.put("FilePath", attachment.getFilePath());
        map.put("CreatedBy", mUserId);
        map.put("OrganisationID", orgId);
        map.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<String> call = apiInterface.SaveStudentCertificate(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                // A reply closes the screen, and the certificates list reloads in its onResume.
                if (response != null && response.body() != null) {
                    Toast.makeText(context, response.body(), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // On a null body or a failure the screen stays open with its choices and
                    // attachment, so save can be tried again.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }
}
