/*
 * Lists a student's certificate documents in a RecyclerView. Each row shows the display name,
 * creation date, description and an underlined view link. The link's tag holds the row's model.
 * Tapping it opens image files in WebViewActivity, with the display name as the title and the path
 * as the URL, hands other files to an external viewer, and shows a toast when the path is missing.
 * The font is loaded once in the constructor and applied in each holder's constructor.
 */
package com.dalbenia.kbschool.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.WebViewActivity;
import com.dalbenia.kbschool.model.StudentCertificatesModel;

import java.util.ArrayList;

public class StudentCertificatesAdapter extends RecyclerView.Adapter<StudentCertificatesAdapter.StudentListViewHolder> {

    /**
     * The constructor replaces this initial list with the caller's list, which the adapter then
     * reads by reference.
     */
    private ArrayList<StudentCertificatesModel> examList = new ArrayList<>();
    private Context mContext;
    private Typeface fontMuseo;

    public StudentCertificatesAdapter(Context ctx, ArrayList<StudentCertificatesModel> data) {
        mContext = ctx;
        examList = data;

        fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                "Roboto-Regular.ttf");
    }

    @Override
    public StudentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_student_certificate, parent, false);
        StudentListViewHolder mvh = new StudentListViewHolder(view);
        return mvh;
    }

    @Override
    public void onBindViewHolder(StudentListViewHolder holder, int position) {

        StudentCertificatesModel documentsData = examList.get(position);

        holder.mDocTypeTv.setText(documentsData.getDisplayName());
        holder.mUploadedDateTV.setText(documentsData.getCreatedDate());
        // Prefixing with "" shows a null description as the text "null" instead of passing null to
        // setText.
        holder.mDescTv.setText(""+documentsData.getDescription());
        // The click listener reads the model from this tag instead of capturing position, so a
        // click always uses the data bound last.
        holder.mUploadOrView.setTag(documentsData);
        // OR-ing in the underline flag keeps the view's existing paint flags. Binding again sets
        // the same bit with no further effect.
        holder.mUploadOrView.setPaintFlags(holder.mUploadOrView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.mUploadOrView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentCertificatesModel viewData = (StudentCertificatesModel) v.getTag();
                String filePath = viewData.getFilePath();
                // A null path, an empty path, or "null" in any case leads to the "No Docs Found!"
                // toast.
                if (filePath != null && filePath.length() > 0 && !filePath.equalsIgnoreCase("null")) {
                    // Only the ending of the lower-cased path is checked. For example, "CERT.JPG"
                    // counts as an image, but "cert.jpg?x=1" does not and goes to the external
                    // viewer.
                    if (filePath.toLowerCase().endsWith(".png") || filePath.toLowerCase().endsWith(".jpg")
                            || filePath.toLowerCase().endsWith(".jpeg") || filePath.toLowerCase().endsWith(".gif")
                            || filePath.toLowerCase().endsWith(".heic") || filePath.toLowerCase().endsWith(".heif")) {
                        Intent mIDview = new Intent(mContext, WebViewActivity.class);
                        // The adapter's Context need not be an Activity, and starting an activity
                        // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                        mIDview.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // WebViewActivity receives the "Title" and "URL" extras under these exact
                        // keys.
                        mIDview.putExtra("Title", viewData.getDisplayName());
                        mIDview.putExtra("URL", filePath);
                        mContext.startActivity(mIDview);
                    }
                    else{
                        // Non-image files go to whatever app handles ACTION_VIEW for the URI; with
                        // none installed a toast is shown instead.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(filePath));
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            mContext.startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(mContext, "No app found to open this file", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(mContext, "No Docs Found!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Set on every bind, so any recycled holder shows the link area.
        holder.mButtonsRL.setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return examList.size();
    }

    /**
     * An inner (non-static) class, so its constructor can use the adapter's fontMuseo. Typefaces
     * are set once per holder, not on every bind.
     */
    class StudentListViewHolder extends RecyclerView.ViewHolder {

        TextView mDocTypeTv, mUploadedDateTV, mDescTv, mUploadOrView;
        RelativeLayout mButtonsRL;

        public StudentListViewHolder(View view) {
            super(view);

            mDocTypeTv = (TextView) view.findViewById(R.id.txv_doc_type);
            mUploadedDateTV = (TextView) view.findViewById(R.id.txv_uploaded_date);
            mDescTv = (TextView) view.findViewById(R.id.txv_desc);
            mUploadOrView = (TextView) view.findViewById(R.id.txv_view);
            mButtonsRL = (RelativeLayout) view.findViewById(R.id.rl_buttons);
            mDocTypeTv.setTypeface(fontMuseo);
            mUploadedDateTV.setTypeface(fontMuseo);
            mDescTv.setTypeface(fontMuseo);


        }

    }
}
