/*
 * Lists one grid cell per media-store image folder, with the folder holding the newest photo
 * first, as the first step of a two-screen picker. Tapping a folder opens
 * GalleryAlbumImagesActivity for that folder with request code 100 and passes on the
 * ALLOW_MULTIPLE flag this screen received. When that screen finishes with result code 100, the
 * chosen paths are copied into a new intent under the same "FilePaths" key and this screen
 * finishes with the same code, so its own caller gets the paths directly.
 */
package com.chinalwb.are.activities;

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

import com.chinalwb.are.R;
import com.chinalwb.are.adapters.GalleryAdapter;
import com.chinalwb.are.models.BucketEntry;

import java.util.ArrayList;

/**
 * com.chinalwb.are.activities.GalleryAlbumsActivity provided list of folders which are available in the gallery of the mobile phones
 */
public class GalleryAlbumsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = GalleryAlbumsActivity.class.getName();

    private GalleryAdapter adapter;
    /**
     * Filled once in getGalleryImages; the grid position passed to onItemClick indexes into it.
     */
    private ArrayList<BucketEntry> bucketList = null;
    private GridView galleryGridView;
    private boolean allowMultiple;
    public static Activity mActivityObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview);
        galleryGridView = findViewById(R.id.gridView);
        galleryGridView.setOnItemClickListener(this);
        mActivityObj = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Mobile Gallery");
        allowMultiple = getIntent().getBooleanExtra("ALLOW_MULTIPLE", false);
        getGalleryImages();

    }

    /**
     * Sorts the groups by the newest DATE_TAKEN inside each, so the folder with the latest photo
     * comes first.
     */
    private static final String BUCKET_ORDER_BY = "MAX(datetaken) DESC";
    /**
     * Passed as the selection. The provider places a selection inside parentheses, which yields
     * WHERE (1) GROUP BY (1), and SQLite reads the bare 1 in GROUP BY as the first result column.
     */
    private static final String BUCKET_GROUP_BY = "1) GROUP BY (1";

    /**
     * To retrieve one entry per bucket (folder) together with one of its image paths
     */
    private void getGalleryImages() {

        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // BUCKET_ID must stay first in this projection, because the group-by clause refers to
        // column 1; reordering it would group the rows by a different column.
        String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA};
        Cursor cur = managedQuery(images, projection, // Which columns to return
                BUCKET_GROUP_BY, // Group the rows by bucket
                null,           // No selection args
                BUCKET_ORDER_BY         // Order the buckets by date
        );
        bucketList = new ArrayList<>();

        // An empty result leaves bucketList empty and the grid blank.
        if (cur.moveToFirst()) {
            int bucketColumn = cur.getColumnIndex(
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

            int dateTakenColumn = cur.getColumnIndex(
                    MediaStore.Images.Media.DATE_TAKEN);
            int bucketID_column = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int imagePathColumn = cur.getColumnIndex(MediaStore.Images.Media.DATA);
            do {
                BucketEntry bucket_entry = new BucketEntry();
                String bucketName = cur.getString(bucketColumn);
                String dateTaken = cur.getString(dateTakenColumn);
                String thumbnailPath = cur.getString(imagePathColumn);
                String bucketID = cur.getString(bucketID_column);
                bucket_entry.setBucketName(bucketName);
                bucket_entry.setBucketId(bucketID);
                bucket_entry.setImagePath(thumbnailPath);
                bucket_entry.setDateTaken(dateTaken);
                bucketList.add(bucket_entry);
            } while (cur.moveToNext());
        }


        adapter = new GalleryAdapter(getApplicationContext(), R.layout.activity_gridview, bucketList);
        galleryGridView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The next screen's query uses only the folder name; the id is sent along as well.
        Intent intent = new Intent(GalleryAlbumsActivity.this, GalleryAlbumImagesActivity.class);
        BucketEntry entry = bucketList.get(position);
        String bucketName = entry.getBucketName();
        String bucketId = entry.getBucketId();
        intent.putExtra("BUCKET_NAME", bucketName);
        intent.putExtra("BUCKET_ID", bucketId);
        intent.putExtra("ALLOW_MULTIPLE", allowMultiple);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 100) {

            // Back or the up arrow on the image screen leave its result at the default cancelled
            // code, so nothing is forwarded and this screen stays open.
            if (resultCode == 100) {
                if (data != null) {
                    ArrayList<String> selectedPaths = data.getStringArrayListExtra("FilePaths");
                    Intent i = new Intent();
                    i.putStringArrayListExtra("FilePaths", selectedPaths);
                    setResult(100, i);
                    finish();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
