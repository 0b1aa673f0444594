/*
 * When the screen is created and a network is up, it fetches the student's baseline measurements
 * from the school API once. It then binds the first uniform record and the first shoe record into
 * the data-binding layout. The enrollment id comes from the stored studentEnrollmentIdKey and
 * falls back to "0". A progress dialog covers the request and is dismissed on response, on failure
 * or when the screen stops. Errors show the shared alert dialog.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.databinding.ActivityBaseLineMeasurementsBinding;
import com.dalbenia.kbschool.model.SchoolStoreStudentMeasurementsModel;
import com.dalbenia.kbschool.model.SchoolStoreStudentUniFormMeasurementsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The student's uniform and shoe measurements (school store menu). The bound layout shows the
 * latest record of each; a missing record shows the layout's no-data text.
 */
public class BaseLineMeasurementsActivity extends AppCompatActivity {

    /**
     * The generated binding for activity_base_line_measurements. Calling its setters makes the
     * layout rebind.
     */
    private ActivityBaseLineMeasurementsBinding binding;
    private TransparentProgressDialog mProgressbar;
    private Activity activity;
    private Context context;
    /**
     * Held as a String because preferences store it that way, and parsed to an int for each
     * request.
     */
    private String studentEnrollmentId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_base_line_measurements);
        activity = this;
        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        studentEnrollmentId = Utility.getSharedPrefs(context).getString("studentEnrollmentIdKey", studentEnrollmentId);

        getSupportActionBar().setTitle("Measurements");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks are needed because getActiveNetworkInfo returns null when there is no
        // network. Without a network nothing is loaded, and the layout keeps its unbound state.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentBaseLine();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /** Called by the bound layout: "bold" or "normal" in the app's font. */
    @BindingAdapter("font")
    public static void setFont(TextView textView, String style) {
        // Any value other than exactly "bold", null included, gives normal weight in the typeface
        // from Utility.getFontStyle.
        textView.setTypeface(Utility.getFontStyle(textView.getContext()), "bold".equals(style) ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up arrow closes the screen, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getStudentBaseLine() {
        // The dialog is shown only when it is not already showing, so a repeated call does not
        // stack dialogs.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // Integer.parseInt throws NumberFormatException if the stored id is not a whole number.
        ApiClient.getClient1(context).create(ApiInterface.class).GetSchoolStoreStudentBaseLine(
                Integer.parseInt(studentEnrollmentId),
                Utility.getSchoolApiKey(context)
        ).enqueue(new Callback<SchoolStoreStudentMeasurementsModel>() {
            @Override
            public void onResponse(Call<SchoolStoreStudentMeasurementsModel> call, Response<SchoolStoreStudentMeasurementsModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Retrofit gives a null body for non-2xx replies, so those replies also show the
                // alert.
                if (response == null || response.body() == null) {
                    Utility.showAlertDialog(activity);
                    return;
                }
                SchoolStoreStudentMeasurementsModel model = response.body();
                // An empty record shows the uniform no-data text.
                if (model.getUniformMeasurements() != null && model.getUniformMeasurements().size() > 0) {
                    // Only index 0 is shown. Any further records are ignored.
                    binding.setUniformMeasurements(model.getUniformMeasurements().get(0));
                } else {
                    binding.setUniformMeasurements(new SchoolStoreStudentUniFormMeasurementsModel());
                }
                if (model.getShoeMeasurements() != null && model.getShoeMeasurements().size() > 0) {
                    binding.setShoeMeasurements(model.getShoeMeasurements().get(0));
                } else {
                    // The shoe side is cleared to null rather than to an empty model, so the
                    // layout's null handling decides what it shows.
                    binding.setShoeMeasurements(null);
                }
            }

            @Override
            public void onFailure(Call<SchoolStoreStudentMeasurementsModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    protected void onStop() {
        // A reply that arrives after the screen stops still updates the binding, but no dialog is
        // left showing.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
