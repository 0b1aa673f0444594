/*
 * Feeds a second variant of the menu grid that shows each menu's favourite icon and a badge count
 * from shared preferences. getView inflates a tile only when no recycled view exists, keeps its
 * children in a ViewHolder, and on each bind stores the current menu model as the tag of the
 * clickable layout. A tap looks that model up in the list and saves its index under the "position"
 * preference key. It then hands the model to the MoveToMenu callback if one was given.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.interfaces.MoveToMenu;
import com.dalbenia.kbschool.model.MenuModelClass;

import java.util.ArrayList;

public class MenuGridAdapter1 extends BaseAdapter {

    public static int position1;
    public int row_index = -1;
    private Context context;
    private Activity activity;

    private ArrayList<MenuModelClass> menus;
    private MoveToMenu moveToMenu;

    public LayoutInflater inflater;

    private Typeface fontMuseo;

    int primaryColor;

    SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private String menu_Position;

    public MenuGridAdapter1(Context context, Activity activity, ArrayList<MenuModelClass> menus, MoveToMenu moveToMenu) {
        this.context = context;
        this.activity = activity;
        this.menus = menus;
        this.moveToMenu = moveToMenu;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // One editor is created here and reused by every tap; each tap writes through it and
        // commits.
        mEditor = mSharedPref.edit();
        menu_Position = mSharedPref.getString("position", "");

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
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.custom_grid1, null);
            holder.title = (TextView) view.findViewById(R.id.grid_item_label);
            holder.imageView = (ImageView) view.findViewById(R.id.grid_item_image);
            holder.mMainLL = view.findViewById(R.id.main_ll);
            holder.mRelativeLL = view.findViewById(R.id.relative_1);
            holder.notificationBadgeCountTv = view.findViewById(R.id.notification_badge_count_tv);


            // The listener is attached once per inflated tile, to the inner relative layout rather
            // than the outer linear one.
            holder.mRelativeLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position and the menu both come from the tag, which is refreshed on
                    // every bind.
                    int tappedPosition = menus.indexOf((MenuModelClass) v.getTag());
                    // indexOf returns the first list entry equal to the tag, so with duplicate
                    // models the first one's index is saved, and a model no longer in the list
                    // saves "-1".
                    Log.e("Position:", String.valueOf(tappedPosition));
                    mEditor.putString("position", String.valueOf(tappedPosition));
                    // commit writes synchronously, so the saved index is stored before navigation
                    // starts.
                    mEditor.commit();
                    MenuModelClass menu = (MenuModelClass) v.getTag();
                    Log.e("model:", String.valueOf(menu));
                    // Without a callback the index is still saved but no navigation happens.
                    if (moveToMenu != null) {

                        moveToMenu.moveToMenu(menu);

                    }
                }
            });

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }
        // If this were skipped for a recycled tile, a tap would save and open the menu that tile
        // showed before.
        holder.mRelativeLL.setTag(menus.get(position));
        // The badge is set on every bind so a recycled cell shows the current item's count.
        showCount(holder.notificationBadgeCountTv, menus.get(position).getMenuName());
        holder.title.setText(menus.get(position).getMenuTitle());
        // Uses the favourite icon URL; a null, empty or "null" value shows the bundled
        // placeholder, loaded through Glide so it replaces any request pending for this ImageView.
        String img = menus.get(position).getFavouriteIconURL();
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
     * Looks up an unread count for a menu name and shows it on the badge only when it is above 0.
     * Known names map to keys that differ from them, such as "announcements" to "Announcement",
     * "messages" to "Message" and "transportinfo" to "Transport". Any other name, or a missing
     * key, hides the badge. The name must not be null, since toLowerCase is called on it.
     */
    private void showCount(TextView notificationBadgeCountTv, String string) {
        String menuName = string.toLowerCase();

        if (menuName.equalsIgnoreCase("announcements")) {
            int announcenemtCount = mSharedPref.getInt("Announcement", 0);

            if (announcenemtCount > 0) {
                notificationBadgeCountTv.setVisibility(View.VISIBLE);
                // Concatenating with "" passes a String; an int would be taken as a string
                // resource id by setText. A count of 12 shows as "12".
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
     * Child views of one tile, found once at inflation; mRelativeLL carries the tile's menu model
     * as its tag.
     */
    public static class ViewHolder {

        LinearLayout mMainLL;
        RelativeLayout mRelativeLL;

        TextView title;
        TextView notificationBadgeCountTv;

        ImageView imageView;

    }
}
