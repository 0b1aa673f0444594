/*
 * Backs a list of one chapter's learning topics. Each row shows a topic's name, read state,
 * sequence number and counts, and has tappable areas that open activities or fill one shared
 * content dialog. The constructor reads user ids from shared preferences and builds two reusable
 * dialogs. One is a content list filled by generateSubTopicUI or generateUI; the other is an audio
 * player that drives one MediaPlayer and a seek bar polled through a Handler. File items are
 * downloaded by an AsyncTask into a local Learning folder and opened in place. Opening a file,
 * video or link first sends a view-log request through Retrofit, tagged with the topicId field
 * that the last content tap stored.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.folioreader.FolioReader;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.LearningAssessmentQuestionsActivity;
import com.dalbenia.kbschool.activity.LearningAssessmentResultActivity;
import com.dalbenia.kbschool.activity.LearningLinkActivity;
import com.dalbenia.kbschool.activity.LearningTopicDescriptionActivity;
import com.dalbenia.kbschool.activity.LearningTopicNoteActivity;
import com.dalbenia.kbschool.activity.LearningVideoActivity;
import com.dalbenia.kbschool.activity.LearningVideoWebViewActivity;
import com.dalbenia.kbschool.model.LearningSubTopicModelClass;
import com.dalbenia.kbschool.model.LearningTopicContentModelClass;
import com.dalbenia.kbschool.model.LearningTopicModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter whose rows carry their topic model in view tags, so the click listeners set up once per
 * inflated row always act on whichever topic the row currently shows.
 */
