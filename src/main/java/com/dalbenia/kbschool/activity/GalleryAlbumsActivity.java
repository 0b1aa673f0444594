/*
 * Shows the device's image albums in a grid and relays the user's picks back to its caller.
 * onCreate reads the already-selected paths and the multi-select flag from the launching intent,
 * then getGalleryImages queries MediaStore for every image, newest first, and keeps one
 * BucketEntry per album name. Tapping a cell opens GalleryAlbumImagesActivity for that album with
 * request code 100 and forwards both extras. When that screen returns result code 100 with data,
 * its "FilePaths" list becomes this activity's own result and it finishes.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.GalleryAdapter;
import com.dalbenia.kbschool.model.BucketEntry;

import java.util.ArrayList;

public class GalleryAlbumsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	private static final String TAG = GalleryAlbumsActivity.class.getCanonicalName();
	
	/**
	 * Set to the newest instance on every onCreate so other code can reach it statically; cleared
	 * when that instance is destroyed.
	 */
	public static Activity mActivityObj;

	private static final String
			BUCKET_ORDER_BY = "datetaken DESC";
	private static final String
			BUCKET_GROUP_BY = "1) GROUP BY (1";

	private GridView galleryGridView;
	private GalleryAdapter adapter;
	/**
	 * Rebuilt by each query; its indexes equal grid positions, which onItemClick relies on.
	 */
	private ArrayList<BucketEntry> bucketList = null;
	private ArrayList<String> filePaths = new ArrayList<>();
	private boolean allowMultiple;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gridview);
		galleryGridView = findViewById(R.id.gridView);
		galleryGridView.setOnItemClickListener(this);
		mActivityObj = this;

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Mobile Gallery");
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Both extras are only carried forward unchanged to the album-images screen in
		// onItemClick.
		filePaths = bundle.getStringArrayList("AlreadySelectedFilePaths");
		allowMultiple = intent.getBooleanExtra("ALLOW_MULTIPLE", false);

		getGalleryImages();
	}

	private void getGalleryImages()
	{
		final String[] columns = {MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATE_TAKEN,
				MediaStore.Images.Media.DATA
		};

		final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// Sorting by DATE_TAKEN descending makes the first row seen for each album its most recent
		// image, which becomes that album's entry.
		Cursor imagecursor = getContentResolver().query(images, columns, null, null, orderBy);

		bucketList = new ArrayList<>();
		ArrayList<String> bucketEntryNames = new ArrayList<>();

		// With no images, moveToFirst is false and the grid gets an empty list.
		if (imagecursor.moveToFirst())
		{
			final int bukcetNameColumn =
					imagecursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			final int dateColumn = imagecursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
			final int bucketIdColumn =
					imagecursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
			final int imagePathColumn =
					imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);

			do
			{
				String bucketName = null;
				String dateTaken = null;
				String imagePath = null;
				String bucketId = null;
				bucketName = imagecursor.getString(bukcetNameColumn);
				// Rows with a null, empty or literal "null" name are skipped, and albums are
				// de-duplicated by display name, not id. For example, rows Camera 10:00,
				// Screenshots 09:00, Camera 08:00 give two entries: Camera with its 10:00 image,
				// and Screenshots.
				if (bucketName != null && bucketName.length() > 0 &&
						!bucketName.equalsIgnoreCase("null") && !(bucketEntryNames.contains(bucketName)))
				{
					dateTaken = imagecursor.getString(dateColumn);
					imagePath = imagecursor.getString(imagePathColumn);
					bucketId = imagecursor.getString(bucketIdColumn);
					// Recording the name stops later, older rows of the same album from adding
					// entries.
					bucketEntryNames.add(bucketName);

					BucketEntry bucketEntry = null;
					bucketEntry = new BucketEntry();
					bucketEntry.setBucketName(bucketName);
					bucketEntry.setBucketId(bucketId);
					bucketEntry.setImagePath(imagePath);
					bucketEntry.setDateTaken(dateTaken);
					bucketList.add(bucketEntry);
				}
			} while (imagecursor.moveToNext());
		}
		imagecursor.close();

		adapter = new GalleryAdapter(getApplicationContext(), R.layout.activity_gridview, bucketList);

		galleryGridView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(this, GalleryAlbumImagesActivity.class);
		BucketEntry bucketEntry = bucketList.get(position);
		String bucketName = bucketEntry.getBucketName();
		String bucketId = bucketEntry.getBucketId();
		intent.putStringArrayListExtra("AlreadySelectedFilePaths", filePaths);
		intent.putExtra("BUCKET_NAME", bucketName);
		intent.putExtra("BUCKET_ID", bucketId);
		intent.putExtra("ALLOW_MULTIPLE", allowMultiple);
		// Request code 100 is what onActivityResult matches.
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 100 counts, so a cancelled child leaves this screen open.
		if (requestCode == 100 && resultCode == 100)
		{
			if (data != null)
			{
				ArrayList<String> filelist = data.getStringArrayListExtra("FilePaths");

				Intent intent = new Intent();

				intent.putStringArrayListExtra("FilePaths", filelist);
				// Relays the list under the same key and code, so the caller reads it as if from
				// the album-images screen.
				setResult(100, intent);
				finish();
			}
		}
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

	@Override
	protected void onDestroy()
	{
		if (mActivityObj == this)
		{
			mActivityObj = null;
		}
		super.onDestroy();
	}
}
