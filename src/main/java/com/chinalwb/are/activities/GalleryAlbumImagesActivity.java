/*
 * Shows every image in one gallery folder as a grid and lets the user tick up to one image, or up
 * to five when the launching intent allows multiple, then hands the ticked file paths back to the
 * caller. onCreate reads the folder name and the flag from the intent and fills entryList from the
 * media store. The grid adapter reads the same list, so the selected flag that onItemClick sets on
 * each BucketEntry is what ImagesAdapter redraws when cells are recycled. selectedItems holds the
 * chosen paths, and the OK menu item is shown only while that list is non-empty; pressing it ends
 * the screen with result code 100 and the paths under "FilePaths".
 */
package com.chinalwb.are.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.chinalwb.are.R;
import com.chinalwb.are.adapters.ImagesAdapter;
import com.chinalwb.are.models.BucketEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * GalleryAlbumImagesActivity holds the list of images of particular folder(name is passed from previous
 * album grid screen)
 */
public class GalleryAlbumImagesActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = GalleryAlbumImagesActivity.class.getName();

    private ImagesAdapter adapter;
    /**
     * Grid rows in display order; the position passed to onItemClick indexes straight into this
     * list, and the adapter reads the same entries.
     */
    private ArrayList<BucketEntry> entryList;
    private String bucketName;
    private GridView gridView;
    /**
     * Paths of ticked images in the order they were ticked; its size is checked against maxCount
     * and drives the title and the OK item.
     */
    private ArrayList<String> selectedItems;
    private boolean allowMultiple;
    /**
     * Selection cap, set in onCreate: 1 by default and 5 when ALLOW_MULTIPLE is true.
     */
    private int maxCount = 0;
    /**
     * Assigned in onCreateOptionsMenu; onItemClick shows or hides it as the selection count moves
     * between zero and non-zero.
     */
    private MenuItem sendOkItem;
    public static Activity mActivityObj;

    /**
     * Gets the bucket name from the intent, gets all the images of that bucket and fills them in the grid
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_gallery_more_images);
        bucketName = getIntent().getStringExtra("BUCKET_NAME");
        gridView = findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
        mActivityObj = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Tap Picture to Select");
        selectedItems = new ArrayList<>();
        allowMultiple = getIntent().getBooleanExtra("ALLOW_MULTIPLE", false);
        // A single-pick screen still goes through selectedItems, capped at one entry.
        maxCount = 1;
        if (allowMultiple) {
            maxCount = 5;
        }
        getGalleryImages();

    }

    /**
     * To retrieve all the pictures with same bucket name(i.e, same folder name was retrieved)
     */
    private void getGalleryImages() {
        String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        String whereClause = "bucket_display_name = ?";
        // String.valueOf turns a missing BUCKET_NAME extra into the text "null", so the query then
        // matches only a folder with that literal name.
        String[] whereArgs = {String.valueOf(bucketName)};

        Cursor imagecursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, whereClause, whereArgs,
                orderBy);
        entryList = new ArrayList<>();

        // To put all the images to the entry list from the cursor
        if (imagecursor.moveToFirst()) {
            // Only the DATA column, the file path, is read from each row; the other columns of the
            // null projection are ignored.
            int dataColumn = imagecursor
                    .getColumnIndex(MediaStore.Images.Media.DATA);
            do {
                BucketEntry entry = new BucketEntry();
                String imagePath = imagecursor.getString(dataColumn);
                entry.setImagePath(imagePath);
                entryList.add(entry);
            } while (imagecursor.moveToNext());

        }
        imagecursor.close();
        adapter = new ImagesAdapter(getApplicationContext(), entryList);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        View selected_layout = view.findViewById(R.id.tick_mark_layout);

        // Tapping a ticked image unticks it and drops its path. The visibility and padding set
        // here mirror what ImagesAdapter sets, so the cell looks the same before and after it is
        // recycled.
        if (entryList.get(position).isSelected()) {
            // Change Selected State

            selected_layout.setVisibility(View.GONE);
            entryList.get(position).setSelected(false);
            selected_layout.setPadding(0, 0, 0, 0);
            selectedItems.remove(entryList.get(position).getImagePath());


        } else {
            // A new tick is allowed only below the cap. For example, with maxCount 5 and five
            // paths already held, a sixth tap opens the dialog and changes nothing.
            if (selectedItems.size() < maxCount) {
                String selectedImagePath = entryList.get(position).getImagePath();
                selected_layout.setVisibility(View.VISIBLE);
                entryList.get(position).setSelected(true);
                selected_layout.setPadding(80, 80, 80, 80);
                selectedItems.add(selectedImagePath);
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(GalleryAlbumImagesActivity.this);
                alert.setTitle("Error");
                alert.setMessage("You can't select more than " + maxCount + " Images").setCancelable(
                        false).setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.create().show();
            }
        }
        // The title and the OK item follow the count after this tap; for example, two ticks show
        // "2 Selected".
        if (selectedItems.size() >= 1) {
            getSupportActionBar().setTitle(selectedItems.size() + " Selected");
            sendOkItem.setVisible(true);
        } else {
            getSupportActionBar().setTitle("Tap Picture to Select");
            sendOkItem.setVisible(false);
        }

    }

    /**
     * Starts from size and adds each selected file's length in whole kilobytes. Each file is
     * truncated on its own, so a 1500-byte file and a 600-byte file add 1 and 0.
     */
    private long getOverAllFileSize(int size) {
        String filepath;
        File file;
        long file_size_in_KB = 0;
        Iterator<String> iterator = selectedItems.iterator();
        long total_file_size_in_KB = size;
        while (iterator.hasNext()) {
            filepath = iterator.next();
            file = new File(filepath);
            file_size_in_KB = Integer.parseInt(String.valueOf(file.length() / 1024));
            total_file_size_in_KB = file_size_in_KB + total_file_size_in_KB;
        }
        return total_file_size_in_KB;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {

            onBackPressed();
            return true;
        }
        // Returns the paths with result code 100, which GalleryAlbumsActivity checks for before it
        // forwards them.
        if (itemId == R.id.action_ok) {
            if (selectedItems.size() > 0) {
                Intent i = new Intent();
                i.putStringArrayListExtra("FilePaths", selectedItems);
                setResult(100, i);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Add at least one photo", Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        if (menu != null) {
            sendOkItem = menu.findItem(R.id.action_ok);
            // The menu can be built after picks were made, so visibility comes from the current
            // selection count.
            if (sendOkItem != null && selectedItems.size() >= 1) {
                sendOkItem.setVisible(true);
            } else {
                sendOkItem.setVisible(false);
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