public class LearningTopicsAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater inflater;
	private Activity activity;
	private int []bgs={R.drawable.read_gradient, R.drawable.unread_gradient};
	private ArrayList<LearningTopicModelClass> topics = new ArrayList<LearningTopicModelClass>();
	/**
	 * The four ids default to "0" and keep that value when their preference keys are absent; they
	 * are sent as strings in every view-log request.
	 */
	private String subjectName, subjectGUID, topicName, studentEnrollmentId = "0", userId = "0", organizationId = "0", classId = "0";
	/**
	 * chapterId and chapterSequenceNo are fixed for the adapter's lifetime, while topicId is
	 * overwritten by each subtopic, file, link or video tap and read later by the log requests and
	 * subtopic intents.
	 */
	private int chapterId, chapterSequenceNo, topicId;
	private Typeface fontMuseo;
	private SharedPreferences mSharedPref;
	/**
	 * Both dialogs are created once in the constructor and reused; the content dialog's rows are
	 * removed and rebuilt every time it is opened.
	 */
	private Dialog mContentDialog, mAudioPlayDialog;
	private LinearLayout mContentLL;
	private TextView mTitle, mAudioFileName;
	private ImageView mPauseAudio, mPlayAudio, mCloseAudio;
	private SeekBar mSBar;
	private MediaPlayer mPlayer;
	/**
	 * oTime acts as a flag: 0 means the seek bar maximum has not yet been set for the current
	 * audio file. sTime and eTime hold player positions in milliseconds.
	 */
	private int oTime =0, sTime =0, eTime =0;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the adapter, so
	 * UpdateTime runs on that thread.
	 */
	private Handler hdlr = new Handler();

	/**
	 * Stores the chapter context, loads the font and ids, then builds both dialogs with activity,
	 * which must therefore be able to host dialogs.
	 */
	public LearningTopicsAdapter(Context context, Activity activity, ArrayList<LearningTopicModelClass> topics, String subjectName, String subjectGUID, int chapterId, int chapterSequenceNo) 
	{
		mContext = context;
		this.activity=activity;
		this.topics = topics;
		this.subjectName = subjectName;
		this.subjectGUID = subjectGUID;
		this.chapterId = chapterId;
		this.chapterSequenceNo = chapterSequenceNo;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
		}else{
			fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
		}
		mSharedPref = mContext.getSharedPreferences("", Context.MODE_PRIVATE);
		// The user and enrollment ids fall back to the fields' initial "0"; the organisation and
		// class ids use a literal "0" default.
		studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
		userId = mSharedPref.getString("UseridKey", userId);
		organizationId = mSharedPref.getString("orgnizationIdKey", "0");
		classId = mSharedPref.getString("ClassidKey", "0");
		createAudioDialog();
		createContentDialog();
	}


	/**
	 * Builds the non-cancelable audio dialog. Its listeners all act on the shared mPlayer, which
	 * generateUI creates anew for each audio file.
	 */
	private void createAudioDialog()
	{
		mAudioPlayDialog = new Dialog(activity);
		mAudioPlayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mAudioPlayDialog.setContentView(R.layout.dialog_audio_play);
		mAudioPlayDialog.setCancelable(false);
		mAudioFileName = (TextView) mAudioPlayDialog.findViewById(R.id.txv_file_name);
		mPlayAudio = (ImageView) mAudioPlayDialog.findViewById(R.id.btn_play);
		mPauseAudio = (ImageView) mAudioPlayDialog.findViewById(R.id.btn_pause);
		mCloseAudio = (ImageView) mAudioPlayDialog.findViewById(R.id.img_close);
		mSBar = (SeekBar) mAudioPlayDialog.findViewById(R.id.sbar);
		mCloseAudio.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// stop() throws IllegalStateException in player states where stopping is not
				// allowed; catching it here lets release() still run.
				try
				{
					mPlayer.stop();
				}
				catch (IllegalStateException e)
				{
					e.printStackTrace();
				}
				mPlayer.release();
				// Clearing the reference makes the null checks in UpdateTime and the seek listener
				// skip the released player.
				mPlayer = null;
				if(mAudioPlayDialog != null && mAudioPlayDialog.isShowing())
					mAudioPlayDialog.dismiss();
			}
		});
		// Resuming goes through startPlayer so the progress polling is rescheduled along with
		// playback.
		mPlayAudio.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				startPlayer();
			}
		});
		mPauseAudio.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// After pause() isPlaying() is false, so UpdateTime stops rescheduling itself
				// until play is pressed again.
				mPlayer.pause();
				mPauseAudio.setVisibility(View.GONE);
				mPlayAudio.setVisibility(View.VISIBLE);		
			}
		});
		mSBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		{		
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				// The seek bar's units are milliseconds because its max is the duration. A drag is
				// applied only while playing; dragging while paused moves the bar but not
				// playback.
				if(mPlayer != null && mPlayer.isPlaying())
					mPlayer.seekTo(seekBar.getProgress());
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
			}
		});
	}


	/**
	 * Starts or resumes mPlayer, which must already be prepared. It syncs the bar to the current
	 * position, schedules UpdateTime after 100 ms and swaps the pause and play buttons.
	 */
	private void startPlayer() 
	{
		mPlayer.start();
		eTime = mPlayer.getDuration();
		sTime = mPlayer.getCurrentPosition();
		// oTime is set to 1 after the first start, so the seek bar maximum is only set on the
		// first start of each file.
		if(oTime == 0)
		{
			mSBar.setMax(eTime);
			oTime = 1;
		}
		mSBar.setProgress((int)sTime);
		hdlr.postDelayed(UpdateTime,100);
		mPauseAudio.setVisibility(View.VISIBLE);
		mPlayAudio.setVisibility(View.GONE);		
	}


	/**
	 * Polls the player every 100 ms while it plays. For example, at 60 s into a 180 s file,
	 * progress is set to 60000 of a 180000 max. It stops rescheduling once the player pauses,
	 * finishes or is released.
	 */
	private Runnable UpdateTime = new Runnable() 
	{
		public void run() 
		{
			if(mPlayer != null && mPlayer.isPlaying())
			{
				sTime = mPlayer.getCurrentPosition();
				mSBar.setProgress((int)sTime);
				hdlr.postDelayed(this, 100);
			}
		}
	};


	/**
	 * Builds the single dialog shared by subtopics, files, links and videos. Callers set mTitle
	 * and fill mContentLL before it is shown.
	 */
	private void createContentDialog()
	{
		mContentDialog = new Dialog(activity);
		mContentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContentDialog.setContentView(R.layout.dialog_learning_content_list);
		mContentDialog.setCancelable(false);
		mContentLL = (LinearLayout) mContentDialog.findViewById(R.id.ll_content);
		mTitle = (TextView) mContentDialog.findViewById(R.id.txv_title);
		ImageView close = (ImageView)mContentDialog.findViewById(R.id.img_close);
		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if(mContentDialog != null && mContentDialog.isShowing())
					mContentDialog.dismiss();
			}
		});
	}


	/**
	 * One row per topic in the list passed to the constructor.
	 */
	@Override
	public int getCount() 
	{
		return topics.size();
	}

	/**
	 * Rows reach their topic through topics by position and through view tags, not through
	 * getItem.
	 */
	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	/**
	 * Inflates the row and wires its listeners only when there is no recycled view. The bind
	 * section below then retags every tappable area with the current topic, so the listeners
	 * follow whichever topic the row shows.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder = null;

		if(convertView == null)
		{
			holder = new ViewHolder();
			// Inflated with a null parent, so layout params from the row's root are not applied
			// against the list.
			convertView = inflater.inflate(R.layout.grid_item_learning_topic, null);
			holder.mSequenceNo = (TextView) convertView.findViewById(R.id.txv_topic_sequence_no);
			holder.mTopic = (TextView) convertView.findViewById(R.id.txv_topic);
			holder.mLastReadOn = (TextView) convertView.findViewById(R.id.txv_last_read_on);
			holder.mSubTopicCount = (TextView) convertView.findViewById(R.id.txv_sub_topics_count);
			holder.mNoteCount = (TextView) convertView.findViewById(R.id.txv_notes_count);
			holder.mQuestionsCount = (TextView) convertView.findViewById(R.id.txv_questions_count);
			holder.mFilesCount = (TextView) convertView.findViewById(R.id.txv_file_count);
			holder.mLinksCount = (TextView) convertView.findViewById(R.id.txv_link_count);
			holder.mVideosCount = (TextView) convertView.findViewById(R.id.txv_video_count);
			holder.mTest = (TextView) convertView.findViewById(R.id.txv_test);
			holder.mFile = (ImageView) convertView.findViewById(R.id.img_file);
			holder.mLink = (ImageView) convertView.findViewById(R.id.img_link);
			holder.mVideo = (ImageView) convertView.findViewById(R.id.img_video);
			holder.mHeaderRL = (RelativeLayout) convertView.findViewById(R.id.rl_header);
			holder.mStartReadingRL = (RelativeLayout) convertView.findViewById(R.id.rl_start_reading);
			holder.mSubTopicsRL = (RelativeLayout) convertView.findViewById(R.id.rl_sub_topics);
			holder.mNotesRL = (RelativeLayout) convertView.findViewById(R.id.rl_notes);
			holder.mTestRL = (RelativeLayout) convertView.findViewById(R.id.rl_test);
			holder.mFileRL = (RelativeLayout) convertView.findViewById(R.id.rl_files);
			holder.mLinkRL = (RelativeLayout) convertView.findViewById(R.id.rl_links);
			holder.mVideoRL = (RelativeLayout) convertView.findViewById(R.id.rl_videos);
			holder.mTopic.setTypeface(fontMuseo, Typeface.BOLD);
			holder.mLastReadOn.setTypeface(fontMuseo);
			holder.mSubTopicCount.setTypeface(fontMuseo);
			holder.mNoteCount.setTypeface(fontMuseo);
			holder.mQuestionsCount.setTypeface(fontMuseo);
			holder.mFilesCount.setTypeface(fontMuseo);
			holder.mLinksCount.setTypeface(fontMuseo);
			holder.mVideosCount.setTypeface(fontMuseo);
			// The tag read here is set in the bind section further down on every getView call.
			holder.mStartReadingRL.setOnClickListener(new View.OnClickListener() 
			{			
				@Override
				public void onClick(View view) 
				{
					LearningTopicModelClass ltmc = (LearningTopicModelClass) view.getTag();
					startReading(ltmc);
				}
			});
			// The header and the start-reading area share the same behaviour, opening the topic
			// description.
			holder.mHeaderRL.setOnClickListener(new View.OnClickListener() 
			{			
				@Override
				public void onClick(View view) 
				{
					LearningTopicModelClass ltmc = (LearningTopicModelClass) view.getTag();
					startReading(ltmc);
				}
			});
			// Stores the topic's id and name before building the dialog, because subtopic rows put
			// these fields into their intents.
			holder.mSubTopicsRL.setOnClickListener(new View.OnClickListener() 
			{			
				@Override
				public void onClick(View view) 
				{
					LearningTopicModelClass ltmc = (LearningTopicModelClass) view.getTag();
					if(ltmc.getSubtopics() != null && ltmc.getSubtopics().size() > 0)
					{
						topicId = ltmc.getTopicId();
						topicName = ltmc.getTopicName();
						mTitle.setText("Sub Topics");
						// Passes both sequence numbers so subtopic labels read like 3.2.1.
						generateSubTopicUI(chapterSequenceNo, ltmc.getSequenceNo(), ltmc.getSubtopics());
					}
					else
					{
						Toast.makeText(mContext, "Sub topics not available", Toast.LENGTH_SHORT).show();
					}
				}
			});
			// Notes open whether or not the topic has any notes; no count check is made here.
			holder.mNotesRL.setOnClickListener(new View.OnClickListener() 
			{			
				@Override
				public void onClick(View view) 
				{
					LearningTopicModelClass ltmc = (LearningTopicModelClass) view.getTag();
					Intent intent = new Intent(mContext, LearningTopicNoteActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("TopicId", ltmc.getTopicId());
					intent.putExtra("TopicName", ltmc.getTopicName());
					intent.putExtra("SubjectGUID", subjectGUID);
					intent.putExtra("ChapterId", chapterId);
					mContext.startActivity(intent);
				}
			});
			// Chooses a destination only when the topic has questions. With 5 questions and 0
			// exercise answers it opens the questions activity; with any answers it opens the
			// result activity. Both get the same extras.
			holder.mTestRL.setOnClickListener(new View.OnClickListener() 
			{			
				@Override
				public void onClick(View view) 
				{
					Intent intent;
					LearningTopicModelClass ltmc = (LearningTopicModelClass) view.getTag();
					if(ltmc.getQuestionsCount()>0)
					{
						if(ltmc.getTopicExerciseAnswerCount() > 0)
						{
							intent = new Intent(mContext, LearningAssessmentResultActivity.class);
						}
						else
						{
							intent = new Intent(mContext, LearningAssessmentQuestionsActivity.class);
						}
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("TopicId", ltmc.getTopicId());
						intent.putExtra("TopicName", ltmc.getTopicName());
						intent.putExtra("SubjectName", subjectName);
						intent.putExtra("SubjectGUID", subjectGUID);
						intent.putExtra("ChapterId", chapterId);
						mContext.startActivity(intent);
					}
					else
					{
						Toast.makeText(mContext, "Questions not available", Toast.LENGTH_SHORT).show();
					}
				}
			});
			// File, link and video taps share one pattern: remember the topic for later logs, set
			// the dialog title, then list the items through generateUI, or show a toast when there
			// are none.
			holder.mFileRL.setOnClickListener(new View.OnClickListener() 
			{			
				@Override
				public void onClick(View view) 
				{
					LearningTopicModelClass ltmc = (LearningTopicModelClass) view.getTag();
					if(ltmc.getFiles() != null && ltmc.getFiles().size() > 0)
					{
						topicId = ltmc.getTopicId();
						topicName = ltmc.getTopicName();
						mTitle.setText("Files");
						generateUI(ltmc.getFiles());
					}
					else
					{
						Toast.makeText(mContext, "Files not available", Toast.LENGTH_SHORT).show();
					}

				}
			});
			holder.mLinkRL.setOnClickListener(new View.OnClickListener() 
			{			
				@Override
				public void onClick(View view) 
				{
					LearningTopicModelClass ltmc = (LearningTopicModelClass) view.getTag();
					if(ltmc.getLinks() != null && ltmc.getLinks().size() > 0)
					{
						topicId = ltmc.getTopicId();
						topicName = ltmc.getTopicName();
						mTitle.setText("Links");
						generateUI(ltmc.getLinks());
					} 
					else
					{
						Toast.makeText(mContext, "Links not available", Toast.LENGTH_SHORT).show();
					}

				}
			});
			holder.mVideoRL.setOnClickListener(new View.OnClickListener() 
			{			
				@Override
				public void onClick(View view) 
				{
					LearningTopicModelClass ltmc = (LearningTopicModelClass) view.getTag();
					if(ltmc.getVideos() != null && ltmc.getVideos().size() > 0)
					{
						topicId = ltmc.getTopicId();
						topicName = ltmc.getTopicName();
						mTitle.setText("Videos");
						generateUI(ltmc.getVideos());
					}
					else
					{
						Toast.makeText(mContext, "Videos not available", Toast.LENGTH_SHORT).show();
					}

				}
			});
			// Storing the holder lets recycled rows skip all the findViewById calls above.
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}


		// Bind section, run for new and recycled rows alike.
		LearningTopicModelClass ltmc = topics.get(position);
		// Every one of the eight tappable areas gets the current topic so the listeners attached
		// earlier act on it.
		holder.mHeaderRL.setTag(ltmc);
		holder.mStartReadingRL.setTag(ltmc);
		holder.mSubTopicsRL.setTag(ltmc);
		holder.mNotesRL.setTag(ltmc);
		holder.mTestRL.setTag(ltmc);
		holder.mFileRL.setTag(ltmc);
		holder.mLinkRL.setTag(ltmc);
		holder.mVideoRL.setTag(ltmc);
		holder.mTopic.setText(ltmc.getTopicName());
		// An unread topic (readCount 0) is blue and hides the last-read line. A read topic is
		// green and shows the date only when it is non-empty and not the literal text "null".
		if(ltmc.getReadCount()==0)
		{
			holder.mTopic.setTextColor(mContext.getResources().getColor(R.color.mcb_blue));
			holder.mLastReadOn.setVisibility(View.GONE);
		}
		else
		{
			holder.mTopic.setTextColor(mContext.getResources().getColor(R.color.green));
			String lastReadOn = ltmc.getLastReadOn();
			if(lastReadOn != null && lastReadOn.length() > 0 && !lastReadOn.equalsIgnoreCase("null"))
			{
				holder.mLastReadOn.setVisibility(View.VISIBLE);
				holder.mLastReadOn.setText("Last Read On "+lastReadOn);
			}
			else
			{
				holder.mLastReadOn.setVisibility(View.GONE);
			}
		}
		// Sequence label is chapter number then 1-based position, e.g. chapterSequenceNo 3 at
		// position 1 gives "3.2".
		holder.mSequenceNo.setText(""+chapterSequenceNo+"."+(position+1));
		// Each count is shown only when positive. These lines call size() directly, so the model
		// must supply non-null subtopic, file, link and video lists.
		if(ltmc.getSubtopics().size() > 0)
		{
			holder.mSubTopicCount.setText(""+(ltmc.getSubtopics().size()));
			holder.mSubTopicCount.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.mSubTopicCount.setVisibility(View.GONE);
		}
		if(ltmc.getNotesCount() > 0)
		{
			holder.mNoteCount.setText(""+(ltmc.getNotesCount()));
			holder.mNoteCount.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.mNoteCount.setVisibility(View.GONE);
		}
		if(ltmc.getQuestionsCount() > 0)
		{
			holder.mQuestionsCount.setText(""+(ltmc.getQuestionsCount()));
			holder.mQuestionsCount.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.mQuestionsCount.setVisibility(View.GONE);
		}
		if(ltmc.getFiles().size() > 0)
		{
			holder.mFilesCount.setText(""+(ltmc.getFiles().size()));
			holder.mFilesCount.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.mFilesCount.setVisibility(View.GONE);
		}
		if(ltmc.getLinks().size() > 0)
		{
			holder.mLinksCount.setText(""+(ltmc.getLinks().size()));
			holder.mLinksCount.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.mLinksCount.setVisibility(View.GONE);
		}
		if(ltmc.getVideos().size() > 0)
		{
			holder.mVideosCount.setText(""+(ltmc.getVideos().size()));
			holder.mVideosCount.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.mVideosCount.setVisibility(View.GONE);
		}
		// The label follows the same answer-count rule the test click handler uses to pick between
		// result and questions.
		if(ltmc.getTopicExerciseAnswerCount() > 0)
		{
			holder.mTest.setText("View Result");
		}
		else
		{
			holder.mTest.setText("Take Test");
		}

		return convertView;
	}
	/**
	 * Caches the row's views so the bind step can update them without lookups.
	 */
	public static class ViewHolder
	{
		RelativeLayout mHeaderRL, mStartReadingRL, mSubTopicsRL, mNotesRL, mTestRL, mFileRL, mLinkRL, mVideoRL;
		ImageView mFile, mLink, mVideo;
		TextView mSequenceNo, mTopic, mLastReadOn, mSubTopicCount, mNoteCount, mQuestionsCount, mFilesCount, mLinksCount, mVideosCount, mTest;
	}

	/**
	 * Opens the description activity only for a description that is non-empty and not the literal
	 * "null". SubTopic is sent empty here, whereas subtopic rows send their part name.
	 */
	private void startReading(LearningTopicModelClass ltmc)
	{
		String description = ltmc.getDescription();
		if(description != null && description.length() > 0 && !description.equalsIgnoreCase("null"))
		{
			Intent intent = new Intent(mContext, LearningTopicDescriptionActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("TopicId", ltmc.getTopicId());
			intent.putExtra("TopicName", ltmc.getTopicName());
			intent.putExtra("Description", ltmc.getDescription());
			intent.putExtra("SubjectName", subjectName);
			intent.putExtra("SubjectGUID", subjectGUID);
			intent.putExtra("ChapterId", chapterId);
			intent.putExtra("SubTopic", "");
			mContext.startActivity(intent);
		}
		else
		{
			Toast.makeText(mContext, "Topic description not available", Toast.LENGTH_SHORT).show();
		}
	}


	// Start Video View Log API

	private void saveVideoViewLog(int videoLinkId)
	{
		// Sends the user, chapter, topic and content ids as a string map. The call is
		// asynchronous. A null response or body and any failure show an alert; a successful body
		// is not read.
		HashMap<String, String> map = new HashMap<>();
		map.put("UserID", userId);
		map.put("StudentEnrollmentID", studentEnrollmentId);
		map.put("OrganisationID", organizationId);
		map.put("ClassID", classId);
		map.put("ChapterID", String.valueOf(chapterId));
		map.put("TopicID", String.valueOf(topicId));
		map.put("SubjectGUID", subjectGUID);
		map.put("VideoLinkID", String.valueOf(videoLinkId));
		map.put("apikey", Utility.getSchoolApiKey(mContext));
		// A new ApiInterface is created from ApiClient.getClient1 on each log call.
		ApiInterface apiInterface = ApiClient.getClient1(mContext).create(ApiInterface.class);
		Call<String> call = apiInterface.SaveVideoViewLog(map);
		call.enqueue(new Callback<String>() 
		{
			@Override
			public void onResponse(Call<String> call, Response<String> response)
			{
				if (response==null || response.body()==null)
				{
					Utility.showAlertDialog(activity);
					return;
				}
			}
			@Override
			public void onFailure(Call<String> call, Throwable t)
			{
				Utility.showAlertDialog(activity);
			}
		});		
	}

	// End Video View Log API

	
	// Start File View Log API

	private void saveFileViewLog(int subjectFileId)
	{
		// Same request shape as the video log; the content id goes under SubjectFileID.
		HashMap<String, String> map = new HashMap<>();
		map.put("UserID", userId);
		map.put("StudentEnrollmentID", studentEnrollmentId);
		map.put("OrganisationID", organizationId);
		map.put("ClassID", classId);
		map.put("ChapterID", String.valueOf(chapterId));
		map.put("TopicID", String.valueOf(topicId));
		map.put("SubjectGUID", subjectGUID);
		map.put("SubjectFileID", String.valueOf(subjectFileId));
		map.put("apikey", Utility.getSchoolApiKey(mContext));
		ApiInterface apiInterface = ApiClient.getClient1(mContext).create(ApiInterface.class);
		Call<String> call = apiInterface.SaveFileViewLog(map);
		call.enqueue(new Callback<String>() 
		{
			@Override
			public void onResponse(Call<String> call, Response<String> response)
			{
				if (response==null || response.body()==null)
				{
					Utility.showAlertDialog(activity);
					return;
				}
			}
			@Override
			public void onFailure(Call<String> call, Throwable t)
			{
				Utility.showAlertDialog(activity);
			}
		});		
	}

	// End File View Log API

	
	// Start Link View Log API

	private void saveLinkViewLog(int subjectLinkId)
	{
		// Same request shape again, with the content id under SubjectLinkID.
		HashMap<String, String> map = new HashMap<>();
		map.put("UserID", userId);
		map.put("StudentEnrollmentID", studentEnrollmentId);
		map.put("OrganisationID", organizationId);
		map.put("ClassID", classId);
		map.put("ChapterID", String.valueOf(chapterId));
		map.put("TopicID", String.valueOf(topicId));
		map.put("SubjectGUID", subjectGUID);
		map.put("SubjectLinkID", String.valueOf(subjectLinkId));
		map.put("apikey", Utility.getSchoolApiKey(mContext));
		ApiInterface apiInterface = ApiClient.getClient1(mContext).create(ApiInterface.class);
		Call<String> call = apiInterface.SaveLinkViewLog(map);
		call.enqueue(new Callback<String>() 
		{
			@Override
			public void onResponse(Call<String> call, Response<String> response)
			{
				if (response==null || response.body()==null)
				{
					Utility.showAlertDialog(activity);
					return;
				}
			}
			@Override
			public void onFailure(Call<String> call, Throwable t)
			{
				Utility.showAlertDialog(activity);
			}
		});		
	}

	// End Link View Log API

	private void generateSubTopicUI(int chapterSeq, int topicSeq, final ArrayList<LearningSubTopicModelClass> subtopics)
	{
		// Clears rows left from the previous opening of the shared dialog before adding this
		// topic's subtopics.
		mContentLL.removeAllViews();

		for(int i=0; i < subtopics.size(); i++)
		{
			RelativeLayout rl = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.ll_subtopic_list, null);
			TextView mSubTopicName = (TextView) rl.findViewById(R.id.txv_sub_topic_name);
			TextView mSubTopicLastReadingTime = (TextView) rl.findViewById(R.id.txv_sub_topic_last_reading_time);
			mSubTopicName.setTypeface(fontMuseo);
			mSubTopicLastReadingTime.setTypeface(fontMuseo);
			// The listener gets the row index from the tag set below and reads the subtopic from
			// the final list captured here.
			rl.setOnClickListener(new View.OnClickListener() 
			{			
				@Override
				public void onClick(View view) 
				{
					// The tag is the Integer index i; it is turned to text and parsed back to an
					// int.
					int pos = Integer.parseInt(view.getTag().toString().trim());
					LearningSubTopicModelClass lstmc = subtopics.get(pos);
					String description = lstmc.getDesc();
					if(description != null && description.length() > 0 && !description.equalsIgnoreCase("null"))
					{
						Intent intent = new Intent(mContext, LearningTopicDescriptionActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// topicId and topicName come from the fields set by the subtopic tap that
						// opened this dialog.
						intent.putExtra("TopicId", topicId);
						intent.putExtra("TopicName", topicName);
						intent.putExtra("Description", lstmc.getDesc());
						intent.putExtra("SubTopic", lstmc.getTopicPart());
						intent.putExtra("SubjectName", subjectName);
						intent.putExtra("ChapterId", chapterId);
						mContext.startActivity(intent);
						// The dialog closes only when an activity was actually started; with no
						// description it stays open behind the toast.
						if(mContentDialog != null && mContentDialog.isShowing())
							mContentDialog.dismiss();
					}
					else
					{
						Toast.makeText(mContext, "Content not added", Toast.LENGTH_SHORT).show();
					}
				}
			});
			rl.setTag(i);
			LearningSubTopicModelClass lstmc = subtopics.get(i);
			// For example, chapterSeq 3, topicSeq 2, subtopic number 1 and part "Intro" give
			// "3.2.1 Intro".
			mSubTopicName.setText(""+chapterSeq+"."+topicSeq+"."+lstmc.getSequenceNo()+" "+lstmc.getTopicPart());
			mSubTopicLastReadingTime.setText("");
			mContentLL.addView(rl);
		}
		// show() is skipped when the dialog is already visible, since the rows were just replaced
		// in place.
		if(mContentDialog != null && !mContentDialog.isShowing())
			mContentDialog.show();
	}
	
	/**
	 * Lists files, videos or links in the shared dialog. Each item's progress bar and download
	 * icon are stored on its model, so the click handler and DownloadFileAsync can later update
	 * that row.
	 */
	private void generateUI(final ArrayList<LearningTopicContentModelClass> topicContents)
	{
		mContentLL.removeAllViews();

		for(int i=0; i < topicContents.size(); i++)
		{
			View row = LayoutInflater.from(mContext).inflate(R.layout.grid_item_learning_topic_content, null);
			TextView topic = (TextView) row.findViewById(R.id.txv_topic);
			TextView viewCount = (TextView) row.findViewById(R.id.txv_view_count);
			ImageView img = (ImageView) row.findViewById(R.id.img);
			LinearLayout rl_img = (LinearLayout) row.findViewById(R.id.rl_img);
			ImageView downloadImage = (ImageView) row.findViewById(R.id.download_image);
			ProgressBar pBar = (ProgressBar) row.findViewById(R.id.progressBar1);
			RelativeLayout rl_content = (RelativeLayout) row.findViewById(R.id.rl_content);
			View below = (View) row.findViewById(R.id.view_below);
			topic.setTypeface(fontMuseo);
			viewCount.setTypeface(fontMuseo);
			rl_content.setOnClickListener(new View.OnClickListener() 
			{			
				@Override
				public void onClick(View view) 
				{
					// Index recovered from the tag set on rl_content below.
					int pos = Integer.parseInt(view.getTag().toString().trim());
					String tagName = topicContents.get(pos).getTypeName();
					LearningTopicContentModelClass ltcmc = topicContents.get(pos);
					if(tagName.equalsIgnoreCase("File"))
					{
						String topicFileName = ltcmc.getTopicFileName();
						String topicFilePath = ltcmc.getTopicFilePath();
						// The local name is the item's display name, plus "." and the extension
						// taken from the remote path when the name has no dot. For example,
						// "Notes" with ext "pdf" gives "Notes.pdf". DownloadFileAsync and showFile
						// build the same name.
						Filename fn = new Filename(topicFilePath, '/', '.');
						String ext = fn.extension();
						String fileName;
						if(!topicFileName.contains("."))
							fileName = topicFileName+"."+ext;
						else
							fileName = topicFileName;
						File file = new File(Utility.getStorageDir(mContext)+"/MyClassboard/Learning/"+fileName);
						// Opens locally only when the file exists and its canonical path lies
						// inside the Learning folder. Otherwise control falls to the download
						// branch, where DownloadFileAsync repeats the containment check.
						if(file.exists() && isInsideDir(new File(Utility.getStorageDir(mContext)+"/MyClassboard/Learning/"), file))
						{
							if(mContentDialog != null && mContentDialog.isShowing())
								mContentDialog.dismiss();
							// Even a downloaded file needs network access to open, because the
							// view log is sent first. Without a connection only a toast appears.
							if(Utility.hasNetworkConnection(mContext))
							{
								saveFileViewLog(ltcmc.getId());
								if(ext.equalsIgnoreCase("epub"))
								{
									FolioReader.get().openBook(file.getAbsolutePath());
								}
								else if(ext.equalsIgnoreCase("MP3") || ext.equalsIgnoreCase("WMA") || ext.equalsIgnoreCase("AAC") || ext.equalsIgnoreCase("WAV") || ext.equalsIgnoreCase("FLAC"))
								{
									// Audio extensions MP3, WMA, AAC, WAV and FLAC play in the
									// in-app dialog; the display name is shown as its title.
									mAudioFileName.setText(ltcmc.getTopicFileName());
									if(mAudioPlayDialog != null && !mAudioPlayDialog.isShowing())
										mAudioPlayDialog.show();
									try
									{
										// A fresh player is made for each file, and oTime is reset
										// so startPlayer sets the seek bar maximum to this file's
										// duration. prepare() runs synchronously on the local
										// path.
										mPlayer = new MediaPlayer();
										oTime = 0;
										mPlayer.setDataSource(file.getAbsolutePath());
										mPlayer.prepare();
										startPlayer();
									}
									catch (Exception e)
									{
										// A data-source or prepare failure is only printed; the
										// audio dialog stays visible.
										e.printStackTrace();
									}
								}
								else
								{
									// Every other extension is handed to an outside app through
									// showFile.
									showFile(ltcmc);
								}
							}
							else
								Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();			
						}
						else
						{
							// These are the row views that generateUI stored on the model when it
							// built this row.
							ProgressBar pBar = topicContents.get(pos).getpBar();
							ImageView downloadImage = topicContents.get(pos).getDownloadImage();
							if(Utility.hasNetworkConnection(mContext))
							{
								downloadImage.setVisibility(View.GONE);
								pBar.setVisibility(View.VISIBLE);
								// The remote path is the download URL. The bar is hidden again and
								// the icon restored in onPostExecute.
								new DownloadFileAsync(ltcmc).execute(topicFilePath); 
							}
							else
								Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();			
						}
					}
					else if(tagName.equalsIgnoreCase("Video"))
					{
						if(mContentDialog != null && mContentDialog.isShowing())
							mContentDialog.dismiss();
						if(Utility.hasNetworkConnection(mContext))
						{
							saveVideoViewLog(ltcmc.getId());
							try
							{
								String videoPath = topicContents.get(pos).getTopicFilePath();
								// Paths containing "youtu" open in LearningVideoActivity under
								// VIDEO_URL; all others open in the web-view activity with the
								// file name as title.
								if(videoPath.contains("youtu") || videoPath.contains("youtube"))
								{
									Intent intent = new Intent(mContext, LearningVideoActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtra("VIDEO_URL", videoPath);
									mContext.startActivity(intent);
								}
								else
								{
									Intent intent = new Intent(mContext, LearningVideoWebViewActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtra("URL", videoPath);
									intent.putExtra("Title", topicContents.get(pos).getTopicFileName());
									mContext.startActivity(intent);
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
								Toast.makeText(mContext, "Not a valid Video", Toast.LENGTH_SHORT).show();
							}
						}
						else
							Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();			
					}
					else if(tagName.equalsIgnoreCase("Link"))
					{
						if(mContentDialog != null && mContentDialog.isShowing())
							mContentDialog.dismiss();
						if(Utility.hasNetworkConnection(mContext))
						{
							saveLinkViewLog(ltcmc.getId());
							try
							{
								String linkPath = topicContents.get(pos).getTopicFilePath();

								if(linkPath.startsWith("http://www") || linkPath.startsWith("https://www"))
								{
									Intent intent = new Intent(mContext, LearningLinkActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtra("Path", linkPath);
									intent.putExtra("Title", topicContents.get(pos).getTopicFileName());
									mContext.startActivity(intent);
								}
								else
								{
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setData(Uri.parse(linkPath));
									mContext.startActivity(intent);
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
								Toast.makeText(mContext, "Not a valid Link", Toast.LENGTH_SHORT).show();
							}
						}
						else
							Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();			
					}
				}
			});
			// The list index is stored as the tag so the shared listener can find this item.
			rl_content.setTag(i);
			below.setVisibility(View.GONE);
			LearningTopicContentModelClass ltcmc = topicContents.get(i);
			// The model keeps references to this row's views. Rows are rebuilt on every opening,
			// so the latest opening's views replace earlier ones.
			ltcmc.setpBar(pBar);
			ltcmc.setDownloadImage(downloadImage);
			topic.setText(ltcmc.getTopicFileName());
			
			String typeName = ltcmc.getTypeName();
			// For example, a File with 1 view reads "(Viewed 1 time)" and a Video with 3 reads
			// "(Watched 3 times)". Any type other than File uses "Watched".
			if(ltcmc.getViewCount() > 0)
			{
				String seenOrView = "";
				if(typeName.equalsIgnoreCase("File"))
					seenOrView = "Viewed";
				else
					seenOrView = "Watched";
				String time = "";
				if(ltcmc.getViewCount() == 1)
					time = "time";
				else
					time = "times";
				viewCount.setText("("+seenOrView+" "+ltcmc.getViewCount()+" "+time+")");
				viewCount.setVisibility(View.VISIBLE);
			}
			else
			{
				viewCount.setVisibility(View.GONE);
			}
			
			// Both indicators start hidden; only a File item without a local copy then shows the
			// download icon.
			pBar.setVisibility(View.GONE);
			downloadImage.setVisibility(View.GONE);
			if(typeName.equalsIgnoreCase("File"))
			{
				img.setImageResource(R.drawable.file1);
				String topicFilePath = ltcmc.getTopicFilePath();
				Filename fn = new Filename(topicFilePath, '/', '.');
				String ext = fn.extension();
				String topicFileName = ltcmc.getTopicFileName();
				String fileName;
				if(!topicFileName.contains("."))
					fileName = topicFileName+"."+ext;
				else
					fileName = topicFileName;
				// Same local-name rule as the click handler; the download icon appears only when
				// this file does not yet exist.
				File file = new File(Utility.getStorageDir(mContext)+"/MyClassboard/Learning/"+fileName);
				if(file.exists())
				{
					downloadImage.setVisibility(View.GONE);
				}
				else
				{
					downloadImage.setVisibility(View.VISIBLE);
				}
			}
			else if(typeName.equalsIgnoreCase("Video"))
			{
				img.setImageResource(R.drawable.video1);
			}
			else if(typeName.equalsIgnoreCase("Link"))
			{
				img.setImageResource(R.drawable.link1);
			}
			mContentLL.addView(row);
		}
		if(mContentDialog != null && !mContentDialog.isShowing())
			mContentDialog.show();
	}


	/**
	 * Downloads one content item into the Learning folder under the shared local-name rule,
	 * driving that item's progress bar as bytes arrive.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> 
	{
		LearningTopicContentModelClass beenclass;
		public DownloadFileAsync(LearningTopicContentModelClass beenclass) 
		{
			this.beenclass = beenclass;
		}

		@Override
		protected String doInBackground(String... Url) 
		{
			int count = 0;
			InputStream input = null;
			OutputStream output = null;
			File outFile = null;
			boolean done = false;
			try
			{
				try 
				{
					// Url[0] is the remote file path passed to execute().
					URL url = new URL(Url[0]);
					URLConnection conection = url.openConnection();
					conection.connect();
					// used to show a 0-100% progress bar
					int lenghtOfFile = conection.getContentLength();

					// download the file
					File dlpath = new File(Utility.getStorageDir(mContext)+"/MyClassboard/Learning/");
					// The folder is created on first use, including any missing parents.
					if(!dlpath.exists())
						dlpath.mkdirs();
					
					String topicFileName = beenclass.getTopicFileName();
					String topicFilePath = beenclass.getTopicFilePath();
					Filename fn = new Filename(topicFilePath, '/', '.');
					String ext = fn.extension();
					String fileName;
					if(!topicFileName.contains("."))
						fileName = topicFileName+"."+ext;
					else
						fileName = topicFileName;
					
					outFile = new File(dlpath, fileName);
					// A name that resolves outside the Learning folder is rejected before any
					// stream is opened or file written.
					if(!isInsideDir(dlpath, outFile))
						throw new IOException("Invalid file name: " + fileName);
					
					input = new BufferedInputStream(url.openStream());
					
					// Output stream
					output = new FileOutputStream(outFile);
					// Reads in 1 KB chunks. For example, after 512000 of 1024000 bytes progress is
					// 50 and secondary progress 55.
					byte data[] = new byte[1024];
					long total = 0;
					ProgressBar pBar = beenclass.getpBar();

					while ((count = input.read(data)) != -1)
					{
						total += count;
						int progress = (int) ((total * 100) / lenghtOfFile);
						pBar.setProgress(progress);
						pBar.setSecondaryProgress(progress+5);

						// writing data to file
						output.write(data, 0, count);
					}
					// flushing output
					output.flush();

					// closing streams
					output.close();
					input.close();
					// done is set only after the whole copy has been flushed and both streams
					// closed.
					done = true;

				} 
				catch (FileNotFoundException e) 
				{
					e.printStackTrace();
				}

			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			finally
			{
				Utility.closeQuietly(input);
				Utility.closeQuietly(output);
				// Both streams are handed to closeQuietly first. A partial file is then deleted
				// when the copy did not finish and an output stream had been opened.
				if(!done && output != null)
					outFile.delete();
			}
			// Returns null when an exception was caught above, so onPostExecute marks the item
			// downloaded only after a complete copy.
			return done ? "" : null;

		}

		protected void onProgressUpdate(String... progress) 
		{
			Log.d("ANDRO_ASYNC",progress[0]);
		}


		@Override
		protected void onPostExecute(String result) 
		{
			// Runs on the main thread. It hides the bar; on success it marks the item downloaded,
			// and on failure it shows the download icon again so the user can retry.
			ProgressBar pBar = beenclass.getpBar();
			pBar.setVisibility(View.GONE);
			if(result != null)
				beenclass.setDownloaded(true);
			else
				beenclass.getDownloadImage().setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Compares canonical paths, which resolve ".." segments and symbolic links. The trailing
	 * separator means a sibling such as "Learning2" or the folder itself does not count. Any
	 * IOException yields false.
	 */
	private boolean isInsideDir(File dir, File file)
	{
		try
		{
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.startsWith(base + File.separator);
		}
		catch (IOException e)
		{
			return false;
		}
	}
	
	
	public void showFile(LearningTopicContentModelClass ltcmc)
	{
		try
		{
			String topicFileName = ltcmc.getTopicFileName();
			String topicFilePath = ltcmc.getTopicFilePath();
			Filename fn = new Filename(topicFilePath, '/', '.');
			String ext = fn.extension();
			String fileName;
			if(!topicFileName.contains("."))
				fileName = topicFileName+"."+ext;
			else
				fileName = topicFileName;
			File file = new File(Utility.getStorageDir(mContext)+"/MyClassboard/Learning/"+fileName);
			// Video extensions are sent as a FileProvider URI with a video MIME type; all others
			// get the MIME type of their extension.
			if(ext.equalsIgnoreCase("AVI") || ext.equalsIgnoreCase("MP4") || ext.equalsIgnoreCase("M4P") || ext.equalsIgnoreCase("M4V") || ext.equalsIgnoreCase("WMV") || ext.equalsIgnoreCase("MOV") || ext.equalsIgnoreCase("WEBM") || ext.equalsIgnoreCase("MPG") || ext.equalsIgnoreCase("MP2") || ext.equalsIgnoreCase("MPEG") || ext.equalsIgnoreCase("MPE") || ext.equalsIgnoreCase("MPV") || ext.equalsIgnoreCase("OGG") || ext.equalsIgnoreCase("FLV") || ext.equalsIgnoreCase("3G2"))
			{
				// FileProvider.getUriForFile throws when the authority, package name plus
				// ".fileprovider", or the file's folder is not configured; the outer catch handles
				// that.
				Uri videoUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
				Intent intent = new Intent(Intent.ACTION_VIEW, videoUri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setDataAndType(videoUri, "video/*");
				mContext.startActivity(intent); 
			}
			else
			{
				MimeTypeMap mime = MimeTypeMap.getSingleton();
				Intent docIntent = new Intent(Intent.ACTION_VIEW);
				// getMimeTypeFromExtension returns null for an unmapped extension, leaving the
				// intent without a MIME type.
				String type = mime.getMimeTypeFromExtension(ext);
				Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
				mContext.grantUriPermission(mContext.getPackageName()+ ".fileprovider", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				docIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
				docIntent.setDataAndType(contentUri, type);
				// The inner catch covers no app being able to handle the intent, answered with two
				// toasts in turn.
				try
				{
					mContext.startActivity(docIntent);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
					Toast.makeText(mContext ,"No handler for this type of file./ No file has found", Toast.LENGTH_SHORT).show();
					Toast.makeText(mContext ,"Please download the Docs supported App from Play store to view the file", Toast.LENGTH_SHORT).show();
				}
			}
		}
		catch (Exception e) 
		{
			// The outer catch covers failures before the launch, such as building the content URI.
			e.printStackTrace();
			Toast.makeText(mContext ,"Please download the Docs supported App from Play store to view the file./ No file has found", Toast.LENGTH_SHORT).show();
		}
	}
}
