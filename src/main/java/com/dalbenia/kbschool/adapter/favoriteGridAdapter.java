/*
 * Feeds a grid with one cell per entry of the menu list given at construction. getView inflates
 * the cell layout only when no recycled view is offered. It keeps the cell's children in a
 * ViewHolder stored as the view's tag, and on every call sets the title and icon again and re-tags
 * the clickable layout with the current menu. The click listener is attached once per inflated
 * cell and reads the menu from that tag when clicked, so a recycled cell reports the menu it shows
 * now. Icons load through Glide, with a bundled placeholder when the URL is blank.
 */
package com.dalbenia.kbschool.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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

@SuppressLint("InflateParams")
public class favoriteGridAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    public LayoutInflater inflater;
    private ArrayList<MenuModelClass> menus;
    private MoveToMenu moveToMenu;
    private Typeface fontMuseo;

    SharedPreferences mSharedPref;
    int primaryColor;

    public favoriteGridAdapter(Context context, Activity activity, ArrayList<MenuModelClass> menus, MoveToMenu moveToMenu) {
        this.context = context;
        this.activity = activity;
        this.moveToMenu = moveToMenu;
        this.menus = menus;
        // The inflater is fetched once here and reused by every getView call.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
    }



    @Override
    public int getCount() {
        // The list is held by reference, so the count follows later changes made to the caller's
        // list.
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

    public static int position1 = 0;

    @SuppressLint("ResourceType")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.grid_item_favourite_menu1, null);

            holder.title = (TextView) vi.findViewById(R.id.grid_item_label);
            holder.imageView = (ImageView) vi.findViewById(R.id.grid_item_image);
            holder.mMainLL = (LinearLayout) vi.findViewById(R.id.ll_main);
            holder.mRelativeLL = vi.findViewById(R.id.relative_1);

            holder.mRelativeLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is read at click time, not captured when the listener is made,
                    // because the tag is replaced whenever this cell is bound to another position.
                    MenuModelClass menu = (MenuModelClass) v.getTag();
                    if (moveToMenu != null) {
                        moveToMenu.moveToMenu(menu);
                    }
                }
            });

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // This must run on every call, recycled or not; without it a reused cell would open the
        // menu it showed before.
        holder.mRelativeLL.setTag(menus.get(position));
        holder.title.setText(menus.get(position).getMenuTitle());

        String menuIcon = menus.get(position).getIconURL();

        // Empty, null and the text "null" in any letter case, such as "NULL", all fall to the
        // placeholder branch.
        if(menuIcon != null && menuIcon.length() > 0 && !menuIcon.equalsIgnoreCase("null"))
        {
            Glide.with(context).load(menuIcon).into(holder.imageView);
        }
        else
        {
            Glide.with(context).load(R.drawable.noimage).into(holder.imageView);
        }

        return vi;
    }


    public static class ViewHolder {
        TextView title;
        ImageView imageView;
        LinearLayout mMainLL;
        RelativeLayout mRelativeLL;
    }
}
