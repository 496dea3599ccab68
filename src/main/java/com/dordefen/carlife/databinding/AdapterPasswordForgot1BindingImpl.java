/*
 * Binds the single edit field of the password-forgot item to the account BindableString of a
 * PasswordForgotViewModel. setPasswordForgot, and change events on account, set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits, reads account,
 * moves the listener to it and writes it through Convert.bindEditText. With only one field, mask
 * 0x7 covers all three bits, so any pending bit leads to both a read and a write.
 */
package com.dordefen.carlife.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.viewmodel.PasswordForgotViewModel;

public class AdapterPasswordForgot1BindingImpl extends AdapterPasswordForgot1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // textView_send has no expression and takes slot 2, after the root (0) and the edit field
        // (1).
        sViewsWithIds.put(R.id.textView_send, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatEditText mboundView1;
    /**
     * Bits: 0x1 account changed, 0x2 new view model, 0x4 full refresh; the constructor's
     * invalidateAll replaces the starting value.
     */
    private long mDirtyFlags = -1L;

    public AdapterPasswordForgot1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AdapterPasswordForgot1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot: local field id 0, for account.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatEditText) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Queues the first bind, which runs with a null view model if none has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        if (com.dordefen.carlife.BR.passwordForgot == variableId) {
            setPasswordForgot((PasswordForgotViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPasswordForgot(@Nullable PasswordForgotViewModel PasswordForgot) {
        this.mPasswordForgot = PasswordForgot;
        synchronized (this) {
            // Bit 0x2 makes the next pass re-read account from the new view model, or register
            // null if the view model is null.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.dordefen.carlife.BR.passwordForgot);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only one registered, in executeBindings.
            case 0:
                return onChangePasswordForgotAccount((BindableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangePasswordForgotAccount(BindableString PasswordForgotAccount, int fieldId) {
        // Only a whole-object change (BR._all) counts; events for other property ids are ignored.
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copied and reset under the lock, so events arriving during the pass are kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PasswordForgotViewModel passwordForgot = mPasswordForgot;
        BindableString passwordForgotAccount = null;

        if ((dirtyFlags & 0x7L) != 0) {

            if (passwordForgot != null) {
                // read passwordForgot.account
                passwordForgotAccount = passwordForgot.account;
            }
            // A null account, which comes from a null view model, removes the listener from the
            // previous account object.
            updateRegistration(0, passwordForgotAccount);
        }
        // This uses the same mask as the read, so the write happens whenever account was just
        // read; for example, dirtyFlags 0x2 after setPasswordForgot passes 0x7.
        if ((dirtyFlags & 0x7L) != 0) {
            Convert.bindEditText(this.mboundView1, passwordForgotAccount);
        }
    }
    /* flag mapping
        flag 0 (0x1L): passwordForgot.account
        flag 1 (0x2L): passwordForgot
        flag 2 (0x4L): null
    flag mapping end*/
}
