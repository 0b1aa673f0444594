/*
 * Binds a list of DiaryModelClass entries to cards, each with a subject title, an attachment
 * marker and five optional sections: class work, home work, project work, assignment, and a
 * description or remarks block. For each entry, onBindViewHolder decides which sections and
 * sub-views to show and loads each section's HTML into its WebView. For class work, home work and
 * description it also attaches two DetailAdapter lists. DiaryViewHolder looks up all views once
 * and applies the typeface built in the constructor. It gives every WebView a client that keeps
 * asset URLs inside and sends other links to an external app.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.DiaryModelClass;
import com.dalbenia.kbschool.utils.ExpandedListViewCustom;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ClassDiaryRecyclerAdapter extends RecyclerView.Adapter<ClassDiaryRecyclerAdapter.DiaryViewHolder> {
    Context mContext;
    Activity activity;
    /**
     * The constructor stores the caller's list by reference, with no copy, so the caller's later
     * changes appear on the next bind once the adapter is notified.
     */
    ArrayList<DiaryModelClass> diaryList = new ArrayList<>();
    Typeface mLatoFont;

    /**
     * mContext supplies assets, the package manager and startActivity for link taps. activity is
     * only handed on to each DetailAdapter.
     */
    public ClassDiaryRecyclerAdapter(Context context, Activity activity, ArrayList<DiaryModelClass> diaryList) {
        this.mContext = context;
        this.activity = activity;
        this.diaryList = diaryList;
        // Built once here because DiaryViewHolder, an inner class, reads mLatoFont in its own
        // constructor, so this must run before any holder is created.
        this.mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }

    @NonNull
    @Override
    public DiaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_classdairy, parent, false);
        return new DiaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DiaryViewHolder holder, int position) {
        // Every branch below sets visibility both ways because holders are recycled: a section
        // hidden for one entry must be shown again for the next.
        DiaryModelClass model = diaryList.get(position);

        // The subject name is parsed as HTML, so markup in it shows as formatting rather than raw
        // tags.
        holder.mSubject.setText(Html.fromHtml(model.getSubjectName()));
        // Only fileStatus 1 shows the attachment marker; any other value hides it.
        if (model.getFileStatus() == 1) {
            holder.mAttachmentAvailable.setVisibility(View.VISIBLE);
        } else {
            holder.mAttachmentAvailable.setVisibility(View.GONE);
        }

        // Each string is checked for null and empty before use, so an entry may leave out any
        // section.
        String strClassWork = model.getClassWork();
        String strHomeWork = model.getHomeWork();
        String strProjectWork = model.getProjectWork();
        String strAssignmentWork = model.getAssignment();
        String strDesc = model.getDescription();

        // A section is shown when it has text, attached items, or both. The text view and the item
        // lists are then toggled separately inside it.
        boolean isLLClassWork = false;
        if (strClassWork != null && strClassWork.length() > 0)
            isLLClassWork = true;

        boolean isLLClassWorkFIles = false;
        // Both lists must be non-null, so if either is null the items stay hidden even when the
        // other has entries. When shown, both list views become visible together, even if one of
        // them is empty.
        if (model.getClassWorkFileList() != null && model.getClassWorkVideoOrImgList() != null && (model.getClassWorkFileList().size() > 0 || model.getClassWorkVideoOrImgList().size() > 0))
            isLLClassWorkFIles = true;

        if (isLLClassWork || isLLClassWorkFIles) {
            holder.mClassWorkLL.setVisibility(View.VISIBLE);
            if (isLLClassWork) {
                holder.mClassWork.setVisibility(View.VISIBLE);
                try {
                    // The HTML is Base64-encoded and loaded with the "base64" encoding so
                    // characters such as # and % pass through unchanged. Otherwise loadData treats
                    // the data as URL-encoded. Every Java platform supports UTF-8, so the catch is
                    // not expected to run.
                    String encodedHtml = Base64.encodeToString(strClassWork.getBytes("UTF-8"), Base64.DEFAULT);
                    holder.mClassWork.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                // Hidden explicitly so a recycled holder does not keep showing the previous
                // entry's class-work text.
                holder.mClassWork.setVisibility(View.GONE);
            }
            if (isLLClassWorkFIles) {
                holder.mClassWorkFiles.setVisibility(View.VISIBLE);
                holder.mClassWorkVideoOrImgFiles.setVisibility(View.VISIBLE);
                // A new DetailAdapter is built on every bind, so rebinding a recycled holder
                // replaces the previous entry's lists rather than updating them.
                DetailAdapter adapter = new DetailAdapter(mContext, activity, model.getClassWorkFileList(), "ClassDiary");
                holder.mClassWorkFiles.setAdapter(adapter);
                DetailAdapter adapterVideoImg = new DetailAdapter(mContext, activity, model.getClassWorkVideoOrImgList(), "ClassDiary");
                holder.mClassWorkVideoOrImgFiles.setAdapter(adapterVideoImg);
            } else {
                holder.mClassWorkFiles.setVisibility(View.GONE);
                holder.mClassWorkVideoOrImgFiles.setVisibility(View.GONE);
            }
        } else {
            holder.mClassWorkLL.setVisibility(View.GONE);
        }

        // Home work follows the same text-or-items rules as class work, using its own pair of
        // lists.
        boolean isLLHomeWork = false;
        if (strHomeWork != null && strHomeWork.length() > 0)
            isLLHomeWork = true;

        boolean isLLHomeWorkFIles = false;
        if (model.getHomeWorkFileList() != null && model.getHomeWorkVideoOrImgList() != null && (model.getHomeWorkFileList().size() > 0 || model.getHomeWorkVideoOrImgList().size() > 0))
            isLLHomeWorkFIles = true;

        if (isLLHomeWork || isLLHomeWorkFIles) {
            holder.mHomeWorkLL.setVisibility(View.VISIBLE);
            if (isLLHomeWork) {
                holder.mHomeWork.setVisibility(View.VISIBLE);
                try {
                    String encodedHtml = Base64.encodeToString(strHomeWork.getBytes("UTF-8"), Base64.DEFAULT);
                    holder.mHomeWork.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                holder.mHomeWork.setVisibility(View.GONE);
            }

            if (isLLHomeWorkFIles) {
                holder.mHomeWorkFiles.setVisibility(View.VISIBLE);
                holder.mHomeWorkVideoOrImgFiles.setVisibility(View.VISIBLE);
                DetailAdapter adapter = new DetailAdapter(mContext, activity, model.getHomeWorkFileList(), "ClassDiary");
                holder.mHomeWorkFiles.setAdapter(adapter);
                DetailAdapter adapterVideoImg = new DetailAdapter(mContext, activity, model.getHomeWorkVideoOrImgList(), "ClassDiary");
                holder.mHomeWorkVideoOrImgFiles.setAdapter(adapterVideoImg);
            } else {
                holder.mHomeWorkFiles.setVisibility(View.GONE);
                holder.mHomeWorkVideoOrImgFiles.setVisibility(View.GONE);
            }
        } else {
            holder.mHomeWorkLL.setVisibility(View.GONE);
        }

        // Project work and assignment carry text only, so the whole block hides when the string is
        // null or empty.
        if (strProjectWork != null && strProjectWork.length() > 0) {
            holder.mProjectWorkLL.setVisibility(View.VISIBLE);
            try {
                String encodedHtml = Base64.encodeToString(strProjectWork.getBytes("UTF-8"), Base64.DEFAULT);
                holder.mProjectWork.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            holder.mProjectWorkLL.setVisibility(View.GONE);
        }

        if (strAssignmentWork != null && strAssignmentWork.length() > 0) {
            holder.mAssignmentLL.setVisibility(View.VISIBLE);
            try {
                String encodedHtml = Base64.encodeToString(strAssignmentWork.getBytes("UTF-8"), Base64.DEFAULT);
                holder.mAssignment.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            holder.mAssignmentLL.setVisibility(View.GONE);
        }

        boolean isLLDesc = false;
        if (strDesc != null && strDesc.length() > 0)
            isLLDesc = true;

        boolean isLLDescFiles = false;
        // The description block uses the entry's general file and video-or-image lists under the
        // same rule that both must be non-null.
        if (model.getFileList() != null && model.getVideoOrImgList() != null && (model.getFileList().size() > 0 || model.getVideoOrImgList().size() > 0))
            isLLDescFiles = true;

        if (isLLDesc || isLLDescFiles) {
            holder.mDescLL.setVisibility(View.VISIBLE);
            // A positive subject id labels the block Description; zero or a negative id labels it
            // Remarks.
            if (model.getSubjectId() > 0) {
                holder.mDescHeading.setText("Description");
            } else {
                holder.mDescHeading.setText("Remarks");
            }
            if (isLLDesc) {
                holder.mDesc.setVisibility(View.VISIBLE);
                try {
                    String encodedHtml = Base64.encodeToString(strDesc.getBytes("UTF-8"), Base64.DEFAULT);
                    holder.mDesc.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                holder.mDesc.setVisibility(View.GONE);
            }
            if (isLLDescFiles) {
                holder.mDescFiles.setVisibility(View.VISIBLE);
                holder.mDescVideoOrImgFiles.setVisibility(View.VISIBLE);
                DetailAdapter adapter = new DetailAdapter(mContext, activity, model.getFileList(), "ClassDiary");
                holder.mDescFiles.setAdapter(adapter);
                DetailAdapter adapterVideoImg = new DetailAdapter(mContext, activity, model.getVideoOrImgList(), "ClassDiary");
                holder.mDescVideoOrImgFiles.setAdapter(adapterVideoImg);
            } else {
                holder.mDescFiles.setVisibility(View.GONE);
                holder.mDescVideoOrImgFiles.setVisibility(View.GONE);
            }
        } else {
            // The inner views keep their last state while the block is hidden; they are set again
            // whenever it is shown.
            holder.mDescLL.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // Reads diaryList directly, so the count follows the caller's list.
        return diaryList.size();
    }

    /**
     * Non-static inner class: it reads the adapter's mLatoFont and mContext, so it can only be
     * built through an adapter whose constructor has already run.
     */
    class DiaryViewHolder extends RecyclerView.ViewHolder {
        CardView mCV;
        ImageView mAttachmentAvailable;
        TextView mSubject, mClassWorkHeading, mHomeWorkHeading, mProjectWorkHeading, mAssignmentHeading, mDescHeading;
        WebView mClassWork, mHomeWork, mProjectWork, mAssignment, mDesc;
        RelativeLayout mClassWorkLL, mHomeWorkLL, mProjectWorkLL, mAssignmentLL, mDescLL;
        /**
         * Six expanded list views: a file list and a video-or-image list for each of the three
         * sections that carry attachments.
         */
        ExpandedListViewCustom mClassWorkFiles, mClassWorkVideoOrImgFiles, mHomeWorkFiles, mHomeWorkVideoOrImgFiles, mDescFiles, mDescVideoOrImgFiles;

        /**
         * All lookups and WebView setup happen once per holder and are reused across binds;
         * onBindViewHolder only changes content and visibility.
         */
        public DiaryViewHolder(View itemView) {
            super(itemView);
            mCV = itemView.findViewById(R.id.cv);
            mAttachmentAvailable = itemView.findViewById(R.id.img_attachment_available);
            mSubject = itemView.findViewById(R.id.txv_subject);
            mClassWorkHeading = itemView.findViewById(R.id.txv_class_work_heading);
            mClassWork = itemView.findViewById(R.id.txv_class_work);
            mHomeWorkHeading = itemView.findViewById(R.id.txv_home_work_heading);
            mHomeWork = itemView.findViewById(R.id.txv_home_work);
            mProjectWorkHeading = itemView.findViewById(R.id.txv_project_work_heading);
            mProjectWork = itemView.findViewById(R.id.txv_project_work);
            mAssignmentHeading = itemView.findViewById(R.id.txv_assignment_work_heading);
            mAssignment = itemView.findViewById(R.id.txv_assignment_work);
            mDescHeading = itemView.findViewById(R.id.txv_desc_heading);
            mDesc = itemView.findViewById(R.id.txv_desc);
            mClassWorkLL = itemView.findViewById(R.id.ll_class_work);
            mHomeWorkLL = itemView.findViewById(R.id.ll_home_work);
            mProjectWorkLL = itemView.findViewById(R.id.ll_project_work);
            mAssignmentLL = itemView.findViewById(R.id.ll_assignment_work);
            mDescLL = itemView.findViewById(R.id.ll_desc);
            mClassWorkFiles = itemView.findViewById(R.id.lst_class_work_dairy_attachments);
            mClassWorkVideoOrImgFiles = itemView.findViewById(R.id.lst_class_work_dairy_video_attachments);
            mHomeWorkFiles = itemView.findViewById(R.id.lst_home_work_dairy_attachments);
            mHomeWorkVideoOrImgFiles = itemView.findViewById(R.id.lst_home_work_dairy_video_attachments);
            mDescFiles = itemView.findViewById(R.id.lst_dairy_attachments);
            mDescVideoOrImgFiles = itemView.findViewById(R.id.lst_dairy_video_attachments);
            // The subject uses the bold style and the headings the regular style of the same
            // typeface. The description heading text itself is set on each bind.
            mSubject.setTypeface(mLatoFont, Typeface.BOLD);
            mClassWorkHeading.setTypeface(mLatoFont);
            mHomeWorkHeading.setTypeface(mLatoFont);
            mProjectWorkHeading.setTypeface(mLatoFont);
            mAssignmentHeading.setTypeface(mLatoFont);
            mDescHeading.setTypeface(mLatoFont);
            // JavaScript is enabled and the default font size is 16 for each of the five WebViews,
            // which are set up identically.
            mClassWork.getSettings().setJavaScriptEnabled(true);
            mClassWork.getSettings().setDefaultFontSize(16);
            mClassWork.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // return true if this is something we want to handle
                    // here, false if you want the WebView to do its normal
                    // handling
                    if (url.contains("android_asset")) {
                        // URLs containing android_asset are left to the WebView to load in place.
                        return false;
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // FLAG_ACTIVITY_NEW_TASK is needed because mContext need not be an
                        // Activity, and starting an activity from a non-Activity context without
                        // the flag throws.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A null result means no installed app handles the URL, and the tap is
                        // then dropped without feedback.
                        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        // A URL that fails to parse or an activity that fails to start is only
                        // logged.
                        e.printStackTrace();
                    }
                    // Returning true keeps the WebView from navigating, so the diary HTML stays on
                    // screen whatever happened above.
                    return true;
                }
            });

            // Same setup as mClassWork; a change to link handling must be repeated in all five
            // clients.
            mHomeWork.getSettings().setJavaScriptEnabled(true);
            mHomeWork.getSettings().setDefaultFontSize(16);
            mHomeWork.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // return true if this is something we want to handle
                    // here, false if you want the WebView to do its normal
                    // handling
                    if (url.contains("android_asset")) {
                        return false;
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });

            mProjectWork.getSettings().setJavaScriptEnabled(true);
            mProjectWork.getSettings().setDefaultFontSize(16);
            mProjectWork.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // return true if this is something we want to handle
                    // here, false if you want the WebView to do its normal
                    // handling
                    if (url.contains("android_asset")) {
                        return false;
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });

            mAssignment.getSettings().setJavaScriptEnabled(true);
            mAssignment.getSettings().setDefaultFontSize(16);
            mAssignment.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // return true if this is something we want to handle
                    // here, false if you want the WebView to do its normal
                    // handling
                    if (url.contains("android_asset")) {
                        return false;
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });

            // The description WebView gets the fifth copy of the same settings and link handling.
            mDesc.getSettings().setJavaScriptEnabled(true);
            mDesc.getSettings().setDefaultFontSize(16);
            mDesc.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // return true if this is something we want to handle
                    // here, false if you want the WebView to do its normal
                    // handling
                    if (url.contains("android_asset")) {
                        return false;
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        }
    }
}
