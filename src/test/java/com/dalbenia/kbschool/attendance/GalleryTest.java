/*
 * Tests for the gallery. The album list shows the current albums. An album row opens
 * DetailGalleryActivity, which lays its media out as quilt tiles. A photo tile opens the pager at
 * that photo, and a video tile starts LearningVideoWebViewActivity. Rows are opened through tap,
 * which sends a touch down and up at the row's centre. firstImage searches a tile depth-first for
 * the first ImageView, so the test can wait for its bitmap.
 */
package com.dalbenia.kbschool.attendance;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.DetailGalleryActivity;
import com.dalbenia.kbschool.activity.GalleryImageViewPagerActivity;
import com.dalbenia.kbschool.activity.LearningVideoWebViewActivity;
import com.dalbenia.kbschool.adapter.FragmentGalleryRecyclerAdapter;
import com.dalbenia.kbschool.quiltview.QuiltView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        Screens.signInWithClass();
    }

    @Test
    public void anAlbumOpensItsTilesAndAPhotoOpensThePager() throws Exception {
        View view = Screens.open("gallery").getView();
        RecyclerView albums = view.findViewById(R.id.gallery_rv);
        ServerRule.waitFor(() -> texts(view).contains("Science exhibition"));
        String shown = texts(view);
        // Each album shows its title, date and description on consecutive lines. The older album
        // is left out.
        assertTrue(shown, shown.contains("Annual sports day\n14 Nov 2026\nMoments from the track events"));
        assertFalse(shown.contains("Last year's picnic"));

        tap(albums, albums.getLayoutManager().findViewByPosition(0));
        DetailGalleryActivity album = Screens.next(DetailGalleryActivity.class);
        // The album's title becomes the action bar title, and the date and description show in the
        // content.
        assertEquals("Annual sports day", album.getSupportActionBar().getTitle().toString());
        assertTrue(texts(album.findViewById(android.R.id.content)).contains("14 Nov 2026\nMoments from the track events"));
        ViewGroup tiles = album.findViewById(R.id.quilt_view);
        // The first album has three media tiles: photos at positions 0 and 1 and a video at
        // position 2.
        assertEquals(3, tiles.getChildCount());
        // a photo tile shows the picture its record names (the loading drawable is no bitmap)
        ServerRule.waitFor(() -> firstImage(tiles.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        Bitmap photo = ((BitmapDrawable) firstImage(tiles.getChildAt(0)).getDrawable()).getBitmap();
        // Compares the top-left and bottom-right pixels, so a bitmap whose two corners differ
        // fails here.
        assertEquals(photo.getPixel(0, 0), photo.getPixel(photo.getWidth() - 1, photo.getHeight() - 1));

        tiles.getChildAt(1).performClick();
        GalleryImageViewPagerActivity pager = Screens.next(GalleryImageViewPagerActivity.class);
        assertEquals("Annual sports day", pager.getTitle().toString());
        ViewPager pages = pager.findViewById(R.id.pager);
        assertEquals(3, pages.getAdapter().getCount());
        // The pager holds all three items and opens at index 1, the tile that was tapped.
        assertEquals(1, pages.getCurrentItem());

        tiles.getChildAt(2).performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LearningVideoWebViewActivity.class.getName(), video.getComponent().getClassName());
        // The video tile passes a URL made from the local server's address and the video's path.
        assertEquals("http://127.0.0.1:8086/vimeo/100", video.getStringExtra("URL"));
    }

    @Test
    public void anAlbumRowsQuiltTakesOneTilePerImageUrl() throws Exception {
        View view = Screens.open("gallery").getView();
        RecyclerView albums = view.findViewById(R.id.gallery_rv);
        ServerRule.waitFor(() -> texts(view).contains("Science exhibition"));
        // Takes the quilt inside the first album row of the list, not the one in the detail
        // screen.
        ViewGroup quilt = albums.getLayoutManager().findViewByPosition(0).findViewById(R.id.quilt_view);

        ((FragmentGalleryRecyclerAdapter) albums.getAdapter()).addImagesQuilts(
                "http://127.0.0.1:8086/files/sports1.jpg,http://127.0.0.1:8086/files/sports2.png", (QuiltView) quilt);
        assertEquals(2, quilt.getChildCount());
        ServerRule.waitFor(() -> ((ImageView) quilt.getChildAt(1)).getDrawable() instanceof BitmapDrawable);
    }

    private static ImageView firstImage(View v) {
        if (v instanceof ImageView) {
            return (ImageView) v;
        }
        // A view that is not a ViewGroup ends the loop at once. Children are searched in order,
        // and the first match anywhere beneath them wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ImageView found = firstImage(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Null means no ImageView was found under the view.
        return null;
    }

    /** A finger's tap on the list row. */
    private static void tap(RecyclerView list, View row) {
        // getLeft and getTop are relative to the RecyclerView, so the point is in the coordinates
        // that the list's dispatchTouchEvent expects.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Both events share one down time, and the up event comes 50 ms later, which makes the
        // pair a single press and release.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
