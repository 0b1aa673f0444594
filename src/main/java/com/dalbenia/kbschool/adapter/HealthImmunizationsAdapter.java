/*
 * Shows immunization records as rows of the list_item_health_immunizations layout, each with a
 * date, name, vaccine type, comments, and edit and delete icons. Clicks on the icons go to the
 * HealthImmunizationsDetails callback given to the constructor. The click listeners are created
 * once per inflated row and find their record through the icon's tag. getView resets that tag on
 * every bind, so a recycled row always reports the record it currently shows.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.HealthImmunizationModel;

import java.util.ArrayList;

public class HealthImmunizationsAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<HealthImmunizationModel> healthImmunizations = new ArrayList<>();
    private HealthImmunizationsDetails healthImmunizationsDetails;

    public HealthImmunizationsAdapter(Context context, ArrayList<HealthImmunizationModel> healthImmunizations, HealthImmunizationsDetails healthImmunizationsDetails) {
        mContext = context;
        this.healthImmunizations = healthImmunizations;
        this.healthImmunizationsDetails = healthImmunizationsDetails;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing on size().
        return healthImmunizations == null ? 0 : healthImmunizations.size();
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_health_immunizations, null);
            holder.mDate = (TextView) convertView.findViewById(R.id.txv_health_immunizations_date);
            holder.mName = (TextView) convertView.findViewById(R.id.txv_health_immunizations_name);
            holder.mType = (TextView) convertView.findViewById(R.id.txv_health_immunizations_type);
            holder.mComments = (TextView) convertView.findViewById(R.id.txv_health_immunizations_comments);

            holder.mEdit = (ImageView) convertView.findViewById(R.id.img_edit);
            holder.mDelete = (ImageView) convertView.findViewById(R.id.img_delete);
            holder.mMainLL = (RelativeLayout) convertView.findViewById(R.id.ll_main);
            // The delete icon is made INVISIBLE only when the row is inflated, which keeps its
            // space in the layout. It still gets a listener below, but an invisible view receives
            // no clicks.
            holder.mDelete.setVisibility(View.INVISIBLE);
            holder.mEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the model set at bind time; when no callback was given, the
                    // click does nothing.
                    HealthImmunizationModel model = (HealthImmunizationModel) v.getTag();
                    if (healthImmunizationsDetails != null)
                        healthImmunizationsDetails.editHealthImmunizations(model);
                }
            });

            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HealthImmunizationModel model = (HealthImmunizationModel) v.getTag();
                    if (healthImmunizationsDetails != null)
                        healthImmunizationsDetails.deleteHealthImmunizations(model);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows alternate their background: even positions such as 0 and 2 get list_item_bg_color,
        // and odd ones get white. Both branches set a colour so a recycled row does not keep the
        // colour of its previous position.
        if (position % 2 == 0)
            holder.mMainLL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.list_item_bg_color));
        else
            holder.mMainLL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        HealthImmunizationModel healthImmunizationModel = healthImmunizations.get(position);

        // Tagging both icons on every bind is what ties the listeners, created once per row, to
        // this record.
        holder.mEdit.setTag(healthImmunizationModel);
        holder.mDelete.setTag(healthImmunizationModel);

        String date = healthImmunizationModel.getDate();
        String name = healthImmunizationModel.getImmunizationName();
        String type = healthImmunizationModel.getVaccineType();
        String comments = healthImmunizationModel.getComments();

        // A missing value (null, empty, or "null" in any case) shows "--" instead of hiding the
        // view, so every row keeps all four text views visible.
        if (date != null && date.length() > 0 && !date.equalsIgnoreCase("null")) {
            holder.mDate.setText(Html.fromHtml(date));
        } else {
            holder.mDate.setText("--");
        }
        if (name != null && name.length() > 0 && !name.equalsIgnoreCase("null")) {
            holder.mName.setText(Html.fromHtml(name));
        } else {
            holder.mName.setText("--");
        }
        if (type != null && type.length() > 0 && !type.equalsIgnoreCase("null")) {
            holder.mType.setText(Html.fromHtml(type));
        } else {
            holder.mType.setText("--");
        }
        if (comments != null && comments.length() > 0 && !comments.equalsIgnoreCase("null")) {
            holder.mComments.setText(Html.fromHtml(comments));
        } else {
            holder.mComments.setText("--");
        }


        return convertView;
    }

    public static class ViewHolder {
        TextView mDate, mName, mType, mComments;
        ImageView mEdit, mDelete;
        RelativeLayout mMainLL;
    }

    /**
     * Implemented by whoever creates the adapter; each method receives the record whose icon was
     * clicked.
     */
    public interface HealthImmunizationsDetails {
        public void editHealthImmunizations(HealthImmunizationModel healthImmunizationModel);

        public void deleteHealthImmunizations(HealthImmunizationModel healthImmunizationModel);
    }
}
