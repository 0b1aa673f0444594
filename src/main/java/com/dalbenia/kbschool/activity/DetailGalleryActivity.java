/*
 * Shows the detail page for one gallery post: its date, an optional description and a quilt of
 * tiles, one per attachment, each opening a matching viewer when tapped. onCreate reads the post
 * fields and a JSON attachment list from the intent extras, turns each attachment into a
 * FilePathModelClass, then hands the list to addImagesQuilts. That method builds one ImageView per
 * entry and passes the tiles to the QuiltView. setUpIds must run before the extras are displayed,
 * because it looks up the views that onCreate then fills.
 */
package com.dalbenia.kbschool.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.AttachmentModel;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.quiltview.QuiltView;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

public class DetailGalleryActivity extends BaseActivity {
	private final String TAG = DetailGalleryActivity.class.getName();
	private Context mContext;
	private TableLayout mGallery;
	private QuiltView quiltView;
	private TextView mHeadingText, mEventDateText, mDescriptionText;
	private Typeface fontMuseo;
	private AppCompatActivity myActivity;
	private TransparentProgressDialog mProgressbar;
	private String description;
	private ArrayList<FilePathModelClass> mFilepthList;
	private String mAssinId, heading, name;
	private ProgressDialog mProgressDialog;
	private final int DIALOG_DOWNLOAD_PROGRESS = 0;
	private RecyclerView galImgsRv;

	/**
	 * Starts with an empty list and an empty description so both are non-null before onCreate
	 * fills them.
	 */
	public DetailGalleryActivity() {
		mFilepthList = new ArrayList<FilePathModelClass>();
		description = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_detail);
		mContext = getApplicationContext();
		// Loaded before setUpIds, because that method applies this typeface to the three text
		// views.
		fontMuseo = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
		setUpIds();
		myActivity = this;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The intent must carry extras; every value below is read from this bundle without a null
		// check.
		Bundle extras = getIntent().getExtras();
		mAssinId = extras.getString("id");
		heading = extras.getString("heading");
		String mEventDateStr = extras.getString("date");
		description = extras.getString("description");
		String attachmentString = extras.getString("AttachmentsStr");

		// Parses the AttachmentsStr extra as a JSON array of AttachmentModel; the loop below
		// iterates the result directly, so the extra must hold a JSON array, and an empty array
		// gives an empty gallery.
		ArrayList<AttachmentModel> attachmentsList = new Gson().fromJson(
				attachmentString, new TypeToken<ArrayList<AttachmentModel>>() {
				}.getType());
		String filePath = "";
		String fileName = "";
		mFilepthList.clear();

		for (AttachmentModel model : attachmentsList) {
			fileName = "";
			int attachmentType = model.getAttachmentType();

			// Only type-1 attachments with a path get a derived file name: backslashes become slashes, spaces
			// become %20, and the text after the last slash is kept, so a\b c.jpg becomes
			// a/b%20c.jpg with the name b%20c.jpg. A path with no slash keeps its whole text,
			// since lastIndexOf returns -1 and +1 gives 0. Other types keep an empty name.
			if (attachmentType == 1 && model.getFilePath() != null) {
				filePath = model.getFilePath();
				filePath = filePath.replace("\\", "/");
				filePath = filePath.replace(" ", "%20");
				fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
			}

			FilePathModelClass mdlcls = new FilePathModelClass();
			mdlcls.setFileName(fileName);
			mdlcls.setDisplayFileName(model.getFileName());
			// Stores the model's raw path rather than the normalized one; the normalized form only
			// feeds the file name above.
			mdlcls.setFilePath(model.getFilePath());
			mdlcls.setAttachmentType(attachmentType);
			mFilepthList.add(mdlcls);
		}
		// Tiles are built in list order, so a tile's index matches its position in mFilepthList.
		addImagesQuilts(mFilepthList);
		// Keeps the heading for the share text built in onOptionsItemSelected.
		name = heading;
		getSupportActionBar().setTitle(heading);
		mEventDateText.setText(Html.fromHtml(mEventDateStr));
		// The description view is hidden when the extra is null, empty or the literal text "null"
		// in any case.
		if (description == null || description.equalsIgnoreCase("null")
				|| description.equals("")) {
			mDescriptionText.setVisibility(View.GONE);
		} else {
			mDescriptionText.setText(Html.fromHtml(description));
		}

