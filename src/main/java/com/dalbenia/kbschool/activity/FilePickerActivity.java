/*
 * Builds a newest-first list of every non-hidden file under the shared storage root and hands it
 * to FilesInStorageAdapter. It tracks the ticked paths in selectedFiles. The adapter receives this
 * activity as its SetSelectedFileCountInterface, whose two methods toggle and read that same list.
 * The title and the OK item follow the count through setSelectedFileCount. That method runs from
 * onCreate and again once the menu exists, because the OK item is not there on the first call. OK
 * sends the list back and finishes.
 */
package com.dalbenia.kbschool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.FilesInStorageAdapter;
import com.dalbenia.kbschool.interfaces.SetSelectedFileCountInterface;
import com.dalbenia.kbschool.model.FileInStorageModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the files in the device's shared storage, newest first, and lets the user tick one (or up
 * to five when ALLOW_MULTIPLE is set). OK returns the ticked paths as "FilePaths" with result code
 * 100 and IsFromBrowse, the same contract as GalleryAlbumsActivity.
 */
public class FilePickerActivity extends AppCompatActivity implements SetSelectedFileCountInterface {

    /**
     * Ticked paths in tick order. The list is seeded from AlreadySelectedFilePaths so a reopened
     * picker keeps earlier picks, and it is returned unchanged on OK.
     */
    private ArrayList<String> selectedFiles;
    /**
     * The most paths that may be ticked at once: 1 by default, 5 with ALLOW_MULTIPLE.
     */
    private int maxCount = 1;
    /**
     * Null until onCreateOptionsMenu runs, so setSelectedFileCount checks it before use.
     */
    private MenuItem sendOkItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Wrapping the extra in a new ArrayList means later toggles change this activity's own
        // list, not the caller's.
        selectedFiles = new ArrayList<>(getIntent().getStringArrayListExtra("AlreadySelectedFilePaths"));
        if (getIntent().getBooleanExtra("ALLOW_MULTIPLE", false)) {
            maxCount = 5;
        }

        ArrayList<FileInStorageModel> files = new ArrayList<>();
        // Recursive walk from the storage root; addFiles fills the list before anything is shown.
        addFiles(Environment.getExternalStorageDirectory(), files);
        Collections.sort(files, new Comparator<FileInStorageModel>() {
            @Override
            public int compare(FileInStorageModel a, FileInStorageModel b) {
                // The arguments are swapped (b before a) so larger lastModified seconds come
                // first; for example, 1700 sorts ahead of 1600.
                return Long.compare(b.getDateTime(), a.getDateTime());
            }
        });

        ListView listView = findViewById(R.id.list_files);
        listView.setAdapter(new FilesInStorageAdapter(this, files, this));
        TextView noFiles = findViewById(R.id.txv_no_files);
        // The empty-state text shows only when the scan found no files at all.
        noFiles.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        // Sets the title at once; the OK item is handled later, when the menu is built.
        setSelectedFileCount();
    }

    /**
     * Adds every file under folder, skipping hidden files and folders.
     */
    private void addFiles(File folder, ArrayList<FileInStorageModel> files) {
        // listFiles returns null when the folder can't be read, so such a folder adds nothing
        // instead of failing.
        File[] children = folder.listFiles();
        if (children == null) return;
        // Each file's fields go into a JsonObject, and Gson maps it onto FileInStorageModel by the
        // property names.
        Gson gson = new Gson();
        for (File f : children) {
            // Names starting with a dot are skipped, so hidden folders are never entered and no
            // kept name has its only dot at the start.
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) {
                addFiles(f, files);
            } else {
                String name = f.getName();
                JsonObject json = new JsonObject();
                json.addProperty("FilePath", f.getAbsolutePath());
                json.addProperty("FileName", name);
                // The extension is the text after the last dot: report.final.pdf gives pdf. A name
                // without any dot gives an empty extension.
                json.addProperty("Extension", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
                // lastModified is in milliseconds; dividing by 1000 stores whole seconds, and the
                // sort compares those.
                json.addProperty("DateTime", f.lastModified() / 1000);
                json.addProperty("Size", f.length());
                files.add(gson.fromJson(json, FileInStorageModel.class));
            }
        }
    }

    @Override
    public void setSelectedFileCountInterface(String filePath) {
        // A tap on a ticked path unticks it. Otherwise the path is added while the count is below
        // maxCount, or refused with a toast. With maxCount 1, a second pick is refused until the
        // first is unticked.
        if (selectedFiles.contains(filePath)) {
            selectedFiles.remove(filePath);
        } else if (selectedFiles.size() < maxCount) {
            selectedFiles.add(filePath);
        } else {
            Toast.makeText(this, "You can't select more than " + maxCount + " files", Toast.LENGTH_SHORT).show();
        }
        setSelectedFileCount();
    }

    @Override
    public boolean isFileSelected(String filePath) {
        return selectedFiles.contains(filePath);
    }

    private void setSelectedFileCount() {
        // The title is "Select File" with nothing ticked, or for example "3 Selected".
        getSupportActionBar().setTitle(selectedFiles.isEmpty() ? "Select File" : selectedFiles.size() + " Selected");
        if (sendOkItem != null) {
            // OK is hidden while nothing is ticked, so an empty list can't be sent back.
            sendOkItem.setVisible(!selectedFiles.isEmpty());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send_ok, menu);
        sendOkItem = menu.findItem(R.id.send_ok);
        // Runs again now that sendOkItem exists, to show or hide it for paths ticked before the
        // menu was built.
        setSelectedFileCount();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like back and sets no result.
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.send_ok) {
            Intent returnIntent = new Intent();
            // The result contract with callers is FilePaths, IsFromBrowse true and result code
            // 100.
            returnIntent.putStringArrayListExtra("FilePaths", selectedFiles);
            returnIntent.putExtra("IsFromBrowse", true);
            setResult(100, returnIntent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
