/*
 * Keeps a profile form in step with a UserProfileViewModel. Eight BindableString fields feed eight
 * AppCompatEditText views through Convert.bindEditText, and an observable process step decides
 * whether eight plain Views are shown and clickable. Changes are recorded as bits in mDirtyFlags
 * by setProfileReUse, invalidateAll and the per-field listeners. executeBindings then reads and
 * clears those bits, re-reads only the affected model fields, moves listeners onto them and pushes
 * the values into the views. The constructor must capture every view before invalidateAll runs, so
 * that the first binding pass writes all of them.
 */
package com.dordefen.carlife.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ViewRegisterProfilerAlwaysContractShareBindingImpl extends ViewRegisterProfilerAlwaysContractShareBinding  {

    /**
     * Both tables are null, so mapBindings is given no include or extra id table and works only
     * from the views that carry binding tags in the layout.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Odd-indexed children 1 to 15 are edit fields and even-indexed children 2 to 16 are plain
     * Views whose state follows the process step. The fields pair up as insurance name and phone
     * (1, 3), car sales name and phone (5, 7), service sales name and phone (9, 11), and urgent
     * name and phone (13, 15).
     */
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView1;
    @NonNull
    private final android.view.View mboundView10;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView11;
    @NonNull
    private final android.view.View mboundView12;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView13;
    @NonNull
    private final android.view.View mboundView14;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView15;
    @NonNull
    private final android.view.View mboundView16;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView3;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView7;
    @NonNull
    private final android.view.View mboundView8;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView9;

    /**
     * mapBindings walks root and returns an array of 17 entries indexed by tag number: slot 0 is
     * the LinearLayout root and slots 1 to 16 are its bound children. The private constructor
     * casts each slot to its field type.
     */
    public ViewRegisterProfilerAlwaysContractShareBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ViewRegisterProfilerAlwaysContractShareBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable slots, ids 0 to 8, that updateRegistration and
        // onFieldChange use for the eight strings and the process field.
        super(bindingComponent, root, 9
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each captured view has its tag cleared, and setRootTag then marks the root as carrying
        // this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.AppCompatEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.support.v7.widget.AppCompatEditText) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.support.v7.widget.AppCompatEditText) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.view.View) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.support.v7.widget.AppCompatEditText) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.support.v7.widget.AppCompatEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.support.v7.widget.AppCompatEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.support.v7.widget.AppCompatEditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.support.v7.widget.AppCompatEditText) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Runs only after every view field is assigned, because the rebind it requests touches all
        // sixteen children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here. Bit 11 (0x800) is part of every mask tested in
                // executeBindings (0xdff and each 0xcXX/0xd00), so it alone makes the next pass
                // re-read and rebind everything. Any other bits it overwrites are covered.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true until executeBindings clears the flags. That includes the moment
            // just after construction, when the all-ones field initializer has been replaced by
            // 0x800.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id other than profileOption or profileReUse returns false, so the caller learns that
        // this binding does not own that variable. A value of the wrong type for a known id fails
        // at the cast.
        boolean variableSet = true;
        if (com.dordefen.carlife.BR.profileOption == variableId) {
            setProfileOption((com.dordefen.carlife.viewmodel.AccountInfoOptional) variable);
        }
        else if (com.dordefen.carlife.BR.profileReUse == variableId) {
            setProfileReUse((com.dordefen.carlife.viewmodel.UserProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfileOption(@Nullable com.dordefen.carlife.viewmodel.AccountInfoOptional ProfileOption) {
        this.mProfileOption = ProfileOption;
    }
    @Override
    public void setProfileReUse(@Nullable com.dordefen.carlife.viewmodel.UserProfileViewModel ProfileReUse) {
        // Bit 10 (0x400) is included in all nine field masks. Setting a new model, or null,
        // therefore makes the next pass re-read every field and move all nine listeners off the
        // old model's fields.
        this.mProfileReUse = ProfileReUse;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(com.dordefen.carlife.BR.profileReUse);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration, and each slot n marks
        // bit 1<<n. For example, slot 6 (process) sets 0x40. A true result tells the base class to
        // schedule a rebind, while an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeProfileReUseUrgentPhone((BindableString) object, fieldId);
            case 1 :
                return onChangeProfileReUseCarSalesName((BindableString) object, fieldId);
            case 2 :
                return onChangeProfileReUseServiceSalesPhone((BindableString) object, fieldId);
            case 3 :
                return onChangeProfileReUseInsuranceSalesName((BindableString) object, fieldId);
            case 4 :
                return onChangeProfileReUseUrgentName((BindableString) object, fieldId);
            case 5 :
                return onChangeProfileReUseCarSalesPhone((BindableString) object, fieldId);
            case 6 :
                return onChangeProfileReUseProcess((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeProfileReUseServiceSalesName((BindableString) object, fieldId);
            case 8 :
                return onChangeProfileReUseInsuranceSalesPhone((BindableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileReUseUrgentPhone(BindableString ProfileReUseUrgentPhone, int fieldId) {
        // Only a change reported as BR._all marks the field dirty. A notification carrying a
        // specific property id returns false and schedules no rebind. The same rule holds in all
        // nine handlers below.
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUseCarSalesName(BindableString ProfileReUseCarSalesName, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUseServiceSalesPhone(BindableString ProfileReUseServiceSalesPhone, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUseInsuranceSalesName(BindableString ProfileReUseInsuranceSalesName, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUseUrgentName(BindableString ProfileReUseUrgentName, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUseCarSalesPhone(BindableString ProfileReUseCarSalesPhone, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUseProcess(android.databinding.ObservableField<java.lang.Integer> ProfileReUseProcess, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUseServiceSalesName(BindableString ProfileReUseServiceSalesName, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUseInsuranceSalesPhone(BindableString ProfileReUseInsuranceSalesPhone, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives while the views
        // are being written sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isLastStep = false;
        int visibility = 0;
        BindableString ProfileReUseUrgentPhone = null;
        BindableString ProfileReUseCarSalesName = null;
        BindableString ProfileReUseServiceSalesPhone = null;
        BindableString ProfileReUseInsuranceSalesName = null;
        BindableString ProfileReUseUrgentName = null;
        BindableString ProfileReUseCarSalesPhone = null;
        BindableString ProfileReUseServiceSalesName = null;
        BindableString ProfileReUseInsuranceSalesPhone = null;
        android.databinding.ObservableField<java.lang.Integer> ProfileReUseProcess = null;

        // The model is read once into a local. With a null model, every field local stays null:
        // the edit fields are bound with null, and the process step counts as not the last one.
        com.dordefen.carlife.viewmodel.UserProfileViewModel ProfileReUse = mProfileReUse;

        // 0xdff covers bits 0 to 8 plus bits 10 and 11. Bits 12 to 15 are only ever added to the
        // local copy below and never to mDirtyFlags.
        if ((dirtyFlags & 0xdffL) != 0) {

            // Each block tests its own bit together with 0xc00 (new model or full invalidate).
            // updateRegistration then moves that slot's listener to the current object, or removes
            // it when the object is null.
            if ((dirtyFlags & 0xc01L) != 0) {
                if (ProfileReUse != null) {
                    // read ProfileReUse.urgentPhone
                    ProfileReUseUrgentPhone = ProfileReUse.urgentPhone;
                }
                updateRegistration(0, ProfileReUseUrgentPhone);
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                if (ProfileReUse != null) {
                    // read ProfileReUse.carSalesName
                    ProfileReUseCarSalesName = ProfileReUse.carSalesName;
                }
                updateRegistration(1, ProfileReUseCarSalesName);
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                if (ProfileReUse != null) {
                    // read ProfileReUse.serviceSalesPhone
                    ProfileReUseServiceSalesPhone = ProfileReUse.serviceSalesPhone;
                }
                updateRegistration(2, ProfileReUseServiceSalesPhone);
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                if (ProfileReUse != null) {
                    // read ProfileReUse.insuranceSalesName
                    ProfileReUseInsuranceSalesName = ProfileReUse.insuranceSalesName;
                }
                updateRegistration(3, ProfileReUseInsuranceSalesName);
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                if (ProfileReUse != null) {
                    // read ProfileReUse.urgentName
                    ProfileReUseUrgentName = ProfileReUse.urgentName;
                }
                updateRegistration(4, ProfileReUseUrgentName);
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                if (ProfileReUse != null) {
                    // read ProfileReUse.carSalesPhone
                    ProfileReUseCarSalesPhone = ProfileReUse.carSalesPhone;
                }
                updateRegistration(5, ProfileReUseCarSalesPhone);
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                if (ProfileReUse != null) {
                    // read ProfileReUse.process
                    ProfileReUseProcess = ProfileReUse.process;
                }
                updateRegistration(6, ProfileReUseProcess);

                // read android.databinding.ViewDataBinding.safeUnbox(ProfileReUse.process.get()) == 3
                isLastStep = android.databinding.ViewDataBinding.safeUnbox(ProfileReUseProcess != null? ProfileReUseProcess.get() : null) == 3;
                if(isLastStep) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                } else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                if(isLastStep) {
                        // 0 is View.VISIBLE and 8 is View.GONE. The eight Views are either shown
                        // and clickable together, or gone and unclickable together.
                        visibility = 0;
                } else {
                        visibility = 8;
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                if (ProfileReUse != null) {
                    // read ProfileReUse.serviceSalesName
                    ProfileReUseServiceSalesName = ProfileReUse.serviceSalesName;
                }
                updateRegistration(7, ProfileReUseServiceSalesName);
            }
            // Bit 8 is 0x100, so its mask is 0xc00 | 0x100 = 0xd00 rather than following the 0xcXX
            // pattern of the lower bits.
            if ((dirtyFlags & 0xd00L) != 0) {
                if (ProfileReUse != null) {
                    // read ProfileReUse.insuranceSalesPhone
                    ProfileReUseInsuranceSalesPhone = ProfileReUse.insuranceSalesPhone;
                }
                updateRegistration(8, ProfileReUseInsuranceSalesPhone);
            }
        }
        // The views are written only for bits still set, using the values read above. A field
        // whose bit is clear keeps its current text, so one changed string rebinds just its own
        // edit field.
        if ((dirtyFlags & 0xc08L) != 0) {
            Convert.bindEditText(this.mboundView1, ProfileReUseInsuranceSalesName);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // The same isLastStep and visibility pair is applied to all eight even-indexed Views.
            // Both stay at their initial false/0 only if this block is skipped.
            this.mboundView10.setClickable(isLastStep);
            this.mboundView10.setVisibility(visibility);
            this.mboundView12.setClickable(isLastStep);
            this.mboundView12.setVisibility(visibility);
            this.mboundView14.setClickable(isLastStep);
            this.mboundView14.setVisibility(visibility);
            this.mboundView16.setClickable(isLastStep);
            this.mboundView16.setVisibility(visibility);
            this.mboundView2.setClickable(isLastStep);
            this.mboundView2.setVisibility(visibility);
            this.mboundView4.setClickable(isLastStep);
            this.mboundView4.setVisibility(visibility);
            this.mboundView6.setClickable(isLastStep);
            this.mboundView6.setVisibility(visibility);
            this.mboundView8.setClickable(isLastStep);
            this.mboundView8.setVisibility(visibility);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            Convert.bindEditText(this.mboundView11, ProfileReUseServiceSalesPhone);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            Convert.bindEditText(this.mboundView13, ProfileReUseUrgentName);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            Convert.bindEditText(this.mboundView15, ProfileReUseUrgentPhone);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            Convert.bindEditText(this.mboundView3, ProfileReUseInsuranceSalesPhone);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            Convert.bindEditText(this.mboundView5, ProfileReUseCarSalesName);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            Convert.bindEditText(this.mboundView7, ProfileReUseCarSalesPhone);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            Convert.bindEditText(this.mboundView9, ProfileReUseServiceSalesName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profileReUse.urgentPhone
        flag 1 (0x2L): profileReUse.carSalesName
        flag 2 (0x4L): profileReUse.serviceSalesPhone
        flag 3 (0x8L): profileReUse.insuranceSalesName
        flag 4 (0x10L): profileReUse.urgentName
        flag 5 (0x20L): profileReUse.carSalesPhone
        flag 6 (0x40L): profileReUse.process
        flag 7 (0x80L): profileReUse.serviceSalesName
        flag 8 (0x100L): profileReUse.insuranceSalesPhone
        flag 10 (0x400L): profileReUse
        flag 11 (0x800L): null
        flag 12 (0x1000L): profileReUse.process.get() != 3
        flag 13 (0x2000L): profileReUse.process.get() == 3
        flag 14 (0x4000L): profileReUse.process.get() != 3
        flag 15 (0x8000L): profileReUse.process.get() == 3
    flag mapping end*/
}
