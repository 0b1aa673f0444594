/*
 * Shows a list of online classes as coloured cards and lets the user either join a live class or
 * open its recordings. Each getView call fills one reused row through a ViewHolder. It also tags
 * the row's two action views with the current class model, so the click listeners, which are
 * attached only when a row is first inflated, act on whatever class the row shows now. Joining is
 * handed to the ScheduledMeeting callback. Recordings open straight in an external viewer when
 * there is exactly one; otherwise generateUI fills the dialog built in the constructor with one
 * clickable row per recording and shows it.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.OnlineZoomClassesModel;
import com.dalbenia.kbschool.model.ZoomMeetingRecordUploadFileModel;
import com.dalbenia.kbschool.model.ZoomMeetingRecordingsModel;

import java.util.ArrayList;

public class OnlineZoomClassesOnDateAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private Typeface typeface;
    /**
     * Receives join requests; when it is null, tapping Join does nothing.
     */
    private ScheduledMeeting scheduledMeeting;
    /**
     * The constructor replaces this list with the caller's list, so the adapter reads that list
     * directly, and getCount returns zero when it is null.
     */
    private ArrayList<OnlineZoomClassesModel> onlineClasses = new ArrayList<OnlineZoomClassesModel>();
    /**
     * Six card colours cycled by row position; getView folds any position into this range with
     * modulo 6.
     */
    private int[] bgs = {R.color.bg_color1, R.color.bg_color2, R.color.bg_color3, R.color.bg_color4, R.color.bg_color5, R.color.bg_color6};
    /**
     * One dialog per adapter, reused for every recordings list; mContentLL is the container inside
     * it that generateUI clears and refills each time.
     */
    private Dialog mContentDialog;
    private LinearLayout mContentLL;

    public OnlineZoomClassesOnDateAdapter(Context mContext, Activity activity, ArrayList<OnlineZoomClassesModel> mDates, ScheduledMeeting scheduledMeeting) {
        this.context = mContext;
        this.activity = activity;
        this.onlineClasses = mDates;
        this.scheduledMeeting = scheduledMeeting;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");

        // The dialog must exist before any recordings click can reach generateUI, which writes
        // into mContentLL and shows mContentDialog.
        createRecordedFilesDialog();
    }

    /**
     * Builds the titleless recordings dialog once. Because it is not cancelable, the back key does
     * not close it, so the close image is the way out.
     */
    private void createRecordedFilesDialog() {
        // A Dialog window needs an activity context to attach to, which is why activity is used
        // here rather than context.
        mContentDialog = new Dialog(activity);
        mContentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentDialog.setContentView(R.layout.dialog_recorded_files);
        mContentDialog.setCancelable(false);
        mContentLL = (LinearLayout) mContentDialog.findViewById(R.id.ll_recorded_files);
        ImageView mCloseImg = (ImageView) mContentDialog.findViewById(R.id.img_close);
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContentDialog != null && mContentDialog.isShowing()) {
                    mContentDialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getCount() {
        return onlineClasses == null ? 0 : onlineClasses.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        int position = pos;
        final ViewHolder holder;
        // A null v means there is no row to recycle: inflate one, look up its views once, set
        // fonts and attach listeners. Otherwise the holder stored in the row's tag is reused.
        if (v == null) {
            v = inflater.inflate(R.layout.list_item_zoom_online_classes_no_date, null);

            holder = new ViewHolder();
            holder.mDate = (TextView) v.findViewById(R.id.txv_date_time);
            holder.mTopic = (TextView) v.findViewById(R.id.txv_topic);
            holder.mDesc = (TextView) v.findViewById(R.id.txv_desc);
            holder.mStaffName = (TextView) v.findViewById(R.id.txv_staff_name);
            holder.mSubject = (TextView) v.findViewById(R.id.txv_subject_name);
            holder.mStatus = (TextView) v.findViewById(R.id.txv_status);
            holder.mClassSection = (TextView) v.findViewById(R.id.txv_class_section);
            holder.mJoinMeeting = (TextView) v.findViewById(R.id.txv_join_meeting);
            holder.mRecordedVideo = (TextView) v.findViewById(R.id.txv_recorded_video);
            holder.mRecordedVideoPassword = (TextView) v.findViewById(R.id.txv_recorded_video_password);
            holder.mCV = (CardView) v.findViewById(R.id.cv);

            holder.mDate.setTypeface(typeface);
            holder.mTopic.setTypeface(typeface, Typeface.BOLD);
            holder.mDesc.setTypeface(typeface);
            holder.mStaffName.setTypeface(typeface, Typeface.ITALIC);
            holder.mSubject.setTypeface(typeface, Typeface.BOLD);
            holder.mStatus.setTypeface(typeface);
            holder.mClassSection.setTypeface(typeface);
            holder.mJoinMeeting.setTypeface(typeface, Typeface.BOLD);
            holder.mRecordedVideoPassword.setTypeface(typeface);
            holder.mRecordedVideo.setTypeface(typeface, Typeface.BOLD);

            // Reads the class from the view's tag instead of capturing it, because this block runs
            // only for new rows and a recycled row gets a new tag on every bind.
            holder.mJoinMeeting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnlineZoomClassesModel mZoomClass = (OnlineZoomClassesModel) v.getTag();
                    if (scheduledMeeting != null) {
                        scheduledMeeting.joinMeeting(mZoomClass);
                    }
                }
            });

            // Counts recordings across both lists. Exactly one in total opens that address
            // directly, more than one fills the chooser dialog, and none does nothing. Example: 2
            // cloud recordings and 1 upload give size 3, so generateUI runs even though url was
            // set from the single upload.
            holder.mRecordedVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnlineZoomClassesModel mZoomClass = (OnlineZoomClassesModel) v.getTag();
                    ArrayList<ZoomMeetingRecordingsModel> cloudRecordings = mZoomClass.getCloudRecordings();
                    ArrayList<ZoomMeetingRecordUploadFileModel> recordedUploads = mZoomClass.getRecordedUploads();

                    boolean hasCloudRecordings = false, hasRecordings = false;
                    boolean hasRecordedUploads = false;

                    if (cloudRecordings != null && cloudRecordings.size() > 0) {
                        hasCloudRecordings = true;
                    }
                    if (recordedUploads != null && recordedUploads.size() > 0) {
                        hasRecordedUploads = true;
                    }

                    if (hasCloudRecordings || hasRecordedUploads) {
                        hasRecordings = true;
                    }

                    if (hasRecordings) {
                        int size = 0;
                        String url = "";

                        if (hasCloudRecordings) {
                            size += cloudRecordings.size();

                            // url is only taken from a list holding exactly one item; with one
                            // cloud recording and one upload, size becomes 2 and url is not used.
                            if (cloudRecordings.size() == 1) {
                                url = cloudRecordings.get(0).getPlayUrl();
                            }
                        }
                        if (hasRecordedUploads) {
                            size += recordedUploads.size();

                            if (recordedUploads.size() == 1) {
                                url = recordedUploads.get(0).getFilePath();
                            }
                        }

                        if (size == 1) {
                            // The text "null" is treated like a missing value, the same rule used
                            // for every string field checked in getView.
                            if (url != null
                                    && url.length() > 0
                                    && !url.equalsIgnoreCase("null")) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a
                                    // context that may not be an activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // resolveActivity returns null when no installed app handles
                                    // the address, so the tap does nothing instead of throwing
                                    // ActivityNotFoundException.
                                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                                        context.startActivity(intent);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } else {
                            generateUI(cloudRecordings, recordedUploads, hasCloudRecordings, hasRecordedUploads);
                        }
                    }
                }
            });

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // Uses the unreduced row index; position is folded into a colour index just below, so this
        // lookup must come first.
        OnlineZoomClassesModel mZoomClass = onlineClasses.get(position);
        // Tags are refreshed on every bind so the listeners attached at inflate time see this
        // row's class.
        holder.mJoinMeeting.setTag(mZoomClass);
        holder.mRecordedVideo.setTag(mZoomClass);

        // Folds the row index into the palette. For example, position 8 becomes 2 and uses
        // bg_color3, while rows 0 to 5 keep their own index.
        if (position >= 6) {
            position = position % 6;
        }

        holder.mCV.setCardBackgroundColor(ContextCompat.getColor(context, bgs[position]));

        holder.mJoinMeeting.setTextColor(ContextCompat.getColor(context, bgs[position]));


        String mDate = mZoomClass.getStartTime();

        String mTopic = mZoomClass.getTopic(), mDesc = mZoomClass.getDesc();
        String staffName = mZoomClass.getStaffName();
        int status = mZoomClass.getStatus();
        int duration = mZoomClass.getDuration();
        mZoomClass.getClassName();
        mZoomClass.getSectionName();
        String subjectName = mZoomClass.getSubjectName();

        // Starts empty, so only a class with cloud recordings can show a password.
        String recordingPassword = "";

        ArrayList<ZoomMeetingRecordingsModel> cloudRecordings = mZoomClass.getCloudRecordings();
        ArrayList<ZoomMeetingRecordUploadFileModel> recordedUploads = mZoomClass.getRecordedUploads();

        if (cloudRecordings != null && cloudRecordings.size() > 0) {
            // Only the first cloud recording's password is shown, whatever the others hold.
            recordingPassword = cloudRecordings.get(0).getRecordingPassword();
        }

        // Same rule as the click handler: any item in either list counts as having recordings.
        boolean hasRecordings = false;
        if ((cloudRecordings != null && cloudRecordings.size() > 0)
                || (recordedUploads != null && recordedUploads.size() > 0)) {
            hasRecordings = true;
        }

        if (mDate != null && mDate.length() > 0 && !mDate.equalsIgnoreCase("null")) {
            holder.mDate.setText(mDate);
            holder.mDate.setVisibility(View.VISIBLE);
        } else {
            holder.mDate.setVisibility(View.GONE);
        }

        if (mTopic != null && mTopic.length() > 0 && !mTopic.equalsIgnoreCase("null")) {
            // For example, topic "Algebra" with duration 40 shows "Algebra (40 min)".
            holder.mTopic.setText(mTopic + " (" + duration + " min)");
            holder.mTopic.setVisibility(View.VISIBLE);
        } else {
            holder.mTopic.setVisibility(View.GONE);
        }

        if (mDesc != null && mDesc.length() > 0 && !mDesc.equalsIgnoreCase("null")) {
            holder.mDesc.setText(mDesc);
            holder.mDesc.setVisibility(View.VISIBLE);
        } else {
            holder.mDesc.setVisibility(View.GONE);
        }

        // The class and section line is hidden on every row.
        holder.mClassSection.setVisibility(View.GONE);

        if (staffName != null && staffName.length() > 0 && !staffName.equalsIgnoreCase("null")) {
            holder.mStaffName.setText(staffName);
            holder.mStaffName.setVisibility(View.VISIBLE);
        } else {
            holder.mStaffName.setVisibility(View.GONE);
        }

        if (subjectName != null && subjectName.length() > 0 && !subjectName.equalsIgnoreCase("null")) {
            holder.mSubject.setText(subjectName);
            holder.mSubject.setVisibility(View.VISIBLE);
        } else {
            holder.mSubject.setVisibility(View.GONE);
        }

        // Hidden on every bind so a recycled row does not keep the previous class's attendance
        // text; only status 0 shows it again.
        holder.mStatus.setVisibility(View.GONE);

        // Status 1 shows only Join. Every other status hides Join and shows the password and
        // recordings button when they exist, and status 0 also shows attendance.
        if (status == 1) {
            holder.mJoinMeeting.setVisibility(View.VISIBLE);
            holder.mRecordedVideo.setVisibility(View.GONE);
            holder.mRecordedVideoPassword.setVisibility(View.GONE);
        } else {
            holder.mJoinMeeting.setVisibility(View.GONE);

            if (recordingPassword != null
                    && recordingPassword.length() > 0
                    && !recordingPassword.equalsIgnoreCase("null")) {
                holder.mRecordedVideoPassword.setText("Recorded Video Password : " + recordingPassword);
                holder.mRecordedVideoPassword.setVisibility(View.VISIBLE);
            } else {
                holder.mRecordedVideoPassword.setVisibility(View.GONE);
            }

            if (hasRecordings) {
                holder.mRecordedVideo.setVisibility(View.VISIBLE);
            } else {
                holder.mRecordedVideo.setVisibility(View.GONE);
            }

            if (status == 0) {
                // A joined user id of -1 shows "Not Attended"; any other value shows "Attended".
                if (mZoomClass.getJoinedUserId() == -1) {
                    holder.mStatus.setVisibility(View.VISIBLE);
                    holder.mStatus.setText("Not Attended");
                } else {
                    holder.mStatus.setVisibility(View.VISIBLE);
                    holder.mStatus.setText("Attended");
                }
            }
        }

        return v;
    }

    /**
     * Rebuilds the dialog contents from scratch, cloud recordings first and then uploads. Each
     * inflated row is tagged with its model and opens that model's own address when tapped.
     */
    private void generateUI(ArrayList<ZoomMeetingRecordingsModel> cloudRecordings,
                            ArrayList<ZoomMeetingRecordUploadFileModel> recordedUploads,
                            boolean hasCloudRecordings, boolean hasRecordedUploads) {

        // Clears earlier rows so a class opened before does not leave its recordings in the
        // dialog.
        mContentLL.removeAllViews();

        if (hasCloudRecordings) {
            for (int i = 0; i < cloudRecordings.size(); i++) {
                RelativeLayout mList = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ll_subtopic_list, null);
                TextView mName = (TextView) mList.findViewById(R.id.txv_sub_topic_name);
                TextView mTime = (TextView) mList.findViewById(R.id.txv_sub_topic_last_reading_time);

                mList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZoomMeetingRecordingsModel mRecordings = (ZoomMeetingRecordingsModel) v.getTag();
                        String playUrl = mRecordings.getPlayUrl();

                        if (playUrl != null
                                && playUrl.length() > 0
                                && !playUrl.equalsIgnoreCase("null")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (intent.resolveActivity(context.getPackageManager()) != null) {
                                    context.startActivity(intent);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });

                ZoomMeetingRecordingsModel mRecordings = cloudRecordings.get(i);
                mList.setTag(mRecordings);
                String recordingType = mRecordings.getRecordingType();

                // Picks the label by recording type. "chat_file" gives File, the audio types and
                // "TIMELINE" give Audio, and anything else gives Video. Numbering follows the
                // position in the cloud list from 1, so the third item of an unknown type reads
                // "View Recorded Video 3".
                if (recordingType.equalsIgnoreCase("chat_file")) {
                    mName.setText("View Recorded File " + (i + 1));
                } else if (recordingType.equalsIgnoreCase("audio_only")
                        || recordingType.equalsIgnoreCase("audio_transcript")
                        || recordingType.equalsIgnoreCase("TIMELINE")) {
                    mName.setText("View Recorded Audio " + (i + 1));
                } else {
                    mName.setText("View Recorded Video " + (i + 1));
                }

                // The row layout's second text is blanked because recordings have no time to show
                // there.
                mTime.setText("");
                mContentLL.addView(mList);
            }
        }

        if (hasRecordedUploads) {
            for (int i = 0; i < recordedUploads.size(); i++) {
                RelativeLayout mList = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ll_subtopic_list, null);
                TextView mName = (TextView) mList.findViewById(R.id.txv_sub_topic_name);
                TextView mTime = (TextView) mList.findViewById(R.id.txv_sub_topic_last_reading_time);

                mList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZoomMeetingRecordUploadFileModel mUploads = (ZoomMeetingRecordUploadFileModel) v.getTag();
                        String filePath = mUploads.getFilePath();

                        if (filePath != null
                                && filePath.length() > 0
                                && !filePath.equalsIgnoreCase("null")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(filePath));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (intent.resolveActivity(context.getPackageManager()) != null) {
                                    context.startActivity(intent);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });

                ZoomMeetingRecordUploadFileModel mUploads = recordedUploads.get(i);
                mList.setTag(mUploads);

                // This processing only builds the label; the click handler opens the unchanged
                // getFilePath value read from the tag.
                String filePath = mUploads.getFilePath();

                // A null path is treated as empty so the replace just below does not fail on it.
                if (filePath != null) {
                    //To trim space at last
                    filePath = filePath.trim();
                } else {
                    filePath = "";
                }

                //Normalise separators and encode spaces
                filePath = filePath
                        .replace("\\", "/")
                        .replace(" ", "%20");

                // The label is the text after the last slash. For example, " C:\rec\class 1.mp4 "
                // becomes "C:/rec/class%201.mp4" and shows "class%201.mp4". With no slash,
                // lastIndexOf gives -1, so substring(0) shows the whole path.
                mName.setText(filePath.substring(filePath.lastIndexOf("/") + 1));

                mTime.setText("");
                mContentLL.addView(mList);
            }
        }

        // The dialog is only shown when it is not already open; if it is open, the refreshed rows
        // simply appear in it.
        if (mContentDialog != null && !mContentDialog.isShowing()) {
            mContentDialog.show();
        }
    }

    /**
     * Caches a row's child views; it is stored in the row's tag so recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        CardView mCV;
        TextView mDate, mTopic, mDesc, mStaffName, mSubject, mClassSection, mStatus, mJoinMeeting,
                mRecordedVideo, mRecordedVideoPassword;
    }

    /**
     * Implemented by the host screen to start a meeting; the adapter passes the tapped class model
     * through unchanged.
     */
    public interface ScheduledMeeting {
        void joinMeeting(OnlineZoomClassesModel mZoomClass);
    }
}
