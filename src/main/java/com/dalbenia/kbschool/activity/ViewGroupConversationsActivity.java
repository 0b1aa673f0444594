/*
 * Shows the topics posted in one chat group as a vertical list of cards, with either student posts
 * or staff posts fetched from the school API. onCreate reads the group and group list from the
 * Intent, setUpIds wires views and listeners, and onResume issues the first fetch, so data is
 * reloaded every time the screen comes back to the front. A successful fetch stores the result in
 * two lists and passes it to addDataToUI, which rebuilds the cards; the search box later
 * re-renders from those lists without a new request. Media attachments from the rendered cards are
 * kept in videoOrImgList so that scrolling, pausing and destroying can pause or release their
 * players.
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
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.DetailAdapter;
import com.dalbenia.kbschool.model.Doc;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.model.GroupsConversationModel;
import com.dalbenia.kbschool.model.ViewGroupConversationModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.ExpandedListViewCustom;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.RoundedTransformation;
import com.dalbenia.kbschool.utils.SmartTextView;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also serves as the query listener for the toolbar search view, so text typed there filters the
 * cards on screen.
 */
public class ViewGroupConversationsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    private Activity myActivity;
    private FloatingActionButton mNewConversionFab;
    private LinearLayout mGroupConversationsList;
    private TextView mNoDataTv;
    private RadioButton mStaffPost;
    private RadioButton mStudentPosts;
    private RadioGroup mType;
    /**
     * Chooses the feed: false means student posts and true means staff posts. It picks the
     * endpoint on resume and the screen opened when a card is tapped.
     */
    private boolean isStaff = false;
    private String mStudentEnrollmentID;
    private GroupsConversationModel groupInfoModel;
    private ArrayList<GroupsConversationModel> groupsList;
    private int academicYearId;
    private String mOrgId;
    private SearchView searchView;
    /**
     * Scroll offset at the last time media was paused. It starts at 0 and moves only when the page
     * has scrolled more than 150 pixels away from it.
     */
    private int lastScrollPosition;
    /**
     * Full result of the last fetch, used to restore the list when the search text is cleared.
     */
    private ArrayList<ViewGroupConversationModel> groupConversationList1;
    /**
     * Second copy of the same fetch result, which the search filter scans. Both lists are rebuilt
     * together on each successful response.
     */
    private ArrayList<ViewGroupConversationModel> groupConversationListDup;
    /**
     * Media attachments of the cards in the current render. addDataToUI replaces it with a new
     * list on each rebuild.
     */
    private ArrayList<FilePathModelClass> videoOrImgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_group_conversations);
        myActivity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // The group_info extra may be absent, so groupInfoModel can be null; later code checks it
        // before reading the title and post flags.
        groupInfoModel = intent.getParcelableExtra("group_info");
        groupsList = intent.getParcelableArrayListExtra("groups");
        if(groupInfoModel != null){
            setTitle(groupInfoModel.getGroupName());
        }
        // No fetch happens here. The first load is left to onResume, which runs right after
        // onCreate.
        setUpIds();
    }

    private void setUpIds() {
        // If a key is absent, the enrollment and organization ids keep their current values, which
        // are null on the first call.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = pref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mOrgId = pref.getString("orgnizationIdKey", mOrgId);
        String academicYearIdString = pref.getString("academicyearIdKey", "0");
        // The year id is stored as a string and parsed here. A missing key falls back to "0",
        // giving 0.
        academicYearId = Integer.parseInt(academicYearIdString);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mNewConversionFab = findViewById(R.id.new_conversion_fab);
        mGroupConversationsList = findViewById(R.id.lst_conversations);

        ScrollView mScroll = findViewById(R.id.scroll_view);

        // Pauses any playing media whenever the page has scrolled far enough from the last pause
        // point.
        mScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = mScroll.getScrollY();
                // scrollDiff ends up as the absolute distance between the current offset and the
                // recorded one, or 0 when they are equal.
                int scrollDiff = 0;
                if (lastScrollPosition > scrollY) {
                    scrollDiff = lastScrollPosition - scrollY;
                }
                if (scrollY > lastScrollPosition) {
                    scrollDiff = scrollY - lastScrollPosition;
                }
                // Example: with a last offset of 0 and scrollY of 200 the difference is 200, so
                // media is paused and 200 becomes the new mark. A later scroll back to 100 is only
                // 100 away and does nothing.
                if (scrollDiff > 150) {
                    lastScrollPosition = scrollY;
                    resetVideos();
                }
            }
        });

        mNoDataTv = findViewById(R.id.no_data_tv);
        mStudentPosts = findViewById(R.id.rbtn_student_posts);
        mStaffPost = findViewById(R.id.rbtn_staff_posts);
        mType = findViewById(R.id.rgp_type_of_visitor);
        // The staff tab shows a count only when there is at least one staff post; otherwise it
        // keeps the layout's own text.
        if (groupInfoModel != null && groupInfoModel.getNoOfStaffPosts() > 0) {
            mStaffPost.setText("Staff Posts(" + groupInfoModel.getNoOfStaffPosts() + ")");
        }
        // Picks the visible controls from the group's two flags. Both enabled shows the tabs with
        // student posts selected; neither enabled shows only the message; one alone hides the tabs
        // and fixes the feed to that kind. The new-post button shows only for student posts.
        if (groupInfoModel != null) {
            if (groupInfoModel.isEnableStudentPosts() && groupInfoModel.isEnableStaffPosts()) {
                mType.setVisibility(View.VISIBLE);
                mNewConversionFab.setVisibility(View.VISIBLE);
                isStaff = false;
                // setChecked runs before the change listener below is attached, so these initial
                // selections do not start a fetch.
                mStudentPosts.setChecked(true);
            }else if (!groupInfoModel.isEnableStudentPosts() && !groupInfoModel.isEnableStaffPosts()) {
                mType.setVisibility(View.GONE);
                mGroupConversationsList.setVisibility(View.GONE);
                mNoDataTv.setVisibility(View.VISIBLE);
                mNoDataTv.setText("Student posts and staff posts not enabled");
            } else if (groupInfoModel.isEnableStudentPosts()) {
                mType.setVisibility(View.GONE);
                mNewConversionFab.setVisibility(View.VISIBLE);
                isStaff = false;
                mStudentPosts.setChecked(true);
            } else if (groupInfoModel.isEnableStaffPosts()) {
                mType.setVisibility(View.GONE);
                mNewConversionFab.setVisibility(View.GONE);
                isStaff = true;
                mStaffPost.setChecked(true);
            }
        }
        // Switching tabs fetches the chosen feed at once and shows the new-post button only for
        // student posts.
        mType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // The checked button's tag is parsed as the feed type: 0 means student posts and
                // any other number means staff posts. With no checked button the default 0 selects
                // student posts.
                int userTypeOfVisitor = 0;
                if (radioButton != null) {
                    userTypeOfVisitor = Integer.parseInt(radioButton.getTag().toString().trim());
                }
                if (userTypeOfVisitor == 0) {
                    mNewConversionFab.setVisibility(View.VISIBLE);
                    isStaff = false;
                    getConversations();
                } else {
                    mNewConversionFab.setVisibility(View.GONE);
                    isStaff = true;
                    getStaffPosts();
                }
            }
        });

        mNewConversionFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the new conversation screen only when an active, connected network exists,
                // passing the group list and the current group's id.
                conMgr = (ConnectivityManager) getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (conMgr.getActiveNetworkInfo() != null
                        && conMgr.getActiveNetworkInfo().isAvailable()
                        && conMgr.getActiveNetworkInfo().isConnected()) {
                    Intent intent = new Intent(getApplicationContext(), NewConversationActivity.class);
                    intent.putParcelableArrayListExtra("groups", groupsList);
                    intent.putExtra("group_id", groupInfoModel.getGroupId());
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Check your Network Connection",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is refetched after coming back from the
        // screens opened here. When neither post type is enabled, it repeats the disabled message
        // instead of calling the API; otherwise it resets the empty-state text and requests the
        // feed for the current isStaff value.
        if (groupInfoModel != null && !groupInfoModel.isEnableStudentPosts() && !groupInfoModel.isEnableStaffPosts()) {
            mType.setVisibility(View.GONE);
            mGroupConversationsList.setVisibility(View.GONE);
            mNoDataTv.setVisibility(View.VISIBLE);
            mNoDataTv.setText("Student posts and staff posts not enabled");
        } else {
            mNoDataTv.setText("Data not available");
            if (isStaff) {
                getStaffPosts();
            } else {
                getConversations();
            }
        }

    }

    /**
     * Checks for a connected network before requesting staff posts. Without one it only shows a
     * toast and leaves the current cards in place.
     */
    private void getStaffPosts() {
        conMgr = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getSchoolConversationStaffTopics();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void getSchoolConversationStaffTopics() {
        // The progress dialog is shown only if it is not already visible, and every callback path
        // dismisses it.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // The enrollment and organization ids are stored as strings and parsed to ints here. They
        // are sent with the year id, the group id and the school API key.
        ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class)
                .getSchoolConversationStaffTopics(Integer.parseInt(mStudentEnrollmentID),
                        academicYearId, Integer.parseInt(mOrgId), groupInfoModel.getGroupId(),
                        Utility.getSchoolApiKey(this))
                .enqueue(new Callback<ArrayList<ViewGroupConversationModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<ViewGroupConversationModel>> call,
                                           Response<ArrayList<ViewGroupConversationModel>> response) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        // A response with no body, such as a non-success status in Retrofit, shows
                        // the generic alert and leaves the list untouched.
                        if (response != null && response.body() != null) {
                            ArrayList<ViewGroupConversationModel> groupConversationList = new ArrayList<>();
                            groupConversationList  = response.body();
                            // Both search lists are replaced with new lists holding the same
                            // items, so a later search filters only this result.
                            groupConversationList1 = new ArrayList<>();
                            groupConversationList1.clear();
                            groupConversationListDup = new ArrayList<>();
                            groupConversationListDup.clear();

                            // An empty result hides the card container and shows the no-data text.
                            // The previous cards are not removed; they stay hidden.
                            if (groupConversationList.size() > 0) {
                                groupConversationList1.addAll(groupConversationList);
                                groupConversationListDup.addAll(groupConversationList);
                                addDataToUI(groupConversationList, isStaff);
                                mGroupConversationsList.setVisibility(View.VISIBLE);
                                mNoDataTv.setVisibility(View.GONE);
                            } else {
                                mGroupConversationsList.setVisibility(View.GONE);
                                mNoDataTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Utility.showAlertDialog(myActivity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<ViewGroupConversationModel>> call, Throwable t) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        // Network errors and response conversion errors arrive here. The dialog is
                        // closed and the same alert is shown.
                        Utility.showAlertDialog(myActivity);
                    }
                });
    }

    /**
     * Uses the same connectivity check as getStaffPosts but leads to the student topics request.
     */
    private void getConversations() {
        conMgr = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getSchoolConversationTopics();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors getSchoolConversationStaffTopics with the student topics endpoint; the response
     * handling is identical line for line.
     */
    private void getSchoolConversationTopics() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class)
                .getSchoolConversationTopics(Integer.parseInt(mStudentEnrollmentID),
                        academicYearId, Integer.parseInt(mOrgId), groupInfoModel.getGroupId(),
                        Utility.getSchoolApiKey(this))
                .enqueue(new Callback<ArrayList<ViewGroupConversationModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<ViewGroupConversationModel>> call,
                                           Response<ArrayList<ViewGroupConversationModel>> response) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        if (response != null && response.body() != null) {
                            ArrayList<ViewGroupConversationModel> groupConversationList = new ArrayList<>();
                            groupConversationList = response.body();
                            groupConversationList1 = new ArrayList<>();
                            groupConversationList1.clear();
                            groupConversationListDup = new ArrayList<>();
                            groupConversationListDup.clear();

                            if (groupConversationList.size() > 0) {
                                groupConversationList1.addAll(groupConversationList);
                                groupConversationListDup.addAll(groupConversationList);
                                addDataToUI(groupConversationList, isStaff);
                                mGroupConversationsList.setVisibility(View.VISIBLE);
                                mNoDataTv.setVisibility(View.GONE);
                            } else {
                                mGroupConversationsList.setVisibility(View.GONE);
                                mNoDataTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Utility.showAlertDialog(myActivity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<ViewGroupConversationModel>> call, Throwable t) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        Utility.showAlertDialog(myActivity);
                    }
                });
    }

    /**
     * Rebuilds the whole list from the given models. Old players are released, the media list is
     * replaced, all card views are removed, and one conversation_list_item is inflated per model
     * in list order. Both fresh fetches and search results come through here, and this method does
     * no fetching itself.
     */
    private void addDataToUI(ArrayList<ViewGroupConversationModel> groupsList, boolean isStaff) {
        // Release must come before videoOrImgList is replaced; after that the old players are no
        // longer reachable from this list.
        releaseVideos();
        videoOrImgList = new ArrayList<>();
        mGroupConversationsList.removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (ViewGroupConversationModel model : groupsList) {
            View groupView = layoutInflater.inflate(R.layout.conversation_list_item, null);
            ImageView userImg = groupView.findViewById(R.id.img);
            TextView userName = groupView.findViewById(R.id.txv_Name);
            TextView userClass = groupView.findViewById(R.id.txv_class);
            userName.setText(model.getName());
            userClass.setText(model.getUserDetails());
            // A null or empty photo URL loads the placeholder drawable instead. Both branches
            // round the image and crop it to 40 by 40.
            if(model.getPhoto() != null && model.getPhoto().length() > 0){
                Picasso.get().load(model.getPhoto()).error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100,2))
                        .resize(40, 40).centerCrop().into(userImg);
            }else {
                Picasso.get().load(R.drawable.nopicture).error(R.drawable.nopicture)
                        .transform(new RoundedTransformation(100,2))
                        .resize(40, 40).centerCrop().into(userImg);
            }


            CardView recordCardView = groupView.findViewById(R.id.cv_main);
            TextView topicNameTV = groupView.findViewById(R.id.txv_topic);
            SmartTextView topicDescTV = groupView.findViewById(R.id.txv_desc);
            TextView likesCountTV = groupView.findViewById(R.id.txv_like_count);
            TextView messageReplyTV = groupView.findViewById(R.id.txv_comments_count);
            Switch mNotificationSwitch = groupView.findViewById(R.id.switch_notification);
            // The model is stored on the switch so the listener reads the topic from the view
            // rather than from the loop variable.
            mNotificationSwitch.setTag(model);
            mNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ViewGroupConversationModel groupsConversationModel = (ViewGroupConversationModel) buttonView.getTag();
                    saveSchoolConversationNotificationSettings(groupsConversationModel, isChecked);
                }
            });
            mNotificationSwitch.setChecked(model.isNotificationEnabled());

            TextView dateTimeTV = groupView.findViewById(R.id.txv_date_time);
            dateTimeTV.setText(model.getCreatedDate());
            // Topic titles from user type 5 or 6 use the primary color; every other user type is
            // shown in red.
            if (model.getUserTypeID() == 5 || model.getUserTypeID() == 6) {
                topicNameTV.setTextColor(getResources().getColor(R.color.ColorPrimary));
            } else {
                topicNameTV.setTextColor(getResources().getColor(R.color.red));
            }
            ExpandedListViewCustom mfilesList = groupView.findViewById(R.id.listview_files);
            ExpandedListViewCustom mVideosList = groupView.findViewById(R.id.listview_videos);

            // Splits this topic's attachments into the file list and the media list, and appends
            // the media to videoOrImgList.
            addMainAttachmentsToUI(model.getDocs(), mfilesList, mVideosList);
            topicNameTV.setText(model.getSchoolConversationTopicName());
            topicDescTV.setSmartText(model.getTopicDescription());
            topicDescTV.setDetectMentions(false);
            topicDescTV.setDetectHashTags(false);

            likesCountTV.setText(model.getNoOfLikes() + " Likes");
            messageReplyTV.setText(model.getNoOfComments() + " Comments");
            recordCardView.setTag(model);
            likesCountTV.setTag(model);
            messageReplyTV.setTag(model);
            // Staff-feed cards hide the like count and the notification switch. The comment count
            // stays visible in both feeds.
            if (isStaff) {
                likesCountTV.setVisibility(View.GONE);
                mNotificationSwitch.setVisibility(View.GONE);
            } else {
                likesCountTV.setVisibility(View.VISIBLE);
                mNotificationSwitch.setVisibility(View.VISIBLE);
            }
            recordCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped topic is read from the card's tag. isStaff here is the value
                    // passed to addDataToUI when the card was built: staff posts open the staff
                    // comments screen and student posts open the detailed conversation screen,
                    // both with the topic id, group id and group name.
                    ViewGroupConversationModel model = (ViewGroupConversationModel) v.getTag();
                    Intent intent;
                    if (isStaff) {
                        intent = new Intent(getApplicationContext(), StaffPostToStudentCommentsActivity.class);
                    } else {
                        intent = new Intent(getApplicationContext(), DetailedConversationActivity.class);
                    }
                    intent.putExtra("topic_id", model.getSchoolConversationTopicID());
                    intent.putExtra("group_id", groupInfoModel.getGroupId());
                    intent.putExtra("GroupName", groupInfoModel != null ? groupInfoModel.getGroupName() : "");
                    startActivity(intent);
                }
            });
            mGroupConversationsList.addView(groupView);
        }
    }

    /**
     * Stops playback on each media player in the current render and restores its preview: the
     * download icon and image are shown and the video view is hidden. Entries with no player view
     * or no player are skipped, and the players remain usable afterwards.
     */
    private void resetVideos() {
        if (videoOrImgList != null && videoOrImgList.size() > 0) {
            for (FilePathModelClass fileInfo : videoOrImgList) {
                if (fileInfo.getPlayerView() != null && fileInfo.getPlayerView().getPlayer() != null) {
                    fileInfo.getPlayerView().getPlayer().setPlayWhenReady(false);
                    fileInfo.getDownloadImage().setVisibility(View.VISIBLE);
                    fileInfo.getImage().setVisibility(View.VISIBLE);
                    fileInfo.getVideoView().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Frees the players for good. It is called from onDestroy and before rows are rebuilt, after
     * which they cannot be reused.
     */
    private void releaseVideos() {
        if (videoOrImgList != null && videoOrImgList.size() > 0) {
            for (FilePathModelClass fileInfo : videoOrImgList) {
                if (fileInfo.getPlayerView() != null && fileInfo.getPlayerView().getPlayer() != null) {
                    // Unlike resetVideos, this ends the player instead of only stopping playback;
                    // the same preview views are then restored.
                    fileInfo.getPlayerView().getPlayer().release();
                    fileInfo.getDownloadImage().setVisibility(View.VISIBLE);
                    fileInfo.getImage().setVisibility(View.VISIBLE);
                    fileInfo.getVideoView().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Classifies each attachment by the extension of its file path, split on '/' and '.'. The
     * listed video formats and png, jpg or jpeg go to the media list; anything else goes to the
     * files list. Matching ignores case, so "photo.JPG" counts as media and "notes.pdf" as a file.
     */
    private void addMainAttachmentsToUI(List<Doc> attchmentsList,
                                        ExpandedListViewCustom mfilesList, ExpandedListViewCustom mVideosList) {
        ArrayList<FilePathModelClass> filesList = new ArrayList<>();
        filesList.clear();
        // This card's media is collected here and then added to videoOrImgList, which holds the
        // media of every card in the current render for resetVideos/releaseVideos.
        ArrayList<FilePathModelClass> cardMediaList = new ArrayList<>();
        cardMediaList.clear();
        for (Doc attachmentInfo : attchmentsList) {
            FilePathModelClass attachmentModelClass = new FilePathModelClass();
            attachmentModelClass.setFileName(attachmentInfo.getFileName());
            attachmentModelClass.setFilePath(attachmentInfo.getFilePath());
            attachmentModelClass.setDisplayFileName(attachmentInfo.getFileName());
            Filename fileToSave = new Filename(attachmentInfo.getFilePath(), '/','.');
            String fileExtension = fileToSave.extension();
            if (fileExtension.equalsIgnoreCase("AVI") || fileExtension.equalsIgnoreCase("MP4") || fileExtension.equalsIgnoreCase("M4P") ||
                    fileExtension.equalsIgnoreCase("M4V") || fileExtension.equalsIgnoreCase("WMV") ||
                    fileExtension.equalsIgnoreCase("MOV") || fileExtension.equalsIgnoreCase("WEBM") ||
                    fileExtension.equalsIgnoreCase("MPG") || fileExtension.equalsIgnoreCase("MP2") ||
                    fileExtension.equalsIgnoreCase("MPEG") || fileExtension.equalsIgnoreCase("MPE") ||
                    fileExtension.equalsIgnoreCase("MPV") || fileExtension.equalsIgnoreCase("OGG") ||
                    fileExtension.equalsIgnoreCase("FLV") || fileExtension.equalsIgnoreCase("MKV") ||
                    fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpg") ||
                    fileExtension.equalsIgnoreCase("jpeg")) {
                cardMediaList.add(attachmentModelClass);
            } else {
                filesList.add(attachmentModelClass);
            }
        }
        // Each list view gets its own DetailAdapter, and both are given the same label string.
        DetailAdapter attachmentsListAdapterfiles = new DetailAdapter(getApplicationContext(), this, filesList,"Announcements");
        mfilesList.setAdapter(attachmentsListAdapterfiles);

        DetailAdapter attachmentsListAdaptervideos = new DetailAdapter(getApplicationContext(), this, cardMediaList,"Announcements");
        mVideosList.setAdapter(attachmentsListAdaptervideos);
        // addDataToUI creates videoOrImgList before building cards, so this guard matters only if
        // this method runs before that.
        if (videoOrImgList == null) {
            videoOrImgList = new ArrayList<>();
        }
        videoOrImgList.addAll(cardMediaList);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        // The search field's text, hint and cursor are set to white, and this activity receives
        // its query changes.
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        EditText txtSearch = ((EditText) searchView.findViewById(R.id.search_src_text));
        txtSearch.setTextColor(Utility.getColor(getApplicationContext(), R.color.white));
        txtSearch.setHintTextColor(Utility.getColor(getApplicationContext(), R.color.white));
        Utility.setCursorColor(txtSearch, getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing, since filtering already happens on each change. Returning false
        // leaves the submit to the search view's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Before the first successful fetch there is nothing to filter, so typing is ignored.
        if (groupConversationListDup == null || groupConversationList1 == null) {
            return false;
        }
        // Each keystroke re-renders the cards. A non-empty query keeps topics whose name or
        // description contains it, ignoring case; for example, "exam" matches a topic titled "Exam
        // Dates". Clearing the text restores the full fetched list.
        if (newText.length() > 0) {
            ArrayList<ViewGroupConversationModel> filteredList = new ArrayList<>();
            for (int i = 0; i < groupConversationListDup.size(); i++) {
                ViewGroupConversationModel model = groupConversationListDup.get(i);
                String modelTopicName = model.getSchoolConversationTopicName();
                String modeldescription = model.getTopicDescription();
                if (modelTopicName.toLowerCase().contains(newText.toLowerCase()) || modeldescription.toLowerCase().contains(newText.toLowerCase())) {
                    filteredList.add(model);
                }
            }
            // Re-rendering releases the players of the previous cards, so media that was playing
            // stops.
            addDataToUI(filteredList, isStaff);
        } else {
            addDataToUI(groupConversationList1, isStaff);
        }
        return false;
    }

    @Override
    protected void onPause() {
        // Closes the progress dialog and pauses media so nothing keeps playing while the screen is
        // hidden.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        resetVideos();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the players held by the last render before the activity is destroyed.
        releaseVideos();
        super.onDestroy();
    }

    /**
     * Called from a card's notification switch. Without a connected network only a toast is shown,
     * and the switch keeps its new position.
     */
    private void saveSchoolConversationNotificationSettings(ViewGroupConversationModel topicModel,
                                                            boolean enableNotification) {
        conMgr = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            saveConversationNotificationSettings(topicModel, enableNotification);
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void saveConversationNotificationSettings(ViewGroupConversationModel topicModel, boolean enableNotification) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // The settings are sent as string parameters. The switch state becomes EnableNotifications
        // "1" when on and "0" when off, and the numeric ids are converted with String.valueOf.
        HashMap<String, String> hashParams = new HashMap<>();
        hashParams.put("StudentEnrollmentID", mStudentEnrollmentID);
        hashParams.put("AcademicYearID", String.valueOf(academicYearId));
        hashParams.put("SchoolChatGroupID", String.valueOf(groupInfoModel.getGroupId()));
        hashParams.put("SchoolConversationTopicID", String.valueOf(topicModel.getSchoolConversationTopicID()));
        hashParams.put("EnableNotifications", String.valueOf(enableNotification ? 1 : 0));
        hashParams.put("apikey", Utility.getSchoolApiKey(this));
        ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class)
                .SaveSchoolConversationNotificationSettings(hashParams)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        // Only the presence of a body is checked; its content is not read, so any
                        // returned string counts as success and the switch stays as set.
                        if (response == null || response.body() == null) {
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
