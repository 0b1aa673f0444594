/*
 * Declares typed handles for a measurements screen whose layout pairs each of 15 measurements with
 * a centimetre view and an inch view. Each unit gets one LinearLayout and one TextView, giving 60
 * view fields in all. Two bindable properties carry a uniform-measurement model and a
 * shoe-measurement model; a concrete subclass implements their setters, and the getters here
 * return what is held. Callers get an instance through the static inflate or bind factories, which
 * all end in ViewDataBinding's helpers with the activity_base_line_measurements layout id.
 * Factories without a component argument pass DataBindingUtil's default component.
 */
package com.dalbenia.kbschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.SchoolStoreStudentShoeMeasurementsModel;
import com.dalbenia.kbschool.model.SchoolStoreStudentUniFormMeasurementsModel;

/**
 * Abstract: the view fields and accessors here are all that callers use, and a subclass supplies
 * the two setters.
 */
public abstract class ActivityBaseLineMeasurementsBinding extends ViewDataBinding {
    /**
     * Each measurement has an InCm and an InInches layout, listed alphabetically by measurement;
     * the HalfSleeve pair spells its centimetre member with Cn, and any code using it must keep
     * that spelling.
     */
    @NonNull
    public final LinearLayout llActualBottomSizeInCm;
    @NonNull
    public final LinearLayout llActualBottomSizeInInches;
    @NonNull
    public final LinearLayout llActualTopSizeInCm;
    @NonNull
    public final LinearLayout llActualTopSizeInInches;
    @NonNull
    public final LinearLayout llBackLengthInCm;
    @NonNull
    public final LinearLayout llBackLengthInInches;
    @NonNull
    public final LinearLayout llChestInCm;
    @NonNull
    public final LinearLayout llChestInInches;
    @NonNull
    public final LinearLayout llFullSleeveInCm;
    @NonNull
    public final LinearLayout llFullSleeveInInches;
    @NonNull
    public final LinearLayout llHalfSleeveInCn;
    @NonNull
    public final LinearLayout llHalfSleeveInInches;
    @NonNull
    public final LinearLayout llKneeLengthInCm;
    @NonNull
    public final LinearLayout llKneeLengthInInches;
    @NonNull
    public final LinearLayout llKurthiInCm;
    @NonNull
    public final LinearLayout llKurthiInInches;
    @NonNull
    public final LinearLayout llMuscleInCm;
    @NonNull
    public final LinearLayout llMuscleInInches;
    @NonNull
    public final LinearLayout llPinaforeLengthInCm;
    @NonNull
    public final LinearLayout llPinaforeLengthInInches;
    @NonNull
    public final LinearLayout llShoeSizeInCm;
    @NonNull
    public final LinearLayout llShoeSizeInInches;
    @NonNull
    public final LinearLayout llSkirtInCm;
    @NonNull
    public final LinearLayout llSkirtInInches;
    @NonNull
    public final LinearLayout llTotalLengthInSizeInCm;
    @NonNull
    public final LinearLayout llTotalLengthInSizeInInches;
    @NonNull
    public final LinearLayout llTrouserLengthInCm;
    @NonNull
    public final LinearLayout llTrouserLengthInInches;
    @NonNull
    public final LinearLayout llWaistInCm;
    @NonNull
    public final LinearLayout llWaistInInches;
    /**
     * The TextViews follow the same measurement order and naming as the layouts above, one per
     * unit, so a row's container and its text share a suffix.
     */
    @NonNull
    public final TextView txvActualBottomSizeInCm;
    @NonNull
    public final TextView txvActualBottomSizeInInches;
    @NonNull
    public final TextView txvActualTopSizeInCm;
    @NonNull
    public final TextView txvActualTopSizeInInches;
    @NonNull
    public final TextView txvBackLengthInCm;
    @NonNull
    public final TextView txvBackLengthInInches;
    @NonNull
    public final TextView txvChestInCm;
    @NonNull
    public final TextView txvChestInInches;
    @NonNull
    public final TextView txvFullSleeveInCm;
    @NonNull
    public final TextView txvFullSleeveInInches;
    @NonNull
    public final TextView txvHalfSleeveInCn;
    @NonNull
    public final TextView txvHalfSleeveInInches;
    @NonNull
    public final TextView txvKneeLengthInCm;
    @NonNull
    public final TextView txvKneeLengthInInches;
    @NonNull
    public final TextView txvKurthiInCm;
    @NonNull
    public final TextView txvKurthiInInches;
    @NonNull
    public final TextView txvMuscleInCm;
    @NonNull
    public final TextView txvMuscleInInches;
    @NonNull
    public final TextView txvPinaforeLengthInCm;
    @NonNull
    public final TextView txvPinaforeLengthInInches;
    @NonNull
    public final TextView txvShoeSizeInCm;
    @NonNull
    public final TextView txvShoeSizeInInches;
    @NonNull
    public final TextView txvSkirtInCm;
    @NonNull
    public final TextView txvSkirtInInches;
    @NonNull
    public final TextView txvTotalLengthInSizeInCm;
    @NonNull
    public final TextView txvTotalLengthInSizeInInches;
    @NonNull
    public final TextView txvTrouserLengthInCm;
    @NonNull
    public final TextView txvTrouserLengthInInches;
    @NonNull
    public final TextView txvWaistInCm;
    @NonNull
    public final TextView txvWaistInInches;
    @Bindable
    protected SchoolStoreStudentUniFormMeasurementsModel mUniformMeasurements;
    /**
     * Shoe figures are held apart from the uniform figures, so either model can be set or left
     * null on its own.
     */
    @Bindable
    protected SchoolStoreStudentShoeMeasurementsModel mShoeMeasurements;

