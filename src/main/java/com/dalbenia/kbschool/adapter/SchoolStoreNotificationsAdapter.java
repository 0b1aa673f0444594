/*
 * Shows notification entries through a generated data-binding class. The whole NotificationsModel
 * is handed to the binding, and the layout fills its own fields from it. The binding object is
 * kept in the root view's tag, so a recycled row reuses it instead of binding again.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.databinding.ListItemSchoolStoreNotificationsBinding;
import com.dalbenia.kbschool.model.NotificationsModel;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

public class SchoolStoreNotificationsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NotificationsModel> notifications;
    private Typeface typeface;

    public SchoolStoreNotificationsAdapter(Context context, ArrayList<NotificationsModel> notifications) {
        this.context = context;
        this.notifications = notifications;
        typeface = Utility.getFontStyle(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows rather than failing.
        if (notifications == null) {
            return 0;
        } else {
            return notifications.size();
        }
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
        ListItemSchoolStoreNotificationsBinding binding;

        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // The layout is inflated without a parent, and DataBindingUtil.bind then attaches the
            // generated binding to that root.
            convertView = layoutInflater.inflate(R.layout.list_item_school_store_notifications, null);
            binding = DataBindingUtil.bind(convertView);
            convertView.setTag(binding);
        } else {
            binding = (ListItemSchoolStoreNotificationsBinding) convertView.getTag();
        }

        // Setting the model replaces the previous row's data on a recycled view.
        binding.setNotification(notifications.get(position));
        // The typeface is applied on every bind, not only when the view is created.
        binding.txvDate.setTypeface(typeface);
        binding.txvMessage.setTypeface(typeface);

        // The root is the same view that was inflated or passed in, so the tag stays attached to
        // it.
        return binding.getRoot();
    }
}
