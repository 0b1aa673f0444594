/*
 * Fills a list with one row per sibling account, showing name, class, enrollment code and an
 * optional profile picture. The constructor keeps the caller's list and loads the font once.
 * getView reuses inflated rows through a ViewHolder stored in each row's tag.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.UserModelClass;
import com.dalbenia.kbschool.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AccountsAdapter extends BaseAdapter{

    ArrayList<UserModelClass> mSiblingsList = new ArrayList<>();
    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;

    public AccountsAdapter(Context context, ArrayList<UserModelClass> mSiblingsList) {

        this.mContext = context;
        this.mSiblingsList = mSiblingsList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Built once here and shared by every row, so binding a row never reads the font asset
        // again.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        return this.mSiblingsList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means nothing was recycled: inflate a row, look up its views, apply the font
        // once and park the holder in the tag so later binds skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_accounts, null);
            holder.name = (TextView) view.findViewById(R.id.txv_name);
            holder.className = (TextView) view.findViewById(R.id.txv_class);
            holder.code = (TextView) view.findViewById(R.id.txv_code);
            holder.profilePic = (ImageView) view.findViewById(R.id.img_profile_pic);
            holder.name.setTypeface(fontMuseo);
            holder.className.setTypeface(fontMuseo);
            holder.code.setTypeface(fontMuseo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each value is parsed as HTML, so markup or entities in the model text are rendered
        // rather than shown raw.
        holder.name.setText(Html.fromHtml(mSiblingsList.get(i).getName()));
        holder.className.setText(Html.fromHtml(mSiblingsList.get(i).getClassName()));
        holder.code.setText(Html.fromHtml(mSiblingsList.get(i).getEnrollmentCode()));

        // The path must be non-null; an empty string hides the image view, so a recycled row does
        // not keep showing another account's picture.
        if(mSiblingsList.get(i).getProfilePicPath().length()>0){
            holder.profilePic.setVisibility(View.VISIBLE);
            // Loaded asynchronously, center-cropped to 100 by 100 pixels, passed through the
            // rounded transformation and set on this row's image view.
            Picasso.get()
                    .load(mSiblingsList.get(i).getProfilePicPath())
                    .transform(new RoundedTransformation(100, 2))
                    .resize(100, 100)
                    .centerCrop()
                    .into(holder.profilePic);
        }else{
            holder.profilePic.setVisibility(View.GONE);
        }

        return view;
    }

    public static class ViewHolder {
        TextView name;
        TextView className;
        TextView code;
        ImageView profilePic;
    }

}