    /**
     * Receives every view already resolved by the subclass, in exactly the order the fields are
     * declared; a swapped argument of the same type would still compile and wire the wrong view.
     */
    protected ActivityBaseLineMeasurementsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llActualBottomSizeInCm,
                                                  LinearLayout llActualBottomSizeInInches, LinearLayout llActualTopSizeInCm,
                                                  LinearLayout llActualTopSizeInInches, LinearLayout llBackLengthInCm,
                                                  LinearLayout llBackLengthInInches, LinearLayout llChestInCm, LinearLayout llChestInInches,
                                                  LinearLayout llFullSleeveInCm, LinearLayout llFullSleeveInInches,
                                                  LinearLayout llHalfSleeveInCn, LinearLayout llHalfSleeveInInches,
                                                  LinearLayout llKneeLengthInCm, LinearLayout llKneeLengthInInches,
                                                  LinearLayout llKurthiInCm, LinearLayout llKurthiInInches, LinearLayout llMuscleInCm,
                                                  LinearLayout llMuscleInInches, LinearLayout llPinaforeLengthInCm,
                                                  LinearLayout llPinaforeLengthInInches, LinearLayout llShoeSizeInCm,
                                                  LinearLayout llShoeSizeInInches, LinearLayout llSkirtInCm, LinearLayout llSkirtInInches,
                                                  LinearLayout llTotalLengthInSizeInCm, LinearLayout llTotalLengthInSizeInInches,
                                                  LinearLayout llTrouserLengthInCm, LinearLayout llTrouserLengthInInches,
                                                  LinearLayout llWaistInCm, LinearLayout llWaistInInches, TextView txvActualBottomSizeInCm,
                                                  TextView txvActualBottomSizeInInches, TextView txvActualTopSizeInCm,
                                                  TextView txvActualTopSizeInInches, TextView txvBackLengthInCm,
                                                  TextView txvBackLengthInInches, TextView txvChestInCm, TextView txvChestInInches,
                                                  TextView txvFullSleeveInCm, TextView txvFullSleeveInInches, TextView txvHalfSleeveInCn,
                                                  TextView txvHalfSleeveInInches, TextView txvKneeLengthInCm, TextView txvKneeLengthInInches,
                                                  TextView txvKurthiInCm, TextView txvKurthiInInches, TextView txvMuscleInCm,
                                                  TextView txvMuscleInInches, TextView txvPinaforeLengthInCm, TextView txvPinaforeLengthInInches,
                                                  TextView txvShoeSizeInCm, TextView txvShoeSizeInInches, TextView txvSkirtInCm,
                                                  TextView txvSkirtInInches, TextView txvTotalLengthInSizeInCm,
                                                  TextView txvTotalLengthInSizeInInches, TextView txvTrouserLengthInCm,
                                                  TextView txvTrouserLengthInInches, TextView txvWaistInCm, TextView txvWaistInInches) {
        // _localFieldCount tells the base class how many observable local fields to track for
        // change listeners.
        super(_bindingComponent, _root, _localFieldCount);
        // Assignments are one to one; no view is looked up again after construction.
        this.llActualBottomSizeInCm = llActualBottomSizeInCm;
        this.llActualBottomSizeInInches = llActualBottomSizeInInches;
        this.llActualTopSizeInCm = llActualTopSizeInCm;
        this.llActualTopSizeInInches = llActualTopSizeInInches;
        this.llBackLengthInCm = llBackLengthInCm;
        this.llBackLengthInInches = llBackLengthInInches;
        this.llChestInCm = llChestInCm;
        this.llChestInInches = llChestInInches;
        this.llFullSleeveInCm = llFullSleeveInCm;
        this.llFullSleeveInInches = llFullSleeveInInches;
        this.llHalfSleeveInCn = llHalfSleeveInCn;
        this.llHalfSleeveInInches = llHalfSleeveInInches;
        this.llKneeLengthInCm = llKneeLengthInCm;
        this.llKneeLengthInInches = llKneeLengthInInches;
        this.llKurthiInCm = llKurthiInCm;
        this.llKurthiInInches = llKurthiInInches;
        this.llMuscleInCm = llMuscleInCm;
        this.llMuscleInInches = llMuscleInInches;
        this.llPinaforeLengthInCm = llPinaforeLengthInCm;
        this.llPinaforeLengthInInches = llPinaforeLengthInInches;
        this.llShoeSizeInCm = llShoeSizeInCm;
        this.llShoeSizeInInches = llShoeSizeInInches;
        this.llSkirtInCm = llSkirtInCm;
        this.llSkirtInInches = llSkirtInInches;
        this.llTotalLengthInSizeInCm = llTotalLengthInSizeInCm;
        this.llTotalLengthInSizeInInches = llTotalLengthInSizeInInches;
        this.llTrouserLengthInCm = llTrouserLengthInCm;
        this.llTrouserLengthInInches = llTrouserLengthInInches;
        this.llWaistInCm = llWaistInCm;
        this.llWaistInInches = llWaistInInches;
        this.txvActualBottomSizeInCm = txvActualBottomSizeInCm;
        this.txvActualBottomSizeInInches = txvActualBottomSizeInInches;
        this.txvActualTopSizeInCm = txvActualTopSizeInCm;
        this.txvActualTopSizeInInches = txvActualTopSizeInInches;
        this.txvBackLengthInCm = txvBackLengthInCm;
        this.txvBackLengthInInches = txvBackLengthInInches;
        this.txvChestInCm = txvChestInCm;
        this.txvChestInInches = txvChestInInches;
        this.txvFullSleeveInCm = txvFullSleeveInCm;
        this.txvFullSleeveInInches = txvFullSleeveInInches;
        this.txvHalfSleeveInCn = txvHalfSleeveInCn;
        this.txvHalfSleeveInInches = txvHalfSleeveInInches;
        this.txvKneeLengthInCm = txvKneeLengthInCm;
        this.txvKneeLengthInInches = txvKneeLengthInInches;
        this.txvKurthiInCm = txvKurthiInCm;
        this.txvKurthiInInches = txvKurthiInInches;
        this.txvMuscleInCm = txvMuscleInCm;
        this.txvMuscleInInches = txvMuscleInInches;
        this.txvPinaforeLengthInCm = txvPinaforeLengthInCm;
        this.txvPinaforeLengthInInches = txvPinaforeLengthInInches;
        this.txvShoeSizeInCm = txvShoeSizeInCm;
        this.txvShoeSizeInInches = txvShoeSizeInInches;
        this.txvSkirtInCm = txvSkirtInCm;
        this.txvSkirtInInches = txvSkirtInInches;
        this.txvTotalLengthInSizeInCm = txvTotalLengthInSizeInCm;
        this.txvTotalLengthInSizeInInches = txvTotalLengthInSizeInInches;
        this.txvTrouserLengthInCm = txvTrouserLengthInCm;
        this.txvTrouserLengthInInches = txvTrouserLengthInInches;
        this.txvWaistInCm = txvWaistInCm;
        this.txvWaistInInches = txvWaistInInches;
    }

    /**
     * Left to the concrete subclass, which decides how the new model reaches the views; null is
     * accepted.
     */
    public abstract void setUniformMeasurements(@Nullable SchoolStoreStudentUniFormMeasurementsModel uniformMeasurements);

    /**
     * Returns the uniform model held in mUniformMeasurements, or null before any was set.
     */
    @Nullable
    public SchoolStoreStudentUniFormMeasurementsModel getUniformMeasurements() {
        return mUniformMeasurements;
    }

    public abstract void setShoeMeasurements(@Nullable SchoolStoreStudentShoeMeasurementsModel shoeMeasurements);

    /**
     * Returns the shoe model currently held, null included; no copy is made.
     */
    @Nullable
    public SchoolStoreStudentShoeMeasurementsModel getShoeMeasurements() {
        return mShoeMeasurements;
    }

    /**
     * With attachToRoot true the inflated tree is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ActivityBaseLineMeasurementsBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form using the default component, so the result depends
        // on any component set globally through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static ActivityBaseLineMeasurementsBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding, typed as this class through
        // the generic parameter.
        return ViewDataBinding.<ActivityBaseLineMeasurementsBinding>inflateInternal(inflater, R.layout.activity_base_line_measurements, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the layout root gets no parent-derived layout parameters until
     * it is attached elsewhere.
     */
    @NonNull
    public static ActivityBaseLineMeasurementsBinding inflate(@NonNull LayoutInflater inflater) {
        // Reaches a null root and a false attach flag by way of the component overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @NonNull
    @Deprecated
    public static ActivityBaseLineMeasurementsBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable Object component) {
        // With a null root and attachToRoot false, the returned root view is detached, and the
        // caller must add it to a hierarchy or set it as content.
        return ViewDataBinding.<ActivityBaseLineMeasurementsBinding>inflateInternal(inflater, R.layout.activity_base_line_measurements, null, false, component);
    }

    /**
     * For a view already inflated from the measurements layout, such as an activity's content
     * view; no new views are created.
     */
    public static ActivityBaseLineMeasurementsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static ActivityBaseLineMeasurementsBinding bind(@NonNull View view,
                                                           @Nullable Object component) {
        // The base bind looks up the binding for this layout id; the cast assumes the view really
        // comes from activity_base_line_measurements.
        return (ActivityBaseLineMeasurementsBinding) bind(component, view, R.layout.activity_base_line_measurements);
    }
}
