/*
 * Shows one announcement. The heading and date come from the launching intent, and the description
 * and attachments are fetched from the server in the background. The description is rendered as
 * HTML in a web view that can play video full screen. The attachments are split by file extension
 * into a media list and a files list, each shown through its own adapter. Both lists and the raw
 * path list are filled only by a successful response, and they are then read by the share action,
 * the scroll listener, onPause and onDestroy. Back handling depends on the stored theme id.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.DetailAdapter;
import com.dalbenia.kbschool.model.AnnouncementAttachmentModel;
import com.dalbenia.kbschool.model.AnnouncementDetailModel;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.ExpandedListViewCustom;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.dalbenia.kbschool.utils.VideoEnabledWebChromeClient;
import com.dalbenia.kbschool.utils.VideoEnabledWebView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailAnnouncementActivity extends BaseActivity {

	/**
	 * heading and date come from intent extras. description is set only by a successful response,
	 * so it stays null until then, and share substitutes an empty string for it.
	 */
	private String announcementId, heading, date, description;
	private AppCompatActivity myActivity;
    private LinearLayout mMainLL;
    private TextView mHeadingText, mMessageDate;
    private VideoEnabledWebView mDescriptionText;
    private TransparentProgressDialog mProgressbar;
	private ExpandedListViewCustom mAttachedFiles, mAttachedImagesVideos;
	private Typeface mLatoFont;
	private Context mContext;
	private SharedPreferences mSharedPref;
    /**
     * Kept as "0" when the preference key is absent; it is parsed as an int for the request.
     */
    private String userId="0";
    /**
     * Selects the back behaviour in onBackPressed: 1 is the default, and a stored value overrides
     * it.
     */
    private int themeId= 1;
	private VideoEnabledWebChromeClient webChromeClient;
	private ScrollView mScroll;
	private String TAG = DetailAnnouncementActivity.class.getName();

