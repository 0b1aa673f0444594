package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.LearningLinkActivity;
import com.dalbenia.kbschool.model.LearningContentModel;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

public class LearningSubjectLinksAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * The constructor replaces this empty list with its argument, which may be null, so getCount
     * checks for null.
     */
    private ArrayList<LearningContentModel> links = new ArrayList<>();
    private String subjectGUID;

    public LearningSubjectLinksAdapter(Context mContext, ArrayList<LearningContentModel> links, String subjectGUID) {
        this.mContext = mContext;
        this.links = links;
        this.subjectGUID = subjectGUID;
        // The inflater is fetched once here and reused by every getView call.
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        if (links == null) {
            return 0;
        }
        return links.size();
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
        // Inflation and listener wiring happen only for a new row; a recycled row gets its holder
        // back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater
                    .inflate(R.layout.list_item_learning_subject_links, null);


            holder.mName = (TextView) convertView.findViewById(R.id.txv_topic);
            holder.mChapterTopic = (TextView) convertView.findViewById(R.id.txv_chapter_topic);
            holder.mDetails = (TextView) convertView.findViewById(R.id.txv_details);
            holder.mImg = (ImageView) convertView.findViewById(R.id.img);
            holder.mCV = (CardView) convertView.findViewById(R.id.cv);
            // The listener is made once per inflated row and outlives the item it was first bound
            // to, so it reads the model from the card's tag at click time rather than capturing
            // position.
            holder.mCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearningContentModel opm = (LearningContentModel) view.getTag();
                    if (Utility.hasNetworkConnection(mContext)) {
                        // The view is logged before the open is attempted, so it is recorded even
                        // if starting the activity then fails.
                        Utility.saveLinkViewLog(mContext,subjectGUID,opm.getChapterId(),opm.getTopicId(),opm.getId(),0);
                        try {
                            String path = opm.getFilePath();
                            if (path.startsWith("http://www") || path.startsWith("https://www")) {
                                Intent intent = new Intent(mContext, LearningLinkActivity.class);
                                // NEW_TASK is added because the context given to the adapter need
                                // not be an Activity, and starting an activity from a non-Activity
                                // context requires it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("Path", path);
                                intent.putExtra("Title", opm.getFileName());
                                intent.putExtra("SubjectGUID", subjectGUID);
                                intent.putExtra("ChapterId",opm.getChapterId());
                                intent.putExtra("TopicId",opm.getTopicId());
                                intent.putExtra("ResourceId",opm.getId());
                                intent.putExtra("IsLearning",true);
                                mContext.startActivity(intent);
                            } else {
                                Intent browserIntent
                                        = new Intent(Intent.ACTION_VIEW);
                                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                browserIntent.setData(Uri.parse(path));
                                mContext.startActivity(browserIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "Not a valid Link", Toast.LENGTH_SHORT).show();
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

        // Binding runs for both new and recycled rows, and re-tags the card so a click matches the
        // item now shown.
        LearningContentModel opm = links.get(position);
        holder.mCV.setTag(opm);
        holder.mName.setText(opm.getFileName());
        holder.mImg.setImageResource(R.drawable.link1);
        String chapter = opm.getChapter();
        String topic = opm.getTopic();
        int views=opm.getViewCount();

        // The chapter-topic line shows only when both parts are non-empty and not the text "null"
        // in any case; chapter "Algebra" with topic "Sets" shows "Algebra-Sets", while topic
        // "NULL" hides the line with GONE so it takes no space.
        if(chapter != null && chapter.length() > 0 && !chapter.equalsIgnoreCase("null")
                && topic != null && topic.length() > 0 && !topic.equalsIgnoreCase("null")){
            holder.mChapterTopic.setText(chapter+"-"+topic);
            holder.mChapterTopic.setVisibility(View.VISIBLE);
        } else {
            holder.mChapterTopic.setVisibility(View.GONE);
        }
        // A view count of 12 shows "12 Views".
        holder.mDetails.setText(views+" Views");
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
