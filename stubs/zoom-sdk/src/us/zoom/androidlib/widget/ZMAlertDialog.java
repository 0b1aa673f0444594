/* Stand-in for the meeting SDK's alert dialog: an AppCompat AlertDialog whose Builder records each setting and applies
 * it when the dialog is created. Called members only. */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ZMAlertDialog extends AlertDialog {

    protected ZMAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Step> steps = new ArrayList<>();

        private interface Step {
            void apply(ZMAlertDialog dialog);
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getString(titleId));
        }

        public Builder setTitle(CharSequence title) {
            steps.add(dialog -> dialog.setTitle(title));
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getString(messageId));
        }

        public Builder setMessage(CharSequence message) {
            steps.add(dialog -> dialog.setMessage(message));
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            steps.add(dialog -> dialog.setCancelable(cancelable));
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setButton(BUTTON_POSITIVE, textId, listener);
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setButton(BUTTON_NEGATIVE, textId, listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            steps.add(dialog -> dialog.setButton(BUTTON_POSITIVE, text, listener));
            return this;
        }

        private Builder setButton(int which, int textId, DialogInterface.OnClickListener listener) {
            steps.add(dialog -> dialog.setButton(which, context.getString(textId), listener));
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            steps.add(dialog -> dialog.setOnDismissListener(listener));
            return this;
        }

        public Builder setView(View view) {
            steps.add(dialog -> dialog.setView(view));
            return this;
        }

        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            steps.add(dialog -> {
                ListView list = new ListView(context);
                list.setAdapter(adapter);
                list.setOnItemClickListener((parent, view, position, id) -> {
                    if (listener != null) {
                        listener.onClick(dialog, position);
                    }
                    dialog.dismiss();
                });
                dialog.setView(list);
            });
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            steps.add(dialog -> {
                ListView list = new ListView(context);
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
                if (checkedItem >= 0) {
                    list.setItemChecked(checkedItem, true);
                }
                list.setOnItemClickListener((parent, view, position, id) -> {
                    if (listener != null) {
                        listener.onClick(dialog, position);
                    }
                });
                dialog.setView(list);
            });
            return this;
        }

        public ZMAlertDialog create() {
            ZMAlertDialog dialog = new ZMAlertDialog(context);
            for (Step step : steps) {
                step.apply(dialog);
            }
            return dialog;
        }

        public ZMAlertDialog show() {
            ZMAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
