/*
 * Fills a list with one row per module, each row showing the module name in bold above a grid of
 * that module's menus. Rows use the list_item_menu1 layout and a MenuGridAdapter1 for the grid.
 * getView inflates the row only when no recycled view is given and caches the child views in a
 * ViewHolder stored as the tag. On every bind it resets the heading and attaches a new grid
 * adapter built from the module's menus together with the context and the MoveToMenu callback.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.interfaces.MoveToMenu;
import com.dalbenia.kbschool.model.ModuleModelClass;
import com.dalbenia.kbschool.utils.MyGridView;

import java.util.ArrayList;

public class ModuleAdapter1  extends BaseAdapter {

    private Activity activity;
    private Context context;
    private Typeface fontMuseo;
    private LayoutInflater inflater;
    private ArrayList<ModuleModelClass> modules;
    private MoveToMenu moveToMenu;

    public ModuleAdapter1(Context context, Activity activity, ArrayList<ModuleModelClass> modules, MoveToMenu moveToMenu) {
        this.context = context;
        this.modules = modules;
        this.moveToMenu = moveToMenu;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The typeface is read from assets once, so all rows share it.
        this.fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
    }

    public int getCount() {
        // A null module list is treated as an empty list, so getCount returns 0.
        if (this.modules == null) {
            return 0;
        }
        return this.modules.size();
    }

    /**
     * Returns null for every position; rows are bound straight from modules in getView.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is nothing to recycle, so this is the only branch that inflates
        // and runs the findViewById lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_menu1, null);
            holder.title = (TextView) view.findViewById(R.id.txv_heading);
            holder.mMenus = (MyGridView) view.findViewById(R.id.grd_menus);
            holder.mMainLL = (LinearLayout) view.findViewById(R.id.ll_main);

            holder.title.setTypeface(fontMuseo, Typeface.BOLD);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ModuleModelClass mmc = modules.get(i);
        holder.title.setText(mmc.getModule());
        // A new grid adapter is created on every bind so that a recycled row shows this module's
        // menus, not the menus it showed before.
        MenuGridAdapter1 adapter = new MenuGridAdapter1(context, activity, mmc.getMenus(), moveToMenu);
        holder.mMenus.setAdapter(adapter);
        return view;
    }

    private class ViewHolder {

        LinearLayout mMainLL;

        MyGridView mMenus;

        TextView title;
    }
}
