/*
 * Binds one notification model to a list-item layout: type, message, mobile number and date go
 * into four text views, and the mobile-number view is shown only when the number is non-null and
 * non-empty. Setting the model or invalidating everything sets a bit in a dirty mask and requests
 * a rebind. The rebind takes and clears that mask under a lock, reads the model once, and writes
 * all four views whenever either bit is set. The constructor finds the views through a six-slot
 * array filled from the inflated layout.
 */
package com.dalbenia.kbschool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalbenia.kbschool.R;

public class ListItemSchoolStoreNotificationsBindingImpl extends ListItemSchoolStoreNotificationsBinding  {

    /**
     * No included layouts, so the mapping pass only needs the id table below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views listed here are found by id; the card with id cv goes to slot 5 of the bindings
        // array, and the other slots are filled from layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ListItemSchoolStoreNotificationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root FrameLayout at 0, the four text views at 1 to 4 and the card at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemSchoolStoreNotificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Tags used to find the views during mapping are cleared once each view is held in a
        // field.
        this.mboundView0.setTag(null);
        this.txvDate.setTag(null);
        this.txvMessage.setTag(null);
        this.txvMobileNo.setTag(null);
        this.txvType.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first rebind writes the views even if no notification has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x2 already forces every binding to run.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still waiting to run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; other ids return false so the caller can tell it
        // was not taken.
        if (1 == variableId) {
            setNotification((com.dalbenia.kbschool.model.NotificationsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotification(@Nullable com.dalbenia.kbschool.model.NotificationsModel Notification) {
        this.mNotification = Notification;
        synchronized(this) {
            // Bit 0x1 marks the model as changed; the same lock guards the read-and-clear in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field change events never trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared together, so a change arriving during this pass sets
            // fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String notificationMobileNo = null;
        int mobileNumberVisibility = 0;
        java.lang.String notificationMessage = null;
        java.lang.String notificationType = null;
        com.dalbenia.kbschool.model.NotificationsModel Notification = mNotification;
        java.lang.String notificationDate = null;
        boolean hasMobileNo = false;

        // Mask 0x3 covers both the model-changed bit and the invalidate-all bit.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every string stays null, so the texts are cleared and the
                // mobile-number view ends up GONE.
                if (Notification != null) {
                    // read Notification.type
                    notificationType = Notification.getType();
                    // read Notification.message
                    notificationMessage = Notification.getMessage();
                    // read Notification.mobileNo
                    notificationMobileNo = Notification.getMobileNo();
                    // read Notification.date
                    notificationDate = Notification.getDate();
                }


                // read Notification.mobileNo != null
                hasMobileNo = notificationMobileNo != null;
            if((dirtyFlags & 0x3L) != 0) {
                if(hasMobileNo) {
                        // Bit 0x20 records a non-null number and is what allows the length check
                        // below to run.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // the length is only read when the mobile number is present
        boolean isMobileNoNotEmpty = (dirtyFlags & 0x20L) != 0
                && (notificationMobileNo != null ? notificationMobileNo.length() : 0) > 0;
        // Example: an empty number gives hasMobileNo true but length 0, so the view is GONE; a
        // ten-digit number gives length 10 and VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            isMobileNoNotEmpty = hasMobileNo ? isMobileNoNotEmpty : false;
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= isMobileNoNotEmpty ? 0x8L : 0x4L;
            }
            mobileNumberVisibility = isMobileNoNotEmpty ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txvDate, notificationDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txvMessage, notificationMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txvMobileNo, notificationMobileNo);
            // Visibility is set after the text, so a hidden view still holds the latest value.
            this.txvMobileNo.setVisibility(mobileNumberVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txvType, notificationType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
