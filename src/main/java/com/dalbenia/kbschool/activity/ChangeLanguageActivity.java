/*
 * Fetches the school's language list using the organization id and the main student's enrollment
 * id from preferences. It shows the names in a single-choice list and checks the row whose id
 * equals the stored ChangedLanguageId. Tapping a row saves that id, shows the name in a toast and
 * closes the screen. Without a network, only a toast appears and the list stays empty.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.LanguageToChangeModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the languages the school offers (GetLanguagesToChange, as ProfileActivity asks); the one
 * tapped is stored as "ChangedLanguageId", which the home menus send with their menu requests.
 */
public class ChangeLanguageActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private Activity activity;
    private SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;
    private ListView mLanguages;
    /**
     * Runs parallel to the adapter's names: row i in the list view is languageList.get(i), which
     * onItemClick relies on.
     */
    private ArrayList<LanguageToChangeModel> languageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Language");
        activity = this;
        // Every key this screen reads and writes lives in this preferences file, so other screens
        // must open the same file to see ChangedLanguageId.
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mLanguages = (ListView) findViewById(R.id.lst_languages);
        mLanguages.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mLanguages.setOnItemClickListener(this);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        if (Utility.hasNetworkConnection(this)) {
            getLanguages();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getLanguages() {
        mProgressbar.show();
        String orgId = mSharedPref.getString("orgnizationIdKey", "0");
        String enrollmentId = mSharedPref.getString("main_student_enrollment_id", "0");
        ApiInterface apiInterface = ApiClient.getClient1(this).create(ApiInterface.class);
        // Both ids are stored as strings and parsed here. When a key is missing, "0" is sent.
        Call<ArrayList<LanguageToChangeModel>> call = apiInterface.GetLanguagesToChange(Integer.parseInt(orgId), Integer.parseInt(enrollmentId), Utility.getSchoolApiKey(this));
        call.enqueue(new Callback<ArrayList<LanguageToChangeModel>>() {
            @Override
            public void onResponse(Call<ArrayList<LanguageToChangeModel>> call, Response<ArrayList<LanguageToChangeModel>> response) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    // The list is replaced before the adapter is set, so tap positions index the
                    // new list.
                    languageList = response.body();
                    ArrayList<String> names = new ArrayList<>();
                    // The default 0 checks no row unless some language has id 0.
                    int selected = mSharedPref.getInt("ChangedLanguageId", 0);
                    for (LanguageToChangeModel model : languageList) {
                        names.add(model.getLanguage());
                    }
                    mLanguages.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
                    // In single-choice mode, each setItemChecked clears the previous check, so if
                    // two entries share the stored id, the later one stays checked.
                    for (int i = 0; i < languageList.size(); i++) {
                        if (languageList.get(i).getLanguageId() == selected) {
                            mLanguages.setItemChecked(i, true);
                        }
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<LanguageToChangeModel>> call, Throwable t) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LanguageToChangeModel model = languageList.get(position);
        // commit writes to disk before returning, so the new id is saved before the screen closes.
        mSharedPref.edit().putInt("ChangedLanguageId", model.getLanguageId()).commit();
        Toast.makeText(getApplicationContext(), model.getLanguage(), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like Back and leaves the stored language unchanged.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
