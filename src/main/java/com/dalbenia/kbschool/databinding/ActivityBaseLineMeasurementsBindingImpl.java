/*
 * Binds a uniform-measurement model and a shoe-measurement model to a scrolling screen of paired
 * text views, one pair per measurement, showing a centimetre value and an inch value. A setter or
 * setVariable stores a model, marks a bit in mDirtyFlags and asks for a rebind. executeBindings
 * later takes a snapshot of those bits under the object lock, reads the model getters and writes
 * text, row visibility and fonts to views captured once in the constructor. Bit 0x1 stands for the
 * uniform model, 0x2 for the shoe model and 0x4 for a full refresh, so a setter-driven pass
 * touches only that model's views, while fonts are set only on full refreshes.
 */
package com.dalbenia.kbschool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalbenia.kbschool.R;

/**
 * Views reach this class through a 97-slot array built once per inflated layout. Slots 0 to 81 are
 * the views that carry bindings or are referenced here, and slots 82 to 96 come from the id table
 * below. After construction every view field is fixed, and only the two model fields and the dirty
 * bits change.
 */
@SuppressWarnings("unchecked")
public class ActivityBaseLineMeasurementsBindingImpl extends ActivityBaseLineMeasurementsBinding  {

    /**
     * No included sub-layouts are merged into this one, so mapBindings receives null for the
     * include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a layout resource id to a slot in the bindings array, for views that have an id but no
     * binding expression. mapBindings uses it to place those views at fixed indices.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets its own slot from 82 to 96, just past the last slot used for views with
        // bindings (81), so the 97-slot array passed to mapBindings holds indices 0 to 96 with no
        // gaps. Adding an id here needs a new slot number and a larger array size in the public
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_chest_in_cm, 82);
        sViewsWithIds.put(R.id.ll_back_length_in_cm, 83);
        sViewsWithIds.put(R.id.ll_half_sleeve_in_cn, 84);
        sViewsWithIds.put(R.id.ll_full_sleeve_in_cm, 85);
        sViewsWithIds.put(R.id.ll_waist_in_cm, 86);
        sViewsWithIds.put(R.id.ll_knee_length_in_cm, 87);
        sViewsWithIds.put(R.id.ll_trouser_length_in_cm, 88);
        sViewsWithIds.put(R.id.ll_pinafore_length_in_cm, 89);
        sViewsWithIds.put(R.id.ll_actual_bottom_size_in_cm, 90);
        sViewsWithIds.put(R.id.ll_actual_top_size_in_cm, 91);
        sViewsWithIds.put(R.id.ll_muscle_in_cm, 92);
        sViewsWithIds.put(R.id.ll_skirt_in_cm, 93);
        sViewsWithIds.put(R.id.ll_kurthi_in_cm, 94);
        sViewsWithIds.put(R.id.ll_total_length_in_size_in_cm, 95);
        sViewsWithIds.put(R.id.ll_shoe_size_in_cm, 96);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Header text view; it receives only a bold font in the full-refresh block, and no data.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView19;
    /**
     * Text view whose visibility comes from uniformMeasurements.isVisible("nodata"), with no
     * translation in between. It also gets a bold font on full refresh.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.TextView mboundView24;
    @NonNull
    private final android.widget.TextView mboundView27;
    @NonNull
    private final android.widget.TextView mboundView29;
    /**
     * Layout container whose visibility comes from uniformMeasurements.isVisible("data"). When the
     * model is null, the visibility stays at its default of 0, which is View.VISIBLE, the same as
     * mboundView2.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView32;
    @NonNull
    private final android.widget.TextView mboundView34;
    @NonNull
    private final android.widget.TextView mboundView37;
    @NonNull
    private final android.widget.TextView mboundView39;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView42;
    @NonNull
    private final android.widget.TextView mboundView44;
    @NonNull
    private final android.widget.TextView mboundView47;
    @NonNull
    private final android.widget.TextView mboundView49;
    @NonNull
    private final android.widget.TextView mboundView52;
    @NonNull
    private final android.widget.TextView mboundView54;
    @NonNull
    private final android.widget.TextView mboundView57;
    @NonNull
    private final android.widget.TextView mboundView59;
    @NonNull
    private final android.widget.TextView mboundView62;
    @NonNull
    private final android.widget.TextView mboundView64;
    @NonNull
    private final android.widget.TextView mboundView67;
    @NonNull
    private final android.widget.TextView mboundView69;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView72;
    @NonNull
    private final android.widget.TextView mboundView74;
    /**
     * Shown only when the shoe size in inches is null or empty, and hidden otherwise. This is the
     * reverse of mboundView76 and llShoeSizeInInches, so exactly one of the two states is on
     * screen after a shoe pass.
     */
    @NonNull
    private final android.widget.TextView mboundView75;
    /**
     * Visible exactly when the shoe size in inches is a non-empty string, the same rule as
     * llShoeSizeInInches.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView76;
    @NonNull
    private final android.widget.TextView mboundView77;
    @NonNull
    private final android.widget.TextView mboundView80;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * Pending-change bits. 0x1 means the uniform model changed, 0x2 means the shoe model changed,
     * and 0x4 means everything must be rebound. Starting at -1 (all bits set) means the binding
     * reports pending work even before the constructor's invalidateAll narrows this to 0x4. All
     * reads and writes after construction happen inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Second word of pending bits. hasPendingBindings checks it and executeBindings clears it
     * together with mDirtyFlags under the same lock.
     */
    private long mDirtyFlags_1 = -1L;

