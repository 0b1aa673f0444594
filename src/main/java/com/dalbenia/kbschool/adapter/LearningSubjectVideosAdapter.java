/*
 * Backs a list of learning videos, binding each LearningContentModel to a card with its name, an
 * optional chapter-topic line, a view count and a thumbnail loaded through Glide. Rows are
 * inflated only when no recycled view is given and are then reused through a ViewHolder kept in
 * the row's tag. Each bind stores the current model in the card's tag, and the click listener
 * reads it from there. A click needs a network connection, logs the view with
 * Utility.saveVideoViewLog, and then routes by path: paths containing "youtu" open
 * LearningVideoActivity, and all others open LearningVideoWebViewActivity with IsFile false. Both
 * intents carry the subject GUID, the chapter, topic and resource ids, and IsLearning true.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.LearningVideoActivity;
import com.dalbenia.kbschool.activity.LearningVideoWebViewActivity;
import com.dalbenia.kbschool.model.LearningContentModel;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

public class LearningSubjectVideosAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * The constructor replaces this empty list with its argument, which may be null, so getCount
     * checks for null.
     */
    private ArrayList<LearningContentModel> videos = new ArrayList<>();
    private String subjectGUID;

    public LearningSubjectVideosAdapter(Context mContext, ArrayList<LearningContentModel> videos, String subjectGUID) {
        this.mContext = mContext;
        this.videos = videos;
        this.subjectGUID = subjectGUID;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        if (videos == null) {
            return 0;
        }
        return videos.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Only new rows are inflated and wired; a recycled row reuses the holder stored in its
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater
                    .inflate(R.layout.list_item_learning_subject_videos, null);


            holder.mName = (TextView) convertView.findViewById(R.id.txv_name);
            holder.mChapterTopic = (TextView) convertView.findViewById(R.id.txv_chapter_topic);
            holder.mDetails = (TextView) convertView.findViewById(R.id.txv_details);
            holder.mImg = (ImageView) convertView.findViewById(R.id.img);
            holder.mCV = (CardView) convertView.findViewById(R.id.cv);
            // The listener is made once per inflated row, so it reads the item from the card's tag
            // at click time instead of capturing position, which would be stale once the row is
            // recycled.
            holder.mCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearningContentModel opm = (LearningContentModel) view.getTag();
                    if (Utility.hasNetworkConnection(mContext)) {
                        // Logging comes before the open is attempted, so the view is recorded even
                        // if starting the activity fails.
                        Utility.saveVideoViewLog(mContext,subjectGUID,opm.getChapterId(),opm.getTopicId(),opm.getId(),0);
                        try {
                            String path = opm.getFilePath();
                            // Any path containing "youtu", which also covers "youtube", goes to
                            // LearningVideoActivity under the VIDEO_URL key; other paths go to the
                            // web view under URL, together with a Title.
                            if (path.contains("youtu") || path.contains("youtube")) {
                                Intent intent = new Intent(mContext, LearningVideoActivity.class);
                                // NEW_TASK is needed because the adapter's context need not be an
                                // Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("VIDEO_URL", path);
                                intent.putExtra("SubjectGUID", subjectGUID);
                                intent.putExtra("ChapterId",opm.getChapterId());
                                intent.putExtra("TopicId",opm.getTopicId());
                                intent.putExtra("ResourceId",opm.getId());
                                intent.putExtra("IsLearning",true);
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, LearningVideoWebViewActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("URL", path);
                                intent.putExtra("Title", opm.getFileName());
                                intent.putExtra("SubjectGUID", subjectGUID);
                                intent.putExtra("ChapterId",opm.getChapterId());
                                intent.putExtra("TopicId",opm.getTopicId());
                                intent.putExtra("ResourceId",opm.getId());
                                intent.putExtra("IsLearning",true);
                                intent.putExtra("IsFile",false);
                                mContext.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "Not a valid Video", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bind re-tags the card so that a recycled row's click opens the item it now shows.
        LearningContentModel opm = videos.get(position);
        holder.mCV.setTag(opm);
        holder.mName.setText(opm.getFileName());

        String chapter = opm.getChapter();
        String topic = opm.getTopic();
        int views=opm.getViewCount();

        // The "chapter-topic" text shows only when both values are non-empty and not the text
        // "null" in any case; otherwise GONE removes the line from the layout.
        if(chapter != null && chapter.length() > 0 && !chapter.equalsIgnoreCase("null")
                && topic != null && topic.length() > 0 && !topic.equalsIgnoreCase("null")){
            holder.mChapterTopic.setText(chapter+"-"+topic);
            holder.mChapterTopic.setVisibility(View.VISIBLE);
        } else {
            holder.mChapterTopic.setVisibility(View.GONE);
        }
        holder.mDetails.setText(views+" Views");
        // The thumbnail starts as a fixed default image URL and is replaced by
        // Utility.getThumbnailFromYoutubeURL only for paths containing "youtu"; a null path is
        // checked here and keeps the default.
        String path = opm.getFilePath();
        String videoUrl = "https://static.example/img/video_placeholder.jpg";
        if(path != null && (path.contains("youtube") || path.contains("youtu"))) {
            videoUrl = Utility.getThumbnailFromYoutubeURL(path);
        }
        // Loading on every bind, recycled rows included, keeps the image matched to the current
        // item, because Glide replaces any earlier request on the same ImageView.
        Glide.with(mContext).load(videoUrl).into(holder.mImg);
        return convertView;
    }

    /**
     * Holds a row's child views so that binding a recycled row skips repeated findViewById
     * lookups.
     */
    public static class ViewHolder {
        TextView mName;
        TextView mChapterTopic;
        TextView mDetails;
        ImageView mImg;
        CardView mCV;
    }
}
