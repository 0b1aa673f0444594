/*
 * Edits one learning note as rich text in an AREditText with its formatting toolbar, then saves it
 * to the server or deletes it there. setupIds reads the note, chapter, topic and subject
 * identifiers and the existing HTML from the intent, reads the enrolment id from shared
 * preferences, binds the toolbar to the editor and loads the HTML. The save menu item sends the
 * editor's HTML to SaveLearningNotes, or calls DeleteLearningNotes when the editor is empty. On
 * either path a response with a body shows the server's message, and Ok closes the screen.
 * onActivityResult passes a picked image back to the editor's image tool.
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.spans.AreImageSpan;
import com.chinalwb.are.strategies.ImageStrategy;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Image;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditLearningNoteActivity extends AppCompatActivity{
    private IARE_Toolbar mToolbar;
    /**
     * True when the toolbar is scrolled to its right end. The scroll listener and the arrow clicks
     * both update it, and it decides which way the next arrow click scrolls.
     */
    private boolean scrollerAtEnd;
    /**
     * Image tool returned by Utility.initToolbar; onActivityResult takes its style to insert a
     * picked picture.
     */
    private ARE_ToolItem_Image insertImageView;


    private SharedPreferences mSharedPref;

    private TransparentProgressDialog mProgressbar;

    private String studentEnrollmentId = "0";

    private AREditText mDescription;
    /**
     * HTML of the existing note from the intent, loaded into the editor when the screen opens.
     */
    private String editNoteStr;

    /**
     * Read from the intent with a default of 0. noteId is sent on both save and delete.
     */
    private int noteId, topicId, chapterId;
    private String subjectGUID = "";
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_learning_note);
        // Keeps the display awake for as long as this editor is open.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        activity=this;
        setupIds();
    }

    private void setupIds() {

        Intent data = getIntent();
        subjectGUID = data.getStringExtra("subjectGUID");

        chapterId = data.getIntExtra("chapterId", 0);
        topicId = data.getIntExtra("topicId", 0);
        noteId = data.getIntExtra("noteId", 0);
        editNoteStr= data.getStringExtra("note");
        getSupportActionBar().setTitle(data.getStringExtra("title"));

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        mDescription =  findViewById(R.id.edt_description);

        mToolbar =  findViewById(R.id.areToolbar);
        // Binds the toolbar to mDescription. The returned image tool is kept for onActivityResult.
        insertImageView = Utility.initToolbar(mToolbar, mDescription, false);

        initToolbarArrow();

        // The stored note is loaded only after the toolbar has been bound to the editor.
        mDescription.fromHtml(editNoteStr);

    }


    private void initToolbarArrow() {
        final ImageView arrow = (ImageView) findViewById(R.id.arrow);
        if (mToolbar instanceof ARE_ToolbarDefault) {
            ((ARE_ToolbarDefault) mToolbar).getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {

                    // Example: scrollX 0, width 400 and content width 900 give 400 < 900, so more
                    // tools lie to the right and the arrow points right. At scrollX 500, 900 is
                    // not below 900, so the toolbar counts as at its end.
                    if (((ARE_ToolbarDefault) mToolbar).getScrollX()
                            + ((ARE_ToolbarDefault) mToolbar).getWidth() < ((ARE_ToolbarDefault) mToolbar).getChildAt(0).getWidth()) {
                        arrow.setImageResource(R.drawable.arrow_right);
                        scrollerAtEnd = false;
                    } else {
                        arrow.setImageResource(R.drawable.arrow_left);
                        scrollerAtEnd = true;
                    }
                }
            });
        }
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scrollerAtEnd) {
                    ((ARE_ToolbarDefault) mToolbar).smoothScrollBy(-Integer.MAX_VALUE, 0);
                    scrollerAtEnd = false;
                } else {
                    // Scrolls by the whole content width, more than any remaining distance, to
                    // reach the right end.
                    int scrollWidth = ((ARE_ToolbarDefault) mToolbar).getChildAt(0).getWidth();
                    ((ARE_ToolbarDefault) mToolbar).smoothScrollBy(scrollWidth, 0);
                    scrollerAtEnd = true;
                }
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the save action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.save_icon_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_save:
                String description= mDescription.getHtml();
                // Non-empty HTML is saved. A null or empty result takes the delete branch instead,
                // so clearing the editor removes the note. The network check runs first on both
                // branches, and when offline only a toast appears and the screen stays open.
                if (description != null && !description.isEmpty()){
                    if (Utility.hasNetworkConnection(getApplicationContext())) {
                        saveLearningNotes(noteId,description);
                    } else {
                        Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // An empty note deletes the saved one
                    if (Utility.hasNetworkConnection(getApplicationContext())) {
                        deleteLearningNotes(noteId);

                    } else {
                        Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                    }
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    /* This Method used to save LearningNotes on server */
    private void saveLearningNotes(int id, String html) {
        // The spinner is shown before the request. Every later path, whether response, failure or
        // exception, dismisses it.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        try {
            Map<String, String> map = new HashMap<>();
            map.put("StudentEnrollmentID", studentEnrollmentId);
            map.put("SubjectGUID", subjectGUID);
            map.put("SubjectSyllabusID", String.valueOf(chapterId));
            map.put("TopicID", String.valueOf(topicId));
            // The HTML is URL-encoded as UTF-8 before it goes into the map. The catch below covers
            // the checked exception that URLEncoder.encode declares and any error while the call
            // is built.
            map.put("Note",URLEncoder.encode(html,"UTF-8"));
            map.put("noteID", String.valueOf(id));
            map.put("apikey", Utility.getSchoolApiKey(this));
            // The call is queued asynchronously, so this method returns at once and the callbacks
            // below run later on completion.
            Call<String> call = ApiClient.getClient1(getApplicationContext())
                    .create(ApiInterface.class).SaveLearningNotes(map);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    // Any non-null body is shown as the message, and pressing Ok closes the
                    // activity. A missing body shows the generic Utility alert and leaves the
                    // editor open, so the user can try again.
                    if (response!=null && response.body() != null) {
                        String message = response.body();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(message);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        builder.show();
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    // On a transport failure the generic alert is shown and the edited text stays
                    // in place.
                    Utility.showAlertDialog(activity);

                }
            });


        } catch (Exception e) {
            // Reached only if building or queuing the request throws. The user sees a toast and
            // the spinner is hidden.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to get Server Response", Toast.LENGTH_SHORT).show();
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }


    }
    /* This Method used to delete LearningNotes on server */
    private void deleteLearningNotes(int id) {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // A delete sends only the note id and the school API key. The enrolment and subject fields
        // go only with a save.
        Map<String, String> map = new HashMap<>();
        map.put("NoteID", String.valueOf(id));
        map.put("apikey", Utility.getSchoolApiKey(this));
        Call<String> call = ApiClient.getClient1(getApplicationContext())
                .create(ApiInterface.class).DeleteLearningNotes(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response!=null && response.body() != null) {
                    String message = response.body();
                    // This dialog is wrapped in MyDialogTheme, while the save dialog uses the
                    // activity's own theme.
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
                    builder.setMessage(message);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    builder.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);

            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both checks must hold: result code 100 and the request code of the image style.
        if (resultCode == 100 &&
                ARE_Style_Image.REQUEST_CODE == requestCode) {

            ARE_Style_Image imageStyle = (ARE_Style_Image) insertImageView.getStyle();
            if (data != null) {
                // Only the first returned path is used, and any others are ignored.
                ArrayList<String> filePaths = data.getStringArrayListExtra("FilePaths");
                if (filePaths.size() > 0) {
                    ImageStrategy imageStrategy = mDescription.getImageStrategy();
                    // When the editor has an image strategy, that strategy uploads the file and
                    // inserts the image. Otherwise the local path is inserted directly as a URI
                    // image span.
                    if (imageStrategy != null) {
                        imageStrategy.uploadAndInsertImage(filePaths.get(0), imageStyle);
                    } else {
                        // Insert image after choose picture from phone
                        imageStyle.insertImage(filePaths.get(0), AreImageSpan.ImageType.URI);
                    }
                }
            }
        }
    }

}