    /**
     * Public entry used with an inflated root view. mapBindings walks the hierarchy under root and
     * fills a 97-slot array, using sViewsWithIds to place the id-only views, and the private
     * constructor then picks views out of that array by index.
     */
    public ActivityBaseLineMeasurementsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 97, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the filled slot array and wires each slot to a typed field. Slots are cast by
     * position, so the index at each spot must match the view type at that slot in the layout. A
     * mismatch throws ClassCastException here during construction.
     */
    private ActivityBaseLineMeasurementsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields this binding watches. It matches
        // onFieldChange, which reacts to nothing. The remaining arguments are positional:
        // centimetre and inch layouts alternate first, and the text views follow.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[90]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[91]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[83]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[82]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[85]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[84]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[87]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[94]
            , (android.widget.LinearLayout) bindings[66]
            , (android.widget.LinearLayout) bindings[92]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[89]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[96]
            , (android.widget.LinearLayout) bindings[79]
            , (android.widget.LinearLayout) bindings[93]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[95]
            , (android.widget.LinearLayout) bindings[71]
            , (android.widget.LinearLayout) bindings[88]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[86]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            );
        // Each view's tag is cleared once the view has been taken from the array, so the tag used
        // during mapping does not remain on the view for app code to see.
        this.llActualBottomSizeInInches.setTag(null);
        this.llActualTopSizeInInches.setTag(null);
        this.llBackLengthInInches.setTag(null);
        this.llChestInInches.setTag(null);
        this.llFullSleeveInInches.setTag(null);
        this.llHalfSleeveInInches.setTag(null);
        this.llKneeLengthInInches.setTag(null);
        this.llKurthiInInches.setTag(null);
        this.llMuscleInInches.setTag(null);
        this.llPinaforeLengthInInches.setTag(null);
        this.llShoeSizeInInches.setTag(null);
        this.llSkirtInInches.setTag(null);
        this.llTotalLengthInSizeInInches.setTag(null);
        this.llTrouserLengthInInches.setTag(null);
        this.llWaistInInches.setTag(null);
        // Slot 0 is the root of the layout, a ScrollView. It is kept as a field and its tag is
        // cleared like the others.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView29 = (android.widget.TextView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView32 = (android.widget.TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView34 = (android.widget.TextView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView37 = (android.widget.TextView) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView39 = (android.widget.TextView) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView42 = (android.widget.TextView) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView44 = (android.widget.TextView) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView47 = (android.widget.TextView) bindings[47];
        this.mboundView47.setTag(null);
        this.mboundView49 = (android.widget.TextView) bindings[49];
        this.mboundView49.setTag(null);
        this.mboundView52 = (android.widget.TextView) bindings[52];
        this.mboundView52.setTag(null);
        this.mboundView54 = (android.widget.TextView) bindings[54];
        this.mboundView54.setTag(null);
        this.mboundView57 = (android.widget.TextView) bindings[57];
        this.mboundView57.setTag(null);
        this.mboundView59 = (android.widget.TextView) bindings[59];
        this.mboundView59.setTag(null);
        this.mboundView62 = (android.widget.TextView) bindings[62];
        this.mboundView62.setTag(null);
        this.mboundView64 = (android.widget.TextView) bindings[64];
        this.mboundView64.setTag(null);
        this.mboundView67 = (android.widget.TextView) bindings[67];
        this.mboundView67.setTag(null);
        this.mboundView69 = (android.widget.TextView) bindings[69];
        this.mboundView69.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView72 = (android.widget.TextView) bindings[72];
        this.mboundView72.setTag(null);
        this.mboundView74 = (android.widget.TextView) bindings[74];
        this.mboundView74.setTag(null);
        this.mboundView75 = (android.widget.TextView) bindings[75];
        this.mboundView75.setTag(null);
        this.mboundView76 = (android.widget.LinearLayout) bindings[76];
        this.mboundView76.setTag(null);
        this.mboundView77 = (android.widget.TextView) bindings[77];
        this.mboundView77.setTag(null);
        this.mboundView80 = (android.widget.TextView) bindings[80];
        this.mboundView80.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Text views handed to the superclass have their tags cleared too. These receive the
        // measurement text and a bold font.
        this.txvActualBottomSizeInCm.setTag(null);
        this.txvActualBottomSizeInInches.setTag(null);
        this.txvActualTopSizeInCm.setTag(null);
        this.txvActualTopSizeInInches.setTag(null);
        this.txvBackLengthInCm.setTag(null);
        this.txvBackLengthInInches.setTag(null);
        this.txvChestInCm.setTag(null);
        this.txvChestInInches.setTag(null);
        this.txvFullSleeveInCm.setTag(null);
        this.txvFullSleeveInInches.setTag(null);
        this.txvHalfSleeveInCn.setTag(null);
        this.txvHalfSleeveInInches.setTag(null);
        this.txvKneeLengthInCm.setTag(null);
        this.txvKneeLengthInInches.setTag(null);
        this.txvKurthiInCm.setTag(null);
        this.txvKurthiInInches.setTag(null);
        this.txvMuscleInCm.setTag(null);
        this.txvMuscleInInches.setTag(null);
        this.txvPinaforeLengthInCm.setTag(null);
        this.txvPinaforeLengthInInches.setTag(null);
        this.txvShoeSizeInCm.setTag(null);
        this.txvShoeSizeInInches.setTag(null);
        this.txvSkirtInCm.setTag(null);
        this.txvSkirtInInches.setTag(null);
        this.txvTotalLengthInSizeInCm.setTag(null);
        this.txvTotalLengthInSizeInInches.setTag(null);
        this.txvTrouserLengthInCm.setTag(null);
        this.txvTrouserLengthInInches.setTag(null);
        this.txvWaistInCm.setTag(null);
        this.txvWaistInInches.setTag(null);
        // Stores this binding on the root view so the library can find the binding again from the
        // view.
        setRootTag(root);
        // Marks everything dirty and requests the first pass. Without this call the views would
        // show layout defaults and fonts would never be applied, because only bit 0x4 triggers the
        // font block.
        invalidateAll();
    }

    /**
     * Forces a full rebind on the next pass by setting only bit 0x4. That is enough because
     * executeBindings tests masks 0x5 and 0x6, and 0x4 falls in both. For example, 0x4 & 0x5 = 0x4
     * and 0x4 & 0x6 = 0x4, so the uniform, shoe and font blocks all run.
     */
    @Override
    public void invalidateAll() {
        // The flags are replaced under the lock so that a concurrent executeBindings snapshot sees
        // either the old bits or the new ones, never a mix.
        synchronized(this) {
                // Assignment rather than OR: any pending 0x1 or 0x2 bits are dropped, since 0x4
                // already covers both models.
                mDirtyFlags = 0x4L;
                mDirtyFlags_1 = 0x0L;
        }
        // Called outside the lock, after the bits are set, so the scheduled pass is sure to see
        // them.
        requestRebind();
    }

    /**
     * Reports whether any change is waiting. It is true when either flag word is non-zero, and
     * returns false only after executeBindings has cleared both and no setter has run since.
     */
    @Override
    public boolean hasPendingBindings() {
        // Both words are read under the same lock that executeBindings uses to clear them, so a
        // pass in progress cannot leave one word half-seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point used by code that holds only the base binding type. Id 3 routes to the
     * uniform model and id 2 to the shoe model, the same ids the setters pass to
     * notifyPropertyChanged. The method returns false for any other id and leaves state untouched.
     * A non-null value of the wrong class for a known id throws ClassCastException at the cast,
     * while null is accepted and clears that model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts as true and is cleared only in the final else, so the result tells the caller
        // whether this layout knows the id.
        boolean variableSet = true;
        if (3 == variableId) {
            setUniformMeasurements((com.dalbenia.kbschool.model.SchoolStoreStudentUniFormMeasurementsModel) variable);
        }
        else if (2 == variableId) {
            setShoeMeasurements((com.dalbenia.kbschool.model.SchoolStoreStudentShoeMeasurementsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the uniform model, which may be null, and schedules a pass limited to the uniform
     * views. A null model leaves every inch row GONE and every measurement text null on the next
     * pass.
     */
    @Override
    public void setUniformMeasurements(@Nullable com.dalbenia.kbschool.model.SchoolStoreStudentUniFormMeasurementsModel UniformMeasurements) {
        // The field is written before the bit is set, so by the time a pass sees bit 0x1, the new
        // model is in place to be read.
        this.mUniformMeasurements = UniformMeasurements;
        // OR keeps other pending bits. For example, calling this after setShoeMeasurements leaves
        // 0x3, and one pass then refreshes both groups.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 3 changed. It is independent of the view
        // update that follows.
        notifyPropertyChanged(3);
        // Schedules a pass rather than binding now, so several setter calls in a row are handled
        // by one executeBindings run.
        super.requestRebind();
    }
    /**
     * Same pattern as setUniformMeasurements but with bit 0x2 and property id 2. The next pass
     * touches only the shoe views: the shoe texts, llShoeSizeInInches and the two toggled
     * containers.
     */
    @Override
    public void setShoeMeasurements(@Nullable com.dalbenia.kbschool.model.SchoolStoreStudentShoeMeasurementsModel ShoeMeasurements) {
        this.mShoeMeasurements = ShoeMeasurements;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Returns false for every field because the binding registers no observable fields (the 0
     * passed to the superclass). Changes inside a model object are therefore not picked up until a
     * setter or invalidateAll runs again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Applies pending changes to the views in three independent groups. The uniform group runs on
     * mask 0x5, the shoe group on 0x6 and fonts on 0x4. Within each group all model reads happen
     * first, then derived visibility values are computed, and only then are views written.
     */
    @Override
    protected void executeBindings() {
        // Locals hold the snapshot, so bits set by a setter while this pass runs stay in the
        // fields and trigger another pass instead of being lost.
        long dirtyFlags = 0;
        long dirtyFlags1 = 0;
        // Copy-then-zero under the lock makes this pass own exactly the bits that were pending at
        // this moment.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Defaults matter when a model is null. These ints stay 0, which is View.VISIBLE, the
        // strings stay null and the booleans stay false, so a null model shows both mboundView2
        // and mboundView3 and hides every inch row.
        int uniformMeasurementsIsVisibleJavaLangStringNodata = 0;
        int uniformMeasurementsIsVisibleJavaLangStringData = 0;
        java.lang.String uniformMeasurementsKurthiInCM = null;
        java.lang.String uniformMeasurementsKurthiInINCHES = null;
        java.lang.String uniformMeasurementsTotalLengthInSizeInCM = null;
        java.lang.String uniformMeasurementsTotalLengthInSizeInINCHES = null;
        java.lang.String uniformMeasurementsMuscleInCM = null;
        java.lang.String uniformMeasurementsMuscleInINCHES = null;
        java.lang.String uniformMeasurementsFullSleeveInCM = null;
        java.lang.String uniformMeasurementsFullSleeveiInINCHES = null;
        java.lang.String uniformMeasurementsActualTopSizeInCM = null;
        java.lang.String uniformMeasurementsActualTopSizeInINCHES = null;
        java.lang.String uniformMeasurementsBackLengthInCM = null;
        java.lang.String uniformMeasurementsBackLengthInINCHES = null;
        java.lang.String uniformMeasurementsKneeLengthInCM = null;
        java.lang.String uniformMeasurementsKneeLengthInINCHES = null;
        java.lang.String uniformMeasurementsWaistInCM = null;
        java.lang.String uniformMeasurementsWaistInINCHES = null;
        java.lang.String uniformMeasurementsTrouserLengthInCM = null;
        java.lang.String uniformMeasurementsTrouserLengthInINCHES = null;
        java.lang.String uniformMeasurementsChestInCM = null;
        java.lang.String uniformMeasurementsChestInINCHES = null;
        java.lang.String uniformMeasurementsSkirtInCM = null;
        java.lang.String uniformMeasurementsSkirtInINCHES = null;
        java.lang.String uniformMeasurementsActualBottomSizeInCM = null;
        java.lang.String uniformMeasurementsActualBottomSizeInINCHES = null;
        java.lang.String uniformMeasurementsHalfSleeveInCM = null;
        java.lang.String uniformMeasurementsHalfSleeveInINCHES = null;
        java.lang.String uniformMeasurementsPinaforeLengthInCM = null;
        java.lang.String uniformMeasurementsPinaforeLengthInINCHES = null;
        // One flag per inch value: true only for a non-null string with at least one character.
        // These flags alone decide whether each inch row is shown. The centimetre strings are
        // never tested.
        boolean uniformMeasurementsKurthiInINCHESJavaLangStringLength20 = false;
        boolean uniformMeasurementsTotalLengthInSizeInINCHESJavaLangStringLength20 = false;
        boolean uniformMeasurementsMuscleInINCHESJavaLangStringLength20 = false;
        boolean uniformMeasurementsFullSleeveiInINCHESJavaLangStringLength20 = false;
        boolean uniformMeasurementsActualTopSizeInINCHESJavaLangStringLength20 = false;
        boolean uniformMeasurementsBackLengthInINCHESJavaLangStringLength20 = false;
        boolean uniformMeasurementsKneeLengthInINCHESJavaLangStringLength20 = false;
        boolean uniformMeasurementsWaistInINCHESJavaLangStringLength20 = false;
        boolean uniformMeasurementsTrouserLengthInINCHESJavaLangStringLength20 = false;
        boolean uniformMeasurementsChestInINCHESJavaLangStringLength20 = false;
        boolean uniformMeasurementsSkirtInINCHESJavaLangStringLength20 = false;
        boolean uniformMeasurementsActualBottomSizeInINCHESJavaLangStringLength20 = false;
        boolean uniformMeasurementsHalfSleeveInINCHESJavaLangStringLength20 = false;
        boolean uniformMeasurementsPinaforeLengthInINCHESJavaLangStringLength20 = false;
        // The model fields are read once into locals after the lock is released, so every getter
        // call in this pass goes to the same model instance.
        com.dalbenia.kbschool.model.SchoolStoreStudentUniFormMeasurementsModel uniformMeasurements = mUniformMeasurements;
        java.lang.String shoeMeasurementsShoeSizeInCm = null;
        // Same single read for the shoe model. This pass uses only these locals, never
        // mShoeMeasurements again.
        com.dalbenia.kbschool.model.SchoolStoreStudentShoeMeasurementsModel shoeMeasurements = mShoeMeasurements;
        java.lang.String shoeMeasurementsShoeSizeInINCHES = null;
        boolean shoeMeasurementsShoeSizeInINCHESJavaLangStringLength20 = false;

        // Runs when the uniform model was set (0x1) or a full refresh was asked (0x4). For
        // example, after setShoeMeasurements alone the snapshot is 0x2, 0x2 & 0x5 = 0, and none of
        // the uniform getters are called.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null model, every getter is skipped and the locals keep their defaults.
                // This is the only guard against calling methods on null in this group.
                if (uniformMeasurements != null) {
                    // read uniformMeasurements.isVisible("nodata")
                    uniformMeasurementsIsVisibleJavaLangStringNodata = uniformMeasurements.isVisible("nodata");
                    // read uniformMeasurements.getKurthiInCM()
                    uniformMeasurementsKurthiInCM = uniformMeasurements.getKurthiInCM();
                    // read uniformMeasurements.getTotalLengthInSizeInCM()
                    uniformMeasurementsTotalLengthInSizeInCM = uniformMeasurements.getTotalLengthInSizeInCM();
                    // read uniformMeasurements.getMuscleInINCHES()
                    uniformMeasurementsMuscleInINCHES = uniformMeasurements.getMuscleInINCHES();
                    // read uniformMeasurements.getTotalLengthInSizeInINCHES()
                    uniformMeasurementsTotalLengthInSizeInINCHES = uniformMeasurements.getTotalLengthInSizeInINCHES();
                    // read uniformMeasurements.getFullSleeveInCM()
                    uniformMeasurementsFullSleeveInCM = uniformMeasurements.getFullSleeveInCM();
                    // read uniformMeasurements.getActualTopSizeInINCHES()
                    uniformMeasurementsActualTopSizeInINCHES = uniformMeasurements.getActualTopSizeInINCHES();
                    // read uniformMeasurements.getBackLengthInINCHES()
                    uniformMeasurementsBackLengthInINCHES = uniformMeasurements.getBackLengthInINCHES();
                    // read uniformMeasurements.getKneeLengthInCM()
                    uniformMeasurementsKneeLengthInCM = uniformMeasurements.getKneeLengthInCM();
                    // read uniformMeasurements.getFullSleeveiInINCHES()
                    uniformMeasurementsFullSleeveiInINCHES = uniformMeasurements.getFullSleeveiInINCHES();
                    // read uniformMeasurements.getWaistInINCHES()
                    uniformMeasurementsWaistInINCHES = uniformMeasurements.getWaistInINCHES();
                    // read uniformMeasurements.getTrouserLengthInINCHES()
                    uniformMeasurementsTrouserLengthInINCHES = uniformMeasurements.getTrouserLengthInINCHES();
                    // read uniformMeasurements.getWaistInCM()
                    uniformMeasurementsWaistInCM = uniformMeasurements.getWaistInCM();
                    // read uniformMeasurements.getChestInINCHES()
                    uniformMeasurementsChestInINCHES = uniformMeasurements.getChestInINCHES();
                    // read uniformMeasurements.getSkirtInINCHES()
                    uniformMeasurementsSkirtInINCHES = uniformMeasurements.getSkirtInINCHES();
                    // read uniformMeasurements.getSkirtInCM()
                    uniformMeasurementsSkirtInCM = uniformMeasurements.getSkirtInCM();
                    // read uniformMeasurements.getActualBottomSizeInCM()
                    uniformMeasurementsActualBottomSizeInCM = uniformMeasurements.getActualBottomSizeInCM();
                    // read uniformMeasurements.getActualBottomSizeInINCHES()
                    uniformMeasurementsActualBottomSizeInINCHES = uniformMeasurements.getActualBottomSizeInINCHES();
                    // read uniformMeasurements.getBackLengthInCM()
                    uniformMeasurementsBackLengthInCM = uniformMeasurements.getBackLengthInCM();
                    // read uniformMeasurements.getKneeLengthInINCHES()
                    uniformMeasurementsKneeLengthInINCHES = uniformMeasurements.getKneeLengthInINCHES();
                    // read uniformMeasurements.getMuscleInCM()
                    uniformMeasurementsMuscleInCM = uniformMeasurements.getMuscleInCM();
                    // read uniformMeasurements.getHalfSleeveInINCHES()
                    uniformMeasurementsHalfSleeveInINCHES = uniformMeasurements.getHalfSleeveInINCHES();
                    // read uniformMeasurements.getChestInCM()
                    uniformMeasurementsChestInCM = uniformMeasurements.getChestInCM();
                    // read uniformMeasurements.getTrouserLengthInCM()
                    uniformMeasurementsTrouserLengthInCM = uniformMeasurements.getTrouserLengthInCM();
                    // read uniformMeasurements.getActualTopSizeInCM()
                    uniformMeasurementsActualTopSizeInCM = uniformMeasurements.getActualTopSizeInCM();
                    // read uniformMeasurements.getPinaforeLengthInINCHES()
                    uniformMeasurementsPinaforeLengthInINCHES = uniformMeasurements.getPinaforeLengthInINCHES();
                    // read uniformMeasurements.getKurthiInINCHES()
                    uniformMeasurementsKurthiInINCHES = uniformMeasurements.getKurthiInINCHES();
                    // read uniformMeasurements.getPinaforeLengthInCM()
                    uniformMeasurementsPinaforeLengthInCM = uniformMeasurements.getPinaforeLengthInCM();
                    // read uniformMeasurements.isVisible("data")
                    uniformMeasurementsIsVisibleJavaLangStringData = uniformMeasurements.isVisible("data");
                    // read uniformMeasurements.getHalfSleeveInCM()
                    uniformMeasurementsHalfSleeveInCM = uniformMeasurements.getHalfSleeveInCM();
                }


                // Each null check protects length(). For example, an inch value of "" gives length
                // 0 and false, so the row is hidden, while "12.5" gives length 4 and true, so the
                // row is shown.
                if (uniformMeasurementsMuscleInINCHES != null) {
                    // read uniformMeasurements.getMuscleInINCHES().length()
                    uniformMeasurementsMuscleInINCHESJavaLangStringLength20 = uniformMeasurementsMuscleInINCHES.length() > 0;
                }
                if (uniformMeasurementsTotalLengthInSizeInINCHES != null) {
                    // read uniformMeasurements.getTotalLengthInSizeInINCHES().length()
                    uniformMeasurementsTotalLengthInSizeInINCHESJavaLangStringLength20 = uniformMeasurementsTotalLengthInSizeInINCHES.length() > 0;
                }
                if (uniformMeasurementsActualTopSizeInINCHES != null) {
                    // read uniformMeasurements.getActualTopSizeInINCHES().length()
                    uniformMeasurementsActualTopSizeInINCHESJavaLangStringLength20 = uniformMeasurementsActualTopSizeInINCHES.length() > 0;
                }
                if (uniformMeasurementsBackLengthInINCHES != null) {
                    // read uniformMeasurements.getBackLengthInINCHES().length()
                    uniformMeasurementsBackLengthInINCHESJavaLangStringLength20 = uniformMeasurementsBackLengthInINCHES.length() > 0;
                }
                if (uniformMeasurementsFullSleeveiInINCHES != null) {
                    // read uniformMeasurements.getFullSleeveiInINCHES().length()
                    uniformMeasurementsFullSleeveiInINCHESJavaLangStringLength20 = uniformMeasurementsFullSleeveiInINCHES.length() > 0;
                }
                if (uniformMeasurementsWaistInINCHES != null) {
                    // read uniformMeasurements.getWaistInINCHES().length()
                    uniformMeasurementsWaistInINCHESJavaLangStringLength20 = uniformMeasurementsWaistInINCHES.length() > 0;
                }
                if (uniformMeasurementsTrouserLengthInINCHES != null) {
                    // read uniformMeasurements.getTrouserLengthInINCHES().length()
                    uniformMeasurementsTrouserLengthInINCHESJavaLangStringLength20 = uniformMeasurementsTrouserLengthInINCHES.length() > 0;
                }
                if (uniformMeasurementsChestInINCHES != null) {
                    // read uniformMeasurements.getChestInINCHES().length()
                    uniformMeasurementsChestInINCHESJavaLangStringLength20 = uniformMeasurementsChestInINCHES.length() > 0;
                }
                if (uniformMeasurementsSkirtInINCHES != null) {
                    // read uniformMeasurements.getSkirtInINCHES().length()
                    uniformMeasurementsSkirtInINCHESJavaLangStringLength20 = uniformMeasurementsSkirtInINCHES.length() > 0;
                }
                if (uniformMeasurementsActualBottomSizeInINCHES != null) {
                    // read uniformMeasurements.getActualBottomSizeInINCHES().length()
                    uniformMeasurementsActualBottomSizeInINCHESJavaLangStringLength20 = uniformMeasurementsActualBottomSizeInINCHES.length() > 0;
                }
                if (uniformMeasurementsKneeLengthInINCHES != null) {
                    // read uniformMeasurements.getKneeLengthInINCHES().length()
                    uniformMeasurementsKneeLengthInINCHESJavaLangStringLength20 = uniformMeasurementsKneeLengthInINCHES.length() > 0;
                }
                if (uniformMeasurementsHalfSleeveInINCHES != null) {
                    // read uniformMeasurements.getHalfSleeveInINCHES().length()
                    uniformMeasurementsHalfSleeveInINCHESJavaLangStringLength20 = uniformMeasurementsHalfSleeveInINCHES.length() > 0;
                }
                if (uniformMeasurementsPinaforeLengthInINCHES != null) {
                    // read uniformMeasurements.getPinaforeLengthInINCHES().length()
                    uniformMeasurementsPinaforeLengthInINCHESJavaLangStringLength20 = uniformMeasurementsPinaforeLengthInINCHES.length() > 0;
                }
                if (uniformMeasurementsKurthiInINCHES != null) {
                    // read uniformMeasurements.getKurthiInINCHES().length()
                    uniformMeasurementsKurthiInINCHESJavaLangStringLength20 = uniformMeasurementsKurthiInINCHES.length() > 0;
                }
                // Records which way each visibility test went by ORing a distinct bit into the
                // local snapshot. None of these bits falls in 0x1, 0x2 or 0x4, the only bits the
                // later mask tests look at. Any new bit added here must also stay clear of those
                // three, or it would change which blocks run.
                if((dirtyFlags & 0x5L) != 0) {
                    if(uniformMeasurementsKurthiInINCHESJavaLangStringLength20){
                            dirtyFlags |= 0x4000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000000000L;
                    }
                }
                // Muscle uses bits 0x10 and 0x8, just above the three low control bits. Each
                // measurement has its own pair of bits, one for each outcome.
                if((dirtyFlags & 0x5L) != 0) {
                    if(uniformMeasurementsMuscleInINCHESJavaLangStringLength20){
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(uniformMeasurementsTotalLengthInSizeInINCHESJavaLangStringLength20){
                            dirtyFlags |= 0x1000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000000000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(uniformMeasurementsActualTopSizeInINCHESJavaLangStringLength20){
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(uniformMeasurementsBackLengthInINCHESJavaLangStringLength20){
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(uniformMeasurementsFullSleeveiInINCHESJavaLangStringLength20){
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(uniformMeasurementsWaistInINCHESJavaLangStringLength20){
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(uniformMeasurementsTrouserLengthInINCHESJavaLangStringLength20){
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(uniformMeasurementsChestInINCHESJavaLangStringLength20){
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(uniformMeasurementsSkirtInINCHESJavaLangStringLength20){
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(uniformMeasurementsActualBottomSizeInINCHESJavaLangStringLength20){
                            dirtyFlags |= 0x400000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(uniformMeasurementsKneeLengthInINCHESJavaLangStringLength20){
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(uniformMeasurementsHalfSleeveInINCHESJavaLangStringLength20){
                            dirtyFlags |= 0x100000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(uniformMeasurementsPinaforeLengthInINCHESJavaLangStringLength20){
                            dirtyFlags |= 0x400000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000L;
                    }
                }
        }
        // Shoe group: runs for bit 0x2 or a full refresh. For example, a snapshot of 0x1 gives 0x1
        // & 0x6 = 0, so a uniform-only change leaves the shoe views as they were.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null shoe model leaves both shoe strings null, so the inch-based flag is false
                // and the views fall into the "no inch value" layout.
                if (shoeMeasurements != null) {
                    // read shoeMeasurements.getShoeSizeInINCHES()
                    shoeMeasurementsShoeSizeInINCHES = shoeMeasurements.getShoeSizeInINCHES();
                    // read shoeMeasurements.getShoeSizeInCM()
                    shoeMeasurementsShoeSizeInCm = shoeMeasurements.getShoeSizeInCM();
                }


                // As with the uniform rows, only the inch string is tested. A centimetre size with
                // an empty inch size still counts as having no value.
                if (shoeMeasurementsShoeSizeInINCHES != null) {
                    // read shoeMeasurements.getShoeSizeInINCHES().length()
                    shoeMeasurementsShoeSizeInINCHESJavaLangStringLength20 = shoeMeasurementsShoeSizeInINCHES.length() > 0;
                }
                // The flag drives two bit pairs because it feeds two opposite visibility values
                // below. The bits stay clear of 0x1, 0x2 and 0x4.
                if((dirtyFlags & 0x6L) != 0) {
                    if(shoeMeasurementsShoeSizeInINCHESJavaLangStringLength20){
                            dirtyFlags |= 0x40000000L;
                            dirtyFlags |= 0x1000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                            dirtyFlags |= 0x800000000000L;
                    }
                }
        }

        // Visibility results start at 0 (View.VISIBLE), but each is reassigned in the block under
        // the same mask as the views it is applied to. No view ever receives these untouched
        // defaults.
        int uniformMeasurementsKurthiInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = 0;
        int uniformMeasurementsSkirtInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = 0;
        int uniformMeasurementsHalfSleeveInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = 0;
        int uniformMeasurementsPinaforeLengthInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = 0;
        int uniformMeasurementsFullSleeveiInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = 0;
        // The one inverted value in this method: GONE when a shoe inch size exists and VISIBLE
        // when it does not. It drives mboundView75.
        int shoeMeasurementsShoeSizeInINCHESJavaLangStringLength20ViewGONEViewVISIBLE = 0;
        int uniformMeasurementsMuscleInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = 0;
        int uniformMeasurementsChestInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = 0;
        int shoeMeasurementsShoeSizeInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = 0;
        int uniformMeasurementsKneeLengthInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = 0;
        int uniformMeasurementsActualTopSizeInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = 0;
        int uniformMeasurementsTotalLengthInSizeInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = 0;
        int uniformMeasurementsBackLengthInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = 0;
        int uniformMeasurementsWaistInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = 0;
        int uniformMeasurementsActualBottomSizeInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = 0;
        int uniformMeasurementsTrouserLengthInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = 0;

        // Turns each non-empty flag into VISIBLE or GONE. GONE, not INVISIBLE, so a hidden inch
        // row takes up no space in the layout.
        if ((dirtyFlags & 0x5L) != 0) {
            uniformMeasurementsMuscleInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = ((uniformMeasurementsMuscleInINCHESJavaLangStringLength20) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            uniformMeasurementsTotalLengthInSizeInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = ((uniformMeasurementsTotalLengthInSizeInINCHESJavaLangStringLength20) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            uniformMeasurementsActualTopSizeInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = ((uniformMeasurementsActualTopSizeInINCHESJavaLangStringLength20) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            uniformMeasurementsBackLengthInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = ((uniformMeasurementsBackLengthInINCHESJavaLangStringLength20) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            uniformMeasurementsFullSleeveiInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = ((uniformMeasurementsFullSleeveiInINCHESJavaLangStringLength20) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            uniformMeasurementsWaistInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = ((uniformMeasurementsWaistInINCHESJavaLangStringLength20) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            uniformMeasurementsTrouserLengthInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = ((uniformMeasurementsTrouserLengthInINCHESJavaLangStringLength20) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            uniformMeasurementsChestInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = ((uniformMeasurementsChestInINCHESJavaLangStringLength20) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            uniformMeasurementsSkirtInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = ((uniformMeasurementsSkirtInINCHESJavaLangStringLength20) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            uniformMeasurementsActualBottomSizeInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = ((uniformMeasurementsActualBottomSizeInINCHESJavaLangStringLength20) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            uniformMeasurementsKneeLengthInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = ((uniformMeasurementsKneeLengthInINCHESJavaLangStringLength20) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            uniformMeasurementsHalfSleeveInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = ((uniformMeasurementsHalfSleeveInINCHESJavaLangStringLength20) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            uniformMeasurementsPinaforeLengthInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = ((uniformMeasurementsPinaforeLengthInINCHESJavaLangStringLength20) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            uniformMeasurementsKurthiInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = ((uniformMeasurementsKurthiInINCHESJavaLangStringLength20) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Derives both shoe visibilities from one flag so that the two sets of shoe views always
        // show opposite states.
        if ((dirtyFlags & 0x6L) != 0) {
            shoeMeasurementsShoeSizeInINCHESJavaLangStringLength20ViewVISIBLEViewGONE = ((shoeMeasurementsShoeSizeInINCHESJavaLangStringLength20) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            shoeMeasurementsShoeSizeInINCHESJavaLangStringLength20ViewGONEViewVISIBLE = ((shoeMeasurementsShoeSizeInINCHESJavaLangStringLength20) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Writes happen under the same mask as the reads, so views are updated only when their
        // source values were actually read in this pass.
        if ((dirtyFlags & 0x5L) != 0) {
            this.llActualBottomSizeInInches.setVisibility(uniformMeasurementsActualBottomSizeInINCHESJavaLangStringLength20ViewVISIBLEViewGONE);
            this.llActualTopSizeInInches.setVisibility(uniformMeasurementsActualTopSizeInINCHESJavaLangStringLength20ViewVISIBLEViewGONE);
            this.llBackLengthInInches.setVisibility(uniformMeasurementsBackLengthInINCHESJavaLangStringLength20ViewVISIBLEViewGONE);
            this.llChestInInches.setVisibility(uniformMeasurementsChestInINCHESJavaLangStringLength20ViewVISIBLEViewGONE);
            this.llFullSleeveInInches.setVisibility(uniformMeasurementsFullSleeveiInINCHESJavaLangStringLength20ViewVISIBLEViewGONE);
            this.llHalfSleeveInInches.setVisibility(uniformMeasurementsHalfSleeveInINCHESJavaLangStringLength20ViewVISIBLEViewGONE);
            this.llKneeLengthInInches.setVisibility(uniformMeasurementsKneeLengthInINCHESJavaLangStringLength20ViewVISIBLEViewGONE);
            this.llKurthiInInches.setVisibility(uniformMeasurementsKurthiInINCHESJavaLangStringLength20ViewVISIBLEViewGONE);
            this.llMuscleInInches.setVisibility(uniformMeasurementsMuscleInINCHESJavaLangStringLength20ViewVISIBLEViewGONE);
            this.llPinaforeLengthInInches.setVisibility(uniformMeasurementsPinaforeLengthInINCHESJavaLangStringLength20ViewVISIBLEViewGONE);
            this.llSkirtInInches.setVisibility(uniformMeasurementsSkirtInINCHESJavaLangStringLength20ViewVISIBLEViewGONE);
            this.llTotalLengthInSizeInInches.setVisibility(uniformMeasurementsTotalLengthInSizeInINCHESJavaLangStringLength20ViewVISIBLEViewGONE);
            this.llTrouserLengthInInches.setVisibility(uniformMeasurementsTrouserLengthInINCHESJavaLangStringLength20ViewVISIBLEViewGONE);
            this.llWaistInInches.setVisibility(uniformMeasurementsWaistInINCHESJavaLangStringLength20ViewVISIBLEViewGONE);
            // The int from isVisible goes straight to setVisibility. Whatever the model returns
            // for "nodata" and "data" becomes the visibility of these two views.
            this.mboundView2.setVisibility(uniformMeasurementsIsVisibleJavaLangStringNodata);
            // When the model is null, this and mboundView2 both get 0, so both are visible at
            // once. Only a non-null model can separate them.
            this.mboundView3.setVisibility(uniformMeasurementsIsVisibleJavaLangStringData);
            // The library setText skips the write when the text is unchanged. Null strings from a
            // null model or getter are passed through as they are.
            TextViewBindingAdapter.setText(this.txvActualBottomSizeInCm, uniformMeasurementsActualBottomSizeInCM);
            TextViewBindingAdapter.setText(this.txvActualBottomSizeInInches, uniformMeasurementsActualBottomSizeInINCHES);
            TextViewBindingAdapter.setText(this.txvActualTopSizeInCm, uniformMeasurementsActualTopSizeInCM);
            TextViewBindingAdapter.setText(this.txvActualTopSizeInInches, uniformMeasurementsActualTopSizeInINCHES);
            TextViewBindingAdapter.setText(this.txvBackLengthInCm, uniformMeasurementsBackLengthInCM);
            TextViewBindingAdapter.setText(this.txvBackLengthInInches, uniformMeasurementsBackLengthInINCHES);
            TextViewBindingAdapter.setText(this.txvChestInCm, uniformMeasurementsChestInCM);
            TextViewBindingAdapter.setText(this.txvChestInInches, uniformMeasurementsChestInINCHES);
            TextViewBindingAdapter.setText(this.txvFullSleeveInCm, uniformMeasurementsFullSleeveInCM);
            TextViewBindingAdapter.setText(this.txvFullSleeveInInches, uniformMeasurementsFullSleeveiInINCHES);
            TextViewBindingAdapter.setText(this.txvHalfSleeveInCn, uniformMeasurementsHalfSleeveInCM);
            TextViewBindingAdapter.setText(this.txvHalfSleeveInInches, uniformMeasurementsHalfSleeveInINCHES);
            TextViewBindingAdapter.setText(this.txvKneeLengthInCm, uniformMeasurementsKneeLengthInCM);
            TextViewBindingAdapter.setText(this.txvKneeLengthInInches, uniformMeasurementsKneeLengthInINCHES);
            TextViewBindingAdapter.setText(this.txvKurthiInCm, uniformMeasurementsKurthiInCM);
            TextViewBindingAdapter.setText(this.txvKurthiInInches, uniformMeasurementsKurthiInINCHES);
            TextViewBindingAdapter.setText(this.txvMuscleInCm, uniformMeasurementsMuscleInCM);
            TextViewBindingAdapter.setText(this.txvMuscleInInches, uniformMeasurementsMuscleInINCHES);
            TextViewBindingAdapter.setText(this.txvPinaforeLengthInCm, uniformMeasurementsPinaforeLengthInCM);
            TextViewBindingAdapter.setText(this.txvPinaforeLengthInInches, uniformMeasurementsPinaforeLengthInINCHES);
            TextViewBindingAdapter.setText(this.txvSkirtInCm, uniformMeasurementsSkirtInCM);
            TextViewBindingAdapter.setText(this.txvSkirtInInches, uniformMeasurementsSkirtInINCHES);
            TextViewBindingAdapter.setText(this.txvTotalLengthInSizeInCm, uniformMeasurementsTotalLengthInSizeInCM);
            TextViewBindingAdapter.setText(this.txvTotalLengthInSizeInInches, uniformMeasurementsTotalLengthInSizeInINCHES);
            TextViewBindingAdapter.setText(this.txvTrouserLengthInCm, uniformMeasurementsTrouserLengthInCM);
            TextViewBindingAdapter.setText(this.txvTrouserLengthInInches, uniformMeasurementsTrouserLengthInINCHES);
            TextViewBindingAdapter.setText(this.txvWaistInCm, uniformMeasurementsWaistInCM);
            TextViewBindingAdapter.setText(this.txvWaistInInches, uniformMeasurementsWaistInINCHES);
        }
        // Shoe views are written only when the shoe group was read in this pass. A uniform-only
        // change leaves them untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            // This row and mboundView76 share one visibility, while mboundView75 gets the inverse.
            // For example, "7" makes this row and mboundView76 VISIBLE and mboundView75 GONE, and
            // null or "" reverses all three.
            this.llShoeSizeInInches.setVisibility(shoeMeasurementsShoeSizeInINCHESJavaLangStringLength20ViewVISIBLEViewGONE);
            this.mboundView75.setVisibility(shoeMeasurementsShoeSizeInINCHESJavaLangStringLength20ViewGONEViewVISIBLE);
            this.mboundView76.setVisibility(shoeMeasurementsShoeSizeInINCHESJavaLangStringLength20ViewVISIBLEViewGONE);
            // Both shoe texts are set even when the inch row is hidden, so the centimetre text
            // view always reflects the current model.
            TextViewBindingAdapter.setText(this.txvShoeSizeInCm, shoeMeasurementsShoeSizeInCm);
            TextViewBindingAdapter.setText(this.txvShoeSizeInInches, shoeMeasurementsShoeSizeInINCHES);
        }
        // Only bit 0x4 reaches here, and only invalidateAll sets it. For example, a setter-only
        // snapshot of 0x3 gives 0x3 & 0x4 = 0, so fonts are applied once when the binding is built
        // and again on each later invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            // The style string is passed to the activity's static helper: "bold" for headers and
            // values, "normal" for labels. The same literal strings must be used if views are
            // added or restyled.
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView1, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView12, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView14, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView17, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView19, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView2, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView22, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView24, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView27, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView29, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView32, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView34, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView37, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView39, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView4, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView42, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView44, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView47, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView49, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView52, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView54, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView57, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView59, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView62, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView64, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView67, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView69, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView7, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView72, "normal");
            // Section headings get "bold" like the first header, while the labels between them
            // stay "normal".
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView74, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView75, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView77, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView80, "normal");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.mboundView9, "normal");
            // Every measurement value view, centimetre and inch, uniform and shoe, gets "bold".
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvActualBottomSizeInCm, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvActualBottomSizeInInches, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvActualTopSizeInCm, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvActualTopSizeInInches, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvBackLengthInCm, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvBackLengthInInches, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvChestInCm, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvChestInInches, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvFullSleeveInCm, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvFullSleeveInInches, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvHalfSleeveInCn, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvHalfSleeveInInches, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvKneeLengthInCm, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvKneeLengthInInches, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvKurthiInCm, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvKurthiInInches, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvMuscleInCm, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvMuscleInInches, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvPinaforeLengthInCm, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvPinaforeLengthInInches, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvShoeSizeInCm, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvShoeSizeInInches, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvSkirtInCm, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvSkirtInInches, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvTotalLengthInSizeInCm, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvTotalLengthInSizeInInches, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvTrouserLengthInCm, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvTrouserLengthInInches, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvWaistInCm, "bold");
            com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity.setFont(this.txvWaistInInches, "bold");
        }
    }
}
