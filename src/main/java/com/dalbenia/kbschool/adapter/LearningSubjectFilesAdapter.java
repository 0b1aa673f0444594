/*
 * Shows learning content items as cards with a name, an optional "chapter-topic" label and a view
 * count. When the device has a network connection, a tap logs the view through
 * Utility.saveFileViewLog, then picks a viewer activity by file extension. A pdf goes to
 * PdfViewActivity, extensions in Constants.audioExtensions to LearningAudioActivity, those in
 * Constants.videoExtensions to LearningVideoWebViewActivity, and anything else to
 * ViewFileFromUrlActivity, all with the same extras. The type field only chooses the row icon.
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

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.LearningAudioActivity;
import com.dalbenia.kbschool.activity.LearningVideoWebViewActivity;
import com.dalbenia.kbschool.activity.PdfViewActivity;
import com.dalbenia.kbschool.activity.ViewFileFromUrlActivity;
import com.dalbenia.kbschool.model.LearningContentModel;
import com.dalbenia.kbschool.utils.Constants;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LearningSubjectFilesAdapter extends BaseAdapter  {
	private Context mContext;
	private String subjectGUID;
	/**
	 * Read only when binding; 6 shows the audio icon and any other value shows the file icon.
	 */
	private int type = 0;
	private ArrayList<LearningContentModel> videos = new ArrayList<LearningContentModel>();

	private LayoutInflater inflater;

	public LearningSubjectFilesAdapter(Context mContext,
                                       ArrayList<LearningContentModel> videos,String subjectGUID,int type) {
		this.mContext = mContext;
		this.videos = videos;
		this.subjectGUID = subjectGUID;
		this.type = type;
        // Lookups pass a lowercased extension, so entries in these lists match only if they are
        // lowercase.
        audioExtensions = Arrays.asList(Constants.audioExtensions);
        videoExtensions = Arrays.asList(Constants.videoExtensions);
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list yields an empty list view instead of an exception.
		if (videos == null) {
			return 0;
		} else {
			return videos.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private List<String> audioExtensions,videoExtensions;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.list_item_learning_subject_links, null);
			holder.mName = (TextView) convertView
					.findViewById(R.id.txv_topic);
			holder.mChapterTopic = (TextView) convertView
					.findViewById(R.id.txv_chapter_topic);
			holder.mDetails = (TextView) convertView
					.findViewById(R.id.txv_details);
			holder.mImg = (ImageView) convertView.findViewById(R.id.img);
			holder.mCV = (CardView) convertView.findViewById(R.id.cv);
			holder.mCV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LearningContentModel model = (LearningContentModel) v
							.getTag();
					
					// With no connection, only a toast is shown: nothing is logged and no screen
					// is opened.
					if(Utility.hasNetworkConnection(mContext)) {
						// The view is logged before the file path is checked, so taps on items
						// without a file are logged too.
						Utility.saveFileViewLog(mContext, subjectGUID,
                                model.getChapterId(), model.getTopicId(), model.getId(), 0);

						Intent i = null;
						try {
                            String url = model.getFilePath();
                            // A null, empty or literal "null" (any case) path counts as missing
                            // and shows "No Docs Found!".
                            if(url!=null && url.length()>0 && !url.equalsIgnoreCase("null")){
                                Filename filename = new Filename(url, '/', '.');
                                String ext = filename.extension();

                                // pdf is checked first and case-insensitively, then the audio and
                                // video lists; an extension in neither list falls back to the
                                // generic URL viewer. Any exception here, including from Filename
                                // or startActivity, shows "Not a valid Doc".
                                if (ext.equalsIgnoreCase("pdf")) {
                                    i = new Intent(mContext, PdfViewActivity.class);
                                } else if (audioExtensions.contains(ext.toLowerCase())) {
                                    i = new Intent(mContext,
                                            LearningAudioActivity.class);
                                } else if (videoExtensions.contains(ext.toLowerCase())) {
                                    i = new Intent(mContext, LearningVideoWebViewActivity.class);
                                }else{
                                    i = new Intent(mContext, ViewFileFromUrlActivity.class);
                                }

                                // Needed so startActivity works when mContext is not an Activity.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Every viewer receives the same extras, with IsLearning and
                                // IsFile always true.
                                i.putExtra("Title",model.getFileName());
                                i.putExtra("URL", url);
                                i.putExtra("SubjectGUID",subjectGUID);
                                i.putExtra("ChapterId", model.getChapterId());
                                i.putExtra("TopicId",model.getTopicId());
                                i.putExtra("ResourceId",model.getId());
                                i.putExtra("IsLearning", true);
                                i.putExtra("IsFile",true);
                                mContext.startActivity(i);
                            }
                            else{
                                Toast.makeText(mContext, "No Docs Found!", Toast.LENGTH_SHORT).show();
                            }
						} catch (Exception e) {
							e.printStackTrace();
                            Toast.makeText(mContext, "Not a valid Doc", Toast.LENGTH_SHORT).show();
						}						
					}else{
						Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
					}
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LearningContentModel model = videos.get(position);
		// Stored on each bind so the card's shared listener opens the item currently shown.
		holder.mCV.setTag(model);
		holder.mName.setText(model.getFileName());
		if (type == 6) {
			holder.mImg.setImageResource(R.drawable.audios);
		} else {
			holder.mImg.setImageResource(R.drawable.file1);
		}

        String chapter = model.getChapter();
        String topic = model.getTopic();
        int viewCount = model.getViewCount();

        // The label shows only when both chapter and topic are present and not the literal "null";
        // for example, "Algebra" and "Sets" give "Algebra-Sets". Otherwise it is hidden, so a
        // recycled row does not keep an old label.
        if(chapter!=null && chapter.length()>0 && !chapter.equalsIgnoreCase("null")
                && topic != null && topic.length()>0 && !topic.equalsIgnoreCase("null")){
            holder.mChapterTopic.setText(chapter+"-"+topic);
            holder.mChapterTopic.setVisibility(View.VISIBLE);
        }else{
            holder.mChapterTopic.setVisibility(View.GONE);
        }

        // For example, a count of 12 shows "12 Views".
        holder.mDetails.setText(viewCount+" Views");

		return convertView;
	}

	/**
	 * Caches the card's views for reuse when a row is recycled.
	 */
	public static class ViewHolder {
		TextView mName,mChapterTopic,mDetails;
		ImageView mImg;
		CardView mCV;
	}

}
