/*
 * Binds a list of online class sessions to list rows and lets the user join a live session or open
 * its recordings. getView reuses rows through a ViewHolder kept in each row's tag. It also puts
 * the row's model in the tags of the join and recording buttons, so the listeners made once per
 * inflated row always act on the row's current item. Join taps go to the ScheduledMeeting
 * callback. A recording tap opens the one recording directly through an ACTION_VIEW intent, or,
 * when there are several, generateUI refills the single dialog built in the constructor with one
 * entry per recording and shows it.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.core.content.ContextCompat;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.OnlineZoomClassesModel;
import com.dalbenia.kbschool.model.ZoomMeetingRecordUploadFileModel;
import com.dalbenia.kbschool.model.ZoomMeetingRecordingsModel;

import java.util.ArrayList;

public class OnlineZoomClassesAdapter extends BaseAdapter {

    /**
     * Used for inflating, colours, the package manager and starting viewers; the activity is used
     * only to host the dialog.
     */
    private Context context;
    private Activity activity;
    /**
     * Holds the caller's list itself rather than a copy; a null list is allowed and counts as
     * empty.
     */
    private ArrayList<OnlineZoomClassesModel> onlineClasses = new ArrayList<>();
    private LayoutInflater inflater;
    private Typeface typeface;
    /**
     * May be null, in which case join taps do nothing.
     */
    private ScheduledMeeting scheduledMeeting;

    /**
     * Container inside the shared dialog; generateUI clears and refills it on every
     * multi-recording tap, so it only ever shows one item's recordings.
     */
    private LinearLayout mContentLL;
    private Dialog mContentDialog;

    /**
     * The dialog is built here, so the activity must be able to host a Dialog when the adapter is
     * created; the font is loaded once and shared by all rows.
     */
    public OnlineZoomClassesAdapter(Context context, Activity activity, ArrayList<OnlineZoomClassesModel> onlineClasses, ScheduledMeeting scheduledMeeting) {
        this.context = context;
        this.activity = activity;
        this.onlineClasses = onlineClasses;
        this.scheduledMeeting = scheduledMeeting;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        createRecordedFilesDialog();
    }

    private void createRecordedFilesDialog() {
        mContentDialog = new Dialog(activity);
        mContentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentDialog.setContentView(R.layout.dialog_recorded_files);
        // With cancel off, back presses and outside taps leave the dialog open, so the close image
        // is the only way to dismiss it.
        mContentDialog.setCancelable(false);

        mContentLL = mContentDialog.findViewById(R.id.ll_recorded_files);

        ImageView mCloseDialogImg = mContentDialog.findViewById(R.id.img_close);
        mCloseDialogImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mContentDialog != null && mContentDialog.isShowing()) {
                    mContentDialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return onlineClasses == null ? 0 : onlineClasses.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are bound straight from the list by position, so getItem and getItemId are not used
        // for binding.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.list_item_zoom_online_classes, null);
            holder = new ViewHolder();

            holder.mDate = (TextView) view.findViewById(R.id.txv_date_time);
            holder.mTopic = (TextView) view.findViewById(R.id.txv_topic);
            holder.mDesc = (TextView) view.findViewById(R.id.txv_desc);
            holder.mStaffName = (TextView) view.findViewById(R.id.txv_staff_name);
            holder.mStatus = (TextView) view.findViewById(R.id.txv_status);
            holder.mClassSection = (TextView) view.findViewById(R.id.txv_class_section);
            holder.mJoinMeeting = (TextView) view.findViewById(R.id.txv_join_meeting);
            holder.mRecordedVideo = (TextView) view.findViewById(R.id.txv_recorded_video);
            holder.mRecordedVideoPassword = (TextView) view.findViewById(R.id.txv_recorded_video_password);

            holder.mDate.setTypeface(typeface);
            holder.mTopic.setTypeface(typeface, Typeface.BOLD);
            holder.mDesc.setTypeface(typeface);
            holder.mStaffName.setTypeface(typeface);
            holder.mStatus.setTypeface(typeface);
            holder.mClassSection.setTypeface(typeface);
            holder.mJoinMeeting.setTypeface(typeface, Typeface.BOLD);
            holder.mRecordedVideoPassword.setTypeface(typeface);
            holder.mRecordedVideo.setTypeface(typeface, Typeface.BOLD);

            // Created only when a row is first inflated; reading the model from the view tag (set
            // on every bind) keeps the action correct after the row is recycled for another
            // position.
            holder.mJoinMeeting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineZoomClassesModel item = (OnlineZoomClassesModel) view.getTag();
                    if (scheduledMeeting != null) {
                        scheduledMeeting.joinMeeting(item);
                    }

                }
            });

            // Counts recordings across both lists to choose the path. One cloud recording and no
            // uploads gives a total of 1 and opens its play URL directly. One of each gives a
            // total of 2, and so does two cloud recordings; both cases go to the dialog.
            holder.mRecordedVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineZoomClassesModel item = (OnlineZoomClassesModel) view.getTag();
                    ArrayList<ZoomMeetingRecordingsModel> cloudRecordings = item.getCloudRecordings();
                    ArrayList<ZoomMeetingRecordUploadFileModel> recordedUploads = item.getRecordedUploads();

                    boolean isCloudRecordings = false;
                    boolean isRecordedUploads = false;

                    if (cloudRecordings != null && cloudRecordings.size() > 0) {
                        isCloudRecordings = true;
                    }
                    if (recordedUploads != null && recordedUploads.size() > 0) {
                        isRecordedUploads = true;
                    }

                    if (isCloudRecordings || isRecordedUploads) {
                        // playUrl is set only from a list holding exactly one entry; when both
                        // lists hold one, the total is 2 and playUrl goes unused.
                        String playUrl = "";
                        int totalCount = 0;

                        //Cloud Recordings
                        if (isCloudRecordings) {
                            totalCount += cloudRecordings.size();
                            if (cloudRecordings.size() == 1) {
                                ZoomMeetingRecordingsModel singleModel = cloudRecordings.get(0);
                                playUrl = singleModel.getPlayUrl();
                            }
                        }
                        if (isRecordedUploads) {
                            totalCount += recordedUploads.size();
                            if (recordedUploads.size() == 1) {
                                ZoomMeetingRecordUploadFileModel singleModel = recordedUploads.get(0);
                                playUrl = singleModel.getFilePath();
                            }
                        }

                        if (totalCount == 1) {
                            // The literal text "null" is treated the same as a missing URL.
                            if (playUrl != null && playUrl.length() > 0 && !playUrl.equalsIgnoreCase("null")) {
                                try {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl));
                                    // The new-task flag lets the viewer start even when context is
                                    // not an activity.
                                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The resolve check skips the launch when no app can handle
                                    // the URL, and the catch covers other launch failures, so a
                                    // bad link never crashes the list.
                                    if (browserIntent.resolveActivity(context.getPackageManager()) != null)
                                        context.startActivity(browserIntent);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } else {
                            //multiple recording URLs
                            generateUI(cloudRecordings, recordedUploads, isCloudRecordings, isRecordedUploads);
                        }
                    }
                }
            });

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // This runs for both new and recycled rows, so every view's text and visibility is set
        // again below; otherwise a recycled row would keep its previous item's state.
        OnlineZoomClassesModel details = onlineClasses.get(position);

        holder.mJoinMeeting.setTag(details);
        holder.mRecordedVideo.setTag(details);

        String topic = details.getTopic();
        String desc = details.getDesc();
        String staffName = details.getStaffName();
        String startTime = details.getStartTime();
        int status = details.getStatus();
        int duration = details.getDuration();
        details.getClassName();
        details.getSectionName();
        String subjectName = details.getSubjectName();

        // Stays empty unless a cloud recording exists; only the first cloud recording's password
        // is shown, and uploads never add one.
        String recordingPassword = "";
        boolean isRecordings = false;

        ArrayList<ZoomMeetingRecordingsModel> cloudRecordings = details.getCloudRecordings();
        ArrayList<ZoomMeetingRecordUploadFileModel> recordedUploads = details.getRecordedUploads();

        if (cloudRecordings != null && cloudRecordings.size() > 0) {
            recordingPassword = cloudRecordings.get(0).getRecordingPassword();
        }

        // True if either list has at least one entry; this matches the condition under which the
        // recording tap does anything.
        if ((cloudRecordings != null && cloudRecordings.size() > 0) || (recordedUploads != null && recordedUploads.size() > 0)) {
            isRecordings = true;
        }

        // Each optional field is hidden when it is null, empty or the text "null", so rows never
        // show that word.
        if (startTime != null && startTime.length() > 0 && !startTime.equalsIgnoreCase("null")) {
            holder.mDate.setText(startTime);
            holder.mDate.setVisibility(View.VISIBLE);
        } else {
            holder.mDate.setVisibility(View.GONE);
        }

        if (topic != null && topic.length() > 0 && !topic.equalsIgnoreCase("null")) {
            // For example, topic "Algebra" with duration 45 shows as "Algebra (45 min)".
            holder.mTopic.setText(topic + " (" + duration + " min)");
            holder.mTopic.setVisibility(View.VISIBLE);
        } else {
            holder.mTopic.setVisibility(View.GONE);
        }

        if (desc != null && desc.length() > 0 && !desc.equalsIgnoreCase("null")) {
            holder.mDesc.setText(desc);
            holder.mDesc.setVisibility(View.VISIBLE);
        } else {
            holder.mDesc.setVisibility(View.GONE);
        }

        // Class and section are fetched above but never shown; the row is always hidden.
        holder.mClassSection.setVisibility(View.GONE);

        if (staffName != null && staffName.length() > 0 && !staffName.equalsIgnoreCase("null")) {
            holder.mStaffName.setText(staffName + "(" + subjectName + ")");
            holder.mStaffName.setVisibility(View.VISIBLE);
        } else {
            holder.mStaffName.setVisibility(View.GONE);
        }

        // Status is hidden by default and shown again only for status 0 below, so a recycled row
        // never keeps an old attendance label.
        holder.mStatus.setVisibility(View.GONE);
        // Status 1 shows only the join button. Any other status hides it and shows the recording
        // controls as data allows. Status 0 also shows attendance.
        if (status == 1) {
            holder.mJoinMeeting.setVisibility(View.VISIBLE);

            holder.mRecordedVideo.setVisibility(View.GONE);
            holder.mRecordedVideoPassword.setVisibility(View.GONE);
        } else {
            holder.mJoinMeeting.setVisibility(View.GONE);

            if (recordingPassword != null && recordingPassword.length() > 0 && !recordingPassword.equalsIgnoreCase("null")) {
                holder.mRecordedVideoPassword.setText("Recorded Video Password : " + recordingPassword);
                holder.mRecordedVideoPassword.setVisibility(View.VISIBLE);
            } else {
                holder.mRecordedVideoPassword.setVisibility(View.GONE);
            }

            if (isRecordings) {
                //show Recorded Video
                holder.mRecordedVideo.setVisibility(View.VISIBLE);
            } else {
                holder.mRecordedVideo.setVisibility(View.GONE);
            }

            if (status == 0) {
                int studentJoinedId = details.getJoinedUserId();
                // A joined user id of -1 marks the session as not attended; any other value counts
                // as attended.
                if (studentJoinedId == -1) {
                    holder.mStatus.setVisibility(View.VISIBLE);
                    holder.mStatus.setText("Not Attended");
                    holder.mStatus.setTextColor(ContextCompat.getColor(context, R.color.mcb_red));
                } else {
                    holder.mStatus.setVisibility(View.VISIBLE);
                    holder.mStatus.setText("Attended");
                    holder.mStatus.setTextColor(Color.GREEN);
                }
            }
        }

        return view;
    }

    private void generateUI(ArrayList<ZoomMeetingRecordingsModel> cloudRecordings, ArrayList<ZoomMeetingRecordUploadFileModel> recordedUploads, boolean isCloudRecordings, boolean isRecordedUploads) {
        // Clears the entries left from the previous item before adding this item's.
        mContentLL.removeAllViews();
        if (isCloudRecordings) {
            for (int i = 0; i < cloudRecordings.size(); i++) {
                // Each recording gets its own inflated entry whose tag holds its model, so the one
                // listener pattern opens the right URL per entry.
                RelativeLayout mNewLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ll_subtopic_list, null);
                TextView mFileName = (TextView) mNewLayout.findViewById(R.id.txv_sub_topic_name);
                TextView mTextLastReadTime = (TextView) mNewLayout.findViewById(R.id.txv_sub_topic_last_reading_time);

                mNewLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ZoomMeetingRecordingsModel item = (ZoomMeetingRecordingsModel) view.getTag();
                        String playUrl = item.getPlayUrl();

                        if (playUrl != null && playUrl.length() > 0 && !playUrl.equalsIgnoreCase("null")) {
                            try {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl));
                                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (browserIntent.resolveActivity(context.getPackageManager()) != null)
                                    context.startActivity(browserIntent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });

                ZoomMeetingRecordingsModel singleModel = cloudRecordings.get(i);
                mNewLayout.setTag(singleModel);

                String fileName = "";
                String recordingType = singleModel.getRecordingType();
                // Labels come from the recording type, compared without case. Chat files read
                // "File", the audio and timeline types read "Audio", and everything else reads
                // "Video". The number is the 1-based index within the cloud list.
                if (recordingType.equalsIgnoreCase("chat_file")) {
                    fileName = "View Recorded File " + (i + 1);
                } else if (recordingType.equalsIgnoreCase("audio_only") || recordingType.equalsIgnoreCase("audio_transcript") || recordingType.equalsIgnoreCase("TIMELINE")) {
                    fileName = "View Recorded Audio " + (i + 1);
                } else {
                    fileName = "View Recorded Video " + (i + 1);
                }
                mFileName.setText(fileName);
                // The second text line of the reused entry layout has no use here, so it is
                // blanked.
                mTextLastReadTime.setText("");
                mContentLL.addView(mNewLayout);
            }
        }
        if (isRecordedUploads) {
            // Upload entries are numbered separately and labelled by file name instead of a
            // counter.
            for (int j = 0; j < recordedUploads.size(); j++) {
                RelativeLayout mNewLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ll_subtopic_list, null);
                TextView mFileName = (TextView) mNewLayout.findViewById(R.id.txv_sub_topic_name);
                TextView mTextLastReadTime = (TextView) mNewLayout.findViewById(R.id.txv_sub_topic_last_reading_time);

                mNewLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ZoomMeetingRecordUploadFileModel item = (ZoomMeetingRecordUploadFileModel) view.getTag();
                        // The click opens the raw stored path, not the cleaned display name built
                        // below.
                        String playUrl = item.getFilePath();

                        if (playUrl != null && playUrl.length() > 0 && !playUrl.equalsIgnoreCase("null")) {
                            try {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl));
                                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (browserIntent.resolveActivity(context.getPackageManager()) != null)
                                    context.startActivity(browserIntent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });

                ZoomMeetingRecordUploadFileModel singleModel = recordedUploads.get(j);
                mNewLayout.setTag(singleModel);

                String filePath = singleModel.getFilePath();
                // A null path becomes empty so the string calls below cannot throw.
                if (filePath != null) {
                    filePath = filePath.trim();
                } else {
                    filePath = "";
                }
                // Backslashes become slashes before the last-segment cut, so both separator styles
                // work; spaces become %20. For example, "C:\files\my class.mp4" becomes
                // "C:/files/my%20class.mp4" and then "my%20class.mp4". With no slash, lastIndexOf
                // gives -1, so the whole string is kept.
                filePath = filePath.replace("\\", "/").replace(" ", "%20");
                filePath = filePath.substring(filePath.lastIndexOf("/") + 1);

                mFileName.setText(filePath);
                mTextLastReadTime.setText("");
                mContentLL.addView(mNewLayout);
            }

        }
        // Entries are added before showing. The isShowing check avoids showing the dialog twice,
        // since it is not cancelable and may still be open.
        if (mContentDialog != null && !mContentDialog.isShowing()) {
            mContentDialog.show();
        }
    }

    /**
     * Implemented by the host to start a live session for the tapped item; the adapter only
     * forwards the model.
     */
    public interface ScheduledMeeting {
        void joinMeeting(OnlineZoomClassesModel item);
    }

    /**
     * Caches the row's view lookups so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        private TextView mDate;
        private TextView mTopic;
        private TextView mDesc;
        private TextView mStaffName;
        private TextView mStatus;
        private TextView mClassSection;
        private TextView mJoinMeeting;
        private TextView mRecordedVideoPassword;
        private TextView mRecordedVideo;
    }
}
