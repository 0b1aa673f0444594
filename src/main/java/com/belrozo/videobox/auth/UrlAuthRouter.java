/*
 * Builds an AuthParams object from an incoming auth URI and decides whether to open the login
 * screen or let the join activity carry on. routeAuthUri copies query parameters into the params
 * according to the numeric type. It then checks PTApp's sign-in state and the flags of the
 * activity's launching intent. From those it picks either LoginActivity.showForAuthUI or
 * activity.continueJoin.
 */
package com.belrozo.videobox.auth;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.FileOperatorListener;

import us.zoom.androidlib.utils.ZmStringUtils;

public final class UrlAuthRouter {

    /**
     * Returns false at once while FileOperatorListener.enabled is off. It also returns false for
     * any type other than 8, 10 or 11, after only the type and URL have been stored. Each handled
     * type can return true early, before any UI is touched.
     */
    private static boolean routeAuthUri(@NonNull JoinByURLActivity activity, int type, @NonNull Uri uri) {
        if (!FileOperatorListener.enabled) {
            return false;
        }
        AuthParams authParams = new AuthParams();
        authParams.setType(type);
        // The whole URI string is kept on the params whatever the type.
        authParams.setUrl(uri.toString());
        if (type == 8) {
            authParams.setToken(uri.getQueryParameter("token"));
            authParams.setErrorNo(uri.getQueryParameter("errorno"));
            authParams.setErrorMsg(uri.getQueryParameter("errormsg"));
            // Type 8 is the only branch that reads back. When back is present, the login screen is
            // skipped and the join continues.
            String back = uri.getQueryParameter("back");
            // Ends with true and no routing when both getErrorNo() and getExpire() are empty.
            if (ZmStringUtils.isEmptyOrNull(authParams.getErrorNo())
                    && ZmStringUtils.isEmptyOrNull(authParams.getExpire())) {
                return true;
            }

            int flag = activity.getIntent().getFlags();
            // Because && short-circuits, autoSignin(true) is only attempted when the user is not
            // already web-signed-on. Login is shown only if every condition holds: no back value,
            // no sign-in, and an activity that was not relaunched from recents. Any failing
            // condition continues the join instead.
            if (ZmStringUtils.isEmptyOrNull(back)
                    && !PTApp.getInstance().isWebSignedOn()
                    && !PTApp.getInstance().autoSignin(true)
                    && (flag & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                LoginActivity.showForAuthUI(activity, authParams);
            } else {
                activity.continueJoin();
            }
        } else if (type == 10) {
            authParams.setToken(uri.getQueryParameter("token"));
            authParams.setErrorNo(uri.getQueryParameter("errorno"));
            authParams.setErrorMsg(uri.getQueryParameter("errormsg"));
            // Type 10 also copies expire. For example, ?token=abc with no errorno and no expire
            // returns true just below.
            authParams.setExpire(uri.getQueryParameter("expire"));
            if (ZmStringUtils.isEmptyOrNull(authParams.getErrorNo())
                    && ZmStringUtils.isEmptyOrNull(authParams.getExpire())) {
                return true;
            }

            int flag = activity.getIntent().getFlags();
            if (!PTApp.getInstance().isWebSignedOn() && !PTApp.getInstance().autoSignin(true)
                    && (flag & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                LoginActivity.showForAuthUI(activity, authParams);
            } else {
                activity.continueJoin();
            }
        } else if (type == 11) {
            authParams.setToken(uri.getQueryParameter("token"));
            authParams.setAsToken(uri.getQueryParameter("asToken"));
            authParams.setErrorNo(uri.getQueryParameter("errorno"));
            authParams.setErrorMsg(uri.getQueryParameter("errormsg"));
            // For type 11 the early return depends on the asToken instead of the error number.
            if (!authParams.hasAsToken()
                    && ZmStringUtils.isEmptyOrNull(authParams.getExpire())) {
                return true;
            }

            int flag = activity.getIntent().getFlags();
            if (!PTApp.getInstance().isWebSignedOn() && !PTApp.getInstance().autoSignin(true)
                    && (flag & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                // Only this branch hands showForAuthUI's result back to the caller. Types 8 and 10
                // reach the final false even after showing the login screen.
                return LoginActivity.showForAuthUI(activity, authParams);
            } else {
                activity.continueJoin();
            }
        }

        return false;
    }
}
