/* Stand-in for the meeting SDK's MIME and app checks. */
package us.zoom.androidlib.utils;

import android.content.Context;

public class ZmMimeTypeUtils {
    /** A file's MIME type and kind: 1 image, 2 audio, 3 video, 4 text, 5 PDF, 7 Android package, 0 other. */
    public static class MimeType {
        public final String mimeType;
        public final int fileType;

        public MimeType(String mimeType, int fileType) {
            this.mimeType = mimeType;
            this.fileType = fileType;
        }
    }

    public static String getFileExtendName(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(java.util.Locale.ROOT);
    }

    public static MimeType getMimeTypeOfFile(String fileName) {
        String mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtendName(fileName));
        if (mime == null) {
            return null;
        }
        int fileType = mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3
                : mime.startsWith("text/") ? 4 : mime.equals("application/pdf") ? 5
                : mime.equals("application/vnd.android.package-archive") ? 7 : 0;
        return new MimeType(mime, fileType);
    }

    public static int getIconByExt(String ext) {
        MimeType type = getMimeTypeOfFile("." + ext);
        return type != null && type.fileType == 1 ? android.R.drawable.ic_menu_gallery : android.R.drawable.ic_menu_agenda;
    }

    public static int getIconForFile(String fileName) {
        return getIconByExt(getFileExtendName(fileName));
    }

    public static boolean hasActivityToOpenFile(Context context, java.io.File file) {
        android.content.Intent intent = viewIntent(context, file, false);
        return intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean openFile(Context context, java.io.File file) {
        return openFile(context, file, false);
    }

    /** Opens the file in another app; a package file is handed to the installer. False when no app takes it. */
    public static boolean openFile(Context context, java.io.File file, boolean install) {
        android.content.Intent intent = viewIntent(context, file, install);
        if (intent == null || intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    private static android.content.Intent viewIntent(Context context, java.io.File file, boolean install) {
        MimeType type = getMimeTypeOfFile(file.getName());
        android.net.Uri uri;
        try {
            uri = androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            return null;
        }
        android.content.Intent intent = new android.content.Intent(install ? android.content.Intent.ACTION_INSTALL_PACKAGE
                : android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type.mimeType);
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static boolean hasGooglePlayStoreApp(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasBrowserApp(Context context) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("http://"));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
