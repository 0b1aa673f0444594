/*
 * Shows the user's logged-in devices, one row each with the device model and last login time
 * parsed as HTML. Tapping a row's delete image passes that row's model to the LoggedInDevices
 * callback given to the constructor; the adapter itself leaves the list unchanged.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.LoggedInDevicesModel;

import java.util.ArrayList;

public class LoggedInDevicesAdapter extends BaseAdapter {

    private static final String TAG = "com.dalbenia.kbschool.adapter.LoggedInDevicesAdapter";

    private LayoutInflater inflater;
    private Context mContext;

    private Typeface fontMuseo;

    private ArrayList<LoggedInDevicesModel> devices = new ArrayList<>();

    private LoggedInDevices loggedInDevice;

    /**
     * Receives the model of the row whose delete image was tapped; removing it from the list is up
     * to the implementer.
     */
    public interface LoggedInDevices{
        void deleteDevice(LoggedInDevicesModel device);
    }

    public LoggedInDevicesAdapter(Context c, ArrayList<LoggedInDevicesModel> devices, LoggedInDevices loggedInDevice) {
        this.mContext = c;
        this.devices = devices;
        // May be null, in which case delete taps are ignored.
        this.loggedInDevice = loggedInDevice;
        this.inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(this.mContext.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return (devices == null) ? 0 : devices.size();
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
        ViewHolder holder;

        if(convertView == null) {
            holder = new ViewHolder();
            convertView	= inflater.inflate(R.layout.list_item_loggedin_devices, null);

            // Device model goes in txv_name, last login in txv_class, and img_profile_pic serves
            // as the delete button.
            holder.mDeviceModel = convertView.findViewById(R.id.txv_name);
            holder.mLastLoggedIn = convertView.findViewById(R.id.txv_class);
            holder.mDelete = convertView.findViewById(R.id.img_profile_pic);

            holder.mDeviceModel.setTypeface(fontMuseo);
            holder.mLastLoggedIn.setTypeface(fontMuseo);

            // Added once per inflated row; it reads the device from the image's tag, not from a
            // captured position.
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoggedInDevicesModel m = (LoggedInDevicesModel) v.getTag();
                    if(loggedInDevice != null) {
                        loggedInDevice.deleteDevice(m);
                    }
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LoggedInDevicesModel m = devices.get(position);
        // Re-tagged on every bind so a recycled row deletes the device it currently shows.
        holder.mDelete.setTag(m);
        holder.mDeviceModel.setText(Html.fromHtml(m.getDeviceModel()));
        holder.mLastLoggedIn.setText(Html.fromHtml(m.getLastLoggedIn()));
        return convertView;
    }

    public static class ViewHolder {
        TextView mDeviceModel, mLastLoggedIn;
        ImageView mDelete;
    }

}
