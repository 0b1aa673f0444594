/*
 * Lists a student's notes for one topic and lets them be created, edited or deleted. setUpIds
 * reads the topic identifiers from the extras sent by the description screen and hides both the
 * list and the empty message until data arrives. onResume refetches the notes every time the
 * screen comes back, including after returning from EditLearningNoteActivity. Each fetch builds a
 * new LearningNotesAdapter that is handed this activity as its EditDeleteNote. editDeleteNote
 * routes non-empty text to a save and empty or null text to a delete; each shows the server's
 * reply and refetches once the user taps Ok. One TransparentProgressDialog is shown before every
 * request and dismissed on every callback path.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.LearningNotesAdapter;
import com.dalbenia.kbschool.interfaces.EditDeleteNote;
import com.dalbenia.kbschool.model.LearningNoteModel;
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
 * The type Learning topic note activity.
 */
public class LearningTopicNoteActivity extends AppCompatActivity implements EditDeleteNote {
    private Activity activity;
    private Context context;
    private TransparentProgressDialog mProgressbar;
    private ListView mNotes;
    private TextView mNoDataFoundTv;
    private SharedPreferences mSharedPref;
    private String topicName = "";
    private int chapterId;
    private int topicId;
    /**
     * Parsed with Integer.parseInt in getLearningNotes, so the stored value must be numeric, or
     * that call throws NumberFormatException.
     */
    private String studentEnrollmentId = "0";
    /**
     * Holds this activity so the anonymous Callback in getLearningNotes can pass it to the
     * adapter; inside that callback, "this" means the callback itself.
     */
    private EditDeleteNote editDeleteNote;
    private String subjectGUID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_topic_note);
        activity = this;
        // The application context is used for toasts, network checks and the API client. Dialogs
        // use the activity instead, because they need a window.
        context = getApplicationContext();
        editDeleteNote = this;
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        setUpIds();
    }

    private void setUpIds() {
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        topicId = extras.getInt("TopicId", 0);
        topicName = extras.getString("TopicName", getResources().getString(R.string.app_name));
        subjectGUID = extras.getString("SubjectGUID", "");
        chapterId = extras.getInt("ChapterId", 0);
        getSupportActionBar().setTitle("Notes");
        getSupportActionBar().setSubtitle(topicName);

        mNotes = (ListView)findViewById(R.id.lst_notes);
        mNoDataFoundTv = (TextView)findViewById(R.id.noDataTv);
        mNotes.setDividerHeight(0);
        // Both views stay hidden until the first fetch decides which one to show.
        mNotes.setVisibility(View.GONE);
        mNoDataFoundTv.setVisibility(View.GONE);
    }

    @Override
    public void editDeleteNote(int nId, String note) {
        if (note != null && !note.isEmpty()) {
            if (Utility.hasNetworkConnection(context)) {
                //put
                saveLearningNotes(nId, note);
            } else {
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (Utility.hasNetworkConnection(context)) {
                //delete
                deleteLearningNotes(nId);
            } else {
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getLearningNotes() {
        // Shown only if not already visible, so overlapping requests share one dialog, and
        // whichever response arrives first dismisses it.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<LearningNoteModel>> callBack = apiInterface.
                GetLearningNotes(Integer.parseInt(studentEnrollmentId), topicId,
                        Utility.getSchoolApiKey(context));
        callBack.enqueue(new Callback<ArrayList<LearningNoteModel>>() {
            @Override
            public void onResponse(Call<ArrayList<LearningNoteModel>> call, Response<ArrayList<LearningNoteModel>> response) {
                if (response != null && response.body() != null) {
                    ArrayList<LearningNoteModel> notesList = response.body();
                    // An empty list shows the "no data" text instead of the list. A non-empty list
                    // replaces the previous adapter with a new one built from the fresh data.
                    if(notesList.size() > 0) {
                        LearningNotesAdapter adapter = new LearningNotesAdapter(context, activity,
                                notesList, editDeleteNote, subjectGUID, chapterId, topicId);
                        mNotes.setAdapter(adapter);
                        mNotes.setVisibility(View.VISIBLE);
                        mNoDataFoundTv.setVisibility(View.GONE);
                    } else {
                        mNotes.setVisibility(View.GONE);
                        mNoDataFoundTv.setVisibility(View.VISIBLE);
                    }

                    // Dismissed only after the views are updated, so the list never appears behind
                    // a spinner that has already closed.
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                } else {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    // A null body is treated like a failure. The list keeps whatever it showed
                    // before.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<LearningNoteModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Sends the note's id under "noteID" together with the topic context; the delete call uses the
     * key "NoteID" instead, and both are sent as written.
     */
    private void saveLearningNotes(int nId, String note) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("StudentEnrollmentID", studentEnrollmentId);
        map.put("SubjectGUID", subjectGUID);
        map.put("SubjectSyllabusID", String.valueOf(chapterId));
        map.put("TopicID", String.valueOf(topicId));
        map.put("Note", note);
        map.put("noteID", String.valueOf(nId));
        map.put("apikey", Utility.getSchoolApiKey(context));
        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<String> call = apiInterface.SaveLearningNotes(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // The server's string is shown verbatim as the dialog message. The refetch waits
                // for Ok so the list refreshes only after the user acknowledges the reply.
                if (response != null && response.body() != null) {
                    String result = response.body();
                    // MyDialogTheme is applied by wrapping the activity in a ContextThemeWrapper;
                    // the application context in the context field could not host this dialog.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(LearningTopicNoteActivity.this,
                            R.style.MyDialogTheme));
                    dialogBuilder.setMessage(result);
                    dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (Utility.hasNetworkConnection(context)) {
                                getLearningNotes();
                            } else {
                                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    dialogBuilder.show();
                } else {
                    // No refetch happens on a null body, so the list is left as it was before the
                    // save.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void deleteLearningNotes(int noteId) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        HashMap<String, String> map = new HashMap<>();
        // Only the note id and the API key are sent; the topic context is not needed to delete a
        // note.
        map.put("NoteID", String.valueOf(noteId));
        map.put("apikey", Utility.getSchoolApiKey(context));
        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<String> call = apiInterface.DeleteLearningNotes(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String result = response.body();
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(LearningTopicNoteActivity.this,
                            R.style.MyDialogTheme));
                    dialogBuilder.setMessage(result);
                    dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (Utility.hasNetworkConnection(context)) {
                                getLearningNotes();
                            } else {
                                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    dialogBuilder.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_create, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Closes the screen directly, returning to the description screen below it.
            finish();
            return true;
        }else if (id == R.id.create_new) {
            Intent intent = new Intent(getApplicationContext(), EditLearningNoteActivity.class);
            // Needed because the activity is started from the application context rather than from
            // this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Note id 0, an empty note and the "Create Note" title ask the edit screen for a new
            // note. These extras use lowercase keys, unlike the ones this screen receives.
            intent.putExtra("noteId", 0);
            intent.putExtra("note", "");
            intent.putExtra("subjectGUID", subjectGUID);
            intent.putExtra("chapterId", chapterId);
            intent.putExtra("topicId", topicId);
            intent.putExtra("title", "Create Note");
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This local variable shadows the field but opens the same preferences file name.
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        String loggedUser = mSharedPref.getString("usernamekey","");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", loggedUser);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_LEARNING_NOTES", bundle);
        // Refetching on every resume keeps the list current after a note is created or edited on
        // the other screen.
        if (Utility.hasNetworkConnection(context)) {
            getLearningNotes();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
