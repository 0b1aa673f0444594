/*
 * onCreate fills the group spinner straight from groupsList and preselects the group whose id
 * matches the "group_id" extra. The save item in onOptionsItemSelected checks the inputs in order
 * and then calls saveTopic. saveTopic posts the stored user, enrolment, organisation and year ids
 * together with the group, topic and description. The spinner's adapter wraps the same list, so a
 * spinner position is also an index into groupsList. The screen closes only when the server
 * replies with a body.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.GroupsConversationModel;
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
 * Starts a new conversation topic in one of the student's groups: the group (from the "groups"
 * extra, preselected by "group_id"), a topic name and a description; the save menu posts it and
 * closes the screen, and the group screen reloads its topics on resume.
 */
public class NewConversationActivity extends AppCompatActivity {

    /**
     * Starts empty, so without a "groups" extra the spinner has no items and save stops at the "No
     * group to post in" check.
     */
    private ArrayList<GroupsConversationModel> groupsList = new ArrayList<>();
    private Spinner mGroupSpn;
    private EditText mTopicEdt, mDescriptionEdt;
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_conversation);
        getSupportActionBar().setTitle("New Conversation");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mGroupSpn = findViewById(R.id.spn_groups);
        mTopicEdt = findViewById(R.id.edt_topic);
        mDescriptionEdt = findViewById(R.id.edt_description);

        if (getIntent().hasExtra("groups")) {
            groupsList = getIntent().getParcelableArrayListExtra("groups");
        }
        // A missing extra gives 0, which matches nothing unless some group has id 0, and the
        // spinner then stays on its first item.
        int groupId = getIntent().getIntExtra("group_id", 0);
        mGroupSpn.setAdapter(new ArrayAdapter<>(this, R.layout.simple_spinner_dropdown_item, groupsList));
        // Every match calls setSelection, so with duplicate ids the last one wins; for example,
        // group_id 7 found at index 2 selects position 2.
        for (int i = 0; i < groupsList.size(); i++) {
            if (groupsList.get(i).getGroupId() == groupId) {
                mGroupSpn.setSelection(i);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.save_activity) {
            String topic = mTopicEdt.getText().toString().trim();
            String description = mDescriptionEdt.getText().toString().trim();
            // The checks run in this order and only the first failure is toasted. The empty list
            // is tested first so that an empty spinner's position, -1, never reaches
            // groupsList.get.
            if (groupsList.isEmpty()) {
                Toast.makeText(this, "No group to post in", Toast.LENGTH_SHORT).show();
            } else if (topic.length() == 0) {
                Toast.makeText(this, "Enter topic", Toast.LENGTH_SHORT).show();
            } else if (description.length() == 0) {
                Toast.makeText(this, "Enter description", Toast.LENGTH_SHORT).show();
            } else {
                // The spinner position indexes groupsList directly because the adapter wraps that
                // same list.
                saveTopic(groupsList.get(mGroupSpn.getSelectedItemPosition()).getGroupId(), topic, description);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveTopic(int groupId, String topic, String description) {
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        HashMap<String, String> params = new HashMap<>();
        // Each id comes from the stored preferences and falls back to "0" when its key is absent;
        // every value is sent as a string.
        params.put("UserId", mSharedPref.getString("UseridKey", "0"));
        params.put("StudentEnrollmentId", mSharedPref.getString("studentEnrollmentIdKey", "0"));
        params.put("OrganisationId", mSharedPref.getString("orgnizationIdKey", "0"));
        params.put("AcademicYearId", mSharedPref.getString("academicyearIdKey", "0"));
        params.put("GroupId", String.valueOf(groupId));
        params.put("TopicName", topic);
        params.put("TopicDescription", description);
        params.put("apikey", Utility.getSchoolApiKey(this));

        // Shown before the request is queued and dismissed in both callbacks.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).saveSchoolConversationTopic(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A null body, as Retrofit gives for a non-2xx status, shows the alert and keeps
                // the screen open with the typed text for another try. A non-null body is toasted
                // as the server's message before the screen closes.
                if (response.body() != null) {
                    Toast.makeText(getApplicationContext(), response.body(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Utility.showAlertDialog(NewConversationActivity.this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(NewConversationActivity.this);
            }
        });
    }
}
