/*
 * Binds a CarViewModel to the car activity layout. It keeps direct references to the layout's
 * views, listens to fourteen observable fields of the model, and copies their values into the
 * views. Each observable owns one bit of mDirtyFlags, bit 14 marks a replaced model and bit 15 a
 * full refresh. setCar, invalidateAll and the onChange handlers only set bits under the object
 * lock and ask for a rebind. executeBindings later takes and clears those bits, re-reads and
 * re-registers the named model fields, and updates only the views whose inputs changed; the mode
 * value 0, 1 or 2 drives most visibility, clickability and hint changes.
 */
package com.dordefen.carlife.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dordefen.carlife.R;

/**
 * Extends ActivityCarBinding, which declares the named view fields used here, such as
 * editCarNumber, textViewSave and cSpinnerViewCarType, and the mCar field that setCar writes and
 * executeBindings reads.
 */
public class ActivityCarBindingImpl extends ActivityCarBinding {

    /**
     * The layout has no included sub-layouts, so mapBindings is given null for this argument.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource id of each view that has an id but no binding expression to its slot in
     * the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // mapBindings puts each such view at the index given here. For example, the toolbar goes
        // to slot 55, and the private constructor casts it back from bindings[55]; with the
        // highest slot at 61, the array needs the 62 entries requested from mapBindings.
        sViewsWithIds.put(R.id.toolbar, 55);
        sViewsWithIds.put(R.id.viewpager, 56);
        sViewsWithIds.put(R.id.text_engine_title, 57);
        sViewsWithIds.put(R.id.layout_engine, 58);
        sViewsWithIds.put(R.id.cSpinnerView_car_cmc_type, 59);
        sViewsWithIds.put(R.id.cSpinnerView_carCC, 60);
        sViewsWithIds.put(R.id.csLoutActivityCarWarranty, 61);
    }
    /**
     * Views reached only through this class. Each name carries the view's index in the bindings
     * array, so mboundView12 is bindings[12]. Each is assigned once in the private constructor and
     * then written to by executeBindings.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.view.View mboundView12;
    @NonNull
    private final android.view.View mboundView14;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView15;
    @NonNull
    private final android.view.View mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.FrameLayout mboundView19;
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.view.View mboundView21;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.FrameLayout mboundView23;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView24;
    @NonNull
    private final android.view.View mboundView25;
    @NonNull
    private final android.widget.TextView mboundView26;
    @NonNull
    private final android.widget.FrameLayout mboundView27;
    @NonNull
    private final android.view.View mboundView29;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView30;
    @NonNull
    private final android.widget.FrameLayout mboundView31;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView32;
    @NonNull
    private final android.view.View mboundView33;
    @NonNull
    private final android.widget.TextView mboundView34;
    @NonNull
    private final android.widget.FrameLayout mboundView35;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView36;
    @NonNull
    private final android.view.View mboundView37;
    @NonNull
    private final android.widget.TextView mboundView38;
    @NonNull
    private final android.widget.FrameLayout mboundView39;
    @NonNull
    private final android.widget.TextView mboundView40;
    @NonNull
    private final android.view.View mboundView41;
    @NonNull
    private final android.widget.TextView mboundView42;
    @NonNull
    private final android.widget.FrameLayout mboundView43;
    @NonNull
    private final android.widget.TextView mboundView44;
    @NonNull
    private final android.view.View mboundView45;
    @NonNull
    private final android.widget.TextView mboundView46;
    @NonNull
    private final android.widget.FrameLayout mboundView47;
    @NonNull
    private final android.widget.TextView mboundView48;
    @NonNull
    private final android.view.View mboundView49;
    @NonNull
    private final android.widget.TextView mboundView50;
    @NonNull
    private final android.widget.FrameLayout mboundView51;
    @NonNull
    private final android.widget.TextView mboundView52;
    @NonNull
    private final android.view.View mboundView53;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.FrameLayout mboundView9;
    /**
     * Holds one bit per watched input, in the order of the flag mapping at the end, plus bit 15
     * (0x8000) for a full refresh. It starts with every bit set, but the constructor's
     * invalidateAll replaces that with 0x8000 before any bind; it is read and written only inside
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Public entry point. mapBindings walks the root view tree and returns a 62-slot array of
     * views, which the private constructor unpacks by index.
     */
    public ActivityCarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 14 as the number of observed local fields, matching slots 0 to 13 used by
     * updateRegistration and onFieldChange. It then hands the superclass the views it exposes by
     * name, each cast from its fixed index.
     */
    private ActivityCarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 14
            , (com.dordefen.carlife.view.CSpinnerView) bindings[60]
            , (com.dordefen.carlife.view.CSpinnerView) bindings[59]
            , (com.dordefen.carlife.view.CSpinnerView) bindings[10]
            , (android.support.constraint.ConstraintLayout) bindings[61]
            , (android.support.v7.widget.AppCompatEditText) bindings[13]
            , (android.support.v7.widget.AppCompatEditText) bindings[28]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[58]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.support.v7.widget.Toolbar) bindings[55]
            , (android.support.v4.view.ViewPager) bindings[56]
            );
        // Clears the tag each bound view carried while the layout was mapped. Views held by the
        // superclass are cleared here as well as the private ones below.
        this.cSpinnerViewCarType.setTag(null);
        this.editCarNumber.setTag(null);
        this.etDutySalesPhone.setTag(null);
        this.imageViewClose.setTag(null);
        this.imageViewEdit.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.view.View) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.support.v7.widget.AppCompatEditText) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.FrameLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.view.View) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.FrameLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.support.v7.widget.AppCompatEditText) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.view.View) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.FrameLayout) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView29 = (android.view.View) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (android.widget.TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (android.widget.FrameLayout) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (android.support.v7.widget.AppCompatEditText) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (android.view.View) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (android.widget.TextView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (android.widget.FrameLayout) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (android.support.v7.widget.AppCompatEditText) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (android.view.View) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (android.widget.TextView) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView39 = (android.widget.FrameLayout) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView40 = (android.widget.TextView) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (android.view.View) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView42 = (android.widget.TextView) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView43 = (android.widget.FrameLayout) bindings[43];
        this.mboundView43.setTag(null);
        this.mboundView44 = (android.widget.TextView) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView45 = (android.view.View) bindings[45];
        this.mboundView45.setTag(null);
        this.mboundView46 = (android.widget.TextView) bindings[46];
        this.mboundView46.setTag(null);
        this.mboundView47 = (android.widget.FrameLayout) bindings[47];
        this.mboundView47.setTag(null);
        this.mboundView48 = (android.widget.TextView) bindings[48];
        this.mboundView48.setTag(null);
        this.mboundView49 = (android.view.View) bindings[49];
        this.mboundView49.setTag(null);
        this.mboundView50 = (android.widget.TextView) bindings[50];
        this.mboundView50.setTag(null);
        this.mboundView51 = (android.widget.FrameLayout) bindings[51];
        this.mboundView51.setTag(null);
        this.mboundView52 = (android.widget.TextView) bindings[52];
        this.mboundView52.setTag(null);
        this.mboundView53 = (android.view.View) bindings[53];
        this.mboundView53.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.textViewDelete.setTag(null);
        this.textViewInsert.setTag(null);
        this.textViewRollback.setTag(null);
        this.textViewSave.setTag(null);
        // Associates this binding with the root view so that it can be looked up from that view.
        setRootTag(root);
        // Schedules the first full bind, so no view shows model data until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing. Bit 15 alone is enough, because every mask tested in
        // executeBindings includes 0x8000; for example, 0xc001 & 0x8000 is nonzero, so every
        // section re-reads its field and writes its views.
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        // Only schedules executeBindings; the views are not touched in this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from the moment a change is recorded until executeBindings clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // variable id 2 is "car"
            if (com.dordefen.carlife.BR.car == variableId) {
                setCar((com.dordefen.carlife.viewmodel.CarViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setCar(@Nullable com.dordefen.carlife.viewmodel.CarViewModel Car) {
        // The model is stored before its bit is raised, and executeBindings reads mCar after
        // taking the bits, so the pass that sees bit 14 uses this model.
        this.mCar = Car;
        synchronized(this) {
            // Bit 14 is part of every section mask (the 0x4000 in 0xc000), so a new model, or
            // null, forces all fourteen fields to be re-read and their listeners moved.
            mDirtyFlags |= 0x4000L;
        }
        // Tells observers of this binding that its car property changed, then schedules the
        // rebind.
        notifyPropertyChanged(com.dordefen.carlife.BR.car);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCarLiabilityDate((BindableString) object, fieldId);
            case 1 :
                return onChangeCarShowCenter((BindableString) object, fieldId);
            case 2 :
                return onChangeCarViDate((BindableString) object, fieldId);
            case 3 :
                return onChangeCarCarId((BindableString) object, fieldId);
            case 4 :
                return onChangeCarTitle((BindableString) object, fieldId);
            case 5 :
                return onChangeCarConsultant((BindableString) object, fieldId);
            case 6 :
                return onChangeCarCarType((BindableString) object, fieldId);
            case 7 :
                return onChangeCarCarFrom((BindableString) object, fieldId);
            case 8 :
                return onChangeCarMode((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeCarIsShowEngineEdit((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeCarShowCenterPhone((BindableString) object, fieldId);
            case 11 :
                return onChangeCarCarEngineNum((BindableString) object, fieldId);
            case 12 :
                return onChangeCarCarCC((BindableString) object, fieldId);
            case 13 :
                return onChangeCarVlDate((BindableString) object, fieldId);
        }
        // A slot outside 0 to 13 marks nothing and reports no change.
        return false;
    }
    // field id 0 means "all properties changed"
    private boolean onChangeCarLiabilityDate(BindableString CarLiabilityDate, int fieldId) {
        switch (fieldId) {
            case com.dordefen.carlife.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 1, which reaches mboundView32's text through the 0xc002 sections.
     */
    private boolean onChangeCarShowCenter(BindableString CarShowCenter, int fieldId) {
        switch (fieldId) {
            case com.dordefen.carlife.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 2, which drives both the text and the date click binding of mboundView52.
     */
    private boolean onChangeCarViDate(BindableString CarViDate, int fieldId) {
        switch (fieldId) {
            case com.dordefen.carlife.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 3, which drives editCarNumber's text.
     */
    private boolean onChangeCarCarId(BindableString CarCarId, int fieldId) {
        switch (fieldId) {
            case com.dordefen.carlife.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 4, which drives mboundView3's text.
     */
    private boolean onChangeCarTitle(BindableString CarTitle, int fieldId) {
        switch (fieldId) {
            case com.dordefen.carlife.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 5, which drives mboundView24's text.
     */
    private boolean onChangeCarConsultant(BindableString CarConsultant, int fieldId) {
        switch (fieldId) {
            case com.dordefen.carlife.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 6, which drives mboundView40's text.
     */
    private boolean onChangeCarCarType(BindableString CarCarType, int fieldId) {
        switch (fieldId) {
            case com.dordefen.carlife.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 7, which drives mboundView11's text.
     */
    private boolean onChangeCarCarFrom(BindableString CarCarFrom, int fieldId) {
        switch (fieldId) {
            case com.dordefen.carlife.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 8. Unlike a text field, a mode change enters the large block guarded by 0xc100, so
     * one notification can change visibility, clickability, focus and hints across most of the
     * screen.
     */
    private boolean onChangeCarMode(android.databinding.ObservableField<java.lang.Integer> CarMode, int fieldId) {
        switch (fieldId) {
            case com.dordefen.carlife.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 9, which affects only the visibility of mboundView15.
     */
    private boolean onChangeCarIsShowEngineEdit(android.databinding.ObservableField<java.lang.Boolean> CarIsShowEngineEdit, int fieldId) {
        switch (fieldId) {
            case com.dordefen.carlife.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 10, which drives mboundView36's text.
     */
    private boolean onChangeCarShowCenterPhone(BindableString CarShowCenterPhone, int fieldId) {
        switch (fieldId) {
            case com.dordefen.carlife.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 11, which drives mboundView15's text but not its visibility.
     */
    private boolean onChangeCarCarEngineNum(BindableString CarCarEngineNum, int fieldId) {
        switch (fieldId) {
            case com.dordefen.carlife.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 12. Its sections use mask 0xd000, which is bits 15, 14 and 12, and rebind
     * mboundView44.
     */
    private boolean onChangeCarCarCC(BindableString CarCarCC, int fieldId) {
        switch (fieldId) {
            case com.dordefen.carlife.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 13. Its sections use mask 0xe000, which is bits 15, 14 and 13, and rebind
     * mboundView20.
     */
    private boolean onChangeCarVlDate(BindableString CarVlDate, int fieldId) {
        switch (fieldId) {
            case com.dordefen.carlife.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means that a change arriving while views
        // are being written sets fresh bits and leads to another pass, instead of being wiped out
        // by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that the whole pass works on one model, even if setCar runs
        // during it.
        com.dordefen.carlife.viewmodel.CarViewModel car = mCar;
        // These defaults apply when car or a field is null: null strings and observables, false
        // booleans, and 0 for visibility ints. Each view write below is gated by the same mask
        // that assigns its input, so a default is only written when its section also ran.
        BindableString carLiabilityDate = null;
        BindableString carShowCenter = null;
        java.lang.String carModeIntValue1EngineHint = null;
        boolean carModeIntValue1Not = false;
        int carModeIntValue1ViewVISIBLEViewGONE = 0;
        int carModeIntValue1ViewGONEViewVISIBLE = 0;
        BindableString carViDate = null;
        BindableString carCarId = null;
        BindableString carTitle = null;
        BindableString carConsultant = null;
        BindableString carCarType = null;
        BindableString carCarFrom = null;
        java.lang.String carModeIntValue1InputHint = null;
        java.lang.Integer carModeValue = null;
        boolean carModeIntValue2 = false;
        boolean carModeIntValue1 = false;
        boolean carModeIntValue0 = false;
        int carModeIntValue2ViewVISIBLEViewGONE = 0;
        int carModeIntValue2ViewGONEViewVISIBLE = 0;
        int carModeIntValue0ViewVISIBLEViewGONE = 0;
        java.lang.Boolean carIsShowEngineEditValue = null;
        boolean carIsShowEngineEditGetValue = false;
        android.databinding.ObservableField<java.lang.Integer> carMode = null;
        BindableString carShowCenterPhone = null;
        BindableString carCarEngineNum = null;
        int carIsShowEngineEditGetValueAndroidVisibility = 0;
        android.databinding.ObservableField<java.lang.Boolean> carIsShowEngineEdit = null;
        BindableString carCarCC = null;
        BindableString carVlDate = null;

        // 0xffff covers bits 0 to 15. When none is set, nothing is read or registered and every
        // later view section is skipped too.
        if ((dirtyFlags & 0xffffL) != 0) {


            // Mask 0xc001 is bit 0 plus bits 14 and 15. The field is re-read when it signalled a
            // change, when a new car was set, or on a full refresh.
            if ((dirtyFlags & 0xc001L) != 0) {
                    if (car != null) {
                        // read car.liabilityDate
                        carLiabilityDate = car.liabilityDate;
                    }
                // Moves the slot-0 listener onto the object just read. With a null car the value
                // is null and the slot then observes nothing, so changes on the previous model's
                // object no longer mark this binding.
                updateRegistration(0, carLiabilityDate);
            }
            if ((dirtyFlags & 0xc002L) != 0) {
                    if (car != null) {
                        // read car.showCenter
                        carShowCenter = car.showCenter;
                    }
                updateRegistration(1, carShowCenter);
            }
            if ((dirtyFlags & 0xc004L) != 0) {
                    if (car != null) {
                        // read car.viDate
                        carViDate = car.viDate;
                    }
                updateRegistration(2, carViDate);
            }
            // Same pattern for carId in slot 3. Here the mask also gates editCarNumber's text
            // binding further down.
            if ((dirtyFlags & 0xc008L) != 0) {
                    if (car != null) {
                        // read car.carId
                        carCarId = car.carId;
                    }
                updateRegistration(3, carCarId);
            }
            if ((dirtyFlags & 0xc010L) != 0) {
                    if (car != null) {
                        // read car.title
                        carTitle = car.title;
                    }
                updateRegistration(4, carTitle);
            }
            if ((dirtyFlags & 0xc020L) != 0) {
                    if (car != null) {
                        // read car.consultant
                        carConsultant = car.consultant;
                    }
                updateRegistration(5, carConsultant);
            }
            if ((dirtyFlags & 0xc040L) != 0) {
                    if (car != null) {
                        // read car.carType
                        carCarType = car.carType;
                    }
                updateRegistration(6, carCarType);
            }
            if ((dirtyFlags & 0xc080L) != 0) {
                    if (car != null) {
                        // read car.carFrom
                        carCarFrom = car.carFrom;
                    }
                updateRegistration(7, carCarFrom);
            }
            if ((dirtyFlags & 0xc100L) != 0) {
                    if (car != null) {
                        // read car.mode
                        carMode = car.mode;
                    }
                // Slot 8 listens to the mode field object itself, and the number it holds is read
                // next, so replacing that object and changing its value both lead here.
                updateRegistration(8, carMode);


                    // A null car or a null mode leaves carModeValue null.
                    if (carMode != null) {
                        // read car.mode.get()
                        carModeValue = carMode.get();
                    }


                    // read car.mode.get() == 2
                    carModeIntValue2 = android.databinding.ViewDataBinding.safeUnbox(carModeValue) == 2;
                    // read car.mode.get() == 1
                    carModeIntValue1 = android.databinding.ViewDataBinding.safeUnbox(carModeValue) == 1;
                    // read car.mode.get() == 0
                    carModeIntValue0 = android.databinding.ViewDataBinding.safeUnbox(carModeValue) == 0;
                // safeUnbox turns a null mode into 0, so with no car, no mode field or no value
                // the screen takes the mode-0 layout. For example, carModeValue null gives
                // carModeIntValue0 true and the other two false. This block and the next two only
                // record in the local copy which branch each test took, and mboundView isn't
                // touched; mDirtyFlags is not changed.
                if((dirtyFlags & 0xc100L) != 0) {
                    if(carModeIntValue2) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }
                if((dirtyFlags & 0xc100L) != 0) {
                    if(carModeIntValue1) {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x20000000L;
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x40000000L;
                            dirtyFlags |= 0x400000000L;
                    }
                }
                if((dirtyFlags & 0xc100L) != 0) {
                    if(carModeIntValue0) {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x100000000L;
                    }
                }


                    // read (car.mode.get() == 2) ? View.VISIBLE : View.GONE
                    carModeIntValue2ViewVISIBLEViewGONE = ((carModeIntValue2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (car.mode.get() == 2) ? View.GONE : View.VISIBLE
                    carModeIntValue2ViewGONEViewVISIBLE = ((carModeIntValue2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read (car.mode.get() == 1) ? "英文請分大小寫輸入" : ""
                    carModeIntValue1EngineHint = ((carModeIntValue1) ? ("英文請分大小寫輸入") : (""));
                    // read !(car.mode.get() == 1)
                    carModeIntValue1Not = !carModeIntValue1;
                    // read (car.mode.get() == 1) ? View.GONE : View.VISIBLE
                    carModeIntValue1ViewGONEViewVISIBLE = ((carModeIntValue1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read (car.mode.get() == 1) ? "請輸入" : ""
                    carModeIntValue1InputHint = ((carModeIntValue1) ? ("請輸入") : (""));
                    // read (car.mode.get() == 1) ? View.VISIBLE : View.GONE
                    carModeIntValue1ViewVISIBLEViewGONE = ((carModeIntValue1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (car.mode.get() == 0) ? View.VISIBLE : View.GONE
                    carModeIntValue0ViewVISIBLEViewGONE = ((carModeIntValue0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Slot 9. A null car, null field or null value unboxes to false, which gives GONE for
            // mboundView15; true gives VISIBLE.
            if ((dirtyFlags & 0xc200L) != 0) {
                    if (car != null) {
                        // read car.isShowEngineEdit
                        carIsShowEngineEdit = car.isShowEngineEdit;
                    }
                updateRegistration(9, carIsShowEngineEdit);


                    if (carIsShowEngineEdit != null) {
                        // read car.isShowEngineEdit.get()
                        carIsShowEngineEditValue = carIsShowEngineEdit.get();
                    }
                    carIsShowEngineEditGetValue = android.databinding.ViewDataBinding.safeUnbox(carIsShowEngineEditValue);
                if((dirtyFlags & 0xc200L) != 0) {
                    if(carIsShowEngineEditGetValue) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read car.isShowEngineEdit.get() ? View.VISIBLE : View.GONE
                    carIsShowEngineEditGetValueAndroidVisibility = ((carIsShowEngineEditGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Slot 10, the same read-and-register pattern, gated by 0xc400 for mboundView36.
            if ((dirtyFlags & 0xc400L) != 0) {
                    if (car != null) {
                        // read car.showCenterPhone
                        carShowCenterPhone = car.showCenterPhone;
                    }
                updateRegistration(10, carShowCenterPhone);
            }
            if ((dirtyFlags & 0xc800L) != 0) {
                    if (car != null) {
                        // read car.carEngineNum
                        carCarEngineNum = car.carEngineNum;
                    }
                updateRegistration(11, carCarEngineNum);
            }
            // Mask 0xd000 is bits 15, 14 and 12.
            if ((dirtyFlags & 0xd000L) != 0) {
                    if (car != null) {
                        // read car.carCC
                        carCarCC = car.carCC;
                    }
                updateRegistration(12, carCarCC);
            }
            // Mask 0xe000 is bits 15, 14 and 13.
            if ((dirtyFlags & 0xe000L) != 0) {
                    if (car != null) {
                        // read car.vlDate
                        carVlDate = car.vlDate;
                    }
                updateRegistration(13, carVlDate);
            }
        }
        // Writes every property that depends on mode. In mode 1, cSpinnerViewCarType, mboundView8,
        // mboundView9, mboundView17 and textViewInsert are shown. Most form rows go GONE and stop
        // taking clicks, etDutySalesPhone and mboundView24 get the input hint, and mboundView15
        // gets the engine hint. In modes 0 and 2 both hints are the empty string.
        if ((dirtyFlags & 0xc100L) != 0) {

            this.cSpinnerViewCarType.setVisibility(carModeIntValue1ViewVISIBLEViewGONE);
            this.etDutySalesPhone.setHint(carModeIntValue1InputHint);
            // The close icon is hidden only in mode 2; the edit icon is shown only in mode 0, so
            // in mode 1 neither icon depends on a shared branch.
            this.imageViewClose.setVisibility(carModeIntValue2ViewGONEViewVISIBLE);
            this.imageViewEdit.setVisibility(carModeIntValue0ViewVISIBLEViewGONE);
            // These rows use the inverse of mode 1 for both clickability and visibility. For
            // example, with mode 1, mboundView12 is GONE and not clickable; with mode 0 or 2 it is
            // VISIBLE and clickable.
            this.mboundView12.setClickable(carModeIntValue1Not);
            this.mboundView12.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView14.setClickable(carModeIntValue1Not);
            this.mboundView14.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView15.setHint(carModeIntValue1EngineHint);
            this.mboundView16.setClickable(carModeIntValue1Not);
            this.mboundView16.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView17.setVisibility(carModeIntValue1ViewVISIBLEViewGONE);
            this.mboundView18.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView19.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            // This view and mboundView41, 45, 49 and 53 follow mode 0 instead. In modes 1 and 2
            // they are GONE and not clickable, and in mode 0, or with no mode, they are visible
            // and clickable.
            this.mboundView21.setClickable(carModeIntValue0);
            this.mboundView21.setVisibility(carModeIntValue0ViewVISIBLEViewGONE);
            this.mboundView22.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView23.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView24.setHint(carModeIntValue1InputHint);
            this.mboundView25.setClickable(carModeIntValue1Not);
            this.mboundView25.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView26.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView27.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView29.setClickable(carModeIntValue1Not);
            this.mboundView29.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView30.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView31.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView33.setClickable(carModeIntValue1Not);
            this.mboundView33.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView34.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView35.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView37.setClickable(carModeIntValue1Not);
            this.mboundView37.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView38.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView39.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView41.setClickable(carModeIntValue0);
            this.mboundView41.setVisibility(carModeIntValue0ViewVISIBLEViewGONE);
            this.mboundView42.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView43.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView45.setClickable(carModeIntValue0);
            this.mboundView45.setVisibility(carModeIntValue0ViewVISIBLEViewGONE);
            this.mboundView46.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView47.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView49.setClickable(carModeIntValue0);
            this.mboundView49.setVisibility(carModeIntValue0ViewVISIBLEViewGONE);
            this.mboundView50.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView51.setVisibility(carModeIntValue1ViewGONEViewVISIBLE);
            this.mboundView53.setClickable(carModeIntValue0);
            this.mboundView53.setVisibility(carModeIntValue0ViewVISIBLEViewGONE);
            // Focus follows the inverse of mode 1, so in mode 1 the LinearLayout can take focus
            // neither by key nor in touch mode.
            this.mboundView7.setFocusable(carModeIntValue1Not);
            this.mboundView7.setFocusableInTouchMode(carModeIntValue1Not);
            this.mboundView8.setVisibility(carModeIntValue1ViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(carModeIntValue1ViewVISIBLEViewGONE);
            // Only mode 2 shows delete, rollback and save, while insert shows only in mode 1, so
            // no mode shows both sets. With mode 0, all four are GONE.
            this.textViewDelete.setVisibility(carModeIntValue2ViewVISIBLEViewGONE);
            this.textViewInsert.setVisibility(carModeIntValue1ViewVISIBLEViewGONE);
            this.textViewRollback.setVisibility(carModeIntValue2ViewVISIBLEViewGONE);
            this.textViewSave.setVisibility(carModeIntValue2ViewVISIBLEViewGONE);
        }
        // From here on, text bindings pass the model's BindableString, null when there is no car,
        // to Convert.bindEditText. Each is gated by the same mask that read and registered that
        // field above.
        if ((dirtyFlags & 0xc008L) != 0) {

            Convert.bindEditText(this.editCarNumber, carCarId);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            Convert.bindEditText(this.mboundView11, carCarFrom);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            Convert.bindEditText(this.mboundView15, carCarEngineNum);
        }
        // Follows the text binding for mboundView15 but is gated separately by bit 9. Its
        // visibility can therefore change without rebinding its text, and a text change leaves the
        // visibility as it was.
        if ((dirtyFlags & 0xc200L) != 0) {

            this.mboundView15.setVisibility(carIsShowEngineEditGetValueAndroidVisibility);
        }
        // mboundView20 gets both a text binding and a date click binding on the same vlDate
        // object. The third argument of bindClickDate is always null in this class.
        if ((dirtyFlags & 0xe000L) != 0) {

            Convert.bindEditText(this.mboundView20, carVlDate);
            Convert.bindClickDate(this.mboundView20, carVlDate, (BindableString) null);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            Convert.bindEditText(this.mboundView24, carConsultant);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            Convert.bindEditText(this.mboundView3, carTitle);
        }
        // showCenter feeds mboundView32, while showCenterPhone below feeds mboundView36; each has
        // its own bit, so one can change without rebinding the other.
        if ((dirtyFlags & 0xc002L) != 0) {

            Convert.bindEditText(this.mboundView32, carShowCenter);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            Convert.bindEditText(this.mboundView36, carShowCenterPhone);
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            Convert.bindEditText(this.mboundView40, carCarType);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

            Convert.bindEditText(this.mboundView44, carCarCC);
        }
        // Here the date click binding and the text binding go to two different views, mboundView47
        // and mboundView48, both fed by liabilityDate.
        if ((dirtyFlags & 0xc001L) != 0) {

            Convert.bindClickDate(this.mboundView47, carLiabilityDate, (BindableString) null);
            Convert.bindEditText(this.mboundView48, carLiabilityDate);
        }
        // viDate uses the same pairing as vlDate: text and date click binding on the single view
        // mboundView52.
        if ((dirtyFlags & 0xc004L) != 0) {

            Convert.bindEditText(this.mboundView52, carViDate);
            Convert.bindClickDate(this.mboundView52, carViDate, (BindableString) null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): car.liabilityDate
        flag 1 (0x2L): car.showCenter
        flag 2 (0x4L): car.viDate
        flag 3 (0x8L): car.carId
        flag 4 (0x10L): car.title
        flag 5 (0x20L): car.consultant
        flag 6 (0x40L): car.carType
        flag 7 (0x80L): car.carFrom
        flag 8 (0x100L): car.mode
        flag 9 (0x200L): car.isShowEngineEdit
        flag 10 (0x400L): car.showCenterPhone
        flag 11 (0x800L): car.carEngineNum
        flag 12 (0x1000L): car.carCC
        flag 13 (0x2000L): car.vlDate
        flag 14 (0x4000L): car
    flag mapping end*/
}
