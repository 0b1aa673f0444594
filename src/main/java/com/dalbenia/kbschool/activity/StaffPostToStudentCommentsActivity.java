/*
 * Shows one staff-posted conversation topic to a student and lets the student reply with text and
 * an optional file. onResume fetches the topic through Retrofit and keeps the first returned model
 * in mainModel, and updateUI then fills the header, the topic's own attachments and one inflated
 * row per comment. Replies come either from the inline send button or from the attachment dialog,
 * and both paths end in saveSchoolConversationComment. That method posts a multipart request with
 * the shared filePart; on HTTP 200 it clears filePart, sets isComment and refetches, so the
 * rebuilt view scrolls to the new comment. The media lists built during rendering are shared with
 * the scroll listener and the lifecycle methods, which pause any playing videos.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.dalbenia.kbschool.fragment.FileUploadFragmentDialog;
import com.dalbenia.kbschool.interfaces.OnImageCapturedInterface;
import com.dalbenia.kbschool.model.Commdatum;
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
 * Serves as its own click listener for the send and attachment icons, and as the
 * OnImageCapturedInterface that the file picker dialog reports chosen paths to.
 */
public class StaffPostToStudentCommentsActivity extends AppCompatActivity implements View.OnClickListener,OnImageCapturedInterface
{
    /**
     * First topic from the last successful fetch; it stays null until one arrives, and
     * saveSchoolConversationComment reads the creator and topic id from it.
     */
    private DetailedConversionModel mainModel;
    private Switch notiSwitch;
    private ImageButton mSendIb;
    private EditText mCommentEt;
    private LinearLayout mCommentsListLl;
    private TextView mCommentsCountTv;
    private TextView mTopicTv;
    private SmartTextView mDescTv;
    private ScrollView mScrollView;
    /**
     * Scroll Y at which videos were last paused; it changes only when the scroll moves more than
     * 150 px from it.
     */
    private int lastScrollPosition;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    private ApiInterface apiService;
    private String mUserId;
    private String mStudentEnrollmentID;
    private String mOrgId;
    private Context context;
    private int academicYearId;
    /**
     * Read from the intent extras with a default of 0; topicId selects the topic to fetch, and
     * both are sent with notification settings.
     */
    private int topicId,groupId;
    private Activity myActivity;
    private Dialog mAttachmentDialog;
    /**
     * Path of the most recently picked file; onActivityResult can reuse it when a result carries
     * an empty list.
     */
    private String filePath="";
    /**
     * Multipart file part for the next comment; null means the comment goes without a file. It is
     * cleared when the attachment icon is pressed and after a successful post.
     */
    private MultipartBody.Part filePart=null;
    private ImageView mDialogAttachmentIv;
    private EditText messageEt;
    private ImageView mAttachmentsIv;
    /**
     * Holds this activity, so the file picker dialog created in onClick can call back into
     * onFileCaptured.
     */
    private OnImageCapturedInterface onImageCaptured;
    /**
     * Set after a successful post so that the next updateUI scrolls to the bottom once, then
     * cleared.
     */
    private boolean isComment=false;
    /**
     * Media items of all comment rows; addCommentsToUI rebuilds this list on every render, so
     * every row's items stay reachable.
     */
    private ArrayList<FilePathModelClass> videoOrImgList1;
    /**
     * Media items (videos and png/jpg/jpeg images) attached to the topic itself, rebuilt on every
     * updateUI.
     */
    private ArrayList<FilePathModelClass> videoOrImgList;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_to_student_comments);
        // Stored before any click can happen, because the attachment click passes this reference
        // to the picker dialog.
        onImageCaptured=this;
        context=getApplicationContext();
        myActivity=this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setUpIds immediately replaces this title with the GroupName extra.
        setTitle("Staff Post");
        setUpIds();
    }

    /**
     * Reads the intent extras and stored ids, binds the views, wires the listeners and builds the
     * attachment dialog once, so that every later file pick reuses the same dialog.
     */
    private void setUpIds()
    {
        Intent intent=getIntent();
        topicId=intent.getIntExtra("topic_id",0);
        groupId=intent.getIntExtra("group_id",0);

        String groupName=intent.getStringExtra("GroupName");
        setTitle(groupName);

        SharedPreferences pref =getApplicationContext().getSharedPreferences("", Context.MODE_PRIVATE);
        apiService = ApiClient.getClient1(context).create(ApiInterface.class);

        mUserId=pref.getString("UseridKey","0");
        // The fallback is the field's own current value, which is still null here;
        // getSchoolConversationStaffTopicsView later parses this string as an int.
        mStudentEnrollmentID=pref.getString("studentEnrollmentIdKey",mStudentEnrollmentID);
        mOrgId=pref.getString("orgnizationIdKey",mOrgId);
        String academicYearIdStr=pref.getString("academicyearIdKey","0");
        // The academic year is stored as a string and converted once here, e.g. "12" becomes 12.
        academicYearId=Integer.parseInt(academicYearIdStr);

        mProgressbar=new TransparentProgressDialog(this,R.drawable.spinner_loading_imag);

        mScrollView=(ScrollView) findViewById(R.id.scroll_view);
        mTopicTv=(TextView)findViewById(R.id.txv_topic);
        mDescTv=(SmartTextView) findViewById(R.id.txv_desc);
        mCommentsCountTv=(TextView)findViewById(R.id.txv_comments_count);
        mCommentsListLl=(LinearLayout)findViewById(R.id.lst_comments);
        notiSwitch=(Switch)findViewById(R.id.switch_notification);
        mCommentEt=(EditText)findViewById(R.id.edt_comment);
        mAttachmentsIv=(ImageView)findViewById(R.id.img_attachment);
        mAttachmentsIv.setOnClickListener(this);
        mSendIb=(ImageButton)findViewById(R.id.img_send);
        mSendIb.setOnClickListener(this);
        // The switch is hidden, but updateUI still sets its checked state.
        notiSwitch.setVisibility(View.GONE);

        notiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
            {
                saveSchoolConversationNotificationSettings(checked);
            }
        });

        // Measures the absolute distance from the last pause point, so scrolling up and scrolling
        // down count the same.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener()
        {
            @Override
            public void onScrollChanged()
            {
                int scrollY = mScrollView.getScrollY();
                int dy=0;

                // pause playing videos once the view has scrolled far enough
                if(lastScrollPosition > scrollY)
                {
                    dy=lastScrollPosition-scrollY;
                }
                else
                {
                    dy=scrollY-lastScrollPosition;
                }
                // Example: from a last position of 400, reaching 520 gives dy 120 and nothing
                // happens; reaching 600 gives dy 200, so 600 becomes the new reference and the
                // videos are paused.
                if(dy>150)
                {
                    lastScrollPosition=scrollY;
                    resetVideos();
                }
            }
        });
        createAttachmentDialog();
    }

    /**
     * Builds the dialog with a transparent window background, centred and without a title. It is
     * created once and shown again by getFileNameByPath for each pick.
     */
    private void createAttachmentDialog()
    {
        mAttachmentDialog = new Dialog (this, android.R.style.Theme_Dialog);
        mAttachmentDialog.getWindow().setBackgroundDrawable (new ColorDrawable (0));
        mAttachmentDialog.getWindow().setGravity (Gravity.CENTER);
        mAttachmentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAttachmentDialog.setContentView(R.layout.dialog_chat_attachement);

        mDialogAttachmentIv=(ImageView)mAttachmentDialog.findViewById(R.id.img_attached);
        Bitmap mBitmap;
        mBitmap=null;
        // Starts with an empty preview; getFileNameByPath sets the real icon or image before
        // showing.
        mDialogAttachmentIv.setImageBitmap(mBitmap);

        messageEt=(EditText) mAttachmentDialog.findViewById(R.id.edt_message);
        ImageButton sendIb=(ImageButton)mAttachmentDialog.findViewById(R.id.imgb_send);

        // Sending from the dialog requires non-empty trimmed text, so a file can't be posted
        // without a message from here.
        sendIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String message=messageEt.getText().toString().trim();
                if(message.length()>0)
                {
                    if(Utility.hasNetworkConnection(getApplicationContext()))
                    {
                        Constants.hideKeyboard(StaffPostToStudentCommentsActivity.this);
                        // The inline field is cleared because getFileNameByPath copied its draft
                        // into the dialog's message box.
                        mCommentEt.setText("");
                        // saveSchoolConversationComment dismisses this dialog before building the
                        // request and sends whatever filePart currently holds.
                        saveSchoolConversationComment(message);
                    }
                    else
                        Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(getApplicationContext(), "Enter Message", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home)
        {
            finish(); // close this activity and return to the previous activity (if there is any)
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view)
    {

        switch (view.getId())
        {
            case R.id.img_send:
                // Emptiness is checked on the trimmed text, but the untrimmed text is sent, so "
                // hi " is posted with its spaces.
                if(mCommentEt.getText().toString().trim().length()>0)
                {
                    String msgTxt=mCommentEt.getText().toString();
                    mCommentEt.setText("");
                    Constants.hideKeyboard(this);
                    conMgr = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected())
                        saveSchoolConversationComment(msgTxt);
                    else
                        Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(getApplicationContext(), "Enter Message", Toast.LENGTH_SHORT).show();
                break;

            case R.id.img_attachment:
                // Cleared before picking, so that backing out of the picker leaves no earlier file
                // attached to the next comment.
                filePart=null;
                ArrayList<String> list=new ArrayList<>();
                // Passes this activity as the callback, so the dialog's chosen paths arrive in
                // onFileCaptured.
                FileUploadFragmentDialog luf=new FileUploadFragmentDialog(list,false,onImageCaptured);
                luf.show(getSupportFragmentManager(),luf.getTag());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 with data is handled; other results leave filePath and filePart
        // unchanged.
        if(resultCode==100 && data!=null)
        {
            ArrayList<String> imgList=data.getStringArrayListExtra("FilePaths");
            // With an empty list, filePath keeps its previous value, and that earlier file is
            // loaded into the dialog again.
            if(imgList.size()>0)
                filePath=imgList.get(0);
            if(filePath!=null && filePath.length()>0)
                getFileNameByPath();
        }
    }

    @Override
    public void onFileCaptured(ArrayList<String> filePaths)
    {
        // Only the first path is used; any further selected files are ignored.
        if(filePaths!=null && filePaths.size()>0)
        {
            filePath=filePaths.get(0);
            if(filePath!=null && filePath.length()>0)
                getFileNameByPath();
        }
    }

    /**
     * Turns filePath into the multipart part and a preview, then opens the attachment dialog with
     * the inline draft copied into it. It must run before any send that should include the file.
     */
    private void getFileNameByPath()
    {
        File file=new File(filePath);
        // The form field name is "file" with a wildcard media type; the part is built from the
        // File, so the file must still exist when the request runs.
        filePart=MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("*/*"), file));

        Filename p = new Filename(filePath,'/','.');
        p.filename();
        String extension=p.extension();

        Bitmap mBitmap=null;
        // Clears the previous preview image before the type-specific branch sets a new one.
        mDialogAttachmentIv.setImageBitmap(mBitmap);
        mDialogAttachmentIv.setBackgroundResource(0);
        // PDF, spreadsheet, document and presentation extensions get a fixed icon as background.
        // Every other extension, videos included, goes to getBitmap, which yields null when the
        // file is not a decodable image.
        if(extension.equalsIgnoreCase("pdf"))
            mDialogAttachmentIv.setBackgroundResource(R.drawable.pdf_icon);
        else if(extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx"))
            mDialogAttachmentIv.setBackgroundResource(R.drawable.excel_icon);
        else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx"))
            mDialogAttachmentIv.setBackgroundResource(R.drawable.doc_icon);
        else if(extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx"))
            mDialogAttachmentIv.setBackgroundResource(R.drawable.ppt_icon);
        else
        {
            mBitmap=getBitmap(filePath);
            Glide.with(this)
                    .load(mBitmap)
                    .into(mDialogAttachmentIv);
        }

        try
        {
            // If the dialog is already showing, only its preview changes, and the message box
            // keeps what the user typed there.
            if(mAttachmentDialog!=null && !mAttachmentDialog.isShowing())
            {
                String message=mCommentEt.getText().toString().trim();
                if(message.length()>0)
                {
                    // Carries over text typed before picking and puts the cursor at its end.
                    messageEt.setText(""+mCommentEt.getText().toString());
                    messageEt.setSelection(messageEt.getText().length());
                }
                else
                {
                    messageEt.setText("");
                }

                mAttachmentDialog.show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the whole file at full resolution as ARGB_8888 (4 bytes per pixel, so 4000x3000
     * needs about 48 MB). It returns null when the file is missing or decoding throws.
     */
    public Bitmap getBitmap(String path)
    {

        Bitmap bitmap=null;
        try
        {
            File f= new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refetches each time the activity returns to the foreground, including after the file
        // picker closes, so the view always reflects the server.
        getSchoolConversationTopicsView();
    }

    /**
     * Connectivity guard for the topic fetch; it is also the refetch entry point after a
     * successful post.
     */
    private void getSchoolConversationTopicsView()
    {
        conMgr = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected())
        {
            getSchoolConversationStaffTopicsView();
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSchoolConversationStaffTopicsView()
    {
        // The spinner is shown only if it is not already visible, so overlapping calls don't stack
        // dialogs.
        if(mProgressbar!=null && !mProgressbar.isShowing())
            mProgressbar.show();
        // A local ApiInterface is built here and shadows the field set in setUpIds.
        ApiInterface apiService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        // Stored ids are strings and are converted to ints here for the API call.
        int studentEnrollmentID = Integer.parseInt(mStudentEnrollmentID);
        int organizationId=Integer.parseInt(mOrgId);
        Call<ArrayList<DetailedConversionModel>> call = apiService.getSchoolConversationStaffTopicsView(studentEnrollmentID,academicYearId,organizationId,topicId,Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<DetailedConversionModel>>() {
            @Override
            public void onResponse(Call<ArrayList<DetailedConversionModel>> call, Response<ArrayList<DetailedConversionModel>> response)
            {
                if(mProgressbar!=null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                if (response != null && response.body()!=null)
                {
                    ArrayList<DetailedConversionModel> dataList=new ArrayList<>();
                    dataList = response.body();
                    // Only the first model is used; an empty list leaves the screen as it was and
                    // shows no message.
                    if(dataList.size()>0)
                    {
                        mainModel=dataList.get(0);
                        updateUI(mainModel);
                    }
                }
                else
                {
                    // A null body, which Retrofit also gives for non-2xx responses, shows the
                    // alert dialog.
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<DetailedConversionModel>> call, Throwable t)
            {
                if(mProgressbar!=null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * Fills the header, avatar, description, comment count, topic attachments and comment rows
     * from one model. It does nothing when the model is null.
     */
    private void updateUI(DetailedConversionModel model)
    {
        if(model!=null)
        {
            ImageView photoIv = (ImageView) findViewById(R.id.img);
            TextView nameTv = (TextView) findViewById(R.id.txv_Name);
            TextView classTv = (TextView) findViewById(R.id.txv_class);
            TextView dateTv = (TextView) findViewById(R.id.txv_date_time);

            boolean isNotiEnabled=model.isNotificationEnabled();
            // setChecked fires the listener from setUpIds when the value differs from the current
            // state, and that listener saves the notification setting.
            notiSwitch.setChecked(isNotiEnabled);

            nameTv.setText(model.getName());
            classTv.setText(model.getUserDetails());
            dateTv.setText(model.getCreatedDate());

            // An empty or missing photo URL loads the bundled placeholder; both paths crop to a
            // 40x40 rounded avatar.
            if (model.getPhoto() != null && model.getPhoto().length() > 0)
            {
                Picasso.get()
                        .load(model.getPhoto())
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(photoIv);
            }
            else
            {
                Picasso.get()
                        .load(R.drawable.nopicture)
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(photoIv);
            }
            mTopicTv.setText(model.getSchoolConversationTopicName());
            // Mentions and hashtags are turned off after the text is set; SmartTextView's own code
            // decides whether that order matters.
            mDescTv.setSmartText(model.getTopicDescription());
            mDescTv.setDetectMentions(false);
            mDescTv.setDetectHashTags(false);
            // E.g. a count of 3 shows "3 Comments".
            mCommentsCountTv.setText(model.getNoOfComments()+" Comments");

            // The listener captures this call's model, and each updateUI replaces it, so the
            // dialog always lists the latest comments.
            mCommentsCountTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // With zero comments the click does nothing.
                    if(model.getNoOfComments()>0)
                        showConversationCommentStudentDialog(model.getCommdata());
                }
            });

            addMainAttachmentsToUI(model.getDocs());
            // Rebuilds the comment rows from scratch, which also replaces videoOrImgList1.
            addCommentsToUI(model.getCommdata());

            if(isComment)
            {
                try
                {
                    // Posted so the scroll runs after the new comment rows have been laid out;
                    // scrolling at once would stop short of them.
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run()
                        {
                            mScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                isComment=false;
            }

        }

    }

    /**
     * Splits the topic's documents into a media list and a document list and gives each list view
     * its own adapter. Media means the listed video extensions plus png, jpg and jpeg.
     */
    private void addMainAttachmentsToUI(List<Doc> docList)
    {
        ExpandedListViewCustom mDocsList=(ExpandedListViewCustom) findViewById(R.id.listview_files);
        ExpandedListViewCustom mVideosList=(ExpandedListViewCustom) findViewById(R.id.listview__videos);

        ArrayList<FilePathModelClass> attachmentsList=new ArrayList<>();
        attachmentsList.clear();
        // A fresh list replaces the old one, so resetVideos only sees items of the current render.
        videoOrImgList=new ArrayList<>();
        videoOrImgList.clear();
        for(Doc d:docList)
        {
            String filePath=d.getFilePath();

            if(filePath!=null)
                filePath=filePath.trim();
            else
                continue;
            // Normalises the path: backslashes become slashes and spaces become %20, e.g.
            // "Files\My Doc.pdf" becomes "Files/My%20Doc.pdf", with fileName "My%20Doc.pdf".
            filePath=filePath.replace("\\","/");
            filePath=filePath.replace(" ","%20");

            String fileName=filePath.substring(filePath.lastIndexOf("/") + 1);
            FilePathModelClass fpmc=new FilePathModelClass();
            fpmc.setFileName(fileName);
            fpmc.setFilePath(filePath);
            fpmc.setDisplayFileName(d.getFileName());

            // The extension is read from the raw server path, not the normalised one.
            Filename p = new Filename(d.getFilePath(),'/','.');
            String extension=p.extension();
            if(extension.equalsIgnoreCase("AVI") ||
                    extension.equalsIgnoreCase("MP4") ||
                    extension.equalsIgnoreCase("M4P") ||
                    extension.equalsIgnoreCase("M4V") ||
                    extension.equalsIgnoreCase("WMV") ||
                    extension.equalsIgnoreCase("MOV") ||
                    extension.equalsIgnoreCase("WEBM") ||
                    extension.equalsIgnoreCase("MPG") ||
                    extension.equalsIgnoreCase("MP2") ||
                    extension.equalsIgnoreCase("MPEG") ||
                    extension.equalsIgnoreCase("MPE") ||
                    extension.equalsIgnoreCase("MPV") ||
                    extension.equalsIgnoreCase("OGG") ||
                    extension.equalsIgnoreCase("FLV") ||
                    extension.equalsIgnoreCase("MKV") ||
                    extension.equalsIgnoreCase("png") ||
                    extension.equalsIgnoreCase("jpg") ||
                    extension.equalsIgnoreCase("jpeg"))
            {
                videoOrImgList.add(fpmc);
            }
            else
            {
                attachmentsList.add(fpmc);
            }


        }

        DetailAdapter documentAdapter=new DetailAdapter(getApplicationContext(),this,attachmentsList,"Announcements");
        mDocsList.setAdapter(documentAdapter);

        DetailAdapter videosAdapter=new DetailAdapter(getApplicationContext(),this,videoOrImgList,"Announcements");
        mVideosList.setAdapter(videosAdapter);
    }

    /**
     * Posts a comment as multipart parts with filePart as the optional file. On success it
     * refetches so the new comment appears and the view scrolls down; exceptions while building
     * the request only dismiss the spinner.
     */
    private void saveSchoolConversationComment(String msgText)
    {
        try
        {
            int createdBy=0;
            // Without a loaded topic nothing is sent and the text goes back to the input field.
            if(mainModel!=null)
                createdBy=mainModel.getCreatedBy();
            else
            {
                mCommentEt.setText(msgText);
                Toast.makeText(getApplicationContext(),"Unable to get Server Response,Retry!",Toast.LENGTH_SHORT).show();
                return;
            }

            // Closes the attachment dialog first, so a send from it leaves no stale dialog over
            // the refreshed view.
            if(mAttachmentDialog!=null && mAttachmentDialog.isShowing())
                mAttachmentDialog.dismiss();

            String schoolConversationTopicID=String.valueOf(mainModel.getSchoolConversationTopicID());
            // Every scalar field goes as a text/plain part; ids are turned into strings first.
            RequestBody schoolConversationTopicIDRB=RequestBody.create(MediaType.parse("text/plain"), schoolConversationTopicID);
            RequestBody commentsRB=RequestBody.create(MediaType.parse("text/plain"), msgText);
            RequestBody mUserIdRB=RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mUserId));
            RequestBody managerIdRB=RequestBody.create(MediaType.parse("text/plain"), String.valueOf(createdBy));
            RequestBody mOrgIdRB=RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mOrgId));
            RequestBody studeEnrollIdRB=RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mStudentEnrollmentID));

            RequestBody schoolApiKeyRB=RequestBody.create(MediaType.parse("text/plain"), Utility.getSchoolApiKey(context));

            if(mProgressbar!=null)
                mProgressbar.show();

            Call<String> call = apiService.saveSchoolConversationCommentToStaff(filePart,mUserIdRB,managerIdRB,mOrgIdRB,schoolConversationTopicIDRB,studeEnrollIdRB,commentsRB,schoolApiKeyRB);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response)
                {
                    if(mProgressbar!=null && mProgressbar.isShowing())
                        mProgressbar.dismiss();
                    try
                    {
                        // Only HTTP 200 counts as success; other codes show the response's status
                        // message as a toast.
                        if(response.code()==200)
                        {
                            mCommentEt.setText("");
                            // Clearing filePart here stops the next comment from re-sending the
                            // same file.
                            filePart=null;
                            isComment=true;
                            // Refetches with isComment set, so updateUI scrolls to the new
                            // comment.
                            getSchoolConversationTopicsView();
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),""+response.message(),Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(getApplicationContext(),"Unable to get Server Response,Retry!",Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t)
                {
                    // A failed call hides the spinner and restores the text; filePart stays set, so
                    // the next send includes the same file again.
                    if(mProgressbar!=null && mProgressbar.isShowing())
                        mProgressbar.dismiss();
                    mCommentEt.setText(msgText);
                    Toast.makeText(getApplicationContext(),"Unable to get Server Response,Retry!",Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
            if(mProgressbar!=null && mProgressbar.isShowing())
                mProgressbar.dismiss();
        }
    }

    /**
     * For each media item whose player view holds a player, stops playback and brings back the
     * thumbnail and download icon in place of the video view. It covers the topic media and
     * every comment's media; it runs from the scroll listener and onPause.
     */
    private void resetVideos()
    {
        if(videoOrImgList1!=null && videoOrImgList1.size()>0)
        {
            for(FilePathModelClass fpmc1:videoOrImgList1)
            {
                if(fpmc1.getPlayerView()!=null)
                {
                    if(fpmc1.getPlayerView().getPlayer()!=null)
                    {
                        fpmc1.getPlayerView().getPlayer().setPlayWhenReady(false);

                        fpmc1.getDownloadImage().setVisibility(View.VISIBLE);
                        fpmc1.getImage().setVisibility(View.VISIBLE);
                        fpmc1.getVideoView().setVisibility(View.GONE);

                    }
                }
            }
        }

        if(videoOrImgList!=null && videoOrImgList.size()>0)
        {
            for(FilePathModelClass fpmc2:videoOrImgList)
            {
                if(fpmc2.getPlayerView()!=null)
                {
                    if(fpmc2.getPlayerView().getPlayer()!=null)
                    {
                        fpmc2.getPlayerView().getPlayer().setPlayWhenReady(false);

                        fpmc2.getDownloadImage().setVisibility(View.VISIBLE);
                        fpmc2.getImage().setVisibility(View.VISIBLE);
                        fpmc2.getVideoView().setVisibility(View.GONE);

                    }
                }
            }
        }


    }

    /**
     * Runs the same pause-and-restore steps as resetVideos over both lists; it is called from
     * onDestroy.
     */
    private void releaseVideos()
    {
        if(videoOrImgList1!=null && videoOrImgList1.size()>0)
        {
            for(FilePathModelClass fpmc1:videoOrImgList1)
            {
                if(fpmc1.getPlayerView()!=null)
                {
                    if(fpmc1.getPlayerView().getPlayer()!=null)
                    {
                        fpmc1.getPlayerView().getPlayer().setPlayWhenReady(false);

                        fpmc1.getDownloadImage().setVisibility(View.VISIBLE);
                        fpmc1.getImage().setVisibility(View.VISIBLE);
                        fpmc1.getVideoView().setVisibility(View.GONE);

                    }
                }
            }
        }

        if(videoOrImgList!=null && videoOrImgList.size()>0)
        {
            for(FilePathModelClass fpmc2:videoOrImgList)
            {
                if(fpmc2.getPlayerView()!=null)
                {
                    if(fpmc2.getPlayerView().getPlayer()!=null)
                    {
                        fpmc2.getPlayerView().getPlayer().setPlayWhenReady(false);

                        fpmc2.getDownloadImage().setVisibility(View.VISIBLE);
                        fpmc2.getImage().setVisibility(View.VISIBLE);
                        fpmc2.getVideoView().setVisibility(View.GONE);

                    }
                }
            }
        }


    }

    /**
     * Removes all previous rows, then inflates one row per comment with avatar, name, date, class
     * and section, text, and at most one attachment.
     */
    private void addCommentsToUI(List<Commdatum> commentsList)
    {
        mCommentsListLl.removeAllViews();
        videoOrImgList1=new ArrayList<>();
        for(Commdatum cdm:commentsList)
        {
            // Inflating with a null parent means the row's root layout params are not applied
            // until addView gives it the container's defaults.
            View view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_item_staff_post_to_student_comment,null);

            ImageView photoIv = (ImageView) view.findViewById(R.id.img);

            if (cdm.getPhotoUpload() != null && cdm.getPhotoUpload().length() > 0)
            {
                Picasso.get()
                        .load(cdm.getPhotoUpload())
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(photoIv);
            }
            else
            {
                Picasso.get()
                        .load(R.drawable.nopicture)
                        .error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100, 2))
                        .resize(40, 40)
                        .centerCrop()
                        .into(photoIv);
            }
            TextView nameTv = (TextView) view.findViewById(R.id.txv_Name);
            nameTv.setText(cdm.getStudentName());

            TextView dateTv = (TextView) view.findViewById(R.id.txv_date_time);
            dateTv.setText(cdm.getCommentCreatedDate());

            TextView studentCodeTv = (TextView) view.findViewById(R.id.txv_student_code);
            // Class and section are joined with two spaces, e.g. "5" and "B" give "5  B".
            studentCodeTv.setText(cdm.getClassName()+"  "+cdm.getSection());

            SmartTextView descTv = (SmartTextView) view.findViewById(R.id.txv_desc);
            descTv.setSmartText(cdm.getComments());
            descTv.setDetectMentions(false);
            descTv.setDetectHashTags(false);

            ExpandedListViewCustom mDocsList=(ExpandedListViewCustom) view.findViewById(R.id.listview_files);
            ExpandedListViewCustom mVideosList=(ExpandedListViewCustom) view.findViewById(R.id.listview__videos);
            ArrayList<FilePathModelClass> docsListFinal=new ArrayList<>();docsListFinal.clear();
            // Media of this comment only; the field collects the media of all comments.
            ArrayList<FilePathModelClass> commentMediaList=new ArrayList<>();
            String filePath=cdm.getFilePath();
            // A null path becomes empty, which makes fileName empty, so no attachment is shown for
            // that comment.
            if(filePath!=null)
                filePath=filePath.trim();
            else
                filePath="";
            filePath=filePath.replace("\\","/");
            filePath=filePath.replace(" ","%20");
            String fileName=filePath.substring(filePath.lastIndexOf("/") + 1);
            // Skips empty names and the literal text "null", so a path "null" adds no attachment.
            if(fileName!=null && !fileName.equalsIgnoreCase("null") && fileName.length()>0)
            {
                FilePathModelClass fpmc=new FilePathModelClass();
                fpmc.setFileName(fileName);
                fpmc.setFilePath(filePath);
                fpmc.setDisplayFileName(cdm.getFileName());
                // The extension comes from the raw comment path, and the same media extension list
                // as the topic decides the split.
                Filename p = new Filename(cdm.getFilePath(),'/','.');
                String extension=p.extension();
                if(extension.equalsIgnoreCase("AVI") ||
                        extension.equalsIgnoreCase("MP4") ||
                        extension.equalsIgnoreCase("M4P") ||
                        extension.equalsIgnoreCase("M4V") ||
                        extension.equalsIgnoreCase("WMV") ||
                        extension.equalsIgnoreCase("MOV") ||
                        extension.equalsIgnoreCase("WEBM") ||
                        extension.equalsIgnoreCase("MPG") ||
                        extension.equalsIgnoreCase("MP2") ||
                        extension.equalsIgnoreCase("MPEG") ||
                        extension.equalsIgnoreCase("MPE") ||
                        extension.equalsIgnoreCase("MPV") ||
                        extension.equalsIgnoreCase("OGG") ||
                        extension.equalsIgnoreCase("FLV") ||
                        extension.equalsIgnoreCase("MKV") ||
                        extension.equalsIgnoreCase("png") ||
                        extension.equalsIgnoreCase("jpg") ||
                        extension.equalsIgnoreCase("jpeg"))
                {
                    commentMediaList.add(fpmc);
                    videoOrImgList1.add(fpmc);
                }
                else
                {
                    docsListFinal.add(fpmc);
                }


                // The adapters are attached only when a file exists; otherwise the row's list
                // views stay without adapters.
                DetailAdapter documentAdapter=new DetailAdapter(getApplicationContext(),this,docsListFinal,"Announcements");
                mDocsList.setAdapter(documentAdapter);

                DetailAdapter videosAdapter=new DetailAdapter(getApplicationContext(),this,commentMediaList,"Announcements");
                mVideosList.setAdapter(videosAdapter);
            }

            mCommentsListLl.addView(view);
        }
    }

    /**
     * Builds a new dialog on every click that lists the given comments through
     * StudentCommentsListAdapter. Any exception from show() is caught and printed, so the screen
     * stays as it was.
     */
    private void showConversationCommentStudentDialog(List<Commdatum> commentsDataList)
    {
        final Dialog dialog = new Dialog(this);

        View dialogView=getLayoutInflater().inflate(R.layout.comment_list_dialog,null);
        TextView titleTv=(TextView) dialogView.findViewById(R.id.txv_title);
        titleTv.setText("Comments");

        ListView commentsListLv = (ListView)dialogView.findViewById(R.id.lst_list);
        StudentCommentsListAdapter adapter=new StudentCommentsListAdapter(getApplicationContext(),commentsDataList);
        commentsListLv.setAdapter(adapter);

        dialog.setContentView(dialogView);

        try
        {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause()
    {
        // The spinner is dismissed before leaving, and videos are paused while the views still
        // exist.
        if(mProgressbar!=null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        resetVideos();
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Stops the videos before the activity is torn down.
        releaseVideos();
        super.onDestroy();
    }

    /**
     * Connectivity guard for the notification toggle; when offline the switch stays in its new
     * state although nothing is saved.
     */
    private void saveSchoolConversationNotificationSettings(boolean isEnabled)
    {
        conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected())
        {
            saveConversationNotificationSettings(isEnabled);
        }
        else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Sends the enrollment, year, group, topic and on/off flag as a string map to the settings
     * API.
     */
    private void saveConversationNotificationSettings(boolean isEnabled)
    {
        if(mProgressbar!=null && !mProgressbar.isShowing())
            mProgressbar.show();

        HashMap<String, String> queryparam = new HashMap<String, String>();
        queryparam.put("StudentEnrollmentID", mStudentEnrollmentID);
        queryparam.put("AcademicYearID", String.valueOf(academicYearId));
        queryparam.put("SchoolChatGroupID", String.valueOf(groupId));
        queryparam.put("SchoolConversationTopicID", String.valueOf(topicId));
        // The boolean is sent as "1" for enabled and "0" for disabled.
        queryparam.put("EnableNotifications", isEnabled?"1":"0");
        queryparam.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface apiService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<String> call = apiService.SaveSchoolConversationNotificationSettings(queryparam);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                if(mProgressbar!=null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                // Only a null response or body counts as failure; any returned body is accepted
                // without being read.
                if(response==null || response.body()==null)
                    Utility.showAlertDialog(myActivity);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t)
            {
                if(mProgressbar!=null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                // Network or parsing failures also show the alert, and the switch keeps its new
                // state.
                Utility.showAlertDialog(myActivity);
            }
        });
    }

}
