/*
 * Full-screen swipeable viewer over a list of FilePathModelClass items passed in the "array"
 * extra, opening at the "position" extra. CustomPagerAdapter inflates one page per item, loading
 * images or video thumbnails with Glide and routing taps by attachment type and file extension.
 * Download and share act on the page currently shown: download streams the file on a background
 * thread into a MyClassBoard folder under Utility.getDownloadStorageDir and asks the media scanner
 * to index it, while share fetches the image as a bitmap, saves it as a PNG and offers it through
 * a FileProvider chooser. The download menu item is hidden whenever the current page's file
 * already exists locally, a check made when the menu is created, on every page change and after
 * each download. The page listener depends on downloadItem, which stays null until
 * onCreateOptionsMenu runs.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.interfaces.ExitEvent;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.utils.TouchImageView;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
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

public class GalleryImageViewPagerActivity extends AppCompatActivity
{
	ViewPager mViewPager;
	CustomPagerAdapter mCustomPagerAdapter;
	ArrayList<FilePathModelClass> filePathModelClasses;
	/**
	 * Never updated after onCreate, so it always names the starting page.
	 */
	int selectedPosition;
	Intent intent;
	/**
	 * Shared by downloads only; share builds its own dialog.
	 */
	private TransparentProgressDialog mProgressbar;
	/**
	 * Null until onCreateOptionsMenu runs, which the page listener checks for.
	 */
	private MenuItem downloadItem;
	private Activity activity;
	FirebaseAnalytics mFirebaseAnalytics;



	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_image_view_pager);

		activity = this;
		mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		intent = getIntent();

		// The same list object is handed to the adapter, so page indexes and list indexes line up.
		filePathModelClasses = intent.getParcelableArrayListExtra("array");
		String title = intent.getStringExtra("title");
		setTitle(title);

		selectedPosition = intent.getIntExtra("position", 0);

		mCustomPagerAdapter = new CustomPagerAdapter(this, filePathModelClasses);
		mViewPager = findViewById(R.id.pager);
		mViewPager.setAdapter(mCustomPagerAdapter);
		// Called after setAdapter so the index falls within the adapter's count.
		mViewPager.setCurrentItem(selectedPosition);

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}

			@Override
			public void onPageSelected(int position)
			{
				// hide the download action when the selected file is already downloaded
				if(downloadItem != null)
				{
					String url = filePathModelClasses.get(position).getFilePath();
					// The name is everything after the last slash, e.g. a path ending
					// "/class/p1.jpg" gives "p1.jpg"; without a slash the whole string is kept.
					String fileName = url == null ? null : url.substring(url.lastIndexOf("/") + 1);
					
					// The same folder and name are built in onCreateOptionsMenu and
					// DownloadFileAsync; they must stay identical or the check looks at a
					// different file.
					File file = new File(Utility.getDownloadStorageDir(getApplicationContext()) + "/MyClassBoard/" + fileName);
					
					if(url == null || file.exists())
					{
						downloadItem.setVisible(false);
					} else{
						downloadItem.setVisible(true);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}
		});
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// super.onBackPressed normally finishes the activity, so on a back exit this call runs
		// here and again from onDestroy.
		new ExitEvent().onTaskRemoved(new Intent(this, GalleryImageViewPagerActivity.class));
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.download_share_main, menu);

		// Kept so page changes and download completion can toggle its visibility later.
		downloadItem = menu.findItem(R.id.action_download);

		if(downloadItem != null)
		{
			String url = filePathModelClasses.get(mViewPager.getCurrentItem()).getFilePath();
			String fileName = url == null ? null : url.substring(url.lastIndexOf("/") + 1);
			
			File file = new File(Utility.getDownloadStorageDir(getApplicationContext()) + "/MyClassBoard/" + fileName);
			
			if(url == null || file.exists())
			{
				downloadItem.setVisible(false);
			}
			else
			{
				downloadItem.setVisible(true);
			}
		}
		
		// Returning true makes the inflated menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	public boolean download(MenuItem item)
	{
		// Uses the page on screen now rather than selectedPosition.
		int current = mViewPager.getCurrentItem();
		
		String url = filePathModelClasses.get(current).getFilePath();
		
		// Offline, only a dialog is shown and nothing is fetched.
		if(Utility.hasNetworkConnection(getApplicationContext()))
		{
			new DownloadFileAsync(url).execute();
		}
		else
		{
			Utility.showInfoDialog(activity, "Please check your internet connection");
		}
		return true;
	}
	
	/**
	 * Broadcasts a media-scanner request for the file's Uri so the saved file can show up in
	 * gallery apps.
	 */
	public static void addToGallery(Context context, String filePath)
	{
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File file = new File(filePath);
		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		context.sendBroadcast(mediaScanIntent);
	}

	public boolean share(MenuItem item)
	{
		int current = mViewPager.getCurrentItem();
		String url = filePathModelClasses.get(current).getFilePath();
		
		shareImage(url, this);

		return true;
	}

	public void shareImage(final String urlStr, final Context context)
	{
		final AsyncTask<Void, Void, Bitmap> sharepicture = new AsyncTask<Void, Void, Bitmap>()
		{
			// Shadows the activity's field, so a share shows its own spinner independently of any
			// download.
			private TransparentProgressDialog mProgressbar;

			@Override
			protected void onPreExecute()
			{
				mProgressbar = new TransparentProgressDialog(context, R.drawable.spinner_loading_imag);
				
				mProgressbar.show();
			}

			@Override
			protected Bitmap doInBackground(Void... params)
			{
				try
				{
					URL url = new URL(urlStr);
					InputStream input = url.openConnection().getInputStream();
					try
					{
						// decodeStream gives null for data it cannot decode, which onPostExecute
						// treats like an IOException.
						return BitmapFactory.decodeStream(input);
					}
					finally
					{
						Utility.closeQuietly(input);
					}


				} catch (IOException e)
				{
					System.out.println(e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap result)
			{
				if (mProgressbar != null && mProgressbar.isShowing())
				{
					mProgressbar.dismiss();
				}

				Uri uri = result == null ? null : getLocalBitmapUri(result, context);
				if (uri != null)
				{
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					// The read grant lets the receiving app open the FileProvider Uri built below.
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.setType("image/*");
					// The bitmap is first written to a new local file; the Uri of that file is
					// what is shared.
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
				}
				else
				{
					// Any null bitmap, from a network error or undecodable data, or a failed
					// local save ends here.
					Utility.showInfoDialog(activity, "Failed to share! Check your data connection");
				}
			}
		};

		sharepicture.execute();
	}

	public static Uri getLocalBitmapUri(Bitmap bmp, Context context)
	{
		Uri bmpUri = null;
		try
		{
			// A timestamped name gives each share its own file; nothing here deletes older ones.
			File file =  new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so Bitmap.compress ignores the quality value 90.
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();

			// The authority is the package name plus ".fileprovider" and must match a FileProvider
			// declared for the app, or getUriForFile throws.
			bmpUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
		}
		catch (IOException e)
		{
			// On a write error the method returns null.
			e.printStackTrace();
		}
		return bmpUri;
	}

	class DownloadFileAsync extends AsyncTask<String, String, String>
	{
		/**
		 * Also used in onPostExecute to rebuild the target path.
		 */
		String imageUrl = "";
		
		public DownloadFileAsync(String imageUrl)
		{
			this.imageUrl = imageUrl;
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Shows the shared dialog only if it is not already up.
			if (mProgressbar != null && !mProgressbar.isShowing())
			{
				mProgressbar.show();
			}
		}

		@Override
		protected String doInBackground(String... aurl)
		{
			int count;
			InputStream input = null;
			OutputStream output = null;
			File target = null;

			try
			{

				URL url = new URL(imageUrl);
				// This connection is used only for the content length; the body is read through a
				// fresh stream from url.openStream below.
				URLConnection conexion = url.openConnection();
				conexion.connect();
				int lenghtOfFile = conexion.getContentLength();

				File dir = new File(Utility.getDownloadStorageDir(getApplicationContext()) + "/MyClassBoard/");

				// Creates the folder and any missing parents on the first download.
				if (!dir.exists())
				{
					dir.mkdirs();
				}

				String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);

				input = new BufferedInputStream(url.openStream());
				// A file with the same name in the folder is overwritten.
				target = new File(dir + "/" + fileName);
				output = new FileOutputStream(target);

				byte data[] = new byte[1024];

				long total = 0;

				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				while ((count = input.read(data)) != -1)
				{
					total += count;
					long progress = total * 100 / lenghtOfFile;
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
				return target.getAbsolutePath();
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				// Failures are only logged here; doInBackground then returns null, which
				// onPostExecute reports as a failed download.
				e.printStackTrace();
			}
			finally
			{
				Utility.closeQuietly(output);
				Utility.closeQuietly(input);
			}
			// An opened output file holds only a partial copy, so it is removed.
			if (output != null)
			{
				target.delete();
			}
			return null;
		}


		@Override
		protected void onProgressUpdate(String... progress)
		{

		}

		@Override
		protected void onPostExecute(String unused)
		{
			if (mProgressbar != null && mProgressbar.isShowing())
			{
				mProgressbar.dismiss();
			}
			
			String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
			
			File file = new File(Utility.getDownloadStorageDir(getApplicationContext()) + "/MyClassBoard/" + fileName);
			
			// Visibility follows whether the file now exists, so a failed download leaves the item
			// visible.
			if(file.exists())
			{
				downloadItem.setVisible(false);
			}
			else
			{
				downloadItem.setVisible(true);
			}
			
			if (unused == null)
			{
				Utility.showInfoDialog(activity, "Download failed! Check your data connection");
				return;
			}
			
			addToGallery(getApplicationContext(), file.getAbsolutePath());
			
			Utility.showInfoDialog(activity, "Image downloaded to " + file.getAbsolutePath());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logs a page-view analytics event with the stored username on every resume, including
		// returns from the share chooser or video screens; a missing username is sent as the empty
		// default.
		SharedPreferences mSharedPreferences   = getSharedPreferences("", Context.MODE_PRIVATE);
		String Username = mSharedPreferences.getString("usernamekey", "");
		Bundle bundle = new Bundle();
		bundle.putString("user_name", Username);
		mFirebaseAnalytics.logEvent("PAGE_GALLERY_IMAGE_PAGER", bundle);
	}

	class CustomPagerAdapter extends PagerAdapter
	{

		Context mContext;
		LayoutInflater mLayoutInflater;
		/**
		 * Holds only the most recently inflated page's bar; each page's own bar is stored on its
		 * model via setpBar, and the Glide listeners read it from there.
		 */
		ProgressBar progressBar;
		ArrayList<FilePathModelClass> mFilePathModelClasses;

		public CustomPagerAdapter(Context context, ArrayList<FilePathModelClass> filePathModelClasses)
		{
			mContext = context;
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mFilePathModelClasses = filePathModelClasses;
		}

		@Override
		public int getCount()
		{
			return mFilePathModelClasses.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			// Pages are the inflated root views, cast to FrameLayout here and in destroyItem, so
			// the page layout's root must stay a FrameLayout.
			return view == ((FrameLayout) object);
		}

		@Override
		public Object instantiateItem(final ViewGroup container, final int position)
		{
			View itemView = mLayoutInflater.inflate(R.layout.gallery_view_pager_item_layout, container, false);
			final TouchImageView imageView =  itemView.findViewById(R.id.imageView);
			final ImageView playImageView =  itemView.findViewById(R.id.playImg);

			progressBar = itemView.findViewById(R.id.progress_bar);
			// Storing the bar on the model lets the asynchronous Glide callbacks find the bar for
			// this position; re-instantiating the page replaces it.
			mFilePathModelClasses.get(position).setpBar(progressBar);
			mFilePathModelClasses.get(position).getpBar().setVisibility(View.VISIBLE);
			// The position is stored as a tag so the shared click logic can find the tapped item.
			imageView.setTag(R.id.glide_tag,position);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int tagPosition = (int) v.getTag(R.id.glide_tag);
					FilePathModelClass model = filePathModelClasses.get(tagPosition);
					String filePath = model.getFilePath();
					if (filePath != null && filePath.length() > 0 && !(filePath.equalsIgnoreCase("null"))) {
						// Type 2 is treated as video: URLs containing "vimeo" open in
						// LearningVideoWebViewActivity with the display name, or the file name if
						// that is null, as title; others open in LearningVideoActivity.
						if (model.getAttachmentType() == 2) {
							if (filePath.contains("vimeo")) {
								Intent i = new Intent(mContext, LearningVideoWebViewActivity.class);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								i.putExtra("URL", filePath);
								i.putExtra("Title", model.getDisplayFileName() == null ? model.getFileName() : model.getDisplayFileName());
								mContext.startActivity(i);
							} else {
								Intent i = new Intent(getApplicationContext(), LearningVideoActivity.class);
								i.putExtra("VIDEO_URL", filePath);
								startActivity(i);
							}
						} else if (filePath.toLowerCase().endsWith(".gif") ||
								filePath.toLowerCase().endsWith(".jpg") ||
								filePath.toLowerCase().endsWith(".jpeg") ||
								filePath.toLowerCase().endsWith(".png") ||
								filePath.toLowerCase().endsWith(".heic") ||
								filePath.toLowerCase().endsWith(".heif")) {
						} else {
							// Non-image, non-video files go to ACTION_VIEW and start only if some
							// activity resolves the intent; image extensions do nothing on tap
							// because the page already shows them.
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(filePath));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								if (intent.resolveActivity(getPackageManager()) != null) {
									mContext.startActivity(intent);
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					} else {
						// Blank or literal "null" paths, the same test used when the page is
						// drawn, only show a toast.
						Toast.makeText(mContext, "Image not available", Toast.LENGTH_SHORT).show();
					}


				}
			});
			String filePath =  mFilePathModelClasses.get(position).getFilePath();
			int attachmentType = mFilePathModelClasses.get(position).getAttachmentType();
			if (filePath != null && filePath.length() > 0 && !filePath.equalsIgnoreCase("null"))
			{
				if (attachmentType == 2)
				{
					if (playImageView != null)
					{
						playImageView.setVisibility(View.VISIBLE);
					}

					// Video pages show a play overlay over a thumbnail derived by
					// Utility.getThumbnailFromYoutubeURL; both listeners hide the bar and return
					// false so Glide still sets the result or placeholder itself.
					Glide.with(mContext).load(Utility.getThumbnailFromYoutubeURL(filePath)).apply(new RequestOptions().placeholder(R.drawable.image_link_icon)).listener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							mFilePathModelClasses.get(position).getpBar().setVisibility(View.GONE);
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							mFilePathModelClasses.get(position).getpBar().setVisibility(View.GONE);
							return false;
						}
					}).into(imageView);
				} else
				{
					if (playImageView != null)
					{
						playImageView.setVisibility(View.GONE);
					}
					// The extension test is case-insensitive, so "P1.JPG" matches, and must match
					// the list in the click handler.
					if (filePath.toLowerCase().endsWith(".gif") ||
							filePath.toLowerCase().endsWith(".jpg") ||
							filePath.toLowerCase().endsWith(".jpeg") ||
							filePath.toLowerCase().endsWith(".png") ||
							filePath.toLowerCase().endsWith(".heic") ||
							filePath.toLowerCase().endsWith(".heif")) {
						Glide.with(mContext).load(filePath).apply(new RequestOptions().placeholder(R.drawable.loadingbar2)).listener(new RequestListener<Drawable>() {
							@Override
							public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
								mFilePathModelClasses.get(position).getpBar().setVisibility(View.GONE);
								return false;
							}

							@Override
							public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
								mFilePathModelClasses.get(position).getpBar().setVisibility(View.GONE);
								return false;
							}
						}).into(imageView);

					} else {
						// Other files get no load: the bar is hidden at once and a link icon is
						// shown.
						mFilePathModelClasses.get(position).getpBar().setVisibility(View.GONE);
						imageView.setImageResource(R.drawable.image_link_icon);
					}
				}
			} else
			{
				if(playImageView != null)
				{
					playImageView.setVisibility(View.GONE);
				}
				// Blank paths show the no-image drawable with the play overlay hidden.
				imageView.setImageResource(R.drawable.noimage);
				mFilePathModelClasses.get(position).getpBar().setVisibility(View.GONE);
			}

			// The added view is also the page key that isViewFromObject compares and destroyItem
			// removes.
			container.addView(itemView);

			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((FrameLayout) object);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		new ExitEvent().onTaskRemoved(new Intent(this, GalleryImageViewPagerActivity.class));
	}

}
