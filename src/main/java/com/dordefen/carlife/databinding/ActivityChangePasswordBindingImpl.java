/*
 * Keeps three edit texts of the change-password screen in step with the oldPassword, newPassword
 * and newPasswordAgain fields of a PasswordChangeViewModel. A 64-bit mask records what went stale:
 * setPasswordForgot marks the model, onFieldChange marks a single field whose holder reported a
 * change, and invalidateAll marks everything, and each of these asks for a rebind. executeBindings
 * then takes and clears the mask under the lock, re-reads only the affected fields, moves the
 * change listeners onto the current holders and updates just the matching views.
 */
package com.dordefen.carlife.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dordefen.carlife.R;
import com.dordefen.carlife.viewmodel.PasswordChangeViewModel;

public class ActivityChangePasswordBindingImpl extends ActivityChangePasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views with no binding expression to fixed slots 4 to 6 in the array
     * mapBindings fills; slots 0 to 3 hold the tagged root and the three edit texts.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.imageView_close, 5);
        sViewsWithIds.put(R.id.textView_password_change, 6);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView1;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView2;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView3;

    /**
     * 7 is the size of the bindings array, covering slots 0 to 6.
     */
    public ActivityChangePasswordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityChangePasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, one per password field, matching the three cases in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.support.v7.widget.Toolbar) bindings[4]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clearing the tag drops the binding marker the layout placed on each bound view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.AppCompatEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.support.v7.widget.AppCompatEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.support.v7.widget.AppCompatEditText) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Starts with a full rebind so the views reflect the current model, even when none has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the catch-all flag; every mask tested in executeBindings includes it, so
                // all three fields are re-read.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
            // Returns false for any other variable id so a caller setting variables by id can tell
            // this layout does not use it.
            if (com.dordefen.carlife.BR.passwordForgot == variableId) {
                setPasswordForgot((PasswordChangeViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setPasswordForgot(@Nullable PasswordChangeViewModel PasswordForgot) {
        this.mPasswordForgot = PasswordForgot;
        synchronized(this) {
            // 0x8 falls within all three field masks, so replacing the model refreshes every edit
            // text and moves every field listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.dordefen.carlife.BR.passwordForgot);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the old password, 1 for the
        // repeated new password, 2 for the new password.
        switch (localFieldId) {
            case 0 :
                return onChangePasswordForgotOldPassword((BindableString) object, fieldId);
            case 1 :
                return onChangePasswordForgotNewPasswordAgain((BindableString) object, fieldId);
            case 2 :
                return onChangePasswordForgotNewPassword((BindableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangePasswordForgotOldPassword(BindableString PasswordForgotOldPassword, int fieldId) {
        // Only a whole-object notification (BR._all) marks the field; any other property id
        // returns false, and then no rebind is requested.
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePasswordForgotNewPasswordAgain(BindableString PasswordForgotNewPasswordAgain, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePasswordForgotNewPassword(BindableString PasswordForgotNewPassword, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the mask out under the lock means flags raised while the views update land in
        // the cleared mask and lead to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindableString passwordForgotOldPassword = null;
        BindableString passwordForgotNewPasswordAgain = null;
        BindableString passwordForgotNewPassword = null;
        com.dordefen.carlife.viewmodel.PasswordChangeViewModel passwordForgot = mPasswordForgot;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is the catch-all, the model and the old-password flag; for example a change in
            // oldPassword alone sets 0x1, which matches here but not 0x1a or 0x1c, so only the
            // first edit text is rebound.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (passwordForgot != null) {
                        // read passwordForgot.oldPassword
                        passwordForgotOldPassword = passwordForgot.oldPassword;
                    }
                    // Re-registering slot 0 moves the listener to the current holder; with no
                    // model the value is null and the slot is left without a listener.
                    updateRegistration(0, passwordForgotOldPassword);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (passwordForgot != null) {
                        // read passwordForgot.newPasswordAgain
                        passwordForgotNewPasswordAgain = passwordForgot.newPasswordAgain;
                    }
                    updateRegistration(1, passwordForgotNewPasswordAgain);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (passwordForgot != null) {
                        // read passwordForgot.newPassword
                        passwordForgotNewPassword = passwordForgot.newPassword;
                    }
                    updateRegistration(2, passwordForgotNewPassword);
            }
        }
        // The view updates reuse the read masks, so each field read above is paired with its view
        // update here.
        if ((dirtyFlags & 0x19L) != 0) {

            Convert.bindEditText(this.mboundView1, passwordForgotOldPassword);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            Convert.bindEditText(this.mboundView2, passwordForgotNewPassword);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            Convert.bindEditText(this.mboundView3, passwordForgotNewPasswordAgain);
        }
    }
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces it with
     * 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): passwordForgot.oldPassword
        flag 1 (0x2L): passwordForgot.newPasswordAgain
        flag 2 (0x4L): passwordForgot.newPassword
        flag 3 (0x8L): passwordForgot
        flag 4 (0x10L): null
    flag mapping end*/
}
