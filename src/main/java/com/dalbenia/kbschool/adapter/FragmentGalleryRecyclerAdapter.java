/*
 * Binds gallery events to RecyclerView cards that show a title, a description and a date, each
 * passed through Utility.fromHtml. Each holder also looks up a QuiltView. addImagesQuilts is a
 * separate helper: it splits a comma-separated list of image URLs into ImageViews, has Glide load
 * each one, and hands them to a given QuiltView as one batch.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.model.GalleryModelClass;
import com.dalbenia.kbschool.quiltview.QuiltView;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

public class FragmentGalleryRecyclerAdapter extends RecyclerView.Adapter<FragmentGalleryRecyclerAdapter.GalleryViewHolder>{

    Context mContxt;
    ArrayList<GalleryModelClass> mGalleryList;
    public FragmentGalleryRecyclerAdapter(Context context, final ArrayList<GalleryModelClass> galleryList) {
        this.mContxt = context;
        this.mGalleryList = galleryList;
    }
    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewtype) {
        // Inflated against the parent without attaching it, so the parent's layout params apply
        // and RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.recycler_gal_list_tiem1, parent, false);

        GalleryViewHolder evh = new GalleryViewHolder(v);
        return evh;
    }

    @Override
    public void onBindViewHolder(@NonNull final GalleryViewHolder holder, int position) {

        final GalleryModelClass gmc = mGalleryList.get(position);
        holder.mHeadingEvent.setText(Utility.fromHtml(gmc.getTitle()));

        // A description holding the literal text null, in any letter case, is shown as blank
        // instead of that word.
        if (gmc.getDescription().equalsIgnoreCase(("null"))) {
            holder.mDescriptionEvent.setText("");
        }
        else {
            holder.mDescriptionEvent.setText(Utility.fromHtml(gmc.getDescription()));
        }

        holder.mDateEvent.setText(Utility.fromHtml(gmc.getDate()));
    }

    @Override
    public int getItemCount() {

        return mGalleryList.size();
    }

    /**
     * Holds the card's views, which are looked up once per inflated item.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        TextView mHeadingEvent, mDescriptionEvent,mDateEvent;
        QuiltView mQuiltView;

        public GalleryViewHolder(@NonNull View itemView) {
            super(itemView);

            mHeadingEvent = (TextView) itemView.findViewById(R.id.image_heading);
            mDescriptionEvent = (TextView) itemView.findViewById(R.id.image_desc);
            mDateEvent = (TextView) itemView.findViewById(R.id.event_date);
            mQuiltView = (QuiltView) itemView.findViewById(R.id.quilt_view);
        }
    }

    public void addImagesQuilts(String imagesStringUrl, QuiltView mQuiltView1)
    {
        // split drops trailing empty entries, so a,b, gives two views, not three.
        final String[] images = imagesStringUrl.split(",");

        final int totalImages = images.length;
        final ArrayList<FilePathModelClass> imageViews = new ArrayList<>();
        imageViews.clear();

        // Every entry gets a view
        for (int i = 0; i < totalImages; i++) {
            final ImageView imageView = new ImageView(mContxt);
            final int finalI = i;
            // Each view shows a toast with its zero-based index when tapped; for example, the
            // second URL shows image 1 clicked!
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message = "image " + finalI + " clicked!";
                    Toast.makeText(mContxt, message, Toast.LENGTH_SHORT).show();
                }
            });

            // For "a,b,c", a, b and c each get a view. A single URL yields one.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Glide loads asynchronously, so the view may be added to the quilt before its image
            // appears.
            Glide.with(mContxt)
                    .load(images[i])
                    .into(imageView);
            // Each view goes to mQuiltView1 wrapped in the model its addPatchImages takes.
            FilePathModelClass tile = new FilePathModelClass();
            tile.setImage(imageView);
            imageViews.add(tile);
       }
        // All views are added in one call after the loop, in the same order as the URLs.
        mQuiltView1.addPatchImages(imageViews);

    }
}
