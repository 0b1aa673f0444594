// Stand-in for FolioReader (epub reader), which no registry serves: instead of its own reader it
// hands the book to whatever app views epub files, through the app's FileProvider.
package com.folioreader;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FolioReader {

    private static FolioReader singleton;

    private final Context context;

    private FolioReader(Context context) {
        this.context = context;
    }

    /** The library reaches the application without being handed a context; so does this. */
    public static synchronized FolioReader get() {
        if (singleton == null) {
            try {
                Application application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                singleton = new FolioReader(application);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("-> context == null", e);
            }
        }
        return singleton;
    }

    public FolioReader openBook(String assetOrSdcardPath) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                new File(assetOrSdcardPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/epub+zip");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return this;
    }
}