		// Runtime permissions exist from API 23 on, so getMultiplePermissions is called only
		// there; older versions skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getMultiplePermissions();
		}
	}



	private void setUpIds() {
		galImgsRv = (RecyclerView) findViewById(R.id.gal_imgs_rv);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		galImgsRv.setLayoutManager(layoutManager);
		// Turning off nested scrolling lets the list move with its surrounding scroll container
		// instead of scrolling on its own.
		galImgsRv.setNestedScrollingEnabled(false);

		mEventDateText = (TextView) findViewById(R.id.event_date_detail);
		mHeadingText = (TextView) findViewById(R.id.event_heading_detail);
		mDescriptionText = (TextView) findViewById(R.id.event_description_detail);
		mEventDateText.setTypeface(fontMuseo);
		mHeadingText.setTypeface(fontMuseo);
		mDescriptionText.setTypeface(fontMuseo);
		mProgressbar = new TransparentProgressDialog(this,
				R.drawable.spinner_loading_imag);
		mGallery = (TableLayout) findViewById(R.id.tl_gallery);
		quiltView = (QuiltView) findViewById(R.id.quilt_view);
		// Sets a gap of 5 between quilt tiles before any images are added in addImagesQuilts.
		quiltView.setChildPadding(5);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DIALOG_DOWNLOAD_PROGRESS:
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMessage("Downloading file..");
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				return mProgressDialog;
			default:
				return null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is taken from the event rather than the keyCode argument; only the back key's
		// down action is handled.
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				switch (event.getAction()) {
					case KeyEvent.ACTION_DOWN:
						// Hands result code 565 with an empty intent to the starting activity,
						// then finishes with a slide-out animation.
						setResult(565, new Intent());
						finish();
						overridePendingTransition(R.anim.left_in, R.anim.right_out);
						return true;
				}
		}
		// Other keys, and the back key's up action, return false without reaching super.
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			// The home arrow uses the default back handling, not the onKeyDown path, so no 565
			// result is set here.
			super.onBackPressed();
			return true;
		}
		// Shares the heading and description, with HTML tags stripped, plus the store link made
		// from the playstore_url resource followed by this package name; any failure is only
		// printed.
		if (item.getItemId() == R.id.action_share) {
			try {
				final Intent Sharing_intent = new Intent(Intent.ACTION_SEND);
				Sharing_intent.putExtra(
						Intent.EXTRA_TEXT,
						"\n Using ClassApp :Demo School Parent Mobile App\n"
								+ Html.fromHtml(name)
								+ "\n"
								+ Html.fromHtml(description)
								+ "\n App available at \n "
								+ getResources().getString(
								R.string.playstore_url)
								+ getApplicationContext().getPackageName());
				Sharing_intent.setType("text/plain");
				Sharing_intent
						.putExtra(Intent.EXTRA_SUBJECT,
								"Using ClassApp :Demo School Parent Mobile App");
				startActivity(Intent.createChooser(Sharing_intent, "Share via..."));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Builds one clickable ImageView per entry, chooses its picture from the attachment type and
	 * path, and hands the wrapped views to the QuiltView in the same order.
	 */
	public void addImagesQuilts(
			ArrayList<FilePathModelClass> filePathModelClasses) {
		int rowSize = filePathModelClasses.size();
		String filePath = "";
		int attachmentType;
		FilePathModelClass mdlcls;
		ArrayList<FilePathModelClass> mArrayList = new ArrayList<>();
		for (int i = 0; i < rowSize; i++) {
			mdlcls = new FilePathModelClass();
			ImageView vFrameLayout = new ImageView(getApplicationContext());
			// The index stored here is read back in onClick to find the tapped entry.
			vFrameLayout.setTag(R.id.glide_tag, i);
			final int finalI = i;
			vFrameLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (int) v.getTag(R.id.glide_tag);
					FilePathModelClass model = filePathModelClasses.get(index);

					String filePath = model.getFilePath();
					// Same validity test as the tile drawing below: a path that is null, empty or
					// "null" only shows a toast.
					if (filePath != null && filePath.length() > 0
							&& !filePath.equalsIgnoreCase("null")) {
						if (model.getAttachmentType() == 2) {
							// Type-2 paths containing vimeo open in LearningVideoWebViewActivity,
							// titled with the display name or, if that is null, the file name;
							// other type-2 paths go to LearningVideoActivity.
							if (filePath.contains("vimeo")) {
								Intent intent = new Intent(
										mContext,
										LearningVideoWebViewActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("URL", filePath);
								intent.putExtra(
										"Title",
										model.getDisplayFileName() == null ? model
												.getFileName() : model
												.getDisplayFileName());
								mContext.startActivity(intent);
							} else {
								FragmentTransaction ft = getFragmentManager()
										.beginTransaction();
								Fragment prev = getFragmentManager()
										.findFragmentByTag("dialog");
								if (prev != null) {
									ft.remove(prev);
								}
								ft.addToBackStack(null);

								Intent intent=new Intent(DetailGalleryActivity.this,LearningVideoActivity.class);
								intent.putExtra("VIDEO_URL",filePath);
								startActivity(intent);
							}
						} else {
							// Case-insensitive extension test, so PHOTO.JPG matches; matching
							// files open GalleryImageViewPagerActivity with the whole list and the
							// tapped index.
							if (filePath.toLowerCase().endsWith(".gif")
									|| filePath.toLowerCase().endsWith(".jpg")
									|| filePath.toLowerCase().endsWith(".jpeg")
									|| filePath.toLowerCase().endsWith(".png")
									|| filePath.toLowerCase().endsWith(".heic")
									|| filePath.toLowerCase().endsWith(".heif")) {

								Intent intent = new Intent(
										getApplicationContext(),
										GalleryImageViewPagerActivity.class);
								intent.putParcelableArrayListExtra("array",
										filePathModelClasses);
								intent.putExtra("position", finalI);
								intent.putExtra("title", heading);
								startActivity(intent);

							} else {
								try {
									// Other files go to whatever app handles ACTION_VIEW for the
									// path; a failure, such as no app found, is caught and
									// printed.
									Intent i = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse(filePath));
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mContext.startActivity(i);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

					} else {
						Toast.makeText(mContext, "Image not available",
								Toast.LENGTH_SHORT).show();
					}

				}
			});
			vFrameLayout.setScaleType(ImageView.ScaleType.CENTER_CROP);
			filePath = filePathModelClasses.get(i).getFilePath();
			attachmentType = filePathModelClasses.get(i).getAttachmentType();
			if (filePath != null && filePath.length() > 0
					&& !filePath.equalsIgnoreCase("null")) {
				if (attachmentType == 2) {
					// Video tiles get a play icon drawn on top and a thumbnail from the URL
					// Utility.getThumbnailFromYoutubeURL returns, with the link icon shown until
					// it loads.
					final Drawable playIcon = getResources().getDrawable(R.drawable.play);
					vFrameLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
						@Override
						public void onLayoutChange(View v, int left, int top, int right, int bottom,
								int oldLeft, int oldTop, int oldRight, int oldBottom) {
							int w = playIcon.getIntrinsicWidth();
							int h = playIcon.getIntrinsicHeight();
							int x = (v.getWidth() - w) / 2;
							int y = (v.getHeight() - h) / 2;
							playIcon.setBounds(x, y, x + w, y + h);
						}
					});
					vFrameLayout.getOverlay().add(playIcon);
					Glide.with(mContext).load(Utility.getThumbnailFromYoutubeURL(filePath)).apply(new RequestOptions().placeholder(R.drawable.image_link_icon)).into(vFrameLayout);
				} else {
					if (filePath.toLowerCase().endsWith(".gif")
							|| filePath.toLowerCase().endsWith(".jpg")
							|| filePath.toLowerCase().endsWith(".jpeg")
							|| filePath.toLowerCase().endsWith(".png")
							|| filePath.toLowerCase().endsWith(".heic")
							|| filePath.toLowerCase().endsWith(".heif")) {
						Glide.with(mContext).load(filePath).apply(new RequestOptions().placeholder(R.drawable.loadingbar2)).into(vFrameLayout);

					} else {
						// Paths without an image extension show the link icon instead of being
						// loaded.
						vFrameLayout.setImageResource(R.drawable.image_link_icon);
					}
				}
			} else {
				vFrameLayout.setImageResource(R.drawable.noimage);
			}
			// The wrapper passed to the quilt carries only the view and the attachment type.
			mdlcls.setImage(vFrameLayout);
			mdlcls.setAttachmentType(attachmentType);
			mArrayList.add(mdlcls);
		}
		quiltView.addPatchImages(mArrayList);
	}

	@Override
	protected void onStop() {
		// Dismisses the loading spinner if still showing, so it is not left attached when the page
		// stops.
		if (mProgressbar != null && mProgressbar.isShowing()) {
			mProgressbar.dismiss();
		}
		super.onStop();
	}
}
