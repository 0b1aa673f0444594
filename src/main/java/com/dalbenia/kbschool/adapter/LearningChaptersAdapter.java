/*
 * Turns a list of chapters into card rows showing the chapter name, read and total topic counts, a
 * progress bar and percentage, a two-digit sequence number, and file, link and video counts. Rows
 * are recycled through a ViewHolder kept in each row's tag, so lookups, fonts and the click
 * listener are set up only when a row is first inflated. Every bind refreshes the content and
 * stores the row's position in the start button's tag. The one click listener reads that tag and
 * hands the chapter to the ViewTopics callback, but only when the chapter has at least one topic.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.LearningChapterModelClass;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LearningChaptersAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The constructor replaces this empty list with the caller's list, and getCount calls size()
	 * on it, so the caller must pass a non-null list.
	 */
	private ArrayList<LearningChapterModelClass> chapters = new ArrayList<LearningChapterModelClass>();
	private Activity activity;
	private Typeface fontMuseo;
	private ViewTopics viewTopics;
	private String subject;
	
	private LayoutInflater inflater;

	public LearningChaptersAdapter(Context mContext,Activity activity,
			final ArrayList<LearningChapterModelClass> chapters, String subject,ViewTopics viewTopics) {
		this.mContext = mContext;
		this.activity = activity;
		this.chapters = chapters;
		this.subject = subject;
		this.viewTopics = viewTopics;

		// Fetched once here and reused by getView for every new row.
		inflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// set font for App
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// The typeface is loaded from assets once per adapter. getView applies it only at
			// inflation, because recycled rows keep the typeface they were given.
			fontMuseo = Typeface.createFromAsset(this.mContext.getAssets(),
					"Roboto-Regular.ttf");
		} else {
			fontMuseo = Typeface.createFromAsset(this.mContext.getAssets(),
					"Roboto-Regular.ttf");
		}
	}

	@Override
	public int getCount() {
		return chapters.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row must be inflated and wired up; otherwise the holder
		// saved in its tag is reused and only the data is rebound below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_learning_chapters,
					null);

			holder.mChapter = (TextView) convertView
					.findViewById(R.id.txv_chapter);
			holder.mNoOfTopics = (TextView) convertView
					.findViewById(R.id.txv_topic_count);
			holder.mPercentage = (TextView) convertView
					.findViewById(R.id.txv_percentage);
			holder.mSequenceNo = (TextView) convertView
					.findViewById(R.id.txv_chapter_sequence_no);
			holder.mFilesCount = (TextView) convertView
					.findViewById(R.id.txv_file_count);
			holder.mLinksCount = (TextView) convertView
					.findViewById(R.id.txv_link_count);
            holder.mVideosCount = (TextView) convertView
                    .findViewById(R.id.txv_video_count);
			holder.mStart = (TextView) convertView.findViewById(R.id.txv_start);
            holder.mCV = (CardView) convertView.findViewById(R.id.cv);
            holder.mPB = (ProgressBar) convertView.findViewById(R.id.pr_topics);

            holder.mFilesRL = (RelativeLayout) convertView.findViewById(R.id.rl_files);
            holder.mLinksRL = (RelativeLayout) convertView.findViewById(R.id.rl_links);
            holder.mVideosRL = (RelativeLayout) convertView.findViewById(R.id.rl_videos);

            holder.mChapter.setTypeface(fontMuseo,Typeface.BOLD);
            holder.mNoOfTopics.setTypeface(fontMuseo);
            holder.mPercentage.setTypeface(fontMuseo);
            holder.mFilesCount.setTypeface(fontMuseo);
            holder.mLinksCount.setTypeface(fontMuseo);
            holder.mVideosCount.setTypeface(fontMuseo);

            // The listener is attached once per inflated row and reads the position from the
            // button's tag rather than capturing it, because the same row is later rebound to
            // other positions.
            holder.mStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    LearningChapterModelClass lcmc = chapters.get(position);
                    // Chapters with zero topics do nothing on tap, and a null callback is
                    // tolerated.
                    if(lcmc.getTopicsCount()>0 && viewTopics != null){
                        viewTopics.viewTopics(lcmc,position);
                    }
                }
            });

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        LearningChapterModelClass lcmc = chapters.get(position);
        // Updated on every bind so the shared listener always sees the position this row currently
        // shows.
        holder.mStart.setTag(position);
		String chapter = lcmc.getChapterName();
        Utility.setTextViewText(holder.mChapter, chapter);

        int readTopicsCount = lcmc.getReadTopicsCount();
        int topicsCount = lcmc.getTopicsCount();
        // For example, 3 read of 10 gives "3/10 Topics".
        String n = readTopicsCount+"/"+topicsCount+" Topics";
        holder.mNoOfTopics.setText(n);

        double percentage = lcmc.getReadPercentage();
        // The bar gets the truncated value while the text keeps two decimals; for example, 66.666
        // sets the bar to 66 and shows "66.67%". Whole numbers lose their decimals, so 50.0 shows
        // "50%".
        holder.mPB.setProgress((int)percentage);
        DecimalFormat df = new DecimalFormat("##.##");
        String p = df.format(percentage);
        holder.mPercentage.setText(p+"%");
        int sNo = position+1;
        String s = "";
        // Positions are zero-based, so position 0 shows "01", position 8 shows "09" and position 9
        // shows "10".
        if(sNo<10){
            s = "0"+sNo;
        }else{
            s = String.valueOf(sNo);
        }
        holder.mSequenceNo.setText(s);
        // There are three states. Zero or less shows a red percentage and a blue "Start Reading".
        // Exactly 100 shows green text and "Revise Again". Anything in between shows a green
        // percentage and a dark yellow "Resume Reading". Because the test is an exact comparison,
        // 99.99 still counts as in progress.
        if(percentage>0){
            holder.mPercentage.setTextColor(mContext.getResources().getColor(R.color.green));
            if(percentage==100){
                holder.mStart.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.mStart.setText("Revise Again");
            }else{
                holder.mStart.setTextColor(mContext.getResources().getColor(R.color.yellow_dark));
                holder.mStart.setText("Resume Reading");
            }
        }else{
            holder.mPercentage.setTextColor(mContext.getResources().getColor(R.color.mcb_red));
            holder.mStart.setTextColor(mContext.getResources().getColor(R.color.mcb_blue));
            holder.mStart.setText("Start Reading");
        }

        int filesCount = lcmc.getFilesCount();
        // Each count row is hidden when its count is zero. Setting GONE explicitly keeps a
        // recycled row from showing the previous chapter's count; the text is only rewritten when
        // the row is visible.
        if(filesCount>0){
            holder.mFilesCount.setText(String.valueOf(filesCount));
            holder.mFilesRL.setVisibility(View.VISIBLE);
        }else{
            holder.mFilesRL.setVisibility(View.GONE);
        }


        int linksCount = lcmc.getLinksCount();
        if(linksCount>0){
            holder.mLinksCount.setText(String.valueOf(linksCount));
            holder.mLinksRL.setVisibility(View.VISIBLE);
        }else{
            holder.mLinksRL.setVisibility(View.GONE);
        }


        int videoCount = lcmc.getVideoCount();
        if(videoCount>0){
            holder.mVideosCount.setText(String.valueOf(videoCount));
            holder.mVideosRL.setVisibility(View.VISIBLE);
        }else{
            holder.mVideosRL.setVisibility(View.GONE);
        }

		return convertView;
	}

	/**
	 * Caches the findViewById results for one inflated row.
	 */
	public static class ViewHolder {
		TextView mChapter,mNoOfTopics;
		TextView mFilesCount, mLinksCount, mVideosCount,mSequenceNo, mPercentage,mStart;
        ProgressBar mPB;
        CardView mCV;
        RelativeLayout mFilesRL,mLinksRL,mVideosRL;
	}


    /**
     * Called with the tapped chapter and its position in the list.
     */
    public interface ViewTopics{
        void viewTopics(LearningChapterModelClass lcmc,int chapterPosition);
    }
}
