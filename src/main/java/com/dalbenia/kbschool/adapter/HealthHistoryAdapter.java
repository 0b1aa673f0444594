/*
 * Fills rows of the list_item_health_history layout, one per GeneralHealthModelClass record. Each
 * row shows a medical history type, date, place observed, medicine details, doctor or nurse, a
 * description and one optional attached file. getView recycles rows through a ViewHolder kept in
 * the row's tag. It routes the attachment path into one of two nested ExpandedListViewCustom
 * lists, one for images and videos and one for other files, each driven by a DetailAdapter built
 * with the stored Activity. A text field is shown when present and hidden when it is null, empty
 * or the text "null".
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.model.GeneralHealthModelClass;
import com.dalbenia.kbschool.utils.ExpandedListViewCustom;
import com.dalbenia.kbschool.utils.Filename;

import java.util.ArrayList;

public class HealthHistoryAdapter extends BaseAdapter {
    public Context mContext;

    ArrayList<GeneralHealthModelClass> mMedicalList = new ArrayList<GeneralHealthModelClass>();
    public LayoutInflater inflater;
    Typeface fontMuseo;
    /**
     * Not used by this class directly; it is handed to every DetailAdapter created for the
     * attachment lists.
     */
    Activity activity;

    /**
     * The list is kept as the same object the caller passed and must not be null, because getCount
     * calls size() on it.
     */
    public HealthHistoryAdapter(Context context, ArrayList<GeneralHealthModelClass> medicalList, Activity activity) {
        mContext = context;
        this.activity = activity;
        mMedicalList = medicalList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }

    public int getCount() {
        return mMedicalList.size();
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and view lookups happen only for a fresh row. A recycled row gets its
        // ViewHolder back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_health_history, null);

            holder.mType = (TextView) convertView.findViewById(R.id.txv_type);
            holder.mDate = (TextView) convertView.findViewById(R.id.txv_date);
            holder.mObservedAt = (TextView) convertView.findViewById(R.id.txv_observed_at);
            holder.mMedicineGiven = (TextView) convertView.findViewById(R.id.txv_medicine_given);
            holder.mMedicine = (TextView) convertView.findViewById(R.id.txv_medicine);
            holder.mDoctor = (TextView) convertView.findViewById(R.id.txv_doctor);
            holder.mDescription = (TextView) convertView.findViewById(R.id.txv_description);
            holder.mAttachedFiles = (ExpandedListViewCustom) convertView.findViewById(R.id.listview_health_files);
            holder.mAttachedImagesVideos = (ExpandedListViewCustom) convertView.findViewById(R.id.listview_helth_images_videos);

            // The typeface goes only to the seven text views; the two attachment lists are left as
            // inflated.
            holder.mType.setTypeface(fontMuseo);
            holder.mDate.setTypeface(fontMuseo);
            holder.mObservedAt.setTypeface(fontMuseo);
            holder.mMedicineGiven.setTypeface(fontMuseo);
            holder.mMedicine.setTypeface(fontMuseo);
            holder.mDoctor.setTypeface(fontMuseo);
            holder.mDescription.setTypeface(fontMuseo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GeneralHealthModelClass studentDetailsModel = mMedicalList.get(position);

        String observedAt = studentDetailsModel.getObservedAt();
        String studentMedicalHistoryType = studentDetailsModel.getStudentMedicalHistoryType();
        String createdDate = studentDetailsModel.getCreatedDate();
        String medicineGiven = studentDetailsModel.getMedicineGiven();
        String whatMedicine = studentDetailsModel.getWhatMedicine();
        String doctorName = studentDetailsModel.getDoctorName();
        String description = studentDetailsModel.getDescription();


        String attachedFilePath = studentDetailsModel.getFilePath();
        // With no attachment, both attachment lists are emptied, so a recycled row drops the
        // attachments of the item it showed before.
        if (attachedFilePath != null && attachedFilePath.length() > 0 && !attachedFilePath.equalsIgnoreCase("null")) {
            // Fresh lists are built on every call, so each nested adapter gets lists that no other
            // row shares.
            ArrayList<FilePathModelClass> otherFilesList = new ArrayList<>();
            ArrayList<FilePathModelClass> imagesVideosList = new ArrayList<>();
            otherFilesList.clear();
            imagesVideosList.clear();
            // Backslashes become forward slashes and spaces become %20 before the name is cut out.
            // For example, docs\check up.pdf turns into docs/check%20up.pdf with the display name
            // check%20up.pdf. A path with no slash has a lastIndexOf of -1, so the whole path
            // becomes the name.
            attachedFilePath = attachedFilePath.replace("\\", "/");
            attachedFilePath = attachedFilePath.replace(" ", "%20");
            String displayFileName = attachedFilePath.substring(attachedFilePath.lastIndexOf("/") + 1);

            // The same encoded name serves as both file name and display name.
            FilePathModelClass model = new FilePathModelClass();
            model.setFileName(displayFileName);
            model.setFilePath(attachedFilePath);
            model.setDisplayFileName(displayFileName);


            // The extension is taken by Filename with '/' as the path separator and '.' as the
            // extension separator, which matches the slashes normalised above.
            String extension = new Filename(attachedFilePath, '/', '.').extension();

            // Matching ignores case, so photo.JPG and clip.mp4 both land in imagesVideosList while
            // report.pdf goes to otherFilesList. Each record has one path, so one list ends up
            // with a single entry and the other stays empty.
            if (extension.equalsIgnoreCase("AVI") ||
                    extension.equalsIgnoreCase("MP4") ||
                    extension.equalsIgnoreCase("M4P") ||
                    extension.equalsIgnoreCase("M4V") ||
                    extension.equalsIgnoreCase("WMV") ||
                    extension.equalsIgnoreCase("MOV") ||
                    extension.equalsIgnoreCase("WEBM") ||
                    extension.equalsIgnoreCase("MPG") ||
                    extension.equalsIgnoreCase("MP2") ||
                    extension.equalsIgnoreCase("MPEG") ||
                    extension.equalsIgnoreCase("MPE") ||
                    extension.equalsIgnoreCase("MPV") ||
                    extension.equalsIgnoreCase("OGG") ||
                    extension.equalsIgnoreCase("FLV") ||
                    extension.equalsIgnoreCase("MKV") ||
                    extension.equalsIgnoreCase("png") ||
                    extension.equalsIgnoreCase("jpg") ||
                    extension.equalsIgnoreCase("jpeg") ||
                    extension.equalsIgnoreCase("heic") ||
                    extension.equalsIgnoreCase("heif")

            ) {
                imagesVideosList.add(model);

            } else {
                otherFilesList.add(model);
            }
            // Both nested lists get a new adapter on every bind, including the empty one, which
            // replaces whatever a recycled row was showing. Both adapters are passed the same
            // "Announcements" string.
            DetailAdapter adapter1 = new DetailAdapter(mContext, activity, otherFilesList, "Announcements");
            holder.mAttachedFiles.setAdapter(adapter1);
            DetailAdapter adapter2 = new DetailAdapter(mContext, activity, imagesVideosList, "Announcements");
            holder.mAttachedImagesVideos.setAdapter(adapter2);
        } else {
            holder.mAttachedFiles.setAdapter(null);
            holder.mAttachedImagesVideos.setAdapter(null);
        }

        // Type and created date are parsed as bare HTML with no label. The later fields put a bold
        // label before the value, so an observedAt of Clinic shows as a bold "Observed At: " and
        // then Clinic.
        if (studentMedicalHistoryType != null && studentMedicalHistoryType.length() > 0 && !studentMedicalHistoryType.equalsIgnoreCase("null")) {
            holder.mType.setText(Html.fromHtml(studentMedicalHistoryType));
            holder.mType.setVisibility(View.VISIBLE);
        } else {
            holder.mType.setVisibility(View.GONE);
        }
        if (createdDate != null && createdDate.length() > 0 && !createdDate.equalsIgnoreCase("null")) {
            holder.mDate.setText(Html.fromHtml(createdDate));
            holder.mDate.setVisibility(View.VISIBLE);
        } else {
            holder.mDate.setVisibility(View.GONE);
        }
        if (observedAt != null && observedAt.length() > 0 && !observedAt.equalsIgnoreCase("null")) {
            holder.mObservedAt.setText(Html.fromHtml("<b>Observed At: </b>" + observedAt));
            holder.mObservedAt.setVisibility(View.VISIBLE);
        } else {
            holder.mObservedAt.setVisibility(View.GONE);
        }
        if (medicineGiven != null && medicineGiven.length() > 0 && !medicineGiven.equalsIgnoreCase("null")) {
            holder. mMedicineGiven.setText(Html.fromHtml("<b>Medicine Given: </b>" + medicineGiven));
            holder.mMedicineGiven.setVisibility(View.VISIBLE);
        } else {
            holder.mMedicineGiven.setVisibility(View.GONE);
        }

        if (whatMedicine != null && whatMedicine.length() > 0 && !whatMedicine.equalsIgnoreCase("null")) {
            holder.mMedicine.setText(Html.fromHtml("<b>Medicine: </b>" + whatMedicine));
            holder.mMedicine.setVisibility(View.VISIBLE);
        } else {
            holder.mMedicine.setVisibility(View.GONE);
        }
        if (doctorName != null && doctorName.length() > 0 && !doctorName.equalsIgnoreCase("null")) {
            holder.mDoctor.setText(Html.fromHtml("<b>Doctor/Nurse: </b>" + doctorName));
            holder.mDoctor.setVisibility(View.VISIBLE);
        } else {
            holder.mDoctor.setVisibility(View.GONE);
        }
        // The description has no label either; because it is parsed as HTML, any markup stored in
        // it is rendered.
        if (description != null && description.length() > 0 && !description.equalsIgnoreCase("null")) {
            holder.mDescription.setText(Html.fromHtml(description));
            holder.mDescription.setVisibility(View.VISIBLE);
        } else {
            holder.mDescription.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the seven text views and both attachment lists so getView looks them up once per
     * inflated row.
     */
    public static class ViewHolder {
        TextView mType, mDate, mObservedAt, mMedicineGiven, mMedicine, mDoctor, mDescription;
        ExpandedListViewCustom mAttachedFiles, mAttachedImagesVideos;
    }
}
