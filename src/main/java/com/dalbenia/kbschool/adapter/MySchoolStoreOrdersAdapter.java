/*
 * Shows school store orders as a list, one row per order, with amount, date, payment mode, status,
 * receipt, kit name and delivery address, plus per-row actions to pay, view items, track or
 * cancel. getView inflates a row and attaches its four click listeners only when no recycled view
 * is given. On every bind it stores the row position as each action view's tag, so a listener can
 * find its order in orderList when clicked. Pay, view items and track each start an activity with
 * the order's details as intent extras. Cancel opens one shared dialog built in the constructor
 * and remembers the order's sale id until the dialog's confirm button passes that id and the typed
 * reason to the CancelSchoolStoreOrder callback.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.MySchoolStoreOrdersItemsActivity;
import com.dalbenia.kbschool.activity.MySchoolStoreOrdersItemsToPayActivity;
import com.dalbenia.kbschool.activity.TrackOrderActivity;
import com.dalbenia.kbschool.interfaces.CancelSchoolStoreOrder;
import com.dalbenia.kbschool.model.MySchoolStoreOrdersModelClass;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MySchoolStoreOrdersAdapter extends BaseAdapter {

    private Activity activity;

    private CancelSchoolStoreOrder cancelSchoolStoreOrder;
    /**
     * One dialog serves all rows; it is built once in the constructor and shown again for
     * whichever row's cancel action is tapped.
     */
    private Dialog mCancelDialog;
    private Context mContext;
    private EditText mReason;

    private Typeface fontMuseo;

    /**
     * When false, Pay Now stays hidden even for orders with payment mode id 0.
     */
    private boolean hasPaymentGateways;

    private LayoutInflater inflater;

    /**
     * Position of the row currently being bound; getView sets it first and then uses it to tag the
     * action views and to fetch the order.
     */
    private int pos;

    private ArrayList<MySchoolStoreOrdersModelClass> orderList = new ArrayList<>();

    /**
     * Sale id of the order whose cancel action was tapped last; the dialog's confirm button sends
     * this value, so it has to be set before the user confirms.
     */
    private int schoolStoreSaleId;

    public MySchoolStoreOrdersAdapter(Context context, Activity activity, ArrayList<MySchoolStoreOrdersModelClass> schoolStoreOrders, boolean hasPaymentGateways, CancelSchoolStoreOrder cancelSchoolStoreOrder) {
        this.mContext = context;
        this.activity = activity;
        this.orderList = schoolStoreOrders;
        this.hasPaymentGateways = hasPaymentGateways;
        this.cancelSchoolStoreOrder = cancelSchoolStoreOrder;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fontMuseo = Utility.getFontStyle(this.mContext);
        // The dialog is created last because createCancelOrder uses activity and the
        // inflater-independent fields assigned above.
        createCancelOrder();
    }

    /**
     * Builds the cancel dialog: the close icon only dismisses it, while the cancel button goes on
     * only with a non-blank reason.
     */
    private void createCancelOrder() {
        // The dialog is built on the activity rather than on mContext, because a dialog needs an
        // activity window to show in.
        this.mCancelDialog = new Dialog(this.activity);
        this.mCancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mCancelDialog.setContentView(R.layout.dialog_cancel_order);
        this.mCancelDialog.setCancelable(true);
        ((ImageView) this.mCancelDialog.findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCancelDialog != null && mCancelDialog.isShowing()) {
                    mCancelDialog.dismiss();
                }
            }
        });
        this.mReason = (EditText) this.mCancelDialog.findViewById(R.id.edt_comment);
        ((TextView) this.mCancelDialog.findViewById(R.id.txv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reason is trimmed, so input made only of spaces counts as empty and shows
                // the toast instead of cancelling.
                String strReason = mReason.getText().toString().trim();
                if (strReason.length() > 0) {
                    if (mCancelDialog != null && mCancelDialog.isShowing()) {
                        mCancelDialog.dismiss();
                    }
                    // The dialog is dismissed first, then the callback receives the sale id stored
                    // when the row's cancel action was tapped, together with the reason.
                    cancelSchoolStoreOrder.cancelSchoolStoreOrder(schoolStoreSaleId, strReason);
                    return;
                }
                Toast.makeText(mContext, "Please enter reason", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public int getCount() {
        // No null check here, so the list given to the constructor must not be null.
        return orderList.size();
    }

    /**
     * Returns null for every position; the listeners and getView index orderList directly.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recorded before the view check so that both new and recycled rows bind the order at
        // position i.
        this.pos = i;
        if (view == null) {
            holder = new ViewHolder();
            view = this.inflater.inflate(R.layout.list_item_my_orders, null);
            holder.mTransactionId = (TextView) view.findViewById(R.id.txv_transaction_id);
            holder.mAmount = (TextView) view.findViewById(R.id.txv_amount);
            holder.mDate = (TextView) view.findViewById(R.id.txv_date);
            holder.mPaymentMode = (TextView) view.findViewById(R.id.txv_payment_mode);
            holder.mPayNow = (TextView) view.findViewById(R.id.txv_pay_now);
            holder.mViewItems = (TextView) view.findViewById(R.id.txv_view_items);
            holder.mCancelOrder = (TextView) view.findViewById(R.id.txv_cancel_order);
            holder.mOrderStatus = (TextView) view.findViewById(R.id.txv_status);
            holder.mReceiptNo = (TextView) view.findViewById(R.id.txv_receipt_no);
            holder.mKitName = (TextView) view.findViewById(R.id.txv_kit_name);
            holder.mDeliveryAddressHeader = (TextView) view.findViewById(R.id.txv_delivery_address_header);
            holder.mAddressTitle = (TextView) view.findViewById(R.id.txv_address_title);
            holder.mobileNo = (TextView) view.findViewById(R.id.txv_personmobile);
            holder.address = (TextView) view.findViewById(R.id.txv_address);
            holder.nearestAddress = (TextView) view.findViewById(R.id.txv_nearest_locality);
            holder.mTrackOrder = (TextView) view.findViewById(R.id.txv_track);
            holder.mTransactionId.setTypeface(this.fontMuseo, Typeface.BOLD);
            holder.mAmount.setTypeface(this.fontMuseo);
            holder.mDate.setTypeface(this.fontMuseo);
            holder.mPaymentMode.setTypeface(this.fontMuseo);
            holder.mOrderStatus.setTypeface(this.fontMuseo);
            holder.mReceiptNo.setTypeface(this.fontMuseo);
            holder.mKitName.setTypeface(this.fontMuseo);
            holder.mPayNow.setTypeface(this.fontMuseo, Typeface.BOLD);
            holder.mTrackOrder.setTypeface(this.fontMuseo, Typeface.BOLD);
            holder.mCancelOrder.setTypeface(this.fontMuseo, Typeface.BOLD);
            holder.mViewItems.setTypeface(this.fontMuseo, Typeface.BOLD);
            holder.mDeliveryAddressHeader.setTypeface(this.fontMuseo, Typeface.BOLD);
            holder.mAddressTitle.setTypeface(this.fontMuseo);
            holder.mobileNo.setTypeface(this.fontMuseo);
            holder.address.setTypeface(this.fontMuseo);
            holder.nearestAddress.setTypeface(this.fontMuseo);
            // Listeners are attached only when a row is first inflated. They read the position
            // from the clicked view's tag rather than capturing i, so a recycled row acts on the
            // order it shows now.
            holder.mCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the Integer set during binding, converted back to an index
                    // through its string form.
                    int pos = Integer.parseInt(view.getTag().toString().trim());
                    MySchoolStoreOrdersModelClass mssomc = orderList.get(pos);
                    // The shared reason box is cleared so that a reason typed for an earlier order
                    // does not carry over.
                    mReason.setText("");
                    if (mCancelDialog != null && !mCancelDialog.isShowing()) {
                        mCancelDialog.show();
                    }
                    schoolStoreSaleId = mssomc.getSchoolStoreSaleId();
                }
            });
            holder.mPayNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent iIntent;
                    int pos = Integer.parseInt(view.getTag().toString().trim());
                    MySchoolStoreOrdersModelClass mssomc = orderList.get(pos);
                    iIntent = new Intent(mContext, MySchoolStoreOrdersItemsToPayActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when mContext is not an
                    // Activity.
                    iIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    iIntent.putExtra("TransactionId", mssomc.getTransactionId());
                    // AcademicYearId is passed as a string through String.valueOf, unlike the
                    // other extras, which keep their own types.
                    iIntent.putExtra("AcademicYearId", String.valueOf(mssomc.getAcademicYearId()));
                    iIntent.putExtra("SaleTotal", mssomc.getSaleTotal());
                    iIntent.putExtra("DeliveryCharges", mssomc.getDeliveryCharges());
                    iIntent.putExtra("DeliveryChargesDisplayName", mssomc.getDeliveryChargesDisplayName());

                    iIntent.putExtra("SchoolStoreSaleId", mssomc.getSchoolStoreSaleId());
                    iIntent.putExtra("Date", mssomc.getDate());
                    iIntent.putExtra("IsKit", mssomc.isKit());
                    mContext.startActivity(iIntent);
                }
            });
            holder.mViewItems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent iIntent;
                    int pos = Integer.parseInt(view.getTag().toString().trim());
                    MySchoolStoreOrdersModelClass mssomc = orderList.get(pos);
                    iIntent = new Intent(mContext, MySchoolStoreOrdersItemsActivity.class);
                    iIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    iIntent.putExtra("TransactionId", mssomc.getTransactionId());
                    iIntent.putExtra("ReceiptNo", mssomc.getReceiptNo());
                    iIntent.putExtra("PaidDate", mssomc.getPaidDate());
                    iIntent.putExtra("SaleTotal", mssomc.getSaleTotal());
                    iIntent.putExtra("DeliveryCharges", mssomc.getDeliveryCharges());
                    iIntent.putExtra("SchoolStoreSaleId", mssomc.getSchoolStoreSaleId());
                    iIntent.putExtra("Date", mssomc.getDate());
                    // This action always sends IsPaid as true, while the pay-now screen receives
                    // no IsPaid extra at all.
                    iIntent.putExtra("IsPaid", true);
                    iIntent.putExtra("IsKit", mssomc.isKit());
                    mContext.startActivity(iIntent);
                }
            });
            holder.mTrackOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent iIntent;
                    int pos = Integer.parseInt(view.getTag().toString().trim());
                    MySchoolStoreOrdersModelClass mssomc = orderList.get(pos);
                    iIntent = new Intent(mContext, TrackOrderActivity.class);
                    iIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    iIntent.putExtra("TransactionId", mssomc.getTransactionId());
                    iIntent.putExtra("SchoolStoreSaleId", mssomc.getSchoolStoreSaleId());
                    mContext.startActivity(iIntent);
                }
            });
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Tags are refreshed on every bind, recycled rows included, so each listener resolves to
        // this row's current order.
        holder.mPayNow.setTag(Integer.valueOf(this.pos));
        holder.mViewItems.setTag(Integer.valueOf(this.pos));
        holder.mCancelOrder.setTag(Integer.valueOf(this.pos));
        holder.mTrackOrder.setTag(Integer.valueOf(this.pos));
        MySchoolStoreOrdersModelClass mssomc = this.orderList.get(this.pos);
        holder.mTransactionId.setText(mssomc.getTransactionId());
        // The ##.## pattern keeps at most two decimals and drops trailing zeros, e.g. 250.0 shows
        // as Rs.250 and 99.999 rounds to Rs.100.
        holder.mAmount.setText("Rs." + new DecimalFormat("##.##").format(mssomc.getSaleTotal()));
        holder.mDate.setText(mssomc.getDate());
        // A null value, an empty string or the literal text "null" all count as no payment type.
        // The mode is then hidden unless the order is cash on delivery.
        if (mssomc.getPaymentTypeText() == null || mssomc.getPaymentTypeText().length() <= 0 || mssomc.getPaymentTypeText().equalsIgnoreCase("null")) {
            holder.mPaymentMode.setVisibility(View.GONE);
            if (mssomc.isCashDelivery()) {
                holder.mPaymentMode.setText("Cash On Delivery");
                holder.mPaymentMode.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mPaymentMode.setVisibility(View.VISIBLE);
            holder.mPaymentMode.setText(mssomc.getPaymentTypeText());
            // Cash on delivery replaces whatever payment type text the order carries.
            if (mssomc.isCashDelivery()) {
                holder.mPaymentMode.setText("Cash On Delivery");
            }
        }
        // An order status id of zero or below is shown as Cancelled, with both the pay and cancel
        // actions hidden.
        if (mssomc.getOrderStatusId() > 0) {
            if (mssomc.getOrderStatus() == null || mssomc.getOrderStatus().length() <= 0 || mssomc.getOrderStatus().equalsIgnoreCase("null")) {
                holder.mOrderStatus.setVisibility(View.GONE);
            } else {
                holder.mOrderStatus.setVisibility(View.VISIBLE);
                holder.mOrderStatus.setText(mssomc.getOrderStatus());
                // With payment mode id 0 and no cash on delivery, " / Payment Pending" is
                // appended, e.g. a status of Confirmed becomes Confirmed / Payment Pending.
                if (mssomc.getPaymentModeId() == 0 && !mssomc.isCashDelivery()) {
                    holder.mOrderStatus.setText(mssomc.getOrderStatus() + " / Payment Pending");
                }
            }
            // Cancel shows for every active order with payment mode id 0, whether cash on delivery
            // or not. Pay Now additionally needs hasPaymentGateways.
            if (mssomc.getPaymentModeId() == 0) {
                if (this.hasPaymentGateways) {
                    holder.mPayNow.setVisibility(View.VISIBLE);
                } else {
                    holder.mPayNow.setVisibility(View.GONE);
                }
                holder.mCancelOrder.setVisibility(View.VISIBLE);
            } else {
                holder.mCancelOrder.setVisibility(View.GONE);
                holder.mPayNow.setVisibility(View.GONE);
            }
        } else {
            holder.mOrderStatus.setVisibility(View.VISIBLE);
            holder.mOrderStatus.setText("Cancelled");
            holder.mCancelOrder.setVisibility(View.GONE);
            holder.mPayNow.setVisibility(View.GONE);
        }
        // Track is offered only when the order has a non-blank waybill.
        if (mssomc.getWaybill() == null || mssomc.getWaybill().length() <= 0 || mssomc.getWaybill().equalsIgnoreCase("null")) {
            holder.mTrackOrder.setVisibility(View.GONE);
        } else {
            holder.mTrackOrder.setVisibility(View.VISIBLE);
        }
        if (mssomc.getReceiptNo() == null || mssomc.getReceiptNo().length() <= 0 || mssomc.getReceiptNo().equalsIgnoreCase("null")) {
            holder.mReceiptNo.setVisibility(View.GONE);
        } else {
            holder.mReceiptNo.setVisibility(View.VISIBLE);
            holder.mReceiptNo.setText(mssomc.getReceiptNo());
        }
        // The kit name shows only for kit orders that also have a non-blank kit name; for every
        // other order it is hidden.
        if (mssomc.isKit()) {
            if (mssomc.getKitName() == null || mssomc.getKitName().length() <= 0 || mssomc.getKitName().equalsIgnoreCase("null")) {
                holder.mKitName.setVisibility(View.GONE);
            } else {
                holder.mKitName.setVisibility(View.VISIBLE);
                holder.mKitName.setText(mssomc.getKitName());
            }
        } else {
            holder.mKitName.setVisibility(View.GONE);
        }
        String strAddressTitle = mssomc.getAddressTitle();
        String strSelectedLocality = mssomc.getSelectedLocality();
        String strAddress1 = mssomc.getAddress1();
        String strAddress2 = mssomc.getAddress2();
        String strPerson = mssomc.getFirstName() + " " + mssomc.getLastName();
        String strMobileNo = mssomc.getMobileNo();
        if (strAddressTitle == null || strAddressTitle.length() <= 0 || strAddressTitle.equalsIgnoreCase("null")) {
            // The text is cleared as well as hidden, so no stale title remains in the recycled
            // view.
            holder.mAddressTitle.setText("");
            holder.mAddressTitle.setVisibility(View.GONE);
        } else {
            holder.mAddressTitle.setText(strAddressTitle);
            holder.mAddressTitle.setVisibility(View.VISIBLE);
        }
        if (strMobileNo == null || strMobileNo.length() <= 0 || strMobileNo.equalsIgnoreCase("null")) {
            holder.mobileNo.setVisibility(View.GONE);
        } else {
            // Shown as first name, a space, last name, then " - " and the mobile number; the whole
            // line is hidden when the number is blank.
            holder.mobileNo.setText(strPerson + " - " + strMobileNo);
            holder.mobileNo.setVisibility(View.VISIBLE);
        }
        // The delivery address header follows the locality, not the street address, so it is
        // hidden whenever the locality is blank.
        if (strSelectedLocality == null || strSelectedLocality.length() <= 0 || strSelectedLocality.equalsIgnoreCase("null")) {
            holder.nearestAddress.setVisibility(View.GONE);
            holder.mDeliveryAddressHeader.setVisibility(View.GONE);
        } else {
            // Only the text before the first comma is kept, e.g. "North Block, City" becomes
            // "North Block"; text with no comma is shown whole.
            int pos = strSelectedLocality.indexOf(",");
            if (pos > -1) {
                strSelectedLocality = strSelectedLocality.substring(0, strSelectedLocality.indexOf(","));
            }
            holder.nearestAddress.setText(strSelectedLocality);
            holder.nearestAddress.setVisibility(View.VISIBLE);
            holder.mDeliveryAddressHeader.setVisibility(View.VISIBLE);
        }
        if (strAddress1 == null || strAddress1.length() <= 0 || strAddress1.equalsIgnoreCase("null")) {
            holder.address.setVisibility(View.GONE);
        } else {
            // Address2 is appended after a comma only when Address1 is shown and Address2 is
            // non-blank; Address2 on its own is never displayed.
            if (strAddress2 != null && strAddress2.length() > 0 && !strAddress2.equalsIgnoreCase("null")) {
                strAddress1 = strAddress1 + ", " + strAddress2;
            }
            holder.address.setText(strAddress1);
            holder.address.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Holds a row's child views, stored as the row view's tag so that recycled rows skip the
     * findViewById lookups.
     */
    public static class ViewHolder {
        TextView address;
        TextView mAddressTitle;
        TextView mAmount;
        TextView mCancelOrder;
        TextView mDate;
        TextView mDeliveryAddressHeader;
        TextView mKitName;
        TextView mOrderStatus;
        TextView mPayNow;
        TextView mPaymentMode;
        TextView mReceiptNo;
        TextView mTrackOrder;
        TextView mTransactionId;
        TextView mViewItems;
        TextView mobileNo;
        TextView nearestAddress;
    }
}
