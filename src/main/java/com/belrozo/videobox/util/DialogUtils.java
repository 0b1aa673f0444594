/*
 * Builds and shows ZMAlertDialog instances, plus custom header views to place in dialogs. Each
 * show method first asks isActivityAlive whether the host activity exists and is not finishing,
 * and returns at once if not. It then builds the dialog through ZMAlertDialog.Builder and calls
 * show() inside a try that catches WindowManager.BadTokenException. A caught exception is logged
 * and handed to the ExceptionDump service when one is registered. The header builders inflate a
 * layout, fill it and return the View, or null when required input is missing. The class keeps no
 * state beyond its log tag.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.view.AvatarView;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.services.ExceptionDump;
import us.zoom.androidlib.services.ZmContextServices;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/** 通用的AlertDialog工具。*/
public final class DialogUtils {

  /**
   * Tag used for every ZMLog call made when showing a dialog fails.
   */
  private static final String LOG_TAG = "DialogUtils";

  /**
   * Returns true only for a non-null activity that has not started finishing. Every show method
   * returns early on false, so no dialog is built for an activity that is already going away.
   */
  public static boolean isActivityAlive(ZMActivity activity) {
    return activity != null && !activity.isFinishing();
  }

  /**
   * 根据name和icon创建对话框的标题栏
   * @param context
   * @param name
   * @param avatar
   * @return
   */
  public static View createAvatarDialogHeader(Context context,
      CharSequence name, Object avatar) {
    // A null context or a null or empty name gives null, so callers must handle a missing header.
    // The avatar argument is not checked here; a null avatar still yields a header.
    if (context == null || TextUtils.isEmpty(name)) return null;

    // Inflated with no parent view; the caller decides where the returned view is attached.
    View avatarHeaderView = View.inflate(context, R.layout.zm_avatar_dialog_header, null);
    TextView txtName = (TextView) avatarHeaderView.findViewById(R.id.txtName);
    txtName.setText(name);
    AvatarView avatarView = (AvatarView) avatarHeaderView.findViewById(R.id.avatarView);
    // A null avatar hides the avatar and leaves only the name; any other value decides how the avatar
    // image is loaded.
    if (avatar != null) {
      AvatarView.AvatarParamsBuilder avatarParams = new AvatarView.AvatarParamsBuilder();
      avatarParams.setName(name.toString(), name.toString());
      // The avatar's runtime type picks the source. An Integer is used as a resource id. Any other
      // object is turned into a path through toString(), so passing a String "/a/b.png" gives
      // setPath("/a/b.png").
      if (avatar instanceof Integer) {
        int resId = (Integer) avatar;
        avatarParams.setResource(resId, null);
      } else {
        avatarParams.setPath(avatar.toString());
      }

      // show() runs only after the name and the image source are both set on the params builder.
      avatarView.show(avatarParams);
    } else {
      avatarView.setVisibility(View.GONE);
    }

    return avatarHeaderView;
  }


  /**
   * Returns a header with a title line and a list of smaller lines under it. It returns null when
   * context is null or titleStr is null or empty; a null or empty list still returns a header.
   */
  public static View createListDialogHeader(Context context,
      List<String> list, String titleStr) {
    if (context == null || TextUtils.isEmpty(titleStr)) return null;

    View titleView = View.inflate(context, R.layout.zm_listview_dialog_header, null);
    TextView txtName = (TextView) titleView.findViewById(R.id.txtName);
    ListView smallTitles = (ListView) titleView.findViewById(R.id.headSmallTitles);
    txtName.setText(titleStr);
    // The title also becomes the content description, so accessibility services read the same text
    // that is shown.
    txtName.setContentDescription(titleStr);
    // With no entries no adapter is set, so the ListView shows nothing. Each string otherwise
    // becomes one row that uses the zm_sip_dialog_title_list_item layout.
    if (!ZmCollectionsUtils.isListEmpty(list)) {
      ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
          R.layout.zm_sip_dialog_title_list_item, list);
      smallTitles.setAdapter(arrayAdapter);
    }

