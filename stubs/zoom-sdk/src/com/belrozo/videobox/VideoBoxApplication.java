/* Stand-in for the meeting SDK's application object: a wrapper of the running application (the SDK runs inside this app, so it is in SDK mode). Called members only. */
package com.belrozo.videobox;

import android.content.Context;
import android.content.ContextWrapper;
import com.belrozo.videobox.mainboard.Mainboard;

public class VideoBoxApplication extends ContextWrapper {
    private static VideoBoxApplication instance;
    private boolean confUIPreloaded;

    private VideoBoxApplication(Context base) {
        super(base);
    }

    /**
     * Wraps whatever ActivityThread reports as the current application, where the SDK's object is
     * itself the Application.
     */
    public static synchronized VideoBoxApplication getInstance() {
        Context application;
        try {
            application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (instance == null || instance.getBaseContext() != application) {
            instance = new VideoBoxApplication(application);
        }
        return instance;
    }

    public static VideoBoxApplication getNonNullInstance() {
        return getInstance();
    }

    public static Context getGlobalContext() {
        return getInstance().getApplicationContext();
    }

    public boolean isSDKMode() {
        return true;
    }

    public boolean isMultiProcess() {
        return false;
    }

    /**
     * Always true here, where the SDK tracks whether the app is in the foreground.
     */
    public boolean isAppInFront() {
        return true;
    }

    public boolean isCurrentProcessInFront() {
        return true;
    }

    public void setConfUIPreloaded(boolean preloaded) {
        confUIPreloaded = preloaded;
    }

    public void stopConfService() {
    }

    public IConfService getConfService() {
        return null;
    }

    public PtService getPTService() {
        return null;
    }

    public static void initialize(Context context, boolean multiProcess, int processType) {
        getInstance();
    }

    public void initPTMainboard() {
        Mainboard.initialize();
    }
}
