/*
 * Lets the user pick images from one media-store folder, which the launching intent identifies by
 * bucket id. It lists the images newest first and marks any paths the caller had already selected.
 * Each grid tap toggles a selection, subject to a count limit of 1, or 5 when multiple selection
 * is allowed. It also enforces a per-file limit of 10240 KB and a total limit of 51200 KB. The
 * title and the send menu item follow the selection count. Sending returns the path list with
 * result code 100.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.ImagesAdapter;
import com.dalbenia.kbschool.model.BucketEntry;
import com.dalbenia.kbschool.utils.Constants;

import java.io.File;
import java.util.ArrayList;

/**
 * This is the GalleryAlbumImagesActivity class
 */

public class GalleryAlbumImagesActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = GalleryAlbumImagesActivity.class.getName();
    /**
     * Static reference to the running instance so other classes can reach it; it is cleared when
     * this activity is destroyed.
     */
    public static Activity mActivityObj;
    private ImagesAdapter adapter;
    private ArrayList<BucketEntry> entryList; // main entry list
    private ArrayList<String> selectedItems; // paths of the selected images
    /**
     * Null until the menu is created, so the code that toggles its visibility checks for null
     * first.
     */
    private MenuItem sendOkItem;
    private String bucketName, bucketId;
    private boolean allowMultiple;
    /**
     * Upper bound on selectedItems; set in onCreate from the ALLOW_MULTIPLE extra.
     */
    private int maxCount = 0;

    private GridView gridView;

    /**
     * This is onCreate overridden method
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_gallery_more_images);

        bucketName = getIntent().getStringExtra("BUCKET_NAME");
        bucketId = getIntent().getStringExtra("BUCKET_ID");

        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);

        mActivityObj = this;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Tap Picture to Select");

        selectedItems = new ArrayList<>();

        // Replaces the freshly created list with the caller's list, so earlier selections show as
        // ticked and are returned along with new ones.
        selectedItems = getIntent().getExtras().getStringArrayList("AlreadySelectedFilePaths");
        allowMultiple = getIntent().getBooleanExtra("ALLOW_MULTIPLE", false);

        // Single selection by default; the multiple flag raises the limit to 5.
        maxCount = 1;
        if (allowMultiple) {
            maxCount = 5;  // maximum selectable count
        }

        // Images are loaded before the title update so the count shown matches the preselected
        // paths.
        getGalleryImages();
        setSelectedFileCount();
    }


    /**
     * This is getGalleryImages method for displaying items from media store
     */
    private void getGalleryImages() {

        // The query is limited to the requested bucket and sorted newest first by date taken; a
        // null projection returns all columns.
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
        String[] selectionArgs = new String[]{String.valueOf(bucketId)};
        Cursor mediaCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, orderBy);

        entryList = new ArrayList<>();
        // An empty bucket skips the loop and leaves the grid empty.
        if (mediaCursor.moveToFirst()) {
            // The DATA column holds the file path, which is the key used for matching and
            // returning selections.
            int image_column_index = mediaCursor.getColumnIndex
                    (MediaStore.Images.Media.DATA);

            do {
                BucketEntry entry = new BucketEntry();
                String imagePath = mediaCursor.getString(image_column_index);
                entry.setImagePath(imagePath);

                // Paths are compared case-insensitively against the caller's selections to restore
                // each tick.
                for (String s : selectedItems) {
                    if (s.equalsIgnoreCase(imagePath)) {
                        entry.setSelected(true);
                        break;
                    }
                }
                entryList.add(entry);

            } while (mediaCursor.moveToNext());
        }

        mediaCursor.close();

        adapter = new ImagesAdapter(getApplicationContext(), entryList);
        gridView.setAdapter(adapter);
    }

    /**
     * Updates the title and the send button with the selected file count
     */
    private void setSelectedFileCount() {
        // With three paths selected, for example, the title reads "3 Selected" and the send item
        // is shown.
        if (selectedItems != null && selectedItems.size() >= 1) {
            getSupportActionBar().setTitle(selectedItems.size() + " Selected");
            if (sendOkItem != null) {
                sendOkItem.setVisible(true);
            }
        } else {
            getSupportActionBar().setTitle("Tap Picture to Select");
            if (sendOkItem != null) {
                sendOkItem.setVisible(false);
            }

        }
    }

    /**
     * This is onItemClick Method for updating the count of item selected and to remove the item when remove clicked
     *
     * @param parent
     * @param v
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The tick view is changed directly on the tapped cell, and the entry's flag is updated
        // alongside it.
        View tickImage = v.findViewById(R.id.tick_mark_layout);
        if (entryList.get(position).isSelected()) {
            tickImage.setVisibility(View.GONE);
            entryList.get(position).setSelected(false);
            tickImage.setPadding(0, 0, 0, 0);
            // Deselection removes the entry's path from the list by value.
            selectedItems.remove(entryList.get(position).getImagePath());
        } else {
            // New picks are refused once the limit is reached. In single mode, a second pick shows
            // an error rather than replacing the first.
            if (selectedItems.size() < maxCount) {
                String path = entryList.get(position).getImagePath();

                String file_path = Constants.getPath(this, Uri.parse(path));
                File file = new File(file_path);

                // Bytes are divided by 1024 with integer division, so a 1536-byte file counts as 1
                // KB.
                int file_size = Integer.parseInt(String.valueOf(file.length() / 1024)); // file size in KB
                // getOverAllFileSize adds the candidate to the sizes already selected. For
                // example, selections of 20000 KB and 25000 KB plus an 8000 KB candidate give
                // 53000 KB, which is over 51200 KB and is refused even though the file itself is
                // under 10240 KB.
                if (file_size <= 10240 && getOverAllFileSize(file_size) <= 51200) { // file size should not exceed 10MB. And over all file size should not exceed 50MB if multiple file selection
                    tickImage.setVisibility(View.VISIBLE);
                    entryList.get(position).setSelected(true);
                    tickImage.setPadding(80, 80, 80, 80);
                    selectedItems.add(path);
                } else {
                    String msg = "";
                    // The error text names the total limit only in multiple-selection mode.
                    if (allowMultiple) {
                        msg = "Each file size should not exceed 10 MB and Over all files size should not exceed 50 MB";
                    } else {
                        msg = "File size should not exceed 10 MB";
                    }
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    // set title
                    alertDialogBuilder.setTitle("Error");
                    // set dialog message
                    alertDialogBuilder
                            .setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show it
                    alertDialog.show();
                }
            } else {
                // Shown when the count limit is already reached, whatever the file's size.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                // set title
                alertDialogBuilder.setTitle("Error");
                // set dialog message
                alertDialogBuilder
                        .setMessage("You can't select more than " + maxCount + " files")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show it
                alertDialog.show();
            }
        }
        // Runs after every tap, including refused picks, so the title and send item always match
        // selectedItems.
        setSelectedFileCount();
    }

    /**
     * This is getOverAllFileSize Method for Getting overall file size
     *
     * @param file_size
     * @return
     */
    private long getOverAllFileSize(int file_size) {

        // Starts from the candidate's size and adds each selected file's size, with each file's KB
        // truncated separately. Selected paths are measured as stored, without passing them
        // through Constants.getPath.
        long overall_size = file_size;
        for (String s : selectedItems) {
            File file = new File(s);
            overall_size = overall_size + Integer.parseInt(String.valueOf(file.length() / 1024)); // file size in KB
        }

        return overall_size;
    }

    /**
     * This is onOptionsItemSelected Method for setting the menu items
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.send_ok:
                // Returns the full path list, preselected paths included, with result code 100.
                if (selectedItems.size() > 0) {
                    Intent returnIntent = new Intent();
                    returnIntent.putStringArrayListExtra("FilePaths", selectedItems);
                    setResult(100, returnIntent);
                    finish();
                } else {
                    // Reached only if the item is somehow visible with nothing selected, since
                    // setSelectedFileCount hides it when the list is empty.
                    Toast.makeText(getApplicationContext(), "Add at least one photo", Toast.LENGTH_LONG).show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * This is onCreateOptionsMenu Method for creating the menu item
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.send_ok, menu);

        if (menu != null) {
            // The item is kept so setSelectedFileCount can show or hide it on later taps; its
            // starting visibility follows the preselected count.
            sendOkItem = menu.findItem(R.id.send_ok);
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
        // Going back finishes the screen without a result, so the caller keeps its previous
        // selection.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points to this instance, so a newer
        // instance registered since then is left in place.
        if (mActivityObj == this) {
            mActivityObj = null;
        }
        super.onDestroy();
    }

}
