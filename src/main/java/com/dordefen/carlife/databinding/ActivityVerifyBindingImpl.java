/*
 * Fills three views of the verify screen from a VerifyViewModel: phoneNum goes into a text view,
 * snsCode into an AppCompatEditText and timerText into a second text view. setVerify, and change
 * events from those three BindableString fields, set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits, re-reads and re-registers only the dirty fields, then
 * writes them through Convert.bindEditText. Bit 0x8 marks a new view model and 0x10 a full
 * refresh, and both are part of every field mask.
 */
package com.dordefen.carlife.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.viewmodel.VerifyViewModel;

public class ActivityVerifyBindingImpl extends ActivityVerifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Six views with ids but no bound expression get slots 4 to 9, after the root and the
        // three bound views in slots 0 to 3.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.imageView_close, 5);
        sViewsWithIds.put(R.id.some_id, 6);
        sViewsWithIds.put(R.id.imageView_edit, 7);
        sViewsWithIds.put(R.id.textView_verify, 8);
        sViewsWithIds.put(R.id.textView_reget_code, 9);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    /**
     * The only bound view typed as AppCompatEditText; it receives snsCode.
     */
    @NonNull
    private final AppCompatEditText mboundView2;
    @NonNull
    private final TextView mboundView3;
    /**
     * Pending-work bits as listed in the flag mapping comment; invalidateAll in the constructor
     * replaces the starting value with 0x10.
     */
    private long mDirtyFlags = -1L;

    public ActivityVerifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, for indices 0 to 9 as read by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, matching local field ids 0 to 2.
        super(bindingComponent, root, 3
                , (ImageView) bindings[5]
                , (ImageView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (Toolbar) bindings[4]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Queues the first full bind, even before setVerify is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id is refused with false.
        if (com.dordefen.carlife.BR.verify == variableId) {
            setVerify((VerifyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVerify(@Nullable VerifyViewModel Verify) {
        this.mVerify = Verify;
        synchronized (this) {
            // 0x8 is in masks 0x19, 0x1a and 0x1c, so a new view model re-reads all three fields
            // and moves the listeners onto its objects.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.dordefen.carlife.BR.verify);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids come from updateRegistration in executeBindings: 0 timerText, 1 snsCode, 2
        // phoneNum.
        switch (localFieldId) {
            case 0:
                return onChangeVerifyTimerText((BindableString) object, fieldId);
            case 1:
                return onChangeVerifySnsCode((BindableString) object, fieldId);
            case 2:
                return onChangeVerifyPhoneNum((BindableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVerifyTimerText(BindableString VerifyTimerText, int fieldId) {
        // Only BR._all marks timerText dirty; an event for any other property id is ignored. The
        // other two handlers work the same way.
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVerifySnsCode(BindableString VerifySnsCode, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVerifyPhoneNum(BindableString VerifyPhoneNum, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step keeps events that arrive during this pass
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindableString verifyTimerText = null;
        VerifyViewModel verify = mVerify;
        BindableString verifySnsCode = null;
        BindableString verifyPhoneNum = null;

        // 0x1f covers all five bits.
        if ((dirtyFlags & 0x1fL) != 0) {

            // read verify.timerText
            if ((dirtyFlags & 0x19L) != 0) {

                // Worked case: setVerify alone gives dirtyFlags 0x08, which passes 0x19, 0x1a and
                // 0x1c, so all three fields are read; a lone snsCode event gives 0x02, which
                // passes only 0x1a.
                if (verify != null) {
                    verifyTimerText = verify.timerText;
                }
                // With a null view model this registers null, which removes the listener left on
                // the previous timerText.
                updateRegistration(0, verifyTimerText);
            }
            // read verify.snsCode
            if ((dirtyFlags & 0x1aL) != 0) {

                if (verify != null) {
                    verifySnsCode = verify.snsCode;
                }
                updateRegistration(1, verifySnsCode);
            }
            // read verify.phoneNum
            if ((dirtyFlags & 0x1cL) != 0) {

                if (verify != null) {
                    verifyPhoneNum = verify.phoneNum;
                }
                updateRegistration(2, verifyPhoneNum);
            }
        }
        // Each view is written under its field's mask, so a view whose field was not read keeps
        // its current text instead of receiving the null local.
        if ((dirtyFlags & 0x1cL) != 0) {
            Convert.bindEditText(this.mboundView1, verifyPhoneNum);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            Convert.bindEditText(this.mboundView2, verifySnsCode);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            Convert.bindEditText(this.mboundView3, verifyTimerText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): verify.timerText
        flag 1 (0x2L): verify.snsCode
        flag 2 (0x4L): verify.phoneNum
        flag 3 (0x8L): verify
        flag 4 (0x10L): null
    flag mapping end*/
}
