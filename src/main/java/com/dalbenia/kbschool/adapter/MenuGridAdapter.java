/*
 * Feeds a grid of menu tiles, each showing a title, an icon loaded by Glide and a badge with an
 * unread count read from shared preferences. Tiles are inflated once and reused through a
 * ViewHolder. A single click listener, set at inflation, reads the tile's current menu model from
 * the tag that getView refreshes on every bind and passes it to the MoveToMenu callback given to
 * the constructor. The badge count comes from showCount, which maps the menu name to a preference
 * key.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.interfaces.MoveToMenu;
import com.dalbenia.kbschool.model.MenuModelClass;

import java.util.ArrayList;

public class MenuGridAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;

    /**
     * Kept as the caller's list, not a copy; the position passed to getView indexes straight into
     * it.
     */
    private ArrayList<MenuModelClass> menus;
    /**
     * May be null, in which case taps on a tile do nothing.
     */
    private MoveToMenu moveToMenu;

    public LayoutInflater inflater;

    private Typeface fontMuseo;

    int primaryColor;

    SharedPreferences mSharedPref;

    public MenuGridAdapter(Context context, Activity activity, ArrayList<MenuModelClass> menus, MoveToMenu moveToMenu) {
        this.context = context;
        this.activity = activity;
        this.menus = menus;
        this.moveToMenu = moveToMenu;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        // Badge counts are read from these preferences on every bind, so a changed count shows
        // once the grid redraws; this adapter only reads them.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return menus.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.custom_grid, null);
            holder.title = (TextView) view.findViewById(R.id.grid_item_label);
            holder.imageView = (ImageView) view.findViewById(R.id.grid_item_image);
            holder.mMainLL = view.findViewById(R.id.main_ll);
            holder.notificationBadgeCountTv = view.findViewById(R.id.badge_notification_tv);

            holder.title.setTypeface(fontMuseo);

            // Set once per inflated tile; because it reads the model from the view's tag instead
            // of capturing the position, a recycled tile reports the item it now shows.
            holder.mMainLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuModelClass menu = (MenuModelClass) v.getTag();
                    if (moveToMenu != null) {

                        moveToMenu.moveToMenu(menu);
                    }
                }
            });

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        // Must run on every bind, recycled tiles included, because the click listener relies on
        // this tag to know which menu was tapped.
        holder.mMainLL.setTag(menus.get(position));
        // The badge is set on every bind so a recycled cell shows the current item's count.
        showCount(holder.notificationBadgeCountTv, menus.get(position).getMenuName());
        holder.title.setText(menus.get(position).getMenuTitle());
        String img = menus.get(position).getIconURL();
        // A null, empty or "null" URL falls back to the bundled placeholder; loading the
        // placeholder through Glide too replaces any request still running for this ImageView.
        if (img != null && img.length() > 0 && !img.equalsIgnoreCase("null")) {
            Glide.with(context)
                    .load(img)
                    .into(holder.imageView);
        } else {
            Glide.with(context).load(R.drawable.noimage).into(holder.imageView);
        }


        return view;
    }

    /**
     * Maps a menu name, in any case, to a preference counter key. For example "ClassDiary" reads
     * "Diary" and "Gallery" reads "Event". A count above 0 shows the badge with that number, and 0
     * or a missing key hides it. Names matching no branch hide it too.
     */
    private void showCount(TextView notificationBadgeCountTv, String activityName) {
        // The name must not be null, since toLowerCase is called on it; "Messages", "MESSAGES" and
        // "messages" all read the "Message" key.
        String menuName = activityName.toLowerCase();

        if (menuName.equalsIgnoreCase("announcements")) {
            int announcenemtCount = mSharedPref.getInt("Announcement", 0);

            if (announcenemtCount > 0) {
                notificationBadgeCountTv.setVisibility(View.VISIBLE);
                // Concatenating with "" passes a String; passing the int itself would pick the
                // setText overload that takes a string resource id. A count of 3 shows as "3".
                notificationBadgeCountTv.setText("" + announcenemtCount);
            } else {
                notificationBadgeCountTv.setVisibility(View.GONE);
            }
        } else if (menuName.equalsIgnoreCase("classdiary")) {
            int classdiarycount = mSharedPref.getInt("Diary", 0);

            if (classdiarycount > 0) {
                notificationBadgeCountTv.setVisibility(View.VISIBLE);
                notificationBadgeCountTv.setText("" + classdiarycount);
            } else {
                notificationBadgeCountTv.setVisibility(View.GONE);
            }
        } else if (menuName.equalsIgnoreCase("gallery")) {
            int eventCount = mSharedPref.getInt("Event", 0);

            if (eventCount > 0) {
                notificationBadgeCountTv.setVisibility(View.VISIBLE);
                notificationBadgeCountTv.setText("" + eventCount);
            } else {
                notificationBadgeCountTv.setVisibility(View.GONE);
            }
        } else if (menuName.equalsIgnoreCase("messages")) {
            int messagesCount = mSharedPref.getInt("Message", 0);

            if (messagesCount > 0) {
                notificationBadgeCountTv.setVisibility(View.VISIBLE);
                notificationBadgeCountTv.setText("" + messagesCount);
            } else {
                notificationBadgeCountTv.setVisibility(View.GONE);
            }
        } else if (menuName.equalsIgnoreCase("assignments")) {
            // Key names differ from menu names: "assignments" reads "Assignments", "transportinfo"
            // reads "Transport" and "announcements" reads "Announcement".
            int assignmentcount = mSharedPref.getInt("Assignments", 0);

            if (assignmentcount > 0) {
                notificationBadgeCountTv.setVisibility(View.VISIBLE);
                notificationBadgeCountTv.setText("" + assignmentcount);
            } else {
                notificationBadgeCountTv.setVisibility(View.GONE);
            }
        } else if (menuName.equalsIgnoreCase("transportinfo")) {
            int transportcount = mSharedPref.getInt("Transport", 0);

            if (transportcount > 0) {
                notificationBadgeCountTv.setVisibility(View.VISIBLE);
                notificationBadgeCountTv.setText("" + transportcount);
            } else {
                notificationBadgeCountTv.setVisibility(View.GONE);
            }
        } else {
            notificationBadgeCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the tile's clickable layout, title, badge and icon, looked up once at inflation.
     */
    public static class ViewHolder {

        RelativeLayout mMainLL;

        TextView title;
        TextView notificationBadgeCountTv;
        ImageView imageView;

    }
}
