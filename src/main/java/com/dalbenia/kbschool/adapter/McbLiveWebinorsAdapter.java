/*
 * Binds a list of webinar models to rows of a list widget, one card per entry showing speaker
 * photo, speaker, title, date, program type and a registration status. getView inflates a row only
 * when no recycled view is passed, caches its child views in a ViewHolder stored as the view's
 * tag, and then rebinds every field from the model at that position. Each text field and the photo
 * fall back when the value is null, empty or the literal text "null" in any case. The status code
 * picks the label and the card colour.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.McbLiveWebinorsModel;

import java.util.ArrayList;

public class McbLiveWebinorsAdapter extends BaseAdapter {

    private Context mContext;
    private Activity activity;

    private LayoutInflater inflater;
    private Typeface fontMuseo;

    private ArrayList<McbLiveWebinorsModel> webinors = new ArrayList<>();

    public McbLiveWebinorsAdapter(Context mContext, ArrayList<McbLiveWebinorsModel> webinors, Activity activity) {
        this.mContext = mContext;
        this.activity = activity;
        // The caller's list is kept, not copied, so getCount and getView see later changes to it
        // once the widget is told the data set changed.
        this.webinors = webinors;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is loaded from assets once per adapter and applied only when a row is inflated;
        // recycled rows keep it.
        fontMuseo = Typeface.createFromAsset(this.mContext.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        return webinors.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        // With no recycled view, the row is inflated and its children looked up once, so later
        // binds of the same view skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_mcb_live_webinor, null);
            holder.mSpeaker = view.findViewById(R.id.txv_speaker);
            holder.mTitle = view.findViewById(R.id.txv_title);
            holder.mDateTime = view.findViewById(R.id.txv_date_time);
            holder.mType = view.findViewById(R.id.txv_type);
            holder.mStatus = view.findViewById(R.id.txv_status);
            holder.mSpeakerImg = view.findViewById(R.id.img_speaker);
            holder.mCV = view.findViewById(R.id.cv);

            holder.mSpeaker.setTypeface(fontMuseo);
            holder.mTitle.setTypeface(fontMuseo);
            holder.mDateTime.setTypeface(fontMuseo);
            holder.mType.setTypeface(fontMuseo);
            holder.mStatus.setTypeface(fontMuseo);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        McbLiveWebinorsModel webinorsModel = webinors.get(position);

        String speaker = webinorsModel.getSpeakerName();
        String title = webinorsModel.getTitle();
        String days = webinorsModel.getDay();
        String type = webinorsModel.getProgramType();
        int status = webinorsModel.getRegisterStatus();
        String image = webinorsModel.getProfilePic();

        // Glide loads the URL and crops it to a circle; an image value of "NULL" or "" takes the
        // else branch instead.
        if (image != null && image.length() > 0 && !image.equalsIgnoreCase("null")) {
            Glide.with(mContext)
                    .load(image)
                    .apply(new RequestOptions().circleCrop())
                    .into(holder.mSpeakerImg);
        } else {
            // Clearing first cancels any load still pending for this recycled ImageView, so a
            // photo from an earlier row cannot land on top of the placeholder.
            Glide.with(mContext).clear(holder.mSpeakerImg);
            holder.mSpeakerImg.setImageResource(R.drawable.noimage);
        }

        // Each text field is both set and made visible, since a recycled row may have hidden it
        // for an earlier item; Html.fromHtml renders markup and entities, so "Q&amp;A" shows as
        // "Q&A".
        if (speaker != null && speaker.length() > 0 && !speaker.equalsIgnoreCase("null")) {
            holder.mSpeaker.setText(Html.fromHtml(speaker));
            holder.mSpeaker.setVisibility(View.VISIBLE);
        } else {
            holder.mSpeaker.setVisibility(View.GONE);
        }

        if (title != null && title.length() > 0 && !title.equalsIgnoreCase("null")) {
            holder.mTitle.setText(Html.fromHtml(title));
            holder.mTitle.setVisibility(View.VISIBLE);
        } else {
            holder.mTitle.setVisibility(View.GONE);
        }

        if (days != null && days.length() > 0 && !days.equalsIgnoreCase("null")) {
            holder.mDateTime.setText(Html.fromHtml(days));
            holder.mDateTime.setVisibility(View.VISIBLE);
        } else {
            holder.mDateTime.setVisibility(View.GONE);
        }

        if (type != null && type.length() > 0 && !type.equalsIgnoreCase("null")) {
            holder.mType.setText(Html.fromHtml(type));
            holder.mType.setVisibility(View.VISIBLE);
        } else {
            holder.mType.setVisibility(View.GONE);
        }

        // Reset to white on every bind so a recycled card last used for an expired entry does not
        // stay grey.
        holder.mCV.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // Status 2 shows "Expired" in dark grey on a light grey card, 1 shows "Registered" in dark
        // yellow on white, and any other value hides the label.
        if (status == 2) {
            holder.mStatus.setText("Expired");
            holder.mStatus.setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
            holder.mCV.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_light));
            holder.mStatus.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            holder.mStatus.setText("Registered");
            holder.mStatus.setVisibility(View.VISIBLE);
            holder.mStatus.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark));
        } else {
            holder.mStatus.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Child views of one row, found once at inflation and reused through the row's tag.
     */
    public static class ViewHolder {

        ImageView mSpeakerImg;
        TextView mDay;
        TextView mSpeaker;
        TextView mTitle;
        TextView mDateTime;
        TextView mType;
        TextView mStatus;

        CardView mCV;

    }

}
