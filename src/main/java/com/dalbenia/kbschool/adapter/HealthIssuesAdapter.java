/*
 * Shows one row per health-issue record with date, doctor, type, remarks and an attachment link,
 * and hands edit and delete taps to a host-supplied HealthIssueDetails callback. getView inflates
 * a row and wires its listeners only once per new view, then rebinds the current record on every
 * call, including recycled ones. Listeners find their record through view tags refreshed on each
 * bind, not through getItem. Tapping the attachment picks a viewer activity from the file
 * extension and passes it the record's type and path.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.LearningAudioActivity;
import com.dalbenia.kbschool.activity.LearningVideoWebViewActivity;
import com.dalbenia.kbschool.activity.PdfViewActivity;
import com.dalbenia.kbschool.activity.ViewFileFromUrlActivity;
import com.dalbenia.kbschool.model.HealthIssuesModel;
import com.dalbenia.kbschool.utils.Constants;
import com.dalbenia.kbschool.utils.Filename;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HealthIssuesAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Replaced by the constructor argument, which may be null; getCount treats a null list as
     * having no rows.
     */
    private ArrayList<HealthIssuesModel> healthIssues = new ArrayList<>();
    /**
     * May be null; every click handler checks it before calling back.
     */
    private HealthIssueDetails healthIssueDetails;
    private LayoutInflater inflater;

    /**
     * Built once from the Constants arrays. Extensions are lower-cased before lookup, so only
     * lower-case entries can match.
     */
    private List<String> audioExtensions;
    private List<String> videoExtensions;

    public HealthIssuesAdapter(Context activity, ArrayList<HealthIssuesModel> healthIssues, HealthIssueDetails healthIssueDetails) {
        this.mContext = activity;
        this.healthIssues = healthIssues;
        this.healthIssueDetails = healthIssueDetails;

        audioExtensions = Arrays.asList(Constants.audioExtensions);
        videoExtensions = Arrays.asList(Constants.videoExtensions);
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (healthIssues == null) {
            return 0;
        } else {
            return healthIssues.size();
        }
    }

    /**
     * Rows are never fetched through getItem; click handlers read their HealthIssuesModel from the
     * tag of the tapped view instead.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        View vi = convertView;
        HealthIssuesAdapter.ViewHolder holder;

        // Only a freshly inflated row gets its views looked up and its listeners attached. A
        // recycled row takes the same holder back from its tag, so no listeners are stacked.
        if (convertView == null) {
            holder = new HealthIssuesAdapter.ViewHolder();

            vi = inflater.inflate(R.layout.list_item_health_issues, null);

            holder.mDate = (TextView) vi.findViewById(R.id.txv_health_issues_date);
            holder.mDoctor = (TextView) vi.findViewById(R.id.txv_health_issues_doctor);
            holder.mType = (TextView) vi.findViewById(R.id.txv_health_issues_type);
            holder.mAttachment = (TextView) vi.findViewById(R.id.txv_health_issues_attachment);
            holder.mRemarks = (TextView) vi.findViewById(R.id.txv_health_issues_remarks);
            holder.mEdit = (ImageView) vi.findViewById(R.id.img_edit);
            holder.mDelete = (ImageView) vi.findViewById(R.id.img_delete);

            holder.mMainLL = (RelativeLayout) vi.findViewById(R.id.ll_main);

            // Hidden on every row. INVISIBLE keeps the icon's layout space, so columns stay
            // aligned.
            holder.mDelete.setVisibility(View.INVISIBLE);

            // These listeners are created once per inflated view, but the view can be rebound to
            // other positions. They must read the record from the tag at click time rather than
            // capture one.
            holder.mEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HealthIssuesModel m = (HealthIssuesModel) v.getTag();
                    if (healthIssueDetails != null) {
                        healthIssueDetails.editHealthIssue(m);
                    }
                }
            });

            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HealthIssuesModel m = (HealthIssuesModel) v.getTag();
                    if (healthIssueDetails != null) {
                        healthIssueDetails.deleteHealthIssue(m);
                    }
                }
            });

            holder.mAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HealthIssuesModel m = (HealthIssuesModel) v.getTag();
                    String url = m.getFilePath();

                    // A null, empty or literal "null" path (any case) shows a toast and starts no
                    // activity.
                    if (url != null && url.length() > 0 && !url.equalsIgnoreCase(
                            "null")) {
                        Filename fileName = new Filename(url, '/', '.');
                        String ext = fileName.extension();

                        Intent intent;

                        // PDF is checked first, then the audio list, then the video list, and
                        // anything else falls to the generic URL viewer. For example, an extension
                        // of "MP3" is looked up as "mp3" in the audio list.
                        if (ext.equalsIgnoreCase("pdf")) {
                            intent = new Intent(mContext, PdfViewActivity.class);
                        } else if (audioExtensions.contains(ext.toLowerCase())) {
                            intent = new Intent(mContext, LearningAudioActivity.class);
                        } else if (videoExtensions.contains(ext.toLowerCase())) {
                            intent = new Intent(mContext, LearningVideoWebViewActivity.class);
                        } else{
                            intent = new Intent(mContext, ViewFileFromUrlActivity.class);
                        }

                        // The stored Context may not be an Activity, and starting an activity from
                        // a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The target activity receives the medical history type as "Title" and the
                        // raw file path as "URL".
                        intent.putExtra("Title", m.getStudentMedicalHistoryType());
                        intent.putExtra("URL", url);
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "No Docs Found!", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });

            vi.setTag(holder);
        } else {
            holder = (HealthIssuesAdapter.ViewHolder) vi.getTag();
        }

        // Rows are striped: position 0 is shaded, 1 is white, 2 is shaded and so on. Both branches
        // set a colour because a recycled row still carries the colour of its last position.
        if (pos % 2 == 0) {
            holder.mMainLL.setBackgroundColor(ContextCompat.getColor(mContext,
                    R.color.list_item_bg_color));
        } else {
            holder.mMainLL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        HealthIssuesModel healthIssuesModel = healthIssues.get(pos);

        // Retagged on every bind so that the listeners attached once at inflation act on this
        // position's record.
        holder.mAttachment.setTag(healthIssuesModel);
        holder.mEdit.setTag(healthIssuesModel);
        holder.mDelete.setTag(healthIssuesModel);

        String date = healthIssuesModel.getDate();
        String doctor = healthIssuesModel.getDoctorName();
        String type = healthIssuesModel.getStudentMedicalHistoryType();
        String attachment = healthIssuesModel.getFilePath();
        String remarks = healthIssuesModel.getComments();

        // Each text field follows the same rule: a null, empty or "null" value shows "--", and
        // anything else is parsed as HTML so that markup in the data renders.
        if (date != null && date.length() > 0 && !date.equalsIgnoreCase(
                "null")) {
            holder.mDate.setText(Html.fromHtml(date));
        } else {
            holder.mDate.setText("--");
        }

        if (doctor != null && doctor.length() > 0 && !doctor.equalsIgnoreCase(
                "null")) {
            holder.mDoctor.setText(Html.fromHtml(doctor));
        } else {
            holder.mDoctor.setText("--");
        }

        if (type != null && type.length() > 0 && !type.equalsIgnoreCase(
                "null")) {
            holder.mType.setText(Html.fromHtml(type));
        } else {
            holder.mType.setText("--");
        }

        if (remarks != null && remarks.length() > 0 && !remarks.equalsIgnoreCase(
                "null")) {
            holder.mRemarks.setText(Html.fromHtml(remarks));
        } else {
            holder.mRemarks.setText("--");
        }

        // With no file path the attachment link is removed (GONE), so the row shows no link to
        // tap.
        if (attachment != null && attachment.length() > 0 && !attachment.equalsIgnoreCase(
                "null")) {
            holder.mAttachment.setVisibility(View.VISIBLE);
        } else {
            holder.mAttachment.setVisibility(View.GONE);
        }

        return vi;
    }

    /**
     * Caches the row's child views in the row's tag so that rebinding skips findViewById.
     */
    public static class ViewHolder {
        TextView mDate;
        TextView mDoctor;
        TextView mType;
        TextView mAttachment;
        TextView mRemarks;
        ImageView mEdit;
        ImageView mDelete;

        RelativeLayout mMainLL;
    }

    /**
     * Implemented by the host screen, which receives the tapped record to edit or delete.
     */
    public interface HealthIssueDetails {
        void deleteHealthIssue(HealthIssuesModel m);

        void editHealthIssue(HealthIssuesModel m);
    }
}
