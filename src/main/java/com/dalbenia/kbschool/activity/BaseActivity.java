package com.dalbenia.kbschool.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the detail screens that save attachments: getMultiplePermissions asks in one request
 * for the storage permissions this Android version needs and the user has not yet granted.
 */
public class BaseActivity extends AppCompatActivity {

    protected static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    public void getMultiplePermissions() {
        List<String> permissionsList = new ArrayList<>();
        // Reading shared storage needs a permission up to Android 12, writing up to Android 9
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionsList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[0]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
    }

    private void addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
        }
    }
}
