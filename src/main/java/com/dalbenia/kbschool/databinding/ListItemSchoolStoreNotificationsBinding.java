/*
 * Gives typed access to one notification row: a card, four text views (txvDate, txvMessage,
 * txvMobileNo, txvType) and a bindable NotificationsModel. A concrete subclass implements
 * setNotification and fills the view fields it resolves, while getNotification returns the held
 * model. The static inflate and bind factories all target the list_item_school_store_notifications
 * layout, with DataBindingUtil's default component when none is passed.
 */
package com.dalbenia.kbschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.NotificationsModel;

public abstract class ListItemSchoolStoreNotificationsBinding extends ViewDataBinding {
    @NonNull
    public final CardView cv;
    @NonNull
    public final TextView txvDate;
    @NonNull
    public final TextView txvMessage;
    @NonNull
    public final TextView txvMobileNo;
    @NonNull
    public final TextView txvType;
    @Bindable
    protected NotificationsModel mNotification;

    protected ListItemSchoolStoreNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cv, TextView txvDate,
                                                      TextView txvMessage, TextView txvMobileNo, TextView txvType) {
        // The constructor writes no text into the views.
        super(_bindingComponent, _root, _localFieldCount);
        this.cv = cv;
        this.txvDate = txvDate;
        this.txvMessage = txvMessage;
        this.txvMobileNo = txvMobileNo;
        this.txvType = txvType;
    }

    /**
     * Implemented by the subclass; null is accepted.
     */
    public abstract void setNotification(@Nullable NotificationsModel notification);

    @Nullable
    public NotificationsModel getNotification() {
        // Returns the model currently held, or null if none.
        return mNotification;
    }

    @NonNull
    public static ListItemSchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        // With root given and attachToRoot false, the row takes root's layout parameters but is
        // not added to it; the caller passes it on to its container.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static ListItemSchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is typed through the generic parameter of inflateInternal, and its fields
        // already point at the row's views.
        return ViewDataBinding.<ListItemSchoolStoreNotificationsBinding>inflateInternal(inflater, R.layout.list_item_school_store_notifications, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemSchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static ListItemSchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable Object component) {
        // With no parent, the row root carries no layout parameters from a container.
        return ViewDataBinding.<ListItemSchoolStoreNotificationsBinding>inflateInternal(inflater, R.layout.list_item_school_store_notifications, null, false, component);
    }

    public static ListItemSchoolStoreNotificationsBinding bind(@NonNull View view) {
        // Wraps a row view already inflated from this layout and reuses its views.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static ListItemSchoolStoreNotificationsBinding bind(@NonNull View view,
                                                               @Nullable Object component) {
        // The cast assumes the view comes from list_item_school_store_notifications.
        return (ListItemSchoolStoreNotificationsBinding) bind(component, view, R.layout.list_item_school_store_notifications);
    }
}
