/*
 * Walks the app like a user under Robolectric, on a 360x640dp xhdpi screen with native graphics.
 * It starts from the launcher activity, or from the class given by -Dscreen. Each activity is
 * built and made visible, then given about two seconds of main-looper time for server answers. Its
 * visible texts and title are printed and its decor view is saved as a PNG. The activity it
 * started next becomes the next screen, up to 20 screens. The rule keeps the test server running
 * for the whole walk.
 */
package com.dalbenia.kbschool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the school server stand-in, launches the
 * app's launcher activity (or -Dscreen=CLASS) under Robolectric, follows each activity that the app starts,
 * prints each screen's class, title and visible texts and saves a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * ServerRule starts the server before start() runs and stops it afterwards.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void start() throws Exception {
        // As a user would on a device, the app's runtime permission (SplashActivity asks for it) is allowed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        Intent intent;
        // The value must be a fully qualified activity class name, because the loop below also
        // loads it with Class.forName.
        String screen = System.getProperty("screen");
        if (screen != null && !screen.isEmpty()) {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen);
        } else {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            if (intent == null) {
                // With nothing to follow, the test ends and passes without showing any screen.
                System.out.println("The manifest declares no launcher activity yet; pass -Dscreen=CLASS");
                return;
            }
        }
        // The cap of 20 ends a chain of activities that keep starting one another. The walk also
        // ends as soon as a screen starts nothing.
        for (int n = 0; intent != null && n < 20; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
            // 100 rounds of 20 ms give about two seconds for answers that arrive on other threads
            // to be posted to the main looper and run.
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collect(root, texts);
            CharSequence title = activity.getTitle();
            // When there is a support action bar, the title shown on screen is the bar's title,
            // which can differ from the activity's own.
            if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
                title = ((AppCompatActivity) activity).getSupportActionBar().getTitle();
            }
            System.out.println("SCREEN " + type.getName() + " | title: " + title + " | texts:" + texts);
            // Files are numbered from 1 in the order shown, so the second screen of class X is
            // saved as 2-X.png.
            shot(root, (n + 1) + "-" + type.getSimpleName());
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // followed once; null ends the loop.
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty field lists its hint instead, so input fields still show what they ask for.
            CharSequence t = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (t != null && t.length() > 0) {
                out.append(" [").append(t).append(']');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void shot(View root, String name) throws Exception {
        // Before layout a view can measure 0 by 0, and the size is raised to at least 1 by 1 so
        // that the bitmap can still be created.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screens/" + name + ".png");
        // Creates target/screens, relative to the working directory, on the first run.
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("saved " + out);
    }
}
