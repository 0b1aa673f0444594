/*
 * Shows a customer's saved delivery addresses in a list and handles the actions on each row. When
 * opened for choosing a delivery address, a row's use-this-address link hands that address back to
 * the hosting activity as result code 200 and finishes it; otherwise the link is hidden. Each
 * row's menu either opens an edit screen or, after confirmation, deletes the address on the server
 * and then reloads the whole list, switching between the list view and the empty-state layout. Row
 * positions travel through view tags, and the fields index and addressId carry the chosen row from
 * the menu tap to the delete request.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.AddDeliveryAddressActivity;
import com.dalbenia.kbschool.model.AddressModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressAdapter extends BaseAdapter {
    private static final String TAG = AddressAdapter.class.getName();
    private LayoutInflater inflater;
    private Context mContext;
    private Activity myActivity;
    /**
     * Starts as the caller's list; after a reload it is pointed at the list the server returned,
     * so getCount and getView read whichever is current.
     */
    private ArrayList<AddressModel> addressList = new ArrayList<>();
    private TransparentProgressDialog mProgressbar;
    private RelativeLayout mNoDataRL;
    /**
     * The list view and the no-data layout are passed in so a reload can show one and hide the
     * other depending on whether any address came back.
     */
    private ListView mAddress;
    /**
     * pos is the row being bound in getView; index is the row whose menu was last tapped;
     * addressId is the id sent by the delete request, copied from index when deletion is
     * confirmed.
     */
    private int addressId, pos, index;
    private SharedPreferences mSharedPref;
    private Typeface typeface;
    /**
     * Time of the last accepted tap, shared by both click listeners on every row and used to drop
     * taps that follow it too closely.
     */
    private long mLastClickTime = 0;
    /**
     * True when the list is shown for picking a delivery address; decides whether rows offer the
     * use-this-address link.
     */
    private boolean isAtDelivery;
    public AddressAdapter(Context context, Activity activity, ArrayList<AddressModel> list, ListView address, RelativeLayout noDataRL,
                          boolean flag) {
        mContext = context;
        myActivity = activity;
        addressList = list;
        mAddress = address;
        mNoDataRL = noDataRL;
        isAtDelivery = flag;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mSharedPref = Utility.getSharedPrefs(context);

        // One progress dialog serves both network calls; it is shown only if not already showing
        // and dismissed in every callback.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        typeface = Utility.getFontStyle(context);
    }

    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int i) {
        return addressList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // The listeners below are created only when a row is inflated, so they cannot rely on this
        // value; the position is instead written into the tags at the end of each bind and read
        // back on click.
        pos = i;

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_address, null);
            holder.personName = (TextView) view.findViewById(R.id.txv_personname);
            holder.mobileNo = (TextView) view.findViewById(R.id.txv_personmobile);
            holder.address = (TextView) view.findViewById(R.id.txv_address);
            holder.nearestAddress = (TextView) view.findViewById(R.id.txv_nearest_locality);
            holder.city = (TextView) view.findViewById(R.id.txv_city);
            holder.menu = (ImageView) view.findViewById(R.id.img_menu);
            holder.useThisAddress = (TextView) view.findViewById(R.id.txv_deliverthiaddress);
            holder.deliveringNotHere = (TextView) view.findViewById(R.id.txv_deliver_not_address);


            holder.personName.setTypeface(typeface);
            holder.mobileNo.setTypeface(typeface);
            holder.address.setTypeface(typeface);
            holder.nearestAddress.setTypeface(typeface);
            holder.city.setTypeface(typeface);
            holder.useThisAddress.setTypeface(typeface);
            holder.deliveringNotHere.setTypeface(typeface);



            holder.useThisAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Ignore repeated taps within a second
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    // Updated only for accepted taps, so the window is measured from the last tap
                    // that went through.
                    mLastClickTime = SystemClock.elapsedRealtime();

                    // The tag holds the Integer set during binding; going through toString and
                    // parseInt turns it back into the row index.
                    int position = Integer.parseInt(view.getTag().toString().trim());

                    final AddressModel addressModel;
                    addressModel = addressList.get(position);

                    int addressId = addressModel.getAddressId();
                    String addressTitle = addressModel.getAddressTitle();
                    String personName = addressModel.getFirstName() + " " + addressModel.getLastName();
                    String mobile = addressModel.getMobileNo();
                    String address1 = addressModel.getAddress1();
                    String address2 = addressModel.getAddress2();
                    String city = addressModel.getCityName();
                    String state = addressModel.getStateName();
                    String pincode = addressModel.getPincode();
                    // The coordinates become strings here and are parsed back to doubles below, so
                    // the extras carry the same numeric values as the model.
                    String latStr = addressModel.getLatitude() + "";
                    String langStr = addressModel.getLangitude() + "";


                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.putExtra("addressId", addressId);
                    intent.putExtra("title", addressTitle);
                    intent.putExtra("name", personName);
                    intent.putExtra("mobileNo", mobile);
                    intent.putExtra("address1", address1);
                    intent.putExtra("address2", address2);
                    intent.putExtra("city", city);
                    intent.putExtra("state", state);
                    intent.putExtra("pincode", pincode);
                    intent.putExtra("latitude", Double.parseDouble(latStr));
                    intent.putExtra("langitude", Double.parseDouble(langStr));
                    intent.putExtra("SelectedLocality", addressModel.getSelectedLocality());

                    // Result code 200 with these extras hands the picked address back to the
                    // activity that opened this screen, and finish closes the list.
                    myActivity.setResult(200, intent);
                    myActivity.finish();

                }
            });
            holder.menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same guard as the use-this-address link with a half-second window; because
                    // both share mLastClickTime, a tap at 10,000 ms on one link makes a menu tap
                    // at 10,400 ms be ignored (400 < 500).
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    // Kept in a field rather than a local because the delete confirmation runs
                    // later and reads the row from it.
                    index = Integer.parseInt(view.getTag().toString().trim());

                    // Newer platforms get a themed popup anchored to this row's menu icon; older
                    // ones fall back to the activity's options menu.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {

                        Context wrapper = new ContextThemeWrapper(myActivity, R.style.PopupMenu);
                        PopupMenu pupupMenu = new PopupMenu(wrapper, holder.menu);
                        pupupMenu.getMenuInflater().inflate(R.menu.edit_delete_menu, pupupMenu.getMenu());

                        pupupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                // Items are matched by their displayed title, so the titles in the
                                // menu resource must read exactly Edit and Delete.
                                if (item.getTitle().equals("Edit")) {

                                    AddressModel model = addressList.get(index);
                                    int addressId = model.getAddressId();
                                    String title = model.getAddressTitle();
                                    String firstName = model.getFirstName();
                                    String lastName = model.getLastName();
                                    String mobileNo = model.getMobileNo();
                                    String address1 = model.getAddress1();
                                    String address2 = model.getAddress2();
                                    String selectedLocality = model.getSelectedLocality();
                                    double lat = model.getLatitude();
                                    double lang = model.getLangitude();
                                    String pincode = model.getPincode();


                                    // The edit screen gets first and last name as separate extras
                                    // and coordinates under lat and lang, unlike the result intent
                                    // built for the use-this-address link.
                                    Intent intent = new Intent(mContext, AddDeliveryAddressActivity.class);
                                    // mContext need not be an Activity, and Android requires this
                                    // flag to start an activity from a non-activity context.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    intent.putExtra("addressId", addressId);
                                    intent.putExtra("title", title);
                                    intent.putExtra("firstName", firstName);
                                    intent.putExtra("lastName", lastName);
                                    intent.putExtra("mobileNo", mobileNo);
                                    intent.putExtra("address1", address1);
                                    intent.putExtra("address2", address2);
                                    intent.putExtra("selectedLocation", selectedLocality);
                                    intent.putExtra("lat", lat);
                                    intent.putExtra("lang", lang);
                                    intent.putExtra("pincode", pincode);

                                    mContext.startActivity(intent);
                                } else if (item.getTitle().equals("Delete")) {
                                    new AlertDialog.Builder(myActivity)
                                            .setTitle("Alert")
                                            .setMessage("Are you sure you want to delete?")
                                            .setCancelable(false)
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // Read at confirmation time from index, which holds
                                                    // the row whose menu was opened.
                                                    addressId = addressList.get(index).getAddressId();
                                                    deleteCustomerAddress();

                                                }
                                            })
                                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                }

                                // Returning true marks the click as handled for either item.
                                return true;
                            }
                        });
                        pupupMenu.show();
                    } else {
                        myActivity.openOptionsMenu();
                    }

                }
            });
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Refreshed on every bind, recycled rows included, so the listeners attached at inflation
        // always read the row now shown.
        holder.useThisAddress.setTag(pos);
        holder.menu.setTag(pos);

        if (isAtDelivery) {
            holder.useThisAddress.setVisibility(View.VISIBLE);
        } else {
            holder.useThisAddress.setVisibility(View.GONE);
        }

        // This view stays hidden in both modes.
        holder.deliveringNotHere.setVisibility(View.GONE);

        String title = addressList.get(pos).getAddressTitle();
        String nearestAddress = addressList.get(pos).getSelectedLocality();
        String address1 = addressList.get(pos).getAddress1();
        String address2 = addressList.get(pos).getAddress2();
        String city = addressList.get(pos).getCityName();
        String pincode = addressList.get(pos).getPincode();
        String personName = addressList.get(pos).getFirstName() + " " + addressList.get(pos).getLastName();
        String mobileNo = addressList.get(pos).getMobileNo();

        // Each field below is shown only when it is non-null, non-empty and not the text null in
        // any letter case; otherwise its view is hidden so a recycled row shows no stale value.
        if (title != null && title.length() > 0 && !title.equalsIgnoreCase("null")) {
            // The address title goes into the view held as personName; the person's name appears
            // with the mobile number instead.
            holder.personName.setText(title);
            holder.personName.setVisibility(View.VISIBLE);
        } else {
            holder.personName.setText("");
            holder.personName.setVisibility(View.GONE);
        }

        if (mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null")) {
            // First name A, last name B and mobile 123 give "A B - 123"; the name is shown only
            // alongside a valid mobile number.
            holder.mobileNo.setText(personName + " - " + mobileNo);
            holder.mobileNo.setVisibility(View.VISIBLE);
        } else {
            holder.mobileNo.setVisibility(View.GONE);
        }

        if (nearestAddress != null && nearestAddress.length() > 0 && !nearestAddress.equalsIgnoreCase("null")) {
            String nearAddress = nearestAddress;
            // Only the text before the first comma is kept: "Park Lane, Riverside" becomes "Park
            // Lane"; with no comma the whole value is used.
            if (nearestAddress.indexOf(",") > -1) {
                nearAddress = nearestAddress.substring(0, nearestAddress.indexOf(","));
            } else {
                nearAddress = nearestAddress;
            }
            holder.nearestAddress.setText(nearAddress);
            holder.nearestAddress.setVisibility(View.VISIBLE);
        } else {
            holder.nearestAddress.setVisibility(View.GONE);
        }


        if (address1 != null && address1.length() > 0 && !address1.equalsIgnoreCase("null")) {
            String address = address1;
            // address2 is appended only when it passes the same checks: "12 Main St" and "Flat 4"
            // give "12 Main St, Flat 4". A missing address1 hides the line even if address2 is
            // set.
            if (address2 != null && address2.length() > 0 && !address2.equalsIgnoreCase("null")) {
                address = address1 + ", " + address2;
            } else {
                address = address1;
            }
            holder.address.setText(address);
            holder.address.setVisibility(View.VISIBLE);
        } else {
            holder.address.setVisibility(View.GONE);
        }


        if (city != null && city.length() > 0 && !city.equalsIgnoreCase("null")) {
            String cityStr = city;
            // Same pattern: city "Town" and pincode "12345" give "Town, 12345"; a pincode without
            // a city hides the line.
            if (pincode != null && pincode.length() > 0 && !pincode.equalsIgnoreCase("null")) {
                cityStr = city + ", " + pincode;
            } else {
                cityStr = city;

            }
            holder.city.setText(cityStr);
            holder.city.setVisibility(View.VISIBLE);
        } else {
            holder.city.setVisibility(View.GONE);
        }

        return view;
    }

    public static class ViewHolder {
        TextView personName;
        TextView mobileNo;
        TextView address;
        TextView nearestAddress;
        TextView city;
        TextView useThisAddress;
        ImageView menu;
        TextView deliveringNotHere;

    }

    /**
     * Checks for an active, available and connected network before calling the server; with none
     * it only shows a toast and nothing is deleted.
     */
    private void deleteCustomerAddress() {

        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        if (connectivity.getActiveNetworkInfo() != null
                && connectivity.getActiveNetworkInfo().isAvailable()
                && connectivity.getActiveNetworkInfo().isConnected()) {
            deleteSchoolStoreAddressById();
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends the stored enrollment id, the selected addressId and the school API key. A response
     * body is shown as a toast exactly as returned and then the list is reloaded; a null body or a
     * failure shows the generic alert instead.
     */
    private void deleteSchoolStoreAddressById() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // Falls back to "0" when the preference was never stored.
        String studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");

        HashMap<String, String> params = new HashMap<>();

        params.put("StudentEnrollmentID", studentEnrollmentId);
        params.put("SchoolStoreStudentAddressDetailsID", String.valueOf(addressId));
        params.put("apikey", Utility.getSchoolApiKey(mContext));

        ApiInterface apiService = ApiClient.getClient1(mContext).create(ApiInterface.class);
        Call<String> responseCall = apiService.DeleteSchoolStoreAddressById(params);

        responseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response == null || response.body() == null) {
                    Utility.showAlertDialog(myActivity);
                    return;
                }

                String message = response.body();
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                // The local list is not edited here; the deleted row disappears only once the
                // reloaded list arrives.
                getAddresses();

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        });

    }

    /**
     * Same connectivity gate as deleteCustomerAddress, applied to the reload.
     */
    private void getAddresses() {

        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        if (connectivity.getActiveNetworkInfo() != null
                && connectivity.getActiveNetworkInfo().isAvailable()
                && connectivity.getActiveNetworkInfo().isConnected()) {
            getSchoolStoreAddresses();
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }

    }

    private void getSchoolStoreAddresses() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        String studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");

        ApiInterface apiService = ApiClient.getClient1(mContext).create(ApiInterface.class);
        // The stored id must be a decimal integer string, since parseInt throws on anything else;
        // the default "0" passes.
        Call<ArrayList<AddressModel>> responseCall = apiService.GetSchoolStoreAddresses(Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(mContext));

        responseCall.enqueue(new Callback<ArrayList<AddressModel>>() {
            @Override
            public void onResponse(Call<ArrayList<AddressModel>> call, Response<ArrayList<AddressModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response == null || response.body() == null) {
                    Utility.showAlertDialog(myActivity);
                    return;
                }

                // clear empties the list object held until now, which on the first reload is the
                // one passed to the constructor, before the field is pointed at the server's list.
                addressList.clear();
                addressList = response.body();

                // An empty result shows the no-data layout in place of the list.
                if(addressList.size() > 0) {
                    mAddress.setVisibility(View.VISIBLE);
                    mNoDataRL.setVisibility(View.GONE);
                } else {
                    mAddress.setVisibility(View.GONE);
                    mNoDataRL.setVisibility(View.VISIBLE);
                }
                // Makes the list view call getCount and getView again against the new list.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ArrayList<AddressModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        });
    }
}