    return titleView;
  }

  /**
   * 带有标题的提示框，一个OK按钮。
   *
   * @param activity
   * @param titleTextResourceId
   * @param msgTextResourceId
   * @param okTextResourceId
   * @return
   */
  public static ZMAlertDialog showTitledAlertDialog(final ZMActivity activity,
      final int titleTextResourceId, final int msgTextResourceId,
      final int okTextResourceId) {
    // Returns null without building anything when the activity is null or finishing. Callers
    // cannot tell this case apart from a failed show.
    if (!isActivityAlive(activity)) {
      return null;
    }

    ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity).
        setTitle(titleTextResourceId).
        setMessage(msgTextResourceId).
        setPositiveButton(okTextResourceId, new DialogInterface.OnClickListener() {
          public final void onClick(DialogInterface dialog, int which) {
          }
        }).
        create();
    // isActivityAlive only checks isFinishing, so the window token can still be invalid here.
    // show() then throws BadTokenException, which is caught below instead of crashing the caller.
    try {
      dlg.show();
    } catch (WindowManager.BadTokenException ex) {
      ZMLog.e(LOG_TAG, ex, "showAlertDialog");
      // The ExceptionDump service may not be registered; getService can return null, hence the
      // check before dumping.
      ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
      if (exceptionDump != null) {
        exceptionDump.dumpException(Thread.currentThread(), ex, "DialogUtilsshowAlertDialog");
      }
      // Only a non-null return means the dialog was actually shown. That lets the caller keep it
      // and dismiss it later.
      return null;
    }

    return dlg;
  }

  /**
   * 带有标题的信息提示框
   *
   * @param activity
   * @param title
   * @param message
   * @param buttonTextResID
   * @param listener
   */
  public static void showMessageDialog(ZMActivity activity, String title,
                                       String message, int buttonTextResID, DialogInterface.OnClickListener listener) {
    // Unlike showTitledAlertDialog, this returns nothing, so the caller has no handle to dismiss
    // the dialog and gets no signal if showing fails.
    if (!isActivityAlive(activity)) {
      return;
    }

    // Title and message are plain strings, while the button label is a resource id. The caller's
    // listener is attached as is to the positive button.
    ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity).
        setTitle(title).
        setMessage(message).
        setPositiveButton(buttonTextResID, listener).
        create();
    try {
      dlg.show();
    } catch (WindowManager.BadTokenException ex) {
      // A failed show is logged and dumped but otherwise swallowed; the method still returns
      // normally.
      ZMLog.e(LOG_TAG, ex, "showAlertDialog");
      ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
      if (exceptionDump != null) {
        exceptionDump.dumpException(Thread.currentThread(), ex, "DialogUtilsshowAlertDialog");
      }
    }
  }

  /**
   * 带有标题且可以根据手机返回键取消dialog
   */
  public static void showCancelableMessageDialog(ZMActivity activity, String title,
      String message, int buttonTextResID, DialogInterface.OnClickListener listener) {
    if (!isActivityAlive(activity)) {
      return;
    }

    // Same dialog as showMessageDialog except setCancelable(true) is set explicitly before
    // create().
    ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity).
        setTitle(title).
        setMessage(message).
        setPositiveButton(buttonTextResID, listener).setCancelable(true).
        create();
    try {
      dlg.show();
    } catch (WindowManager.BadTokenException ex) {
      ZMLog.e(LOG_TAG, ex, "showAlertDialog");
      ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
      if (exceptionDump != null) {
        exceptionDump.dumpException(Thread.currentThread(), ex, "DialogUtilsshowAlertDialog");
      }
    }
  }

  /**
   *  单按钮，无提示信息。
   *
   * @param activity
   * @param titleResId
   * @param buttonTextResId
   */
  public static void showTitleResDialog(ZMActivity activity, int titleResId, int buttonTextResId) {
    // The title comes from a resource id and there is no message line.
    if (!isActivityAlive(activity)) {
      return;
    }

    // As in showTitledAlertDialog, the single button has an empty listener.
    ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity).
        setTitle(titleResId).
        setPositiveButton(buttonTextResId, new DialogInterface.OnClickListener() {
          public final void onClick(DialogInterface dialog, int which) {
          }
        }).
        create();
    try {
      dlg.show();
    } catch (WindowManager.BadTokenException ex) {
      ZMLog.e(LOG_TAG, ex, "showAlertDialog");
      ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
      if (exceptionDump != null) {
        exceptionDump.dumpException(Thread.currentThread(), ex, "DialogUtilsshowAlertDialog");
      }
    }
  }

  /**
   * 单按钮，无提示信息。
   */
  public static void showTitleDialog(ZMActivity activity, String title, int buttonTextResId) {
    // Same as showTitleResDialog but takes the title as a String instead of a resource id.
    if (!isActivityAlive(activity)) {
      return;
    }

    ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity).
        setTitle(title).
        setPositiveButton(buttonTextResId, new DialogInterface.OnClickListener() {
          public final void onClick(DialogInterface dialog, int which) {
          }
        }).
        create();
    try {
      dlg.show();
    } catch (WindowManager.BadTokenException ex) {
      ZMLog.e(LOG_TAG, ex, "showAlertDialog");
      ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
      if (exceptionDump != null) {
        exceptionDump.dumpException(Thread.currentThread(), ex, "DialogUtilsshowAlertDialog");
      }
    }
  }

  /**
   * Here the button label is a String, not a resource id, and the caller supplies the click
   * listener.
   */
  private static void showTitlePositiveDialog(ZMActivity activity,
                                              String title, String buttonTextResId, DialogInterface.OnClickListener listener) {
    if (!isActivityAlive(activity)) {
      return;
    }

    ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity).
        setTitle(title).
        setPositiveButton(buttonTextResId, listener).
        create();
    try {
      dlg.show();
    } catch (WindowManager.BadTokenException ex) {
      ZMLog.e(LOG_TAG, ex, "showAlertDialog");
      ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
      if (exceptionDump != null) {
        exceptionDump.dumpException(Thread.currentThread(), ex, "DialogUtilsshowAlertDialog");
      }
    }
  }

  /**
   * Builds two buttons, not three. The positive button calls listener, and the negative button is
   * given a null listener, so none of the caller's code runs when it is pressed.
   */
  public static void showThreeButtonDialog(ZMActivity activity, int titleResId,
                                           int acceptButtonTextResId, int refuseButtonTextResId, DialogInterface.OnClickListener listener) {
    if (!isActivityAlive(activity)) {
      return;
    }

    ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity).
        setTitle(titleResId).
        setPositiveButton(acceptButtonTextResId, listener).
        setNegativeButton(refuseButtonTextResId, null).
        create();
    try {
      dlg.show();
    } catch (WindowManager.BadTokenException ex) {
      ZMLog.e(LOG_TAG, ex, "showAlertDialog");
      ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
      if (exceptionDump != null) {
        exceptionDump.dumpException(Thread.currentThread(), ex, "DialogUtilsshowAlertDialog");
      }
    }
  }
  /**
   * Resource-id title with a single positive button wired to the caller's listener.
   */
  private static void showTitleResPositiveDialog(ZMActivity activity,
                                                 int titleResId, int buttonTextResId, DialogInterface.OnClickListener listener) {
    if (!isActivityAlive(activity)) {
      return;
    }

    ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity).
        setTitle(titleResId).
        setPositiveButton(buttonTextResId, listener).
        create();
    try {
      dlg.show();
    } catch (WindowManager.BadTokenException ex) {
      ZMLog.e(LOG_TAG, ex, "showAlertDialog");
      ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
      if (exceptionDump != null) {
        exceptionDump.dumpException(Thread.currentThread(), ex, "DialogUtilsshowAlertDialog");
      }
    }
  }

  /**
   * The caller chooses canCancelable; the builder receives it unchanged.
   */
  private static void showCancelableDialog(ZMActivity activity,
                                           int titleResId, int buttonTextResId, boolean canCancelable,
                                           DialogInterface.OnClickListener listener) {
    if (!isActivityAlive(activity)) {
      return;
    }

    ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity).
        setTitle(titleResId).
        setPositiveButton(buttonTextResId, listener).
        setCancelable(canCancelable).
        create();
    try {
      dlg.show();
    } catch (WindowManager.BadTokenException ex) {
      ZMLog.e(LOG_TAG, ex, "showAlertDialog");
      ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
      if (exceptionDump != null) {
        exceptionDump.dumpException(Thread.currentThread(), ex, "DialogUtilsshowAlertDialog");
      }
    }
  }

  /**
   * 双按钮，可以取消。
   *
   * @param activity
   * @param titleResId
   */
  private static void showTwoButtonCancelableDialog(ZMActivity activity, int titleResId,
                                                    int positiveTextResId,
                                                    int negativeTextResId,
                                                    DialogInterface.OnClickListener positiveListener,
                                                    DialogInterface.OnClickListener nagtiveListener) {
    // Two buttons, each with its own listener. Cancelable is always set to true here, whatever the
    // caller wants.
    if (!isActivityAlive(activity)) {
      return;
    }

    ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity).
        setTitle(titleResId).
        setPositiveButton(positiveTextResId, positiveListener).
        setNegativeButton(negativeTextResId, nagtiveListener).
        setCancelable(true).
        create();
    try {
      dlg.show();
    } catch (WindowManager.BadTokenException ex) {
      ZMLog.e(LOG_TAG, ex, "showAlertDialog");
      ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
      if (exceptionDump != null) {
        exceptionDump.dumpException(Thread.currentThread(), ex, "DialogUtilsshowAlertDialog");
      }
    }
  }

  /**
   * String title and message with two buttons. Like showTwoButtonCancelableDialog, it is always
   * cancelable.
   */
  public static void showTwoButtonMessageDialog(ZMActivity activity, String title, String message,
                                                int positiveTextResId,
                                                int negativeTextResId,
                                                DialogInterface.OnClickListener positiveListener,
                                                DialogInterface.OnClickListener nagtiveListener) {
    if (!isActivityAlive(activity)) {
      return;
    }

    ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity).
        setTitle(title).
        setMessage(message).
        setPositiveButton(positiveTextResId, positiveListener).
        setNegativeButton(negativeTextResId, nagtiveListener).
        setCancelable(true).
        create();
    try {
      dlg.show();
    } catch (WindowManager.BadTokenException ex) {
      ZMLog.e(LOG_TAG, ex, "showAlertDialog");
      ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
      if (exceptionDump != null) {
        exceptionDump.dumpException(Thread.currentThread(), ex, "DialogUtilsshowAlertDialog");
      }
    }
  }


  /**
   * Same as showTwoButtonMessageDialog plus dismissListener, which the builder registers alongside
   * the two button listeners.
   */
  public static void showTwoButtonDismissDialog(ZMActivity activity, String title, String message,
      int positiveTextResId,
      int negativeTextResId,
      DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnClickListener nagtiveListener, DialogInterface.OnDismissListener dismissListener) {
    if (!isActivityAlive(activity)) {
      return;
    }

    ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity).
        setTitle(title).
        setMessage(message).
        setPositiveButton(positiveTextResId, positiveListener).
        setNegativeButton(negativeTextResId, nagtiveListener).
        setCancelable(true).setOnDismissListener(dismissListener).
        create();
    try {
      dlg.show();
    } catch (WindowManager.BadTokenException ex) {
      ZMLog.e(LOG_TAG, ex, "showAlertDialog");
      ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
      if (exceptionDump != null) {
        exceptionDump.dumpException(Thread.currentThread(), ex, "DialogUtilsshowAlertDialog");
      }
    }
  }

  /**
   * 带有标题和消息内容的提示框
   * @param activity
   * @param title
   * @param message
   * @param buttonTextResID
   * @param listener
   */
  public static void showMessagePositiveDialog(ZMActivity activity,
      String title, String message, int buttonTextResID, DialogInterface.OnClickListener listener) {
    // Builds the same dialog as showMessageDialog: String title and message with one positive
    // button.
    if (!isActivityAlive(activity)) {
      return;
    }

    ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity).
        setTitle(title).
        setMessage(message).
        setPositiveButton(buttonTextResID, listener).
        create();
    try {
      dlg.show();
    } catch (WindowManager.BadTokenException ex) {
      ZMLog.e(LOG_TAG, ex, "showAlertDialog");
      ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
      if (exceptionDump != null) {
        exceptionDump.dumpException(Thread.currentThread(), ex, "DialogUtilsshowAlertDialog");
      }
    }
  }


  /**
   * 带有标题和消息内容的提示框，关闭时回调dismissListener
   * @param activity
   * @param message
   * @param buttonTextResID
   * @param listener
   */
  private static void showPositiveDismissDialog(ZMActivity activity,
      String title, String message, int buttonTextResID, DialogInterface.OnClickListener listener,
      DialogInterface.OnDismissListener dismissListener) {
    // One positive button with the caller's listener, plus a dismiss listener set on the builder.
    // No cancelable flag is set here.
    if (!isActivityAlive(activity)) {
      return;
    }

    ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity).
        setTitle(title).
        setMessage(message).
        setPositiveButton(buttonTextResID, listener).
        setOnDismissListener(dismissListener).
        create();
    try {
      dlg.show();
    } catch (WindowManager.BadTokenException ex) {
      ZMLog.e(LOG_TAG, ex, "showAlertDialog");
      ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
      if (exceptionDump != null) {
        exceptionDump.dumpException(Thread.currentThread(), ex, "DialogUtilsshowAlertDialog");
      }
    }
  }

  private static void showSingleChoiceDialog(ZMActivity activity, String title,
      CharSequence[] items,
      DialogInterface.OnClickListener listener) {
    if (!isActivityAlive(activity)) {
      return;
    }

    // The list replaces a message and buttons. -1 is passed as the initially checked position, and
    // each tap on an item is reported to listener with that item's index.
    ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity).
        setTitle(title)
        .setSingleChoiceItems(items, -1, listener)
        .create();
    try {
      dlg.show();
    } catch (WindowManager.BadTokenException ex) {
      ZMLog.e(LOG_TAG, ex, "showAlertDialog");
      ExceptionDump exceptionDump = ZmContextServices.getInstance().getService(ExceptionDump.class);
      if (exceptionDump != null) {
        exceptionDump.dumpException(Thread.currentThread(), ex, "DialogUtilsshowAlertDialog");
      }
    }
  }

  /**
   * Only builds the dialog; it neither checks the activity nor shows the dialog. activity must be
   * non-null, because getLayoutInflater is called on it first.
   */
  private static ZMAlertDialog createVerticalActionDialog(
      final Activity activity,
      final String title,
      final String msg,
      final String positiveText,
      final View.OnClickListener positiveOnClickListener,
      final String neutralText,
      final View.OnClickListener neutralOnClickListener,
      final String negativeText,
      final View.OnClickListener negativeOnClickListener) {
    LayoutInflater inflater = activity.getLayoutInflater();
    // Inflated with no parent; the whole layout becomes the dialog's custom view through setView
    // below.
    View layout = inflater.inflate(R.layout.zm_vertical_action_dialog, null);

    TextView titleTV = (TextView) layout.findViewById(R.id.title);
    titleTV.setText(title);
    TextView msgTV = (TextView) layout.findViewById(R.id.msg);
    msgTV.setText(msg);

    // The three buttons are plain TextViews in the custom layout. Their View.OnClickListener
    // callbacks receive the clicked view, not the dialog, so any dismissing is left to the
    // listener.
    TextView positiveBtn = (TextView) layout.findViewById(R.id.btnPositive);
    positiveBtn.setText(positiveText);
    positiveBtn.setOnClickListener(positiveOnClickListener);

    TextView neutralBtn = (TextView) layout.findViewById(R.id.btnNeutral);
    neutralBtn.setText(neutralText);
    neutralBtn.setOnClickListener(neutralOnClickListener);

    TextView negativeBtn = (TextView) layout.findViewById(R.id.btnNegative);
    negativeBtn.setText(negativeText);
    negativeBtn.setOnClickListener(negativeOnClickListener);

    ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
    builder.setView(layout);
    // The dialog is returned unshown; the caller must show it.
    return builder.create();
  }
}
