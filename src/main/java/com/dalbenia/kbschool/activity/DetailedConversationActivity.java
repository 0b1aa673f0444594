/*
 * Shows one school conversation topic with its description, attachments, like and comment counts
 * and comment list, and lets the student like the topic or a comment, post a comment with an
 * optional file, and switch notifications for the topic on or off. onCreate reads the topic and
 * group ids from the launching Intent and the user, enrollment, organisation and academic year ids
 * from shared preferences. onResume then fetches the topic through Retrofit, and updateUI rebuilds
 * every view from the first model returned. Each server action checks connectivity, shows the
 * shared progress dialog and dismisses it in both Retrofit callbacks. Posting a comment or liking
 * a comment triggers a fresh fetch, while liking the topic only patches mainModel and the counters
 * locally. Media attachments are kept in videoOrImgList and videoOrImgList1 so their players can
 * be paused on scroll and on pause, and released on destroy.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.DetailAdapter;
import com.dalbenia.kbschool.adapter.StudentCommentsListAdapter;
import com.dalbenia.kbschool.adapter.StudentLikesListAdapter;
import com.dalbenia.kbschool.fragment.FileUploadFragmentDialog;
import com.dalbenia.kbschool.interfaces.OnImageCapturedInterface;
import com.dalbenia.kbschool.model.Commdatum;
import com.dalbenia.kbschool.model.ConversationLikesStudentModel;
import com.dalbenia.kbschool.model.DetailedConversionModel;
import com.dalbenia.kbschool.model.Doc;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.Constants;
import com.dalbenia.kbschool.utils.ExpandedListViewCustom;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.RoundedTransformation;
import com.dalbenia.kbschool.utils.SmartTextView;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for clicks on the like, attachment and send views, and implements
 * OnImageCapturedInterface so FileUploadFragmentDialog can hand back picked file paths through
 * onFileCaptured.
 */
public class DetailedConversationActivity extends AppCompatActivity implements View.OnClickListener, OnImageCapturedInterface {

    /**
     * Header views. mLikeTv is the topic like toggle, and the two count views open the likers and
     * commenters dialogs once updateUI has given them listeners.
     */
    private TextView mTopicTv, mLikeTv,mCommentsCountTv,mLikesCountTv;
    private SmartTextView mDescTv;
    private EditText mCommentEt;
    private ImageView mAttachmentsIv;
    private ImageButton mSendIb;
    /**
     * Path of the most recently picked attachment. It is written only when a file comes back from
     * the picker and is not cleared after sending.
     */
    private String filePath = "";
    /**
     * File part sent with the next comment, or null when no file is attached. It is cleared when
     * the picker is opened and after a comment post returns HTTP 200.
     */
    private MultipartBody.Part filePart = null;
    /**
     * Application context, used for API keys, Retrofit clients and toasts.
     */
    private Context context;
    /**
     * Activity reference passed to Utility.showAlertDialog from the anonymous Retrofit callbacks,
     * where this would refer to the callback.
     */
    private Activity myActivity;
    /**
     * Used only by saveSchoolConversationComment; every other request builds its own local
     * ApiInterface from ApiClient.getClient1.
     */
    private ApiInterface apiService;
    private TransparentProgressDialog mProgressbar;
    /**
     * Re-fetched from the system service before every connectivity check rather than cached once.
     */
    private ConnectivityManager conMgr;
    /**
     * Kept as strings because they go straight into form maps. getSchoolConversationTopicsDetails
     * parses the enrollment and organisation ids with Integer.parseInt, so both must hold numeric
     * text.
     */
    private String mStudentEnrollmentID, mUserId, mOrgId;
    private int academicYearId;
    /**
     * Taken from the Intent extras; either one is 0 when the extra is missing.
     */
    private int topicId,groupId;
    /**
     * Topic returned by the latest successful fetch, and null until then. The topic like and the
     * comment post read its id and like state, so both rely on a fetch having completed.
     */
    private DetailedConversionModel mainModel;
    private Switch notiSwitch;
    private ScrollView mScrollView;
    /**
     * Scroll Y at the last video reset, starting at 0; the scroll listener compares against it.
     */
    private int lastScrollPosition;

