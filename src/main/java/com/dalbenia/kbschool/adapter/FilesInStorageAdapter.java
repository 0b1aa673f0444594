/*
 * Shows files from device storage as rows with a type icon or thumbnail, the file name, a date and
 * time with the size, and a check mark for selection. Selection state lives outside the adapter.
 * Each row asks the SetSelectedFileCountInterface callback whether its path is selected. A tap on
 * a row hands the path to that callback and then redraws every row, so the check marks follow the
 * callback's state. Rows are recycled through a ViewHolder, and the position is stored as a tag so
 * the listener built once per row finds the file that row currently shows.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.interfaces.SetSelectedFileCountInterface;
import com.dalbenia.kbschool.model.FileInStorageModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FilesInStorageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<FileInStorageModel> files = new ArrayList<>();
    Context context;
    private SimpleDateFormat sdf;

    SetSelectedFileCountInterface setSelectedFileCountInterface;

    public FilesInStorageAdapter(Context context, ArrayList<FileInStorageModel> files, SetSelectedFileCountInterface setSelectedFileCountInterface) {
        this.context = context;
        this.files = files;
        this.setSelectedFileCountInterface = setSelectedFileCountInterface;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Uses a 12-hour clock with AM/PM and English month abbreviations, fixed by Locale.US
        // whatever the device language is.
        sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
    }

    @Override
    public int getCount() {
        // A null list is reported as empty rather than failing.
        if (files == null) {
            return 0;
        } else {
            return files.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView=inflater.inflate(R.layout.list_item_files_in_storage, null);

            holder = new ViewHolder();

            holder.mCheck = convertView.findViewById(R.id.img_check);
            holder.mIcon = convertView.findViewById(R.id.img_icon);
            holder.mName = convertView.findViewById(R.id.txv_file_name);
            holder.mDateTime = convertView.findViewById(R.id.txv_date_time);
            holder.mMainRL = convertView.findViewById(R.id.rl_main);

            // The font is loaded from assets each time a new row is inflated; recycled rows keep
            // the typeface already set on them.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
            holder.mName.setTypeface(font);
            holder.mDateTime.setTypeface(font);

            holder.mMainRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is tagged on each bind, so it points at the row currently
                    // shown.
                    int index = (int) v.getTag();
                    FileInStorageModel file = files.get(index);
                    setSelectedFileCountInterface.setSelectedFileCountInterface(file.getFilePath());
                    // Redraws all rows so each check icon re-reads isFileSelected after the
                    // callback has run.
                    notifyDataSetChanged();
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mMainRL.setTag(position);
        FileInStorageModel file = files.get(position);

        holder.mName.setText(file.getFileName());
        // The stored time is in seconds. Multiplying by 1000L gives the milliseconds that Date
        // needs and keeps the product in long arithmetic, so a value in the billions does not
        // overflow int. The size follows a run of spaces in short, human-readable units.
        holder.mDateTime.setText(sdf.format(new Date(file.getDateTime() * 1000L)) + "       " + Formatter.formatShortFileSize(context, file.getSize()));
        if (setSelectedFileCountInterface.isFileSelected(file.getFilePath()))
            holder.mCheck.setImageResource(R.drawable.checked);
        else
            holder.mCheck.setImageResource(R.drawable.unchecked);

        String extension = file.getExtension();
        // Cancels any pending Glide load on this recycled view first, so a thumbnail for an
        // earlier row cannot arrive later and replace the icon set below.
        Glide.with(context).clear(holder.mIcon);
        // Extensions are matched case-insensitively, so both PDF and pdf take this branch.
        // Anything unmatched falls through to the unknown-file icon.
        if (extension.equalsIgnoreCase("pdf")) {
            holder.mIcon.setImageResource(R.drawable.pdf_icon);
        } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
            holder.mIcon.setImageResource(R.drawable.doc_icon);
        } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
            holder.mIcon.setImageResource(R.drawable.excel_icon);
        } else if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4")
                || extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V")
                || extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV")
                || extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG")
                || extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG")
                || extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV")
                || extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV")
                || extension.equalsIgnoreCase("MKV") || extension.equalsIgnoreCase("3G2")) {
            holder.mIcon.setImageResource(R.drawable.video_icon);
        } else if (extension.equalsIgnoreCase("epub")) {
            holder.mIcon.setImageResource(R.drawable.epub);
        } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
            holder.mIcon.setImageResource(R.drawable.ppt_icon);
        } else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")
                || extension.equalsIgnoreCase("heic") || extension.equalsIgnoreCase("heif")) {
            // Image files show the file itself as a thumbnail, loaded asynchronously from its
            // path.
            Glide.with(context).load(new File(file.getFilePath())).into(holder.mIcon);
        } else {
            holder.mIcon.setImageResource(R.drawable.icon_file_unknown);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView mCheck, mIcon;
        TextView mName, mDateTime;
        RelativeLayout mMainRL;
    }
}
