/*
 * Lists a student's siblings, with name, class and section, branch and a round profile picture.
 * Each sibling also gets a delete icon, except the main student. The constructor reads the main
 * student's enrollment id from shared preferences, and each bind compares that id with the row's
 * student to decide whether the icon shows. The icon carries its row's StudentInfoModel as its
 * tag, and a click hands that model to the ProfileDetailsListener given to the constructor.
 * Pictures come from Glide when a photo path exists and from a Picasso placeholder otherwise.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.interfaces.ProfileDetailsListener;
import com.dalbenia.kbschool.model.StudentInfoModel;
import com.dalbenia.kbschool.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SiblingsAdapter extends BaseAdapter {

	private Context mContext;
	private static final String TAG = SiblingsAdapter.class.getName();
	private ArrayList<StudentInfoModel> mSiblingsList = new ArrayList<>();
	private LayoutInflater inflater;
	private Typeface fontMuseo;
	private SharedPreferences mSharedPref;
	private int themeId = 1;
	private ProfileDetailsListener listener;
	private String mainStudentEnrollmentId;

	public SiblingsAdapter(Context mContext, ArrayList<StudentInfoModel> studentsinfolist, ProfileDetailsListener listener) {
		this.mContext = mContext;
		this.mSiblingsList = studentsinfolist;
		this.listener = listener;

		this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The font is loaded once from the app's assets and shared by every row.
		fontMuseo = Typeface.createFromAsset(this.mContext.getAssets(), "Roboto-Regular.ttf");
		mSharedPref = mContext.getSharedPreferences("", Context.MODE_PRIVATE);
		mSharedPref.edit();
		themeId = mSharedPref.getInt("ThemeIdKey", themeId);
		// The id defaults to "0" when none is stored, so the icon then shows on every row unless a
		// student's enrollment id is "0".
		mainStudentEnrollmentId = mSharedPref.getString("main_student_enrollment_id", "0");
	}

	@Override
	public int getCount() {
		return mSiblingsList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public static class ViewHolder {
		TextView name, className, branchName;
		ImageView profilePic, imgDelete;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder;

		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_siblings, null);

			mViewHolder.name = (TextView) convertView.findViewById(R.id.txv_name);
			mViewHolder.className = (TextView) convertView.findViewById(R.id.txv_class);
			mViewHolder.branchName = (TextView) convertView.findViewById(R.id.txv_branch_name);
			mViewHolder.profilePic = (ImageView) convertView.findViewById(R.id.img_profile_pic);
			mViewHolder.imgDelete = (ImageView) convertView.findViewById(R.id.img_delete);

			mViewHolder.name.setTypeface(fontMuseo);
			mViewHolder.className.setTypeface(fontMuseo);
			mViewHolder.branchName.setTypeface(fontMuseo);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// The tag is set on every bind, so the click handler reads the model of the student this
		// row now shows.
		mViewHolder.imgDelete.setTag(mSiblingsList.get(position));

		// Html.fromHtml renders any markup in the text; for example, class "V" with section "A"
		// shows "V - A".
		mViewHolder.name.setText(Html.fromHtml(mSiblingsList.get(position).getFullName()));
		mViewHolder.className.setText(Html.fromHtml(mSiblingsList.get(position).getClassName() + " - " + mSiblingsList.get(position).getSection()));
		mViewHolder.branchName.setText(Html.fromHtml(mSiblingsList.get(position).getBranchName()));

		// A photo counts as present when its path is non-null and non-empty.
		if (mSiblingsList.get(position).getPhotoUpload() != null && mSiblingsList.get(position).getPhotoUpload().length() > 0) {
			mViewHolder.profilePic.setVisibility(View.VISIBLE);
			// A recycled row may still have a Picasso placeholder load pending. It is cancelled
			// first so it cannot land on top of the Glide photo, and the else branch clears any
			// Glide request for the same reason.
			Picasso.get().cancelRequest(mViewHolder.profilePic);
			Glide.with(mContext).load(mSiblingsList.get(position).getPhotoUpload()).circleCrop().into(mViewHolder.profilePic);
		} else {
			Glide.with(mContext).clear(mViewHolder.profilePic);
			Picasso.get().load(R.drawable.nopicture).error(R.drawable.nopicture).transform(new RoundedTransformation(100, 2)).resize(100, 100).centerCrop().into(mViewHolder.profilePic);
		}

		// Enrollment ids are compared as text, ignoring letter case.
		if(mSiblingsList.get(position).getStudentEnrollmentId().equalsIgnoreCase(mainStudentEnrollmentId)){
			mViewHolder.imgDelete.setVisibility(View.GONE);
		} else {
			mViewHolder.imgDelete.setVisibility(View.VISIBLE);
		}

		// A new listener replaces the old one on each bind. It takes the model from the tag at
		// click time and does nothing when no listener was supplied.
		mViewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				StudentInfoModel model = (StudentInfoModel) view.getTag();
				if(listener!= null){
					listener.onProfileClickListener(model);
				}

			}
		});

		return convertView;

	}

}