    private LinearLayout mCommentsListLl;
    /**
     * Set after a successful comment post so that the next updateUI scrolls to the newest comment;
     * updateUI clears it again.
     */
    private boolean isComment = false;
    /**
     * videoOrImgList holds the topic's own images and videos. videoOrImgList1 is refilled by
     * addCommentsToUI with the media of every comment.
     */
    private ArrayList<FilePathModelClass> videoOrImgList,videoOrImgList1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_conversation);
        // Stored before setUpIds so the picker opened from the attachment icon later gets this
        // activity as its callback.
        onImageCaptured = this;
        context = getApplicationContext();
        myActivity = DetailedConversationActivity.this;
        // The up arrow this enables is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Comments");
        setUpIds();

    }

    /**
     * Reads the ids, builds the API client, binds every header view, wires the listeners and
     * builds the reusable attachment dialog; onCreate calls it once after setContentView.
     */
    private void setUpIds() {
        Intent intent = getIntent();
        topicId = intent.getIntExtra("topic_id", 0);
        groupId= intent.getIntExtra("group_id", 0);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("", MODE_PRIVATE);
        apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // UseridKey defaults to "0", but the enrollment and organisation keys fall back to the
        // fields' current values, which are still null on this first call.
        mUserId = prefs.getString("UseridKey", "0");
        mStudentEnrollmentID = prefs.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mOrgId = prefs.getString("orgnizationIdKey", mOrgId);
        // A missing key gives 0; a stored value that is not numeric makes parseInt throw
        // NumberFormatException here in onCreate.
        academicYearId = Integer.parseInt(prefs.getString("academicyearIdKey", "0"));

        // One progress dialog is shared by every request; each request shows it only when it is
        // not already showing and dismisses it only when it is.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mScrollView = (ScrollView)findViewById(R.id.scroll_view);
        mTopicTv = (TextView) findViewById(R.id.txv_topic);
        mDescTv = (SmartTextView) findViewById(R.id.txv_desc);
        mLikesCountTv = (TextView) findViewById(R.id.txv_like_count);
        mCommentsCountTv = (TextView) findViewById(R.id.txv_comments_count);
        mLikeTv = (TextView) findViewById(R.id.txv_like);
        mLikeTv.setOnClickListener(this);

        // Pause playing videos once the view has scrolled more than 150px
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int val = mScrollView.getScrollY();
                int down = 0 ;
                if(lastScrollPosition > val) {
                    down = lastScrollPosition -val;
                }
                int up = 0;
                if(val > lastScrollPosition) {
                    up = val - lastScrollPosition;
                }
                // Movement is measured from the last reset point, not from the previous event. For
                // example, starting at 0, scrolling to 120 does nothing, while reaching 160 resets
                // the videos and makes 160 the new anchor, so a later move back to 20 (140 down)
                // does nothing.
                if(up >150 || down > 150) {
                    lastScrollPosition = val;
                    resetVideos();
                }
            }
        });
        mCommentsListLl = (LinearLayout) findViewById(R.id.lst_comments);
        notiSwitch = (Switch) findViewById(R.id.switch_notification);
        mCommentEt = (EditText) findViewById(R.id.edt_comment);
        mAttachmentsIv = (ImageView) findViewById(R.id.img_attachment);
        mAttachmentsIv.setOnClickListener(this);
        mSendIb = (ImageButton) findViewById(R.id.img_send);
        mSendIb.setOnClickListener(this);
        // The listener also fires when updateUI calls setChecked with a value that differs from
        // the switch's current state, so loading a topic can itself send a settings request.
        notiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                saveSchoolConversationNotificationSettings(b);
            }
        });
        // The dialog is built once here and reused for every picked attachment; getFileNameByPath
        // only refills and shows it.
        createAttachmentDialog();
    }


    /**
     * Pauses, without releasing, every player in both media lists and brings the thumbnail and
     * download views back in place of the video view. Items whose PlayerView or player is still
     * null are skipped. It runs from the scroll listener and from onPause.
     */
    private void resetVideos() {
        if(videoOrImgList != null && videoOrImgList.size() >0) {
            for(FilePathModelClass filePathModelClass: videoOrImgList) {
                if(filePathModelClass.getPlayerView() != null && filePathModelClass.getPlayerView().getPlayer() != null) {
                    filePathModelClass.getPlayerView().getPlayer().setPlayWhenReady(false);
                    filePathModelClass.getDownloadImage().setVisibility(View.VISIBLE);
                    filePathModelClass.getImage().setVisibility(View.VISIBLE);
                    filePathModelClass.getVideoView().setVisibility(View.GONE);
                }
            }
        }
        // Same handling for the media of the comments built by addCommentsToUI.
        if(videoOrImgList1 != null && videoOrImgList1.size() >0) {
            for(FilePathModelClass filePathModelClass: videoOrImgList1) {
                if(filePathModelClass.getPlayerView() != null && filePathModelClass.getPlayerView().getPlayer() != null) {
                    filePathModelClass.getPlayerView().getPlayer().setPlayWhenReady(false);
                    filePathModelClass.getDownloadImage().setVisibility(View.VISIBLE);
                    filePathModelClass.getImage().setVisibility(View.VISIBLE);
                    filePathModelClass.getVideoView().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Walks the same two lists as resetVideos but calls release() on each player instead of
     * pausing it. It runs from onDestroy and before the media lists are rebuilt.
     */
    private void releaseVideos() {
        if(videoOrImgList != null && videoOrImgList.size() >0) {
            for(FilePathModelClass filePathModelClass: videoOrImgList) {
                if(filePathModelClass.getPlayerView() != null && filePathModelClass.getPlayerView().getPlayer() != null) {
                    filePathModelClass.getPlayerView().getPlayer().release();
                    filePathModelClass.getDownloadImage().setVisibility(View.VISIBLE);
                    filePathModelClass.getImage().setVisibility(View.VISIBLE);
                    filePathModelClass.getVideoView().setVisibility(View.GONE);
                }
            }
        }
        if(videoOrImgList1 != null && videoOrImgList1.size() >0) {
            for(FilePathModelClass filePathModelClass: videoOrImgList1) {
                if(filePathModelClass.getPlayerView() != null && filePathModelClass.getPlayerView().getPlayer() != null) {
                    filePathModelClass.getPlayerView().getPlayer().release();
                    filePathModelClass.getDownloadImage().setVisibility(View.VISIBLE);
                    filePathModelClass.getImage().setVisibility(View.VISIBLE);
                    filePathModelClass.getVideoView().setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Players are released before super.onDestroy so this happens while the views still exist.
        releaseVideos();
        super.onDestroy();
    }

    /**
     * Preview dialog for a picked file, with its own message box. messageEt is filled from the
     * main comment box when the dialog opens, and its send button posts the comment together with
     * filePart.
     */
    private Dialog mAttachmentDialog;
    private OnImageCapturedInterface onImageCaptured;
    private ImageView mDialogAttachmentIv;
    private EditText messageEt;

    private void createAttachmentDialog() {
        // Built on the platform Theme_Dialog; the transparent background and centre gravity set
        // its window look.
        mAttachmentDialog = new Dialog(this, android.R.style.Theme_Dialog);
        mAttachmentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAttachmentDialog.getWindow().setGravity(Gravity.CENTER);
        // requestWindowFeature has to be called before setContentView, which is why the title is
        // removed first.
        mAttachmentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAttachmentDialog.setContentView(R.layout.dialog_chat_attachement);

        mDialogAttachmentIv = (ImageView) mAttachmentDialog.findViewById(R.id.img_attached);
        // Starts with no image; getFileNameByPath clears it again before each new preview.
        mDialogAttachmentIv.setImageBitmap(null);
        messageEt = (EditText) mAttachmentDialog.findViewById(R.id.edt_message);

        ImageButton sendIb = (ImageButton) mAttachmentDialog.findViewById(R.id.imgb_send);
        sendIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is both checked for emptiness and sent, unlike the main send
                // button, which sends the untrimmed text.
                String commentStr = messageEt.getText().toString().trim();
                if(commentStr.length() > 0) {
                    // Connectivity is checked through Utility.hasNetworkConnection here, while the
                    // other paths query ConnectivityManager directly.
                    boolean isConnected = Utility.hasNetworkConnection(getApplicationContext());
                    if (isConnected) {
                        Constants.hideKeyboard(DetailedConversationActivity.this);
                        // The main box is cleared because its text was copied into messageEt when
                        // the dialog opened.
                        mCommentEt.setText("");
                        // saveSchoolConversationComment dismisses this dialog itself and sends
                        // whatever filePart holds.
                        saveSchoolConversationComment(commentStr);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),"Enter Message",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home finishes the activity, but the item is still passed on to super, whose result is
        // returned.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_attachment:
                // Cleared before picking, so a pick that returns nothing leaves the next comment
                // without an older file.
                filePart = null;
                ArrayList<String > imagePathList = new ArrayList<>();
                // Starts the picker with an empty path list, false as the second flag and this
                // activity as the callback; the chosen paths come back through onFileCaptured.
                FileUploadFragmentDialog fileUploadFragmentDialog = new FileUploadFragmentDialog(imagePathList, false, onImageCaptured);
                fileUploadFragmentDialog.show(getSupportFragmentManager(), fileUploadFragmentDialog.getTag());
                break;
            case R.id.img_send:
                // Emptiness is judged on the trimmed text, but the untrimmed text is what gets
                // posted.
                if(mCommentEt.getText().toString().trim().length() >0) {
                    String msg = mCommentEt.getText().toString();
                    // The keyboard is hidden before the connectivity check; the box is cleared
                    // only when the comment is sent.
                    Constants.hideKeyboard(this);
                    conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        mCommentEt.setText("");
                        // Posts the text together with whatever filePart currently holds.
                        saveSchoolConversationComment(msg);
                    } else {
                        Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Enter Message", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txv_like:
                // Toggles the topic like; saveConversationLikes decides the direction from
                // mainModel.
                if (mainModel != null) {
                    saveSchoolConversationLikes();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode rather than requestCode, so any result delivered with code
        // 100 is read as a list of file paths.
        switch (resultCode) {
            case 100:
                if(data != null) {
                    ArrayList<String > imagePathList = data.getStringArrayListExtra("FilePaths");
                    // Only the first path is used. An empty list leaves filePath as it was, and
                    // the check below then acts on that value.
                    if (imagePathList.size() > 0) {
                        filePath = imagePathList.get(0);
                    }
                    if (filePath != null && filePath.length() > 0) {
                        getFileNameByPath();
                    }
                }
        }
    }

    @Override
    public void onFileCaptured(ArrayList<String> imagePathList) {
        if (imagePathList != null && imagePathList.size() > 0) {
            filePath = imagePathList.get(0);
            if (filePath != null && filePath.length() > 0) {
                getFileNameByPath();
            }
        }
    }

    /**
     * Turns filePath into the multipart part for the next comment, chooses a preview for it and
     * opens the attachment dialog. The preview is picked by comparing Filename.extension(),
     * ignoring case, against pdf, xls/xlsx, doc/docx and ppt/pptx; for example, an extension of
     * "PDF" shows the pdf icon. Any other extension is decoded as an image.
     */
    private void getFileNameByPath() {
        File myFile = new File(filePath);
        // The part is named "file" and sent with a wildcard media type. okhttp's file body reads
        // the file when the request is written, not here, so the file must still exist when the
        // comment is sent.
        filePart = MultipartBody.Part.createFormData("file", myFile.getName(), RequestBody.create(MediaType.parse("*/*"), myFile));
        Filename fileName = new Filename(filePath, '/', '.');
        fileName.filename();
        String imgName = fileName.extension();

        // Removes the bitmap left from an earlier preview. The icons are set as backgrounds, while
        // images are loaded as the image content.
        mDialogAttachmentIv.setImageBitmap(null);
        if(imgName.equalsIgnoreCase("pdf")) {
            mDialogAttachmentIv.setBackgroundResource(R.drawable.pdf_icon);
        } else if(imgName.equalsIgnoreCase("xls") || imgName.equalsIgnoreCase("xlsx")) {
            mDialogAttachmentIv.setBackgroundResource(R.drawable.excel_icon);
        }else if(imgName.equalsIgnoreCase("doc") || imgName.equalsIgnoreCase("docx")) {
            mDialogAttachmentIv.setBackgroundResource(R.drawable.doc_icon);
        }else if(imgName.equalsIgnoreCase("ppt") || imgName.equalsIgnoreCase("pptx")) {
            mDialogAttachmentIv.setBackgroundResource(R.drawable.ppt_icon);
        } else {
            // Every other extension is decoded as a bitmap. If decoding fails, getBitmap returns
            // null and Glide is handed null.
            Bitmap b = getBitmap(filePath);
            Glide.with(this)
                    .load(b)
                    .into(mDialogAttachmentIv);

        }
        try {
            // A dialog that is already showing is left as it is; otherwise any text typed in the
            // main box is carried into messageEt with the cursor placed at its end.
            if(mAttachmentDialog != null && !mAttachmentDialog.isShowing()) {
                if(mCommentEt.getText().toString().trim().length() >0) {
                    messageEt.setText("" + mCommentEt.getText().toString());
                    messageEt.setSelection(messageEt.getText().length());
                } else {
                    messageEt.setText("");
                }
                mAttachmentDialog.show();
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the whole file at full size as ARGB_8888, which takes 4 bytes per pixel, so a 4000 x
     * 3000 photo needs about 48 MB. It returns null when the file cannot be opened, and
     * BitmapFactory also returns null when the data is not a decodable image.
     */
    public Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        try {
            File f = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream fis = new FileInputStream(f);
            try {
                bitmap = BitmapFactory.decodeStream(fis, null, options);
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The topic is fetched again on every resume, including the first one after onCreate and
        // every return from another screen or from the picker.
        getSchoolConversationTopicsView();
    }

    /**
     * Checks that the active network is present, available and connected before fetching;
     * otherwise it only shows a toast, and the screen keeps whatever it showed before.
     */
    private void getSchoolConversationTopicsView() {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getSchoolConversationTopicsDetails();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Fetches the topic view for this enrollment, academic year, organisation and topic, and
     * passes the first result to updateUI.
     */
    private void getSchoolConversationTopicsDetails() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        // Both parseInt calls run before the request is queued, so an id string that is null or
        // not numeric throws here, with the progress dialog already showing.
        Call<ArrayList<DetailedConversionModel>> call = apiService.getSchoolConversationTopicsView(Integer.parseInt(mStudentEnrollmentID), academicYearId,
                Integer.parseInt(mOrgId), topicId, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<DetailedConversionModel>>() {
            @Override
            public void onResponse(Call<ArrayList<DetailedConversionModel>> call, Response<ArrayList<DetailedConversionModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A response that is not successful has a null body in Retrofit and ends up in the
                // alert branch. An empty list dismisses the progress dialog and leaves the screen
                // unchanged.
                if(response != null && response.body() != null) {
                    ArrayList<DetailedConversionModel> activityStreamModelsList = new ArrayList<>();
                    activityStreamModelsList = response.body();
                    if(activityStreamModelsList.size() > 0) {
                        // Only the first element is used, and it replaces mainModel, which the
                        // like and comment actions then read.
                        mainModel = activityStreamModelsList.get(0);
                        updateUI(mainModel);
                    }
                } else {
                    Utility.showAlertDialog(myActivity);
                }

            }
            @Override
            public void onFailure(Call<ArrayList<DetailedConversionModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * Rebuilds the header, the like state, the attachment lists and the whole comment list from
     * one model, and is called after every fetch. A null model changes nothing.
     */
    private void updateUI(DetailedConversionModel model) {
        if(model != null) {

            ImageView topicIv = (ImageView) findViewById(R.id.img);

            TextView nameTv = (TextView) findViewById(R.id.txv_Name);
            TextView detailsTv = (TextView) findViewById(R.id.txv_class);
            TextView dateTv = (TextView) findViewById(R.id.txv_date_time);

            // Calling setChecked fires the switch listener when the value changes, which posts the
            // notification setting back to the server.
            notiSwitch.setChecked(model.isNotificationEnabled());
            nameTv.setText(model.getName());
            detailsTv.setText(model.getUserDetails());
            dateTv.setText(model.getCreatedDate());
            if (model.getPhoto() != null && model.getPhoto().length() > 0) {
                // A profile photo URL loads with a rounded transformation at 40 x 40,
                // centre-cropped; a missing or empty URL loads the placeholder with the same
                // transformation so both look alike.
                Picasso.get()
                        .load(model.getPhoto())
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(topicIv);
            } else {
                Picasso.get()
                        .load(R.drawable.nopicture)
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(topicIv);

            }
            mTopicTv.setText(model.getSchoolConversationTopicName());
            mDescTv.setSmartText(model.getTopicDescription());
            mDescTv.setDetectMentions(false);
            mDescTv.setDetectHashTags(false);
            mLikesCountTv.setText(model.getNoOfLikes() + " Likes");
            mCommentsCountTv.setText(model.getNoOfComments()+" Comments");
            // The listeners are replaced on every rebuild, and each one captures the model from
            // that load, so the counts and comments they read are those of the latest fetch.
            mCommentsCountTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(model.getNoOfComments() > 0) {
                        // Comments are shown from data already loaded, with no request, while
                        // likers need a separate fetch.
                        showConversationCommentStudentDialog(model.getCommdata());
                    }
                }
            });

            mLikesCountTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(model.getNoOfLikes()> 0){
                    getConversionLikesStudents();
                }
            }
                 });

            if (!model.getIsStudentLiked()) {
                mLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
            } else {
                mLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected_like, 0, 0, 0);
            }

            addMainAttachmentsToUI(model.getDocs());

            addCommentsToUI(model.getCommdata());

            // The scroll is posted so it runs after the new comment views have been laid out;
            // fullScroll before layout would not reach the new bottom.
            if(isComment) {
                try {
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);

                        }

                    });
                }catch (Exception e) {
                    e.printStackTrace();
                }
                isComment = false;
            }
        }
    }

    /**
     * Splits the topic's documents into two lists: images and videos go to the media list view,
     * and everything else goes to the files list view, each through its own DetailAdapter.
     * videoOrImgList is replaced, so from now on only this load's media is reached by resetVideos
     * and releaseVideos.
     */
    private void addMainAttachmentsToUI(List<Doc> attachmentList) {
        ExpandedListViewCustom listViewCustom = (ExpandedListViewCustom) findViewById(R.id.listview_files);
        ExpandedListViewCustom videolistViewCustom = (ExpandedListViewCustom) findViewById(R.id.listview__videos);
        ArrayList<FilePathModelClass> attachmentsList = new ArrayList<>();
        attachmentsList.clear();
        releaseVideos();
        videoOrImgList = new ArrayList<>();
        videoOrImgList.clear();
        for (Doc attachmentModel : attachmentList) {

            String filePath = attachmentModel.getFilePath();
            if (filePath != null) {
                filePath = filePath.trim();
            } else {
                // A document without a file path has nothing to show
                continue;
            }

            // Backslashes become slashes and spaces become %20. For example, "Uploads\Term 1\a
            // b.pdf" turns into "Uploads/Term%201/a%20b.pdf", and the file name becomes
            // "a%20b.pdf".
            String path = filePath.replace("\\", "/");
            path = path.replace(" ", "%20");
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            FilePathModelClass attach = new FilePathModelClass();
            attach.setFileName(fileName);
            attach.setFilePath(path);
            attach.setDisplayFileName(attachmentModel.getFileName());
            // The extension is taken from the raw path returned by getFilePath, not from the
            // normalised one.
            Filename filenamefromurl = new Filename(attachmentModel.getFilePath(), '/', '.');
            String imgName = filenamefromurl.extension();
            // Images and videos share one list, and the comparison ignores case, so "MP4" and
            // "mp4" match alike.
            if (imgName.equalsIgnoreCase("AVI")
                    || imgName.equalsIgnoreCase("MP4")
                    || imgName.equalsIgnoreCase("M4P")
                    ||imgName.equalsIgnoreCase("M4V")
                    ||imgName.equalsIgnoreCase("WMV")
                    ||imgName.equalsIgnoreCase("MOV")
                    ||imgName.equalsIgnoreCase("WEBM")
                    ||imgName.equalsIgnoreCase("MPG")
                    ||imgName.equalsIgnoreCase("MP2")
                    ||imgName.equalsIgnoreCase("MPEG")
                    ||imgName.equalsIgnoreCase("MPE")
                    ||imgName.equalsIgnoreCase("MPV")
                    ||imgName.equalsIgnoreCase("OGG")
                    ||imgName.equalsIgnoreCase("FLV")
                    ||imgName.equalsIgnoreCase("MKV")
                    || imgName.equalsIgnoreCase("png")
                    || imgName.equalsIgnoreCase("jpg")
                    || imgName.equalsIgnoreCase("jpeg")
                    || imgName.equalsIgnoreCase("heic")
                    || imgName.equalsIgnoreCase("heif")) {
                videoOrImgList.add(attach);
            } else {
                attachmentsList.add(attach);
            }


        }
        DetailAdapter attachAdp = new DetailAdapter(getApplicationContext(), this, attachmentsList, "Announcements");
        listViewCustom.setAdapter(attachAdp);
        DetailAdapter attachAdpVideo = new DetailAdapter(getApplicationContext(), this, videoOrImgList, "Announcements");
        videolistViewCustom.setAdapter(attachAdpVideo);
    }

    private void saveSchoolConversationLikes() {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            saveConversationLikes();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    private void saveConversationLikes() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // The request direction is the opposite of the current state: a liked topic sends 0
        // (unlike), and a topic not yet liked sends 1.
        final int finalIsLike = !mainModel.getIsStudentLiked() ? 1 : 0;
        HashMap<String,String> mapParams = new HashMap<String,String>();
        mapParams.put("StudentEnrollmentID",mStudentEnrollmentID);
        mapParams.put("UserID", mUserId);
        mapParams.put("OrganisationID", mOrgId);
        mapParams.put("SchoolConversationTopicID", String.valueOf(mainModel.getSchoolConversationTopicID()));
        mapParams.put("IsLike", String.valueOf(finalIsLike));
        mapParams.put("apikey",Utility.getSchoolApiKey(context));

        ApiInterface apiService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<String> call = apiService.saveSchoolConversationLikes(mapParams);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if(response != null && response.body() != null) {

                    // On success the model and views are patched locally without a refetch. For
                    // example, 5 likes followed by an unlike show "4 Likes" with the plain icon.
                    if(finalIsLike == 1) {
                        mainModel.setIsStudentLiked(true);
                        mLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected_like,0,0,0);
                        mainModel.setNoOfLikes(mainModel.getNoOfLikes()+1);
                    } else {
                        mainModel.setIsStudentLiked(false);
                        mLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like,0,0,0);
                        mainModel.setNoOfLikes(mainModel.getNoOfLikes()-1);
                    }
                    mLikesCountTv.setText(mainModel.getNoOfLikes() + " Likes");
                } else {
                    Utility.showAlertDialog(myActivity);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * Posts a comment as multipart text fields plus the optional filePart. On HTTP 200 it clears
     * the input, marks isComment and refetches the topic so the new comment appears at the bottom.
     */
    private void saveSchoolConversationComment(String commentStr) {
        try {

            // Closes the attachment dialog first, since the dialog's send button leads here.
            if(mAttachmentDialog != null && mAttachmentDialog.isShowing()) {
                mAttachmentDialog.dismiss();
            }
            // Every field is sent as a text/plain part; the topic id comes from mainModel, so a
            // topic must have been loaded.
            RequestBody schoolConversationTopicID = RequestBody.create(MediaType.parse("text/plain"), ("" + mainModel.getSchoolConversationTopicID()).toString());
            RequestBody comment = RequestBody.create(MediaType.parse("text/plain"), commentStr);
            RequestBody userID = RequestBody.create(MediaType.parse("text/plain"), ("" + mUserId).toString());
            RequestBody organisationID = RequestBody.create(MediaType.parse("text/plain"), ("" + mOrgId).toString());
            RequestBody studentEnrollmentID = RequestBody.create(MediaType.parse("text/plain"), ("" + mStudentEnrollmentID).toString());
            RequestBody apiKey = RequestBody.create(MediaType.parse("text/plain"), Utility.getSchoolApiKey(context));

            // Unlike the other requests, the progress dialog is shown here without checking
            // whether it is already showing.
            if (mProgressbar != null) {
                mProgressbar.show();
            }
            Call<String> call = apiService.saveSchoolConversationComment(filePart, userID, organisationID,
                    schoolConversationTopicID, studentEnrollmentID, comment, apiKey);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    try {
                        // Success is decided only by the HTTP code 200; the body is not read.
                        if (response.code() == 200) {
                            mCommentEt.setText("");
                            filePart = null;
                            isComment = true;
                            getSchoolConversationTopicsView();
                        } else {
                            // Any other code shows the HTTP reason phrase and keeps filePart for a
                            // retry.
                            Toast.makeText(getApplicationContext(), ""+response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unable to get Server Response,Retry!", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    mCommentEt.setText(commentStr);
                    Toast.makeText(getApplicationContext(), "Unable to get Server Response,Retry!", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            mCommentEt.setText(commentStr);
            Toast.makeText(getApplicationContext(), "Unable to get Server Response,Retry!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the comment container and inflates one row per comment, with the author's photo,
     * name, date, class and section, text, an optional attachment list and a like toggle. Rows are
     * rebuilt from scratch on each fetch, so row state comes only from the model.
     */
    private void addCommentsToUI(List<Commdatum> commentsList) {
        mCommentsListLl.removeAllViews();
        videoOrImgList1 = new ArrayList<>();
        for(final Commdatum model: commentsList) {
            // Inflated with no parent; addView attaches the row at the end of the loop.
            View commentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_item_conversation_comment, null);

            ImageView commentorImgIv = (ImageView)commentView.findViewById(R.id.img);
            if (model.getPhotoUpload() != null && model.getPhotoUpload().length() > 0) {
                Picasso.get()
                        .load(model.getPhotoUpload())
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(commentorImgIv);
            } else {
                Picasso.get()
                        .load(R.drawable.nopicture)
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(commentorImgIv);

            }
            TextView nameTv = (TextView)commentView.findViewById(R.id.txv_Name);
            TextView dateTv = (TextView)commentView.findViewById(R.id.txv_date_time) ;
            TextView eventTv = (TextView)commentView.findViewById(R.id.txv_student_code);

            // Concatenating with "" turns a null name, date or comment into the text "null"
            // instead of throwing.
            nameTv.setText(""+model.getStudentName());
            dateTv.setText(""+model.getCommentCreatedDate());
            eventTv.setText(model.getClassName() + "  " + model.getSection());

            SmartTextView commentTv = (SmartTextView)commentView.findViewById(R.id.txv_desc);
            commentTv.setSmartText(""+model.getComments());
            commentTv.setDetectMentions(false);
            commentTv.setDetectHashTags(false);

            ExpandedListViewCustom listViewCustom = (ExpandedListViewCustom) commentView.findViewById(R.id.listview_files);
            ExpandedListViewCustom videolistViewCustom = (ExpandedListViewCustom) commentView.findViewById(R.id.listview__videos);
            ArrayList<FilePathModelClass> attachmentsList = new ArrayList<>();
            attachmentsList.clear();
            // Each comment's media also goes into videoOrImgList1, so resetVideos and
            // releaseVideos reach the media of every comment.
            ArrayList<FilePathModelClass> commentMediaList = new ArrayList<>();
            String filePath = model.getFilePath();
            if(filePath != null) {
                filePath = filePath.trim();
            } else {
                // A comment without an attachment has no file path
                filePath = "";
            }

            // Normalised the same way as the topic attachments: backslashes become slashes and
            // spaces become %20.
            String path = filePath.replace("\\", "/");
            path = path.replace(" ", "%20");
            String fileName = path.substring(path.lastIndexOf("/")+1);
            // An empty file name or the literal text "null" means no attachment, and the row's
            // list views are then left without adapters.
            if(fileName != null && !fileName.equalsIgnoreCase("null") && fileName.length()>0) {
                FilePathModelClass attach = new FilePathModelClass();
                attach.setFileName(fileName);
                attach.setFilePath(path);
                attach.setDisplayFileName(model.getFileName());
                // As for the topic, the extension is read from the raw path returned by
                // getFilePath.
                Filename filenamefromurl = new Filename(model.getFilePath(), '/', '.');
                String imgName = filenamefromurl.extension();
                if (imgName.equalsIgnoreCase("AVI")
                        || imgName.equalsIgnoreCase("MP4")
                        || imgName.equalsIgnoreCase("M4P")
                        ||imgName.equalsIgnoreCase("M4V")
                        ||imgName.equalsIgnoreCase("WMV")
                        ||imgName.equalsIgnoreCase("MOV")
                        ||imgName.equalsIgnoreCase("WEBM")
                        ||imgName.equalsIgnoreCase("MPG")
                        ||imgName.equalsIgnoreCase("MP2")
                        ||imgName.equalsIgnoreCase("MPEG")
                        ||imgName.equalsIgnoreCase("MPE")
                        ||imgName.equalsIgnoreCase("MPV")
                        ||imgName.equalsIgnoreCase("OGG")
                        ||imgName.equalsIgnoreCase("FLV")
                        ||imgName.equalsIgnoreCase("MKV")
                        || imgName.equalsIgnoreCase("png")
                        || imgName.equalsIgnoreCase("jpg")
                        || imgName.equalsIgnoreCase("jpeg")
                        || imgName.equalsIgnoreCase("heic")
                        || imgName.equalsIgnoreCase("heif")) {
                    commentMediaList.add(attach);
                    videoOrImgList1.add(attach);
                } else {
                    attachmentsList.add(attach);
                }

                DetailAdapter attachAdp = new DetailAdapter(getApplicationContext(), this, attachmentsList, "Announcements");
                listViewCustom.setAdapter(attachAdp);
                DetailAdapter attachAdpVideo = new DetailAdapter(getApplicationContext(), this, commentMediaList, "Announcements");
                videolistViewCustom.setAdapter(attachAdpVideo);
            }
            TextView isLikeTv = (TextView)commentView.findViewById(R.id.txv_like);
            if(!model.getIsStudentLikedComment()) {
                isLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
            } else {
                isLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected_like, 0, 0, 0);
            }
            final TextView commentLikesCountTv = (TextView)commentView.findViewById(R.id.txv_like_count);
            commentLikesCountTv.setText(model.getNoOfCommentLikes() + " Likes");
            // The comment model is stored as the view tag so the click handlers can read it back.
            commentLikesCountTv.setTag(model);
            commentLikesCountTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Commdatum comment = (Commdatum) v.getTag();
                    // Likers are fetched only when the count is above zero, so a comment with 0
                    // likes ignores the tap.
                    if(comment.getNoOfCommentLikes() > 0) {
                        getConversionCommentLikesStudents(comment.getSchoolConversationCommentID());
                    }
                }
            });

            isLikeTv.setTag(model);
            isLikeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Commdatum comment = (Commdatum) v.getTag();
                    int value;
                    // The icon and count change at once, before the request. For example, a
                    // comment with 3 likes that the student had not liked shows "4 Likes" and
                    // sends 1. The model itself is not changed; the refetch after success rebuilds
                    // the row from server data.
                    if(!comment.getIsStudentLikedComment()) {
                        value = 1;
                        isLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selected_like, 0, 0, 0);
                        commentLikesCountTv.setText((model.getNoOfCommentLikes() + 1) + " Likes");
                    } else {
                        value = 0;
                        isLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like, 0, 0, 0);
                        commentLikesCountTv.setText((model.getNoOfCommentLikes() - 1) + " Likes");
                    }
                    saveSchoolConversationCommentLikes(value, comment.getSchoolConversationCommentID());
                }
            });

            mCommentsListLl.addView(commentView);

        }
    }

    /**
     * Checks connectivity, then sends the comment like; with no network only a toast is shown, and
     * the optimistic icon and count stay as set.
     */
    private void saveSchoolConversationCommentLikes(int value, int commentID) {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            saveConversationCommentLikes(value,commentID);
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveConversationCommentLikes(final int value, int commentID) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        HashMap<String,String> mapParams = new HashMap<String,String>();
        mapParams.put("StudentEnrollmentID",mStudentEnrollmentID);
        mapParams.put("UserID", mUserId);
        mapParams.put("OrganisationID", mOrgId);
        // The topic id comes from the Intent extra here, while the topic like uses the id from
        // mainModel.
        mapParams.put("SchoolConversationTopicID", String.valueOf(topicId));
        mapParams.put("SchoolConversationCommentID", String.valueOf(commentID));
        mapParams.put("IsLike", String.valueOf(value));
        mapParams.put("apikey",Utility.getSchoolApiKey(context));

        ApiInterface apiService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<String> call = apiService.saveSchoolConversationCommentLikes(mapParams);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if(response != null && response.body() != null) {
                    // A successful comment like refetches the whole topic, which rebuilds the
                    // comment list and replaces the optimistic values.
                    getSchoolConversationTopicsView();
                } else {
                    Utility.showAlertDialog(myActivity);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * Checks connectivity before fetching the students who liked the topic.
     */
    private void getConversionLikesStudents() {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getSchoolConversationLikes();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Fetches the topic's likers by academic year and topic id and shows them in a list dialog.
     */
    private void getSchoolConversationLikes() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<ArrayList<ConversationLikesStudentModel>> call = apiService.getSchoolConversationLikes(academicYearId,topicId, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<ConversationLikesStudentModel>>() {
            @Override
            public void onResponse(Call<ArrayList<ConversationLikesStudentModel>> call, Response<ArrayList<ConversationLikesStudentModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if(response != null && response.body() != null) {
                    ArrayList<ConversationLikesStudentModel> activityStreamModelsList = new ArrayList<>();
                    activityStreamModelsList = response.body();
                    showConversationLikeStudentDialog(activityStreamModelsList);
                } else {
                    Utility.showAlertDialog(myActivity);
                }

            }
            @Override
            public void onFailure(Call<ArrayList<ConversationLikesStudentModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * Checks connectivity before fetching the students who liked one comment.
     */
    private void getConversionCommentLikesStudents(int commentID) {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getSchoolConversationCommentLikes(commentID);
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same as the topic likers request but keyed by comment id; it shares the same list dialog.
     */
    private void getSchoolConversationCommentLikes(int commentID) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<ArrayList<ConversationLikesStudentModel>> call = apiService.getSchoolConversationCommentLikes(academicYearId,commentID, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<ConversationLikesStudentModel>>() {
            @Override
            public void onResponse(Call<ArrayList<ConversationLikesStudentModel>> call, Response<ArrayList<ConversationLikesStudentModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if(response != null && response.body() != null) {
                    ArrayList<ConversationLikesStudentModel> activityStreamModelsList = new ArrayList<>();
                    activityStreamModelsList = response.body();
                    showConversationLikeStudentDialog(activityStreamModelsList);
                } else {
                    Utility.showAlertDialog(myActivity);
                }

            }
            @Override
            public void onFailure(Call<ArrayList<ConversationLikesStudentModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * Builds a new dialog for each call, with "Likes" as the title and the given students in a
     * list; it is not kept after it closes.
     */
    private void showConversationLikeStudentDialog(ArrayList<ConversationLikesStudentModel> list) {

        final Dialog dialog = new Dialog(DetailedConversationActivity.this);
        View contentView = getLayoutInflater().inflate(R.layout.comment_list_dialog, null);
        TextView titleTv = (TextView) contentView.findViewById(R.id.txv_title);
        titleTv.setText("Likes");
        ListView lv = (ListView) contentView.findViewById(R.id.lst_list);
        StudentLikesListAdapter adapter = new StudentLikesListAdapter(getApplicationContext(), list);
        lv.setAdapter(adapter);
        dialog.setContentView(contentView);
        // Any exception from show is caught and logged, so nothing is displayed in that case.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the comments that were already loaded in the same list layout under a "Comments"
     * title, without a request.
     */
    private void showConversationCommentStudentDialog(List<Commdatum> list) {

        final Dialog dialog = new Dialog(DetailedConversationActivity.this);
        View contentView = getLayoutInflater().inflate(R.layout.comment_list_dialog, null);
        TextView titleTv = (TextView) contentView.findViewById(R.id.txv_title);
        titleTv.setText("Comments");
        ListView lv = (ListView) contentView.findViewById(R.id.lst_list);
        StudentCommentsListAdapter adapter = new StudentCommentsListAdapter(getApplicationContext(), list);
        lv.setAdapter(adapter);
        dialog.setContentView(contentView);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // The progress dialog is dismissed on pause; later callbacks check isShowing before
        // dismissing, so their own dismiss does nothing.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        // Players are paused, not released, so they remain usable on return; onDestroy releases
        // them.
        resetVideos();
        super.onPause();
    }

    /**
     * Checks connectivity before saving the switch state; with no network only a toast is shown
     * and the switch keeps the new value.
     */
    private void saveSchoolConversationNotificationSettings(boolean checked) {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            saveConversationNotificationSettings(checked);
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Saves the notification choice for this enrollment, academic year, chat group and topic.
     */
    private void saveConversationNotificationSettings(boolean checked) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        HashMap<String,String> mapParams = new HashMap<String,String>();
        mapParams.put("StudentEnrollmentID",mStudentEnrollmentID);
        mapParams.put("AcademicYearID", String.valueOf(academicYearId));
        mapParams.put("SchoolChatGroupID", String.valueOf(groupId));
        mapParams.put("SchoolConversationTopicID", String.valueOf(topicId));
        // The boolean is sent as 1 for on and 0 for off.
        mapParams.put("EnableNotifications", String.valueOf(checked ? 1 : 0));
        mapParams.put("apikey",Utility.getSchoolApiKey(context));

        ApiInterface apiService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<String> call = apiService.SaveSchoolConversationNotificationSettings(mapParams);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Success is silent; only a response without a body shows the alert, and the
                // switch is not reverted.
                if(response == null || response.body() == null) {
                    Utility.showAlertDialog(myActivity);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        });
    }

}
