/*
 * Loads the album list once the host activity exists, reading the organisation and academic-year
 * ids from shared preferences and calling GetGallery through Retrofit. The response body is kept
 * in two forms: as a raw JSONArray in mAlbums, used when a row is tapped, and as a Gson list of
 * GalleryModelClass, handed to the RecyclerView adapter. Both come from the same body in the same
 * order, so a row's position indexes the matching album in mAlbums. A touch listener on the list
 * turns taps into openAlbum, which copies that album's fields into extras and starts
 * DetailGalleryActivity.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.DetailGalleryActivity;
import com.dalbenia.kbschool.adapter.FragmentGalleryRecyclerAdapter;
import com.dalbenia.kbschool.model.GalleryModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.RecyclerTouchListener;
import com.dalbenia.kbschool.utils.RecyclerViewClickListener;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The school gallery ("gallery" menu): the year's albums (title, date, description) from
 * GetGallery; tapping one opens DetailGalleryActivity with the album's attachments.
 */
public class GalleryFragment extends Fragment {

    private Activity activity;
    private Context context;
    private RecyclerView mListView;
    private TextView mShowNodataText;
    private TransparentProgressDialog mProgressbar;
    /**
     * Starts empty, so a tap that arrives before the response finds no album and does nothing.
     */
    private JSONArray mAlbums = new JSONArray();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The application context serves the list, the preferences and the API client; the
        // activity itself is kept for the dialogs and the Intent.
        context = activity.getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mListView = (RecyclerView) getView().findViewById(R.id.gallery_rv);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        mListView.addOnItemTouchListener(new RecyclerTouchListener(context, mListView, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                openAlbum(position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // Called here because it needs the activity, the dialog and the views set up above.
        getGallery();
    }

    private void getGallery() {
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The ids are stored as text. A missing key gives 0, and a stored value that is not a
        // whole number makes parseInt throw.
        int organisationId = Integer.parseInt(pref.getString("orgnizationIdKey", "0"));
        int academicYearId = Integer.parseInt(pref.getString("academicyearIdKey", "0"));
        mProgressbar.show();
        ApiClient.getClient1(context).create(ApiInterface.class)
                .GetGallery(organisationId, academicYearId, Utility.getSchoolApiKey(context))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Dismissed before parsing, so the spinner clears on every outcome,
                        // including the early return.
                        mProgressbar.dismiss();
                        try {
                            // A null body becomes the text null, which is not an array, so it
                            // lands in the catch like any malformed body and the alert is shown
                            // instead of a list.
                            mAlbums = new JSONArray(String.valueOf(response.body()));
                        } catch (JSONException e) {
                            Utility.showAlertDialog(activity);
                            return;
                        }
                        // Runs only after the JSONArray check has passed, so Gson receives a body
                        // already known to be an array.
                        ArrayList<GalleryModelClass> albums = new Gson().fromJson(response.body(),
                                new TypeToken<ArrayList<GalleryModelClass>>() {
                                }.getType());
                        mListView.setAdapter(new FragmentGalleryRecyclerAdapter(context, albums));
                        // An empty array still sets an empty adapter and shows the no-data
                        // message.
                        mShowNodataText.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        mProgressbar.dismiss();
                        Utility.showAlertDialog(activity);
                    }
                });
    }

    /** The extras DetailGalleryActivity reads: id, heading, date, description, AttachmentsStr. */
    private void openAlbum(int position) {
        // optJSONObject returns null for an index out of range or an entry that is not an object,
        // so such taps are ignored.
        JSONObject album = mAlbums.optJSONObject(position);
        if (album == null) {
            return;
        }
        Intent intent = new Intent(activity, DetailGalleryActivity.class);
        // optString returns "" for a missing key, so every extra is set even when the server
        // leaves out a field.
        intent.putExtra("id", album.optString("GalleryID"));
        intent.putExtra("heading", album.optString("Title"));
        intent.putExtra("date", album.optString("Date"));
        intent.putExtra("description", album.optString("Description"));
        JSONArray attachments = album.optJSONArray("Attachments");
        // Missing attachments are sent as an empty JSON array, so the receiver can always parse
        // this extra as an array.
        intent.putExtra("AttachmentsStr", attachments == null ? "[]" : attachments.toString());
        startActivity(intent);
    }
}
