/*
 * Connects the reservation screen's views to a ReservactionViewModel. Each change to the model or
 * to one of its ten observable fields sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits. For each field group whose bits are set, it
 * rereads the field from the current model, moves the change listener to that observable through
 * updateRegistration, and passes the string to Convert.bindEditText with the matching view. The
 * integer mode field alone drives which views are visible and clickable. Bits 0x400 (new model)
 * and 0x800 (full invalidation) are in every group mask, so either one refreshes every view.
 */
package com.dordefen.carlife.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dordefen.carlife.R;

/**
 * Adds the views the parent class does not expose, the dirty-bit bookkeeping, and the per-field
 * listener registration on top of ActivityReservactionBinding.
 */
public class ActivityReservactionBindingImpl extends ActivityReservactionBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no sub-bindings to build for this layout.
        sIncludes = null;
        // Maps each view id to its slot in the 30-entry bindings array; slots 16 to 29 are found
        // by id, while views without an entry here (slots 0 to 15) are located by mapBindings
        // through their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.imageView_close, 17);
        sViewsWithIds.put(R.id.cSpinnerView_service, 18);
        sViewsWithIds.put(R.id.cSpinnerView_date_s, 19);
        sViewsWithIds.put(R.id.text_maintenance_url, 20);
        sViewsWithIds.put(R.id.ConstraintLayout_bottom_controller, 21);
        sViewsWithIds.put(R.id.view_bottom, 22);
        sViewsWithIds.put(R.id.CirclePageindicator, 23);
        sViewsWithIds.put(R.id.view_mask, 24);
        sViewsWithIds.put(R.id.textView_pre, 25);
        sViewsWithIds.put(R.id.textView_next, 26);
        sViewsWithIds.put(R.id.textView_push_booking, 27);
        sViewsWithIds.put(R.id.textView_push_edit, 28);
        sViewsWithIds.put(R.id.contentLoadingProgressBar, 29);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * The number in each mboundView name is that view's slot in the bindings array; these are held
     * only so executeBindings can write to them.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView12;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView13;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView14;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView15;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings walks the view tree under root into an array of 30 slots, enough for indices 0
     * to 29, and hands it to the private constructor.
     */
    public ActivityReservactionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityReservactionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 passed up is the number of observable fields this binding can listen to, matching
        // local ids 0 to 9 in onFieldChange and updateRegistration; the remaining arguments are
        // the views the parent class exposes, cast from their slots.
        super(bindingComponent, root, 10
            , (com.viewpagerindicator.CirclePageIndicator) bindings[23]
            , (android.support.constraint.ConstraintLayout) bindings[21]
            , (com.dordefen.carlife.view.CSpinnerView) bindings[19]
            , (com.dordefen.carlife.view.CSpinnerView) bindings[8]
            , (com.dordefen.carlife.view.CSpinnerView) bindings[18]
            , (android.support.v4.widget.ContentLoadingProgressBar) bindings[29]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[3]
            , (android.support.v7.widget.Toolbar) bindings[16]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[24]
            );
        // Clears the tag each tagged view carried after mapBindings has used it to find the view;
        // views found by id are not touched.
        this.cSpinnerViewRangeTime.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.support.v7.widget.AppCompatEditText) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.support.v7.widget.AppCompatEditText) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.support.v7.widget.AppCompatEditText) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.support.constraint.ConstraintLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.textViewCarNum.setTag(null);
        this.textViewServiceCompany.setTag(null);
        setRootTag(root);
        // Runs last so the first pass sees every view field assigned; it marks 0x800, which
        // selects every group in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the all-ones starting value; losing
                // other bits is harmless because 0x800 alone is in every group mask (for example
                // 0xc01).
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including bits a field listener set that executeBindings has
        // not yet consumed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other variable id returns false and leaves the model as it is, so the caller can
        // tell the id was not recognised.
        boolean variableSet = true;
        // variable id 4 is the reservaction variable
        if (com.dordefen.carlife.BR.reservaction == variableId) {
            setReservaction((com.dordefen.carlife.viewmodel.ReservactionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReservaction(@Nullable com.dordefen.carlife.viewmodel.ReservactionViewModel Reservaction) {
        // The model is stored before the bit is set, so a pass started by the rebind request reads
        // the new model; 0x400 is in every group mask, so a new or null model refreshes all ten
        // fields and moves every listener.
        this.mReservaction = Reservaction;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Tells observers of the binding itself that its reservaction property changed, separately
        // from the rebind request that follows.
        notifyPropertyChanged(com.dordefen.carlife.BR.reservaction);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings; each case
        // marks one bit, for example local id 3 (rangeTime) sets 0x8, and an unknown id returns
        // false without marking anything.
        switch (localFieldId) {
            case 0 :
                return onChangeReservactionUserPhone((com.dordefen.carlife.databinding.BindableString) object, fieldId);
            case 1 :
                return onChangeReservactionUserName((com.dordefen.carlife.databinding.BindableString) object, fieldId);
            case 2 :
                return onChangeReservactionPushBookingTime((com.dordefen.carlife.databinding.BindableString) object, fieldId);
            case 3 :
                return onChangeReservactionRangeTime((com.dordefen.carlife.databinding.BindableString) object, fieldId);
            case 4 :
                return onChangeReservactionServiceItem((com.dordefen.carlife.databinding.BindableString) object, fieldId);
            case 5 :
                return onChangeReservactionCarService((com.dordefen.carlife.databinding.BindableString) object, fieldId);
            case 6 :
                return onChangeReservactionNote((com.dordefen.carlife.databinding.BindableString) object, fieldId);
            case 7 :
                return onChangeReservactionRDateS((com.dordefen.carlife.databinding.BindableString) object, fieldId);
            case 8 :
                return onChangeReservactionMode((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeReservactionCarNum((com.dordefen.carlife.databinding.BindableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReservactionUserPhone(com.dordefen.carlife.databinding.BindableString ReservactionUserPhone, int fieldId) {
        // Only a whole-object notification (BR._all) marks the field dirty; a notification for any
        // other property id returns false and leaves the flags unchanged, and the same rule holds
        // in each handler below.
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReservactionUserName(com.dordefen.carlife.databinding.BindableString ReservactionUserName, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReservactionPushBookingTime(com.dordefen.carlife.databinding.BindableString ReservactionPushBookingTime, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReservactionRangeTime(com.dordefen.carlife.databinding.BindableString ReservactionRangeTime, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReservactionServiceItem(com.dordefen.carlife.databinding.BindableString ReservactionServiceItem, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReservactionCarService(com.dordefen.carlife.databinding.BindableString ReservactionCarService, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReservactionNote(com.dordefen.carlife.databinding.BindableString ReservactionNote, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReservactionRDateS(com.dordefen.carlife.databinding.BindableString ReservactionRDateS, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReservactionMode(android.databinding.ObservableField<java.lang.Integer> ReservactionMode, int fieldId) {
        // Bit 0x100 selects both the mode read and the visibility and clickable writes, since both
        // use mask 0xd00.
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReservactionCarNum(com.dordefen.carlife.databinding.BindableString ReservactionCarNum, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a bit set by another thread while the views
        // are being written is kept for the next pass rather than cleared with this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once so every group in this pass uses the same object even if
        // setReservaction runs meanwhile.
        com.dordefen.carlife.viewmodel.ReservactionViewModel reservaction = mReservaction;
        // These defaults (null, 0, false) are what the views receive when the model is null.
        com.dordefen.carlife.databinding.BindableString reservactionUserPhone = null;
        com.dordefen.carlife.databinding.BindableString reservactionUserName = null;
        com.dordefen.carlife.databinding.BindableString reservactionPushBookingTime = null;
        int reservactionModeAModeGetValueReservactionModeInt0 = 0;
        com.dordefen.carlife.databinding.BindableString reservactionRangeTime = null;
        com.dordefen.carlife.databinding.BindableString reservactionServiceItem = null;
        android.databinding.ObservableField<java.lang.Integer> reservactionMode = null;
        int reservactionModeAModeViewGONEViewVISIBLE = 0;
        com.dordefen.carlife.databinding.BindableString reservactionCarNum = null;
        com.dordefen.carlife.databinding.BindableString reservactionCarService = null;
        com.dordefen.carlife.databinding.BindableString reservactionNote = null;
        com.dordefen.carlife.databinding.BindableString reservactionRDateS = null;
        java.lang.Integer reservactionModeAModeGetValueReservactionModeInt01 = null;
        int reservactionModeAModeViewVISIBLEViewGONE = 0;
        boolean reservactionModeAModeGetValueReservactionModeInt0Int1 = false;

        // 0xfff covers bits 0x1 through 0x800, every bit the handlers, setReservaction and
        // invalidateAll can set.
        if ((dirtyFlags & 0xfffL) != 0) {


            // 0xc01 is 0x800 | 0x400 | 0x1: userPhone is reread on full invalidation, on a new
            // model, or when userPhone itself notified; each group below follows the same pattern
            // with its own low bit.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (reservaction != null) {
                        // read reservaction.userPhone
                        reservactionUserPhone = reservaction.userPhone;
                    }
                    // Moves the listener for local id 0 to the current observable; with a null
                    // model it receives null, so the previous model's field can no longer trigger
                    // rebinds.
                    updateRegistration(0, reservactionUserPhone);
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (reservaction != null) {
                        // read reservaction.userName
                        reservactionUserName = reservaction.userName;
                    }
                    updateRegistration(1, reservactionUserName);
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (reservaction != null) {
                        // read reservaction.pushBookingTime
                        reservactionPushBookingTime = reservaction.pushBookingTime;
                    }
                    updateRegistration(2, reservactionPushBookingTime);
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (reservaction != null) {
                        // read reservaction.rangeTime
                        reservactionRangeTime = reservaction.rangeTime;
                    }
                    updateRegistration(3, reservactionRangeTime);
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (reservaction != null) {
                        // read reservaction.serviceItem
                        reservactionServiceItem = reservaction.serviceItem;
                    }
                    updateRegistration(4, reservactionServiceItem);
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (reservaction != null) {
                        // read reservaction.carService
                        reservactionCarService = reservaction.carService;
                    }
                    updateRegistration(5, reservactionCarService);
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (reservaction != null) {
                        // read reservaction.note
                        reservactionNote = reservaction.note;
                    }
                    updateRegistration(6, reservactionNote);
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (reservaction != null) {
                        // read reservaction.rDateS
                        reservactionRDateS = reservaction.rDateS;
                    }
                    updateRegistration(7, reservactionRDateS);
            }
            // 0xd00 is 0x800 | 0x400 | 0x100, so mode is reread on full invalidation, a new model,
            // or a mode change.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (reservaction != null) {
                        // read reservaction.mode
                        reservactionMode = reservaction.mode;
                    }
                    updateRegistration(8, reservactionMode);


                    // A null model or a null mode field leaves the boxed value null, which
                    // safeUnbox below turns into 0.
                    if (reservactionMode != null) {
                        // read reservaction.mode.get()
                        reservactionModeAModeGetValueReservactionModeInt01 = reservactionMode.get();
                    }


                    // read ViewDataBinding.safeUnbox(reservaction.mode.get())
                    reservactionModeAModeGetValueReservactionModeInt0 = android.databinding.ViewDataBinding.safeUnbox(reservactionModeAModeGetValueReservactionModeInt01);
                    // read ViewDataBinding.safeUnbox(reservaction.mode.get()) == 1
                    reservactionModeAModeGetValueReservactionModeInt0Int1 = reservactionModeAModeGetValueReservactionModeInt0 == 1;
                if((dirtyFlags & 0xd00L) != 0) {
                    if(reservactionModeAModeGetValueReservactionModeInt0Int1) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x10000L;
                    }
                }
                    // read ViewDataBinding.safeUnbox(reservaction.mode.get()) == 1 ? View.GONE : View.VISIBLE
                    reservactionModeAModeViewGONEViewVISIBLE = (reservactionModeAModeGetValueReservactionModeInt0Int1 ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read ViewDataBinding.safeUnbox(reservaction.mode.get()) == 1 ? View.VISIBLE : View.GONE
                    reservactionModeAModeViewVISIBLEViewGONE = (reservactionModeAModeGetValueReservactionModeInt0Int1 ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe00 is 0x800 | 0x400 | 0x200, the carNum group.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (reservaction != null) {
                        // read reservaction.carNum
                        reservactionCarNum = reservaction.carNum;
                    }
                    updateRegistration(9, reservactionCarNum);
            }
        }
        // Uses the same mask as the block that computed these values, so they are always fresh
        // here. With mode 1, cSpinnerViewRangeTime, mboundView4, mboundView5 and mboundView7
        // become visible, and the range spinner, mboundView4, mboundView5, mboundView12 to 14,
        // textViewCarNum and textViewServiceCompany become clickable, while mboundView10,
        // mboundView11 and mboundView15 are hidden. Any other mode reverses all of this.
        if ((dirtyFlags & 0xd00L) != 0) {

                this.cSpinnerViewRangeTime.setClickable(reservactionModeAModeGetValueReservactionModeInt0Int1);
                this.cSpinnerViewRangeTime.setVisibility(reservactionModeAModeViewVISIBLEViewGONE);
                this.mboundView10.setVisibility(reservactionModeAModeViewGONEViewVISIBLE);
                this.mboundView11.setVisibility(reservactionModeAModeViewGONEViewVISIBLE);
                this.mboundView12.setClickable(reservactionModeAModeGetValueReservactionModeInt0Int1);
                this.mboundView13.setClickable(reservactionModeAModeGetValueReservactionModeInt0Int1);
                this.mboundView14.setClickable(reservactionModeAModeGetValueReservactionModeInt0Int1);
                this.mboundView15.setVisibility(reservactionModeAModeViewGONEViewVISIBLE);
                this.mboundView4.setClickable(reservactionModeAModeGetValueReservactionModeInt0Int1);
                this.mboundView4.setVisibility(reservactionModeAModeViewVISIBLEViewGONE);
                this.mboundView5.setClickable(reservactionModeAModeGetValueReservactionModeInt0Int1);
                this.mboundView5.setVisibility(reservactionModeAModeViewVISIBLEViewGONE);
                this.mboundView7.setVisibility(reservactionModeAModeViewVISIBLEViewGONE);
                this.textViewCarNum.setClickable(reservactionModeAModeGetValueReservactionModeInt0Int1);
                this.textViewServiceCompany.setClickable(reservactionModeAModeGetValueReservactionModeInt0Int1);
        }
        // Each write uses the same mask as the matching read above, so a view only receives a
        // string read in this pass; for example, a pushBookingTime notification alone (0x4)
        // updates only mboundView11.
        if ((dirtyFlags & 0xc04L) != 0) {
            com.dordefen.carlife.databinding.Convert.bindEditText(this.mboundView11, reservactionPushBookingTime);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            com.dordefen.carlife.databinding.Convert.bindEditText(this.mboundView12, reservactionNote);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            com.dordefen.carlife.databinding.Convert.bindEditText(this.mboundView13, reservactionUserName);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            com.dordefen.carlife.databinding.Convert.bindEditText(this.mboundView14, reservactionUserPhone);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            com.dordefen.carlife.databinding.Convert.bindEditText(this.mboundView2, reservactionServiceItem);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            com.dordefen.carlife.databinding.Convert.bindEditText(this.mboundView6, reservactionRDateS);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            com.dordefen.carlife.databinding.Convert.bindEditText(this.mboundView9, reservactionRangeTime);
        }
        // carNum goes to textViewCarNum and carService to textViewServiceCompany, the two views
        // the parent class exposes that take text here.
        if ((dirtyFlags & 0xe00L) != 0) {
            com.dordefen.carlife.databinding.Convert.bindEditText(this.textViewCarNum, reservactionCarNum);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            com.dordefen.carlife.databinding.Convert.bindEditText(this.textViewServiceCompany, reservactionCarService);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
