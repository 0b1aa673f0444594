/*
 * Supplies a sticky-header list of menu modules. Each position is one module, shown as a row with
 * a title and a grid of that module's menus, and a header view carries the module name. Because
 * getHeaderId returns the position, every row gets its own header. Each getView builds a new
 * MenuGridAdapter from the module's menus and passes it the MoveToMenu callback received at
 * construction.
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

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class StickyHomeAdapter extends BaseAdapter implements
        StickyListHeadersAdapter {

    private Context context;
    private Activity activity;
    private MoveToMenu moveToMenu;

    /**
     * Read by every getView and getHeaderView call. It may be null.
     */
    ArrayList<ModuleModelClass> modules;
    int nonStudentMenus;


    public LayoutInflater inflater;
    private Typeface fontMuseo;

    public StickyHomeAdapter(Context context, Activity activity, ArrayList<ModuleModelClass> modules, MoveToMenu moveToMenu) {
        this.context = context;
        this.activity = activity;
        this.modules = modules;
        this.moveToMenu = moveToMenu;
        this.nonStudentMenus = nonStudentMenus;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(context.getAssets(),
                "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        // A null module list gives an empty list instead of an exception, so neither view method
        // is called.
        if (modules == null)
            return 0;

        return modules.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // to reference the child views for later actions
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.list_item_menu, null);
            holder.title = vi.findViewById(R.id.txv_heading);
            holder.mMenus = vi.findViewById(R.id.grd_menus);
            holder.mMainLL = vi.findViewById(R.id.ll_main);
            // The bold typeface is set only when the row is inflated; recycled rows keep it.
            holder.title.setTypeface(fontMuseo, Typeface.BOLD);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        ModuleModelClass mmc = modules.get(position);
        holder.title.setText(mmc.getModule());

        // A new grid adapter is created on every bind, including recycled rows, so the grid always
        // matches the current module. For example, when the view that showed row 0 is reused for
        // position 3, it gets module 3's menus.
        MenuGridAdapter menuAdapter = new MenuGridAdapter(context, activity,
                mmc.getMenus(), moveToMenu);

        holder.mMenus.setAdapter(menuAdapter);

        return vi;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // to reference the child views for later actions
        HeaderViewHolder holder = null;
        String headerTextTitle = "";
        if (convertView == null) {
            holder = new HeaderViewHolder();
            // The header is inflated with the parent so its layout parameters are resolved. It is
            // not attached, because the returned view is added by the list.
            vi = inflater.inflate(R.layout.menu_header_layout, parent, false);
            holder.moduleNameTv = vi.findViewById(R.id.module_name_tv);
            holder.moduleNameTv.setTypeface(fontMuseo, Typeface.BOLD);
            vi.setTag(holder);
        } else {
            holder = (HeaderViewHolder) vi.getTag();
        }

        // Prefixing with "" turns a null module name into the text "null" instead of passing null
        // to setText.
        headerTextTitle = ""+modules.get(position).getModule();
        holder.moduleNameTv.setText(headerTextTitle);


        return vi;
    }

    /**
     * Each position is its own header group, so each module row sits under a header with its own
     * name.
     */
    @Override
    public long getHeaderId(int position) {
        // each module row has its own header
        return position;
    }

    /**
     * Holds the header's name view so recycled headers skip the lookup.
     */
    class HeaderViewHolder {
        TextView moduleNameTv;
    }

    private class ViewHolder {

        TextView title;
        MyGridView mMenus;
        LinearLayout mMainLL;
    }


}
