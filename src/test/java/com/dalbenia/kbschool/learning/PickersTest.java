/*
 * Tests for the file pickers: the upload dialog's document choice opens a file list, and an album
 * screen leads to an image screen, each returning the picked paths to its caller. Real files are
 * written under external storage, and the gallery pickers read picture rows from Pictures, a
 * content provider registered in place of the media store. The tests drive every screen from the
 * intent its caller started, then pass results back by hand. Results must carry request code 100
 * and the picked paths under FilePaths.
 */
package com.dalbenia.kbschool.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.FilePickerActivity;
import com.dalbenia.kbschool.activity.GalleryAlbumImagesActivity;
import com.dalbenia.kbschool.activity.GalleryAlbumsActivity;
import com.dalbenia.kbschool.fragment.FileUploadFragmentDialog;
import com.dalbenia.kbschool.fragment.FragmentHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /** The device's pictures: two in "Camera" (bucket 1), the newest first, one in "Screenshots". */
    public static class Pictures extends ContentProvider {
        /**
         * Each row follows the column order in query: bucket id, image id, album name, date taken,
         * file path. A test sets the array before registering the provider; it is static so the
         * instance Robolectric creates sees the same rows.
         */
        static String[][] rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The column order here must match the order of values in rows, since
            // MatrixCursor.addRow takes them by position.
            String[] columns = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String[] row : rows) {
                // Null args returns every row; otherwise a row is kept only when its bucket id
                // equals the first argument, which is the filter a single album's query needs. The
                // selection text and the sort order are ignored, so rows come back in array order.
                if (args == null || args[0].equals(row[0])) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups and writes are not supported: they return null or zero and change
            // nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Creates a file of 2048 zero bytes at the given path under external storage, making any
     * missing parent folders first.
     */
    private static File file(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[2048]);
        out.close();
        return file;
    }

    @Test
    public void theUploadDialogsDocumentChoiceReturnsAPickedFile() throws Exception {
        File homework = file("Download/homework.pdf");
        FragmentHost host = FragmentHost.host(new Fragment());
        FileUploadFragmentDialog dialog = new FileUploadFragmentDialog(new ArrayList<>(), false, null);
        dialog.show(host.getSupportFragmentManager(), "upload");
        // Idling lets the dialog's view be created, so the document item can be found and clicked.
        ShadowLooper.idleMainLooper();
        dialog.getView().findViewById(R.id.txv_document).performClick();
        // The document choice starts FilePickerActivity for a result with request code 100, which
        // the test then builds itself from the recorded intent.
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(100, pick.requestCode);

        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick.intent).setup().get();
        ListView files = picker.findViewById(R.id.list_files);
        assertEquals(1, files.getAdapter().getCount());
        android.view.View row = files.getAdapter().getView(0, null, files);
        assertEquals("homework.pdf", ((TextView) row.findViewById(R.id.txv_file_name)).getText().toString());
        // Clicking a row selects its file, and the action bar title counts the selection.
        row.findViewById(R.id.rl_main).performClick();
        assertEquals("1 Selected", picker.getSupportActionBar().getTitle().toString());
        shadowOf(picker).clickMenuItem(R.id.send_ok);

        // The picker answers with 100 as its result code, the absolute path of the picked file,
        // and IsFromBrowse set.
        assertEquals(100, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList(homework.getAbsolutePath()), result.getStringArrayListExtra("FilePaths"));
        assertTrue(result.getBooleanExtra("IsFromBrowse", false));
    }

    @Test
    public void theImagePickerListsAlbumsAndReturnsOnePickedImage() throws Exception {
        String newest = file("DCIM/Camera/b.jpg").getAbsolutePath();
        String older = file("DCIM/Camera/a.jpg").getAbsolutePath();
        String shot = file("Pictures/Screenshots/s.png").getAbsolutePath();
        // Bucket 1, "Camera", holds two pictures: b.jpg, taken at 300, listed before a.jpg, taken
        // at 100. Bucket 2, "Screenshots", holds one.
        Pictures.rows = new String[][] {{"1", "11", "Camera", "300", newest}, {"2", "21", "Screenshots", "200", shot},
                {"1", "12", "Camera", "100", older}};
        // Registering under MediaStore.AUTHORITY makes media-store queries made through the
        // content resolver reach Pictures.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Pictures.class));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), GalleryAlbumsActivity.class)
                .putStringArrayListExtra("AlreadySelectedFilePaths", new ArrayList<>()).putExtra("ALLOW_MULTIPLE", false);
        GalleryAlbumsActivity albums = Robolectric.buildActivity(GalleryAlbumsActivity.class, open).setup().get();
        GridView albumGrid = albums.findViewById(R.id.gridView);
        // The three rows group into two albums, one for each bucket id, in the order the buckets
        // first appear.
        assertEquals(2, albumGrid.getAdapter().getCount());
        assertEquals("Camera\n", LearningTest.rowTexts(albumGrid.getAdapter().getView(0, null, albumGrid)));
        assertEquals("Screenshots\n", LearningTest.rowTexts(albumGrid.getAdapter().getView(1, null, albumGrid)));

        // Clicking Camera starts the image screen for a result, passing its bucket id, "1", as a
        // string.
        albumGrid.performItemClick(albumGrid.getAdapter().getView(0, null, albumGrid), 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(albums).getNextStartedActivityForResult();
        assertEquals("1", camera.intent.getStringExtra("BUCKET_ID"));

        GalleryAlbumImagesActivity images = Robolectric.buildActivity(GalleryAlbumImagesActivity.class, camera.intent).setup().get();
        GridView imageGrid = images.findViewById(R.id.gridView);
        // Only bucket 1's two pictures are listed, and position 0 is b.jpg, the path the result is
        // checked against later.
        assertEquals(2, imageGrid.getAdapter().getCount());
        imageGrid.performItemClick(imageGrid.getAdapter().getView(0, null, imageGrid), 0, 0);
        assertEquals("1 Selected", images.getSupportActionBar().getTitle().toString());
        // one picture only: a second is refused
        imageGrid.performItemClick(imageGrid.getAdapter().getView(1, null, imageGrid), 1, 0);
        // With ALLOW_MULTIPLE false the limit is one picture: the refusal is shown as a dialog,
        // and the first pick stays selected.
        assertEquals("You can't select more than 1 files",
                ((TextView) ServerRule.shownDialog().findViewById(android.R.id.message)).getText().toString());
        shadowOf(images).clickMenuItem(R.id.send_ok);
        assertEquals(Arrays.asList(newest), shadowOf(images).getResultIntent().getStringArrayListExtra("FilePaths"));

        // the albums screen hands the pick on to its caller
        shadowOf(albums).receiveResult(camera.intent, 100, shadowOf(images).getResultIntent());
        assertEquals(100, shadowOf(albums).getResultCode());
        assertEquals(Arrays.asList(newest), shadowOf(albums).getResultIntent().getStringArrayListExtra("FilePaths"));
        assertTrue(albums.isFinishing());
    }
}
