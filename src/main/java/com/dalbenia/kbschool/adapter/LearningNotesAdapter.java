/*
 * Lists notes, each rendered as HTML in its own WebView row with edit and delete icons. Tapping
 * edit opens EditLearningNoteActivity with the note's id and text plus the subject, chapter and
 * topic ids the adapter was built with. Tapping delete asks for confirmation, then calls
 * EditDeleteNote with the note id and an empty string. The constructor also builds a
 * non-cancelable edit dialog whose save button sends the trimmed text and the noteId field to that
 * same callback. Within this adapter an empty text reaches the callback only from delete, because
 * save rejects blank input.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.EditLearningNoteActivity;
import com.dalbenia.kbschool.interfaces.EditDeleteNote;
import com.dalbenia.kbschool.model.LearningNoteModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class LearningNotesAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<LearningNoteModel> noteList = new ArrayList<LearningNoteModel>();
    private Activity activity;
    private Typeface typeface;
    private LayoutInflater inflater;
    private EditDeleteNote editDeleteNote;
    /**
     * Written by the edit icon's click and read later by the dialog's save button, so it holds the
     * id of the last note whose edit icon was tapped.
     */
    private int noteId;
    private Dialog mEditNoteDialog;
    private EditText mNoteEdt;
    String subjectGUID;
    int chapterId;
    int topicId;

    public LearningNotesAdapter(Context mContext, Activity activity, ArrayList<LearningNoteModel> noteList,EditDeleteNote editDeleteNote
            ,String subjectGUID, int chapterId, int topicId) {
        this.mContext = mContext;
        this.activity = activity;
        this.noteList = noteList;
        this.editDeleteNote = editDeleteNote;
        this.subjectGUID = subjectGUID;
        this.chapterId = chapterId;
        this.topicId = topicId;

        inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        typeface = Typeface.createFromAsset(this.mContext.getAssets(),
                "Roboto-Regular.ttf");
         // Built once per adapter, on the activity rather than mContext, and only shown or
         // dismissed afterwards.
         createEditNoteDialog();
    }

    /**
     * Sends the note and its subject, chapter and topic context to the edit screen under fixed
     * extra keys that the receiving activity must read.
     */
    private void openEdit(int noteId, String note){
        Intent editNote = new Intent(mContext, EditLearningNoteActivity.class);
        // Lets startActivity succeed even when mContext is not an Activity.
        editNote.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        editNote.putExtra("noteId",noteId);
        editNote.putExtra("note", note);
        editNote.putExtra("subjectGUID",subjectGUID);
        editNote.putExtra("chapterId",chapterId);
        editNote.putExtra("topicId",topicId);
        editNote.putExtra("title","Edit Note");
        mContext.startActivity(editNote);
    }

    private void createEditNoteDialog() {
        mEditNoteDialog = new Dialog(activity);
        mEditNoteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mEditNoteDialog.setContentView(R.layout.dialog_edit_learning_topic_note);
        // Back presses and outside taps cannot close the dialog; only save or cancel can.
        mEditNoteDialog.setCancelable(false);
        mNoteEdt = (EditText) mEditNoteDialog.findViewById(R.id.edt_note);
        Button saveBtn = (Button) mEditNoteDialog.findViewById(R.id.btn_save);
        Button cancelBtn = (Button) mEditNoteDialog.findViewById(R.id.btn_cancel);

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty, so "   " shows the toast
                // and keeps the dialog open.
                String editedNote = mNoteEdt.getText().toString().trim();

                if(editedNote.isEmpty()){
                    Toast.makeText(mContext, "Please enter note", Toast.LENGTH_SHORT).show();
                }else{
                    //update note
                    if (mEditNoteDialog != null
                            && mEditNoteDialog.isShowing()) {
                        // The dialog is dismissed before the callback runs, so the callback sees
                        // it already closed.
                        mEditNoteDialog.dismiss();
                    }
                    editDeleteNote.editDeleteNote(noteId, editedNote);
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //cancel
                if (mEditNoteDialog != null
                        && mEditNoteDialog.isShowing()) {
                    mEditNoteDialog.dismiss();
                }
            }
        });

    }

    public static class ViewHolder {
        WebView mNote;
        ImageView mEdit, mDelete;
    }

    @Override
    public int getCount() {
        return noteList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, not the note model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_note, null);
            holder.mNote = (WebView) convertView.findViewById(R.id.txv_note);
            holder.mEdit = (ImageView) convertView.findViewById(R.id.img_edit);
            holder.mDelete = (ImageView) convertView.findViewById(R.id.img_delete);
            // WebView settings persist across recycling, so they are set only at inflation.
            holder.mNote.getSettings().setJavaScriptEnabled(true);
            holder.mNote.getSettings().setDefaultFontSize(16);

            holder.mNote.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Any URL not containing "android_asset" is handed to an external app via
                    // ACTION_VIEW, and returning true keeps the WebView from navigating. Asset
                    // URLs return false and load inside the row. If no app can handle the link,
                    // nothing happens, and exceptions from parsing or launching are only logged.
                    if (!url.contains("android_asset")) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (i.resolveActivity(mContext.getPackageManager()) != null)
                                mContext.startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else
                        return false;
                }

            });

            holder.mEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the model of the row's current note, refreshed on every bind.
                    LearningNoteModel lnm = (LearningNoteModel) view.getTag();
                    noteId = lnm.getNoteId();
                    String note = lnm.getNote();
                    openEdit(noteId,note);
                }
            });

            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final LearningNoteModel lnm = (LearningNoteModel) view.getTag();

                    // The wrapper applies MyDialogTheme to the confirmation dialog.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            new ContextThemeWrapper(activity,R.style.MyDialogTheme));

                    alertDialogBuilder.setMessage("Are you sure, you want to delete");
                    alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The empty string is how this adapter asks the callback to delete
                            // rather than update.
                            editDeleteNote.editDeleteNote(lnm.getNoteId(), "");
                        }
                    });

                    alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                        }
                    });
                    alertDialogBuilder.show();

                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LearningNoteModel lcm = noteList.get(position);
        // Both icons get the current model on each bind so their shared listeners act on the right
        // note after recycling.
        holder.mEdit.setTag(lcm);
        holder.mDelete.setTag(lcm);

        String note = lcm.getNote();
        // A null or empty note loads a blank page, so a recycled WebView drops the previous note's
        // content.
        if(note!=null && note.length()>0){
            try {
                // The note is sent as base64-encoded UTF-8 so characters such as '#' and '%' in
                // the HTML are not read as URL syntax by loadData. The catch only satisfies
                // getBytes(String)'s checked exception.
                byte[] data = note.getBytes("UTF-8");
                String base64 = Base64.encodeToString(data, Base64.DEFAULT);
                holder.mNote.loadData(base64,"text/html; charset=utf-8", "base64");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else {
            holder.mNote.loadUrl("about:blank");
        }

        return convertView;
    }


}