@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announcements_detail);
		mContext=getApplicationContext();
		getSupportActionBar().setTitle("Announcement");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		pdfPathsList = new ArrayList<>();
		mLatoFont = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
		mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
		userId = mSharedPref.getString("UseridKey",userId);
		myActivity = this;
		// Must run before the request: the response callback writes into these views, and the
		// progress dialog is created here.
		setUpIds();
		// getExtras() must be non-null. AnnouncementId must be a numeric string, because it is
		// later passed to Integer.parseInt.
		announcementId = getIntent().getExtras().getString("AnnouncementId");
		heading = getIntent().getExtras().getString("Heading");
		date = getIntent().getExtras().getString("Date");
		themeId = mSharedPref.getInt("ThemeIdKey", themeId);

		// The request is sent on every onCreate, including when the activity is recreated.
		getAnnouncementsDetails();

		// Runtime permissions exist only from Android M, so the request is skipped on older
		// versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getMultiplePermissions();
		}
	}

    private void setUpIds() {
        mMainLL = this.findViewById(R.id.ll_main);
		mHeadingText = findViewById( R.id.announcements_heading_detail);
        mDescriptionText = findViewById( R.id.announcements_description_detail);
        mMessageDate = findViewById( R.id.announcements_date_detail);
		mScroll =  findViewById(R.id.scrl);

		mScroll.getViewTreeObserver().
				addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
					@Override
					public void onScrollChanged() {
						// Takes the absolute distance from the last recorded position. Example:
						// last 0 and scroll 200 gives diff 200 > 150, so 200 is recorded and
						// videos pause. Scrolling back to 100 then gives diff 100, and nothing
						// happens.
						int scrollY = mScroll.getScrollY();
						int diff = 0;
						if(lastScrollPosition > scrollY){
							diff = lastScrollPosition - scrollY;
						}

						if(scrollY > lastScrollPosition){
							diff = scrollY - lastScrollPosition;
						}

						if(diff > 150) {
							lastScrollPosition = scrollY;
							resetVideos();
						}
					}
				});

		// JavaScript stays on so embedded players in the description HTML can run.
		mDescriptionText.getSettings().setJavaScriptEnabled(true);
		mDescriptionText.getSettings().setDefaultFontSize(16);
		mDescriptionText.setHorizontalScrollBarEnabled(false);
		mDescriptionText.setVerticalScrollBarEnabled(false);
		mDescriptionText.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading (WebView view, String url) {
				try {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					if (i.resolveActivity(getPackageManager()) != null) {
						startActivity(i);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		});

		// Initialize the VideoEnabledWebChromeClient and set event handlers
		ViewGroup nonVideoLayout = (ViewGroup) findViewById( R.id.videoLayout);
		View loadingView = getLayoutInflater().inflate( R.layout.view_loading_video, null);
		webChromeClient = new VideoEnabledWebChromeClient(mMainLL,
				nonVideoLayout, loadingView, mDescriptionText)
		{
			// The empty override replaces the superclass handling, so load progress is ignored.
			@Override
			public void onProgressChanged(WebView view, int progress)
			{
			}
		};

		webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback()
		{
			@Override
			public void toggledFullscreen(boolean fullscreen)
			{
				// Go full screen and keep the screen on while a video is shown full screen
				if (fullscreen)
				{
					// The changed attribute flags take effect only once setAttributes is called
					// again.
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getWindow().setAttributes(attrs);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					{
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
					}
				}
				else
				{
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					// Clearing with AND-NOT removes only these two flags and leaves the other
					// window flags as they were.
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getWindow().setAttributes(attrs);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					{
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					}
				}

			}
		});
		mDescriptionText.setWebChromeClient(webChromeClient);

		// Hidden until a successful response fills the heading, description and lists.
		mMainLL.setVisibility(View.GONE);
		mHeadingText.setTypeface(mLatoFont, Typeface.BOLD);
        mMessageDate.setTypeface(mLatoFont);
		mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

		mAttachedFiles = findViewById(R.id.listview_announcements_files);
		mAttachedImagesVideos = findViewById(R.id.listview_announcements_images_videos);
    }

	private void getAnnouncementsDetails() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// With no connected network, only a toast is shown. The layout stays hidden and nothing
		// retries.
		if ((activeNetworkInfo != null) && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
			getAnnouncementDetailsById();
		} else {
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	private void getAnnouncementDetailsById() {
		if (mProgressbar != null && !mProgressbar.isShowing()) {
			mProgressbar.show();
		}
		ApiInterface apiInterface = ApiClient.getClient1(mContext).create(ApiInterface.class);
		// Both ids go through Integer.parseInt, so a non-numeric value throws before the call is
		// enqueued.
		Call<AnnouncementDetailModel> call = apiInterface.GetAnnouncementsDetails(Integer.parseInt(announcementId),Integer.parseInt(userId),Utility.getSchoolApiKey(mContext));

		// Retrofit runs the call in the background and delivers these callbacks on the main
		// thread, which is why they can touch views directly.
		call.enqueue(new Callback<AnnouncementDetailModel>() {
			@Override
			public void onResponse(Call<AnnouncementDetailModel> call, Response<AnnouncementDetailModel> response) {
				if (mProgressbar != null && mProgressbar.isShowing()) {
					mProgressbar.dismiss();
				}
				// A missing body, as Retrofit leaves for HTTP error codes, shows the same alert
				// dialog as a network failure.
				if (response != null && response.body()!=null) {
					// All three lists are cleared before being refilled, so a repeated response
					// does not duplicate entries.
					pdfPathsList.clear();
					AnnouncementDetailModel obj = response.body();
					if (obj != null) {
						description = obj.getDescription();
						mHeadingText.setText(Html.fromHtml(heading));
						String base64;
						try {
							// Base64 keeps characters such as '#' and '%' in the HTML from being
							// read by loadData as URL syntax.
							base64 = Base64.encodeToString(description.getBytes("UTF-8"), Base64.DEFAULT);
							mDescriptionText.loadData(base64, "text/html; charset=utf-8", "base64");
						}
						catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						mMessageDate.setText(Html.fromHtml(date));

						ArrayList<AnnouncementAttachmentModel> attachList = obj.getAttachments();

						fileList.clear();
						videoOrImgList.clear();

						if (attachList != null && attachList.size() > 0) {
							for (AnnouncementAttachmentModel attachObject : attachList) {

								String eachUrl = attachObject.getFilePath();
								// The raw server path is stored before normalising, so shared text
								// carries the original form.
								pdfPathsList.add(eachUrl);
								String displayName = "";
								if(attachObject.getFileName()!=null){
									displayName = attachObject.getFileName();
								}

								// Example: "a\b\my file.pdf" becomes "a/b/my%20file.pdf", and the
								// text after the last slash, "my%20file.pdf", is the file name.
								eachUrl = eachUrl.replace("\\", "/");
								eachUrl = eachUrl.replace(" ", "%20");

								String fileName = eachUrl.substring(eachUrl.lastIndexOf("/")+1);
								FilePathModelClass fpmc = new FilePathModelClass();
								fpmc.setFileName(fileName);
								fpmc.setFilePath(eachUrl);
								fpmc.setDisplayFileName(displayName);

								Filename filename = new Filename(eachUrl, '/', '.');
								String ext = filename.extension();

								// The check ignores case. Video and image extensions (png, jpg,
								// jpeg, heic, heif) go to the media list, and any other extension
								// goes to the files list. For example, "photo.JPG" is media and
								// "notes.pdf" is a file.
								if (ext.equalsIgnoreCase("AVI") || ext.equalsIgnoreCase("MP4") || ext.equalsIgnoreCase("M4P") || ext.equalsIgnoreCase("M4V") || ext.equalsIgnoreCase("WMV") || ext.equalsIgnoreCase("MOV") || ext.equalsIgnoreCase("WEBM") || ext.equalsIgnoreCase("MPG") || ext.equalsIgnoreCase("MP2") || ext.equalsIgnoreCase("MPEG") || ext.equalsIgnoreCase("MPE") || ext.equalsIgnoreCase("MPV") || ext.equalsIgnoreCase("OGG") || ext.equalsIgnoreCase("FLV") || ext.equalsIgnoreCase("MKV") || ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("heic") || ext.equalsIgnoreCase("heif")) {
									videoOrImgList.add(fpmc);
								} else {
									fileList.add(fpmc);
								}
							}
						}

						// Both adapters are rebuilt even when there are no attachments, so each
						// list always matches the latest response.
						DetailAdapter adapter = new DetailAdapter(DetailAnnouncementActivity.this, DetailAnnouncementActivity.this, fileList, "Announcements");
						mAttachedFiles.setAdapter(adapter);

						DetailAdapter detailAdapter = new DetailAdapter(DetailAnnouncementActivity.this, DetailAnnouncementActivity.this, videoOrImgList, "Announcements");
						mAttachedImagesVideos.setAdapter(detailAdapter);
						mMainLL.setVisibility(View.VISIBLE);
					}
				} else {
					Utility.showAlertDialog(myActivity);
				}
			}

			@Override
			public void onFailure(Call<AnnouncementDetailModel> call, Throwable t) {
				if (mProgressbar != null && mProgressbar.isShowing()) {
					mProgressbar.dismiss();
				}
				Utility.showAlertDialog(myActivity);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Sets result code 565 with an empty intent, then goes through onBackPressed so the
		// theme-specific logic applies. The exit animation is overridden afterwards. Other keys
		// return false without calling the superclass handler.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			Intent resultIntent = new Intent();
			setResult(565, resultIntent);
			onBackPressed();
			// The transition is set right after the back handling to replace the default exit
			// animation.
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			return true;
		}

		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.share_main, menu);
		return true;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		if (menu != null) {
			// Reflection turns on icons in the overflow menu, and only for a menu whose class is
			// named MenuBuilder. A missing method is ignored. Any other reflection failure is
			// rethrown unchecked.
			if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
				try {
					Method m = menu.getClass().getDeclaredMethod(
							"setOptionalIconsVisible", Boolean.TYPE);
					m.setAccessible(true);
					m.invoke(menu, true);
				} catch (NoSuchMethodException e) {

				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		return super.onMenuOpened(featureId, menu);

	}

	ArrayList<FilePathModelClass> fileList = new ArrayList<>();
	ArrayList<FilePathModelClass> videoOrImgList = new ArrayList<>();
	private ArrayList<String> pdfPathsList;

	/**
	 * Joins heading, date, description and each raw attachment path, with two HTML breaks after
	 * each path. Each part goes through Html.fromHtml, so tags become plain text. Before a
	 * response arrives, the path list is empty. The store link is the string resource followed by
	 * the package name. Any exception is only logged, and the method always returns true.
	 */
	public boolean share(MenuItem item) {
		try {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			StringBuffer pdfs = new StringBuffer();

			int length = pdfPathsList.size();
			for (int count = 0; count < length; count++) {
				pdfs.append(pdfPathsList.get(count));
				pdfs.append("<br />");
				pdfs.append("<br />");
			}
			String shareBody = "\n Using EduBoard :Sample Academy Parent Portal Mobile App \n" + Html.fromHtml(heading) + "\n" + Html.fromHtml(date) + "\n" + Html.fromHtml(description != null ? description : "") + "\n" + Html.fromHtml(pdfs.toString()) + "\n App available at \n " + getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName();

			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Using EduBoard :Sample Academy Parent Portal Mobile App");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, "Share via.."));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onPause() {
		// The dialog is dismissed so it is not left showing over a paused screen, and playing
		// videos are paused.
		if (mProgressbar != null && mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		resetVideos();
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch ( item.getItemId() ) {
			// The toolbar up arrow shares the theme-dependent back logic.
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Scroll offset in pixels where videos were last paused. It starts at 0.
	 */
	int lastScrollPosition;
	/**
	 * For each media entry that has a player, stops playback without releasing it, shows the
	 * thumbnail and download image again, and hides the video view. Entries that were never played
	 * have no player and are skipped.
	 */
	private void resetVideos() {
		for (FilePathModelClass file : videoOrImgList) {
			if (file.getPlayerView() != null && file.getPlayerView().getPlayer() != null) {
				file.getPlayerView().getPlayer().setPlayWhenReady(false);
				file.getDownloadImage().setVisibility(View.VISIBLE);
				file.getImage().setVisibility(View.VISIBLE);
				file.getVideoView().setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Same view reset as resetVideos, but the player is released, so it cannot resume. It is
	 * called only from onDestroy.
	 */
	private void releaseVideos() {
		for (FilePathModelClass file : videoOrImgList) {
			if (file.getPlayerView() != null && file.getPlayerView().getPlayer() != null) {
				file.getPlayerView().getPlayer().release();
				file.getDownloadImage().setVisibility(View.VISIBLE);
				file.getImage().setVisibility(View.VISIBLE);
				file.getVideoView().setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onBackPressed() {

		// Theme 1 and any unknown value: the chrome client gets first chance (such as leaving
		// full-screen video), then the web view history, then normal back. Theme 2: if the client
		// does not handle it, NavigationActivity opens on announcements and this screen finishes,
		// without checking web view history.
		switch (themeId) {
			case 1:
			default:
				// Notify the VideoEnabledWebChromeClient, and handle it ourselves if it doesn't handle it
				if (!webChromeClient.onBackPressed()) {
					if (mDescriptionText.canGoBack()) {
						mDescriptionText.goBack();
					} else {
						// Standard back button implementation (for example this could close the app)
						super.onBackPressed();
					}
				}
				break;

			case 2:
				// Notify the VideoEnabledWebChromeClient, and handle it ourselves if it doesn't handle it
				if (!webChromeClient.onBackPressed()) {
					Intent intent = new Intent( mContext, NavigationActivity.class);
					intent.putExtra("ToActivity", "announcements");
					intent.putExtra("MenuTitle", "Announcements");
					startActivity(intent);
					myActivity.finish();
				} else {
					// The client handled back by leaving fullscreen, so the screen stays open
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Players are released before the superclass tears the activity down.
		releaseVideos();

		super.onDestroy();

        // The appcompat delegate is notified explicitly after the superclass returns.
        getDelegate().onDestroy();
	}
}
