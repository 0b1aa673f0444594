/*
 * Renders a topic's learning items as cards and opens the matching viewer when one is tapped, with
 * item type 1 as notes, 2 as video, 3 as a document and 4 as a link. getView inflates a row once,
 * caches its views in a ViewHolder and attaches one click listener. Every bind stores the current
 * model in the card's tag, and the listener reads it back at click time. A click needs a network
 * connection, saves a view log through Utility for types 2 to 4, then starts an activity chosen by
 * type, URL or file extension, passing the subject GUID, chapter id and topic id given to the
 * constructor.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.LearningAudioActivity;
import com.dalbenia.kbschool.activity.LearningLinkActivity;
import com.dalbenia.kbschool.activity.LearningTopicDataActivity;
import com.dalbenia.kbschool.activity.LearningVideoActivity;
import com.dalbenia.kbschool.activity.LearningVideoWebViewActivity;
import com.dalbenia.kbschool.activity.PdfViewActivity;
import com.dalbenia.kbschool.activity.ViewFileFromUrlActivity;
import com.dalbenia.kbschool.model.LearningChapterTopicContentModel;
import com.dalbenia.kbschool.utils.Constants;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LearningTopicContentsAdapter extends BaseAdapter {

	static {
		// Runs once when the class is first initialized; if the "keys" native library can't be
		// loaded, an UnsatisfiedLinkError is thrown and the adapter class can't be used.
		System.loadLibrary("keys");
	}

	private Context mContext;
	
	/**
	 * The constructor replaces this initial list with the caller's own reference, so items the
	 * caller adds appear after notifyDataSetChanged.
	 */
	private ArrayList<LearningChapterTopicContentModel> content = new ArrayList<LearningChapterTopicContentModel>();
	
	private LayoutInflater inflater;
	
	private String subjectGUID;
	private int chapterId, topicId;
	/**
	 * Checked against the lowercased file extension, so entries only match if they are themselves
	 * lowercase.
	 */
	private List<String> audioExtensions;
	
	public LearningTopicContentsAdapter(Context c, ArrayList<LearningChapterTopicContentModel> l,
			String subjectGUID, int chapterId, int topicId) {
		this.mContext = c;
		this.content = l;
		this.subjectGUID = subjectGUID;
		this.chapterId = chapterId;
		this.topicId = topicId;
		audioExtensions = Arrays.asList(Constants.audioExtensions);
		this.inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return (content == null) ? 0 : content.size();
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
		ViewHolder holder;

		if(convertView == null) {
			holder = new ViewHolder();
			convertView	= inflater.inflate(R.layout.list_item_learning_topic_content, null);

			holder.mVideoTitle = (TextView) convertView.findViewById(R.id.txv_video_title);
			holder.mTitle = (TextView) convertView.findViewById(R.id.txv_title);
			holder.mDetails = (TextView) convertView.findViewById(R.id.txv_details);

			holder.mImgVideo = (ImageView) convertView.findViewById(R.id.img_video);
			holder.mImg = (ImageView) convertView.findViewById(R.id.img);

			holder.mVideoLL = (LinearLayout) convertView.findViewById(R.id.ll_video);
			holder.mContentRL = (RelativeLayout) convertView.findViewById(R.id.rl_content);
			holder.mCV = (MaterialCardView) convertView.findViewById(R.id.cv);

			// Created only when a row is inflated, so it can't rely on a position; it reads the
			// model from the card's tag set during binding.
			holder.mCV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LearningChapterTopicContentModel m = (LearningChapterTopicContentModel) v.getTag();
					int type = m.getType();
					// Offline clicks only show a toast: no activity starts and no view log is
					// saved.
					if(Utility.hasNetworkConnection(mContext)) {
						if(type == 1) {						// TOPIC NOTE
							Intent i = new Intent(mContext, LearningTopicDataActivity.class);
							// Needed because mContext may not be an Activity, and starting an
							// activity from a non-Activity context requires the new task flag.
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("SubjectGUID", subjectGUID);
							i.putExtra("ChapterId", chapterId);
							i.putExtra("TopicId", topicId);
							i.putExtra("Id", m.getId());
							i.putExtra("Description", m.getTopicNote());
							mContext.startActivity(i);
						}else if(type == 2) {				// VIDEO
							// Saving Video View Log
							Utility.saveVideoViewLog(mContext, subjectGUID, chapterId, topicId, m.getId(), 0);
							// The view log is saved before this block, so it is recorded even when
							// the launch below fails.
							try {
								Intent i;
								String url = m.getVideoUrl();
								// Any URL containing "youtu" goes to the in-app player, which also
								// covers every "youtube" URL; a null URL throws here and ends in
								// the "Not a valid Video" toast.
								if(url.contains("youtu") || url.contains("youtube")) {
									i = new Intent(mContext, LearningVideoActivity.class);
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									i.putExtra("VIDEO_URL", url);
									i.putExtra("SubjectGUID", subjectGUID);
									i.putExtra("ChapterId", chapterId);
									i.putExtra("TopicId", topicId);
									i.putExtra("ResourceId", m.getId());
									i.putExtra("IsLearning", true);
								} else {
									// Other hosts open in a web view, which takes the address
									// under "URL" rather than "VIDEO_URL" and is told the item is
									// not a file.
									i = new Intent(mContext, LearningVideoWebViewActivity.class);
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									i.putExtra("URL", url);
									i.putExtra("Title", m.getVideoTitle());
									i.putExtra("SubjectGUID", subjectGUID);
									i.putExtra("ChapterId", chapterId);
									i.putExtra("TopicId", topicId);
									i.putExtra("ResourceId", m.getId());
									i.putExtra("IsLearning", true);
									i.putExtra("IsFile", false);
								}
								mContext.startActivity(i);
							}catch(Exception e) {
								e.printStackTrace();
								Toast.makeText(mContext, "Not a valid Video", Toast.LENGTH_SHORT).show();
							}
						} else if(type == 3) {				// DOCS
							// Saving File View Log
							Utility.saveFileViewLog(mContext, subjectGUID, chapterId, topicId, m.getId(), 0);
							try {
								String filePath = m.getFilePath();
								// A null path, an empty one or the literal text "null" in any case
								// counts as no document.
								if(filePath != null && filePath.length() > 0 && !filePath.equalsIgnoreCase("null")) {
									Intent i;
									Filename f = new Filename(filePath, '/', '.');
									String extension = f.extension();
									// The viewer is chosen by extension: pdf in any case opens
									// PdfViewActivity, a listed audio type opens
									// LearningAudioActivity, and anything else falls back to
									// ViewFileFromUrlActivity, all with the same extras.
									if (extension.equalsIgnoreCase("pdf")) {
										i = new Intent(mContext, PdfViewActivity.class);
									} else if(audioExtensions.contains(extension.toLowerCase())) {
										i = new Intent(mContext, LearningAudioActivity.class);
									} else {
										i = new Intent(mContext, ViewFileFromUrlActivity.class);
									}
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									i.putExtra("Title", m.getFileName());
									i.putExtra("URL", filePath);
									i.putExtra("SubjectGUID", subjectGUID);
									i.putExtra("ChapterId", chapterId);
									i.putExtra("TopicId", topicId);
									i.putExtra("ResourceId", m.getId());
									i.putExtra("IsLearning", true);
									mContext.startActivity(i);
								} else {
									Toast.makeText(mContext, "No Docs Found!", Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(mContext, "Not a valid Doc", Toast.LENGTH_SHORT).show();
							}
						} else if(type == 4) {				// LINK
							// Saving Link View Log
							Utility.saveLinkViewLog(mContext, subjectGUID, chapterId, topicId, m.getId(), 0);
							try {
								String url = m.getLink();
								if(url.startsWith("http://www") || url.startsWith("https://www")) {
									Intent i = new Intent(mContext, LearningLinkActivity.class);
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									i.putExtra("Path", url);
									i.putExtra("Title", m.getLinkDescription());
									i.putExtra("SubjectGUID", subjectGUID);
									i.putExtra("ChapterId", chapterId);
									i.putExtra("TopicId", topicId);
									i.putExtra("ResourceId", m.getId());
									i.putExtra("IsLearning", true);
									mContext.startActivity(i);
								}else {
									// Hands the URL to whatever app handles it; if none does,
									// startActivity throws ActivityNotFoundException and the catch
									// shows "Not a valid Link".
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setData(Uri.parse(url));
									mContext.startActivity(intent);
								}
							}catch(Exception e) {
								e.printStackTrace();
								Toast.makeText(mContext, "Not a valid Link", Toast.LENGTH_SHORT).show();
							}
						}
					}else {
						Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
					}
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LearningChapterTopicContentModel m = content.get(position);
		// Refreshed on every bind, so a recycled row's click acts on the item now shown, not the
		// one it was inflated for.
		holder.mCV.setTag(m);

		int type = m.getType();
		// Each branch sets both sections' visibility because a recycled row may still show another
		// type's layout; a type outside 1 to 4 leaves the recycled row's previous content in
		// place.
		if(type == 1) {				// Notes
			holder.mVideoLL.setVisibility(View.GONE);
			holder.mContentRL.setVisibility(View.VISIBLE);
			holder.mTitle.setText("Notes (" + m.getExerciseTime() + "min)");
			holder.mImg.setImageResource(R.drawable.notes1);
		} else if(type == 2) {		// Video
			holder.mVideoLL.setVisibility(View.VISIBLE);
			holder.mContentRL.setVisibility(View.GONE);
			holder.mVideoTitle.setText(m.getVideoTitle() + "(" + m.getExerciseTime() + "min)");
			String videoUrl = m.getVideoUrl();
			// This placeholder is kept unless the URL contains "youtube" or "youtu"; a null URL
			// also keeps it.
			String imgUrl = "https://static.example/img/video_placeholder.jpg";
			if(videoUrl != null && (videoUrl.contains("youtube") || videoUrl.contains("youtu"))) {
				imgUrl = Utility.getThumbnailFromYoutubeURL(videoUrl);
			}

			// Render thumbnail with Glide
			Glide.with(mContext).load(imgUrl).into(holder.mImgVideo);
        } else if(type == 3) {		// Docs
			holder.mVideoLL.setVisibility(View.GONE);
			holder.mContentRL.setVisibility(View.VISIBLE);
			holder.mTitle.setText(m.getFileName() + "(" + m.getExerciseTime() + "min)");
			holder.mImg.setImageResource(R.drawable.file1);
		} else if(type == 4) {		// Link
			holder.mVideoLL.setVisibility(View.GONE);
			holder.mContentRL.setVisibility(View.VISIBLE);
			holder.mTitle.setText(m.getLinkDescription() + "(" + m.getExerciseTime() + "min)");
			holder.mImg.setImageResource(R.drawable.link1);
		}

		String lv = m.getLastViewed();
		// Same empty test as for file paths: null, empty or "null" text hides the line.
		if(lv != null && lv.length() > 0 && !lv.equalsIgnoreCase("null")) {
			holder.mDetails.setText(Html.fromHtml("<b>" + "Last Viewed : " + "</b>" + lv));
			holder.mDetails.setVisibility(View.VISIBLE);
			// Viewed items get a green stroke and others light grey; both branches set it since a
			// recycled card keeps its last colour.
			holder.mCV.setStrokeColor(ContextCompat.getColor(mContext, R.color.green));
		} else {
			holder.mDetails.setVisibility(View.GONE);
			holder.mCV.setStrokeColor(ContextCompat.getColor(mContext, R.color.gray_light));
		}

		return convertView;
	}

    /**
     * Holds the row's views so findViewById runs only once per inflated row; it is kept in the
     * row's tag.
     */
    public static class ViewHolder {
        TextView mVideoTitle, mTitle, mDetails;

		MaterialCardView mCV;
		ImageView mImgVideo, mImg;
		RelativeLayout mContentRL;
		LinearLayout mVideoLL;
	}

}
