/*
 * Gives typed access to the notifications screen: a list view for the entries and a text view for
 * the empty state, with no bindable variables. Instances come from the static inflate and bind
 * factories, each resolving to the activity_school_store_notifications layout. The concrete
 * subclass fills the two fields from the views it maps.
 */
package com.dalbenia.kbschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalbenia.kbschool.R;

public abstract class ActivitySchoolStoreNotificationsBinding extends ViewDataBinding {
    /**
     * No adapter is set here; the caller supplies one.
     */
    @NonNull
    public final ListView lstNotifications;
    /**
     * This binding changes neither view's visibility; choosing between the list and txvNoData is
     * left to the caller.
     */
    @NonNull
    public final TextView txvNoData;

    protected ActivitySchoolStoreNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                      ListView lstNotifications, TextView txvNoData) {
        // _localFieldCount comes from the subclass and sizes the base class's observable-field
        // tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.lstNotifications = lstNotifications;
        this.txvNoData = txvNoData;
    }

    @NonNull
    public static ActivitySchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static ActivitySchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_school_store_notifications into root when attachToRoot is true;
        // otherwise it only borrows root's layout parameters.
        return ViewDataBinding.<ActivitySchoolStoreNotificationsBinding>inflateInternal(inflater, R.layout.activity_school_store_notifications, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflation without a parent; the caller attaches the returned root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static ActivitySchoolStoreNotificationsBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable Object component) {
        return ViewDataBinding.<ActivitySchoolStoreNotificationsBinding>inflateInternal(inflater, R.layout.activity_school_store_notifications, null, false, component);
    }

    /**
     * Wraps an already inflated view of this layout instead of creating new views.
     */
    public static ActivitySchoolStoreNotificationsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static ActivitySchoolStoreNotificationsBinding bind(@NonNull View view,
                                                               @Nullable Object component) {
        // The cast relies on the view having been inflated from this layout.
        return (ActivitySchoolStoreNotificationsBinding) bind(component, view, R.layout.activity_school_store_notifications);
    }
}
