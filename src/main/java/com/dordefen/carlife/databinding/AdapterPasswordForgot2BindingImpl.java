/*
 * Keeps four edit boxes in two-way sync with the BindableString fields of a
 * PasswordForgotViewModel. Setting the model, or a change in one of its fields, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock, moves listeners onto the affected fields and pushes each field into its box through
 * Convert.bindEditText. Typing in a box flows back into the field through the watcher that
 * bindEditText installs.
 */
package com.dordefen.carlife.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dordefen.carlife.R;
import com.dordefen.carlife.viewmodel.PasswordForgotViewModel;

public class AdapterPasswordForgot2BindingImpl extends AdapterPasswordForgot2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 5 and 6 of the bindings array go to the two TextViews that have ids, leaving slots 0
    // to 4 for the root layout and the four edit boxes.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView_confirm, 5);
    sViewsWithIds.put(R.id.textView_reget_code, 6);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.support.v7.widget.AppCompatEditText mboundView1;
  @NonNull
  private final android.support.v7.widget.AppCompatEditText mboundView2;
  @NonNull
  private final android.support.v7.widget.AppCompatEditText mboundView3;
  @NonNull
  private final android.support.v7.widget.AppCompatEditText mboundView4;

  public AdapterPasswordForgot2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 7-slot array: the root, four edit boxes and two TextViews.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private AdapterPasswordForgot2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 observable slots, one for each localFieldId case 0 to 3 handled in onFieldChange.
    super(bindingComponent, root, 4
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Each mapped view gets its tag cleared once it has been found, so no stale tag is left
    // behind.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.support.v7.widget.AppCompatEditText) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.support.v7.widget.AppCompatEditText) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.support.v7.widget.AppCompatEditText) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.support.v7.widget.AppCompatEditText) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    // Runs a full first pass so the boxes are filled as soon as the binding exists.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Sets only bit 0x20, yet every mask tested in executeBindings (0x31, 0x32, 0x34,
            // 0x38) includes 0x20, so all four fields are reread and all four boxes rebound.
            mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from construction onward, since the field starts with all bits set, until
    // executeBindings zeroes the flags.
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
    // 5: passwordForgot2 variable id
    if (com.dordefen.carlife.BR.passwordForgot2 == variableId) {
      setPasswordForgot2((PasswordForgotViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPasswordForgot2(@Nullable PasswordForgotViewModel PasswordForgot2) {
    this.mPasswordForgot2 = PasswordForgot2;
    synchronized(this) {
      // Bit 0x10 is also in all four masks, so a new model rereads every field.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(com.dordefen.carlife.BR.passwordForgot2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration in executeBindings: 0
    // newPasswordAgain, 1 snsCode, 2 newPassword, 3 oldPassword.
    switch (localFieldId) {
      case 0 :
        return onChangePasswordForgot2NewPasswordAgain((BindableString) object, fieldId);
      case 1 :
        return onChangePasswordForgot2SnsCode((BindableString) object, fieldId);
      case 2 :
        return onChangePasswordForgot2NewPassword((BindableString) object, fieldId);
      case 3 :
        return onChangePasswordForgot2OldPassword((BindableString) object, fieldId);
    }
    return false;
  }
  private boolean onChangePasswordForgot2NewPasswordAgain(BindableString PasswordForgot2NewPasswordAgain, int fieldId) {
    // Only a whole-object change (BR._all) is acted on; any other property id returns false and
    // marks nothing. The same holds for the three handlers below.
    if (fieldId == com.dordefen.carlife.BR._all) {
      synchronized(this) {
          // Example: bit 0x1 matches only mask 0x31, so only the fourth box (mboundView4) is
          // rebound.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePasswordForgot2SnsCode(BindableString PasswordForgot2SnsCode, int fieldId) {
    if (fieldId == com.dordefen.carlife.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePasswordForgot2NewPassword(BindableString PasswordForgot2NewPassword, int fieldId) {
    if (fieldId == com.dordefen.carlife.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePasswordForgot2OldPassword(BindableString PasswordForgot2OldPassword, int fieldId) {
    if (fieldId == com.dordefen.carlife.BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and reset inside the lock, so changes that arrive during this pass
      // start a new batch and are not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        com.dordefen.carlife.databinding.BindableString passwordForgot2NewPasswordAgain = null;
        // The model is read once here; when it is null, all four field locals stay null.
        com.dordefen.carlife.viewmodel.PasswordForgotViewModel passwordForgot2 = mPasswordForgot2;
        com.dordefen.carlife.databinding.BindableString passwordForgot2SnsCode = null;
        com.dordefen.carlife.databinding.BindableString passwordForgot2NewPassword = null;
        com.dordefen.carlife.databinding.BindableString passwordForgot2OldPassword = null;

        // 0x3f covers all six flag bits.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                        if (passwordForgot2 != null) {
                            // read passwordForgot2.newPasswordAgain
                            passwordForgot2NewPasswordAgain = passwordForgot2.newPasswordAgain;
                        }
                // Moves slot 0's listener to the current newPasswordAgain field, so its later
                // changes arrive at onFieldChange as slot 0.
                updateRegistration(0, passwordForgot2NewPasswordAgain);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                        if (passwordForgot2 != null) {
                            // read passwordForgot2.snsCode
                            passwordForgot2SnsCode = passwordForgot2.snsCode;
                        }
                updateRegistration(1, passwordForgot2SnsCode);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                        if (passwordForgot2 != null) {
                            // read passwordForgot2.newPassword
                            passwordForgot2NewPassword = passwordForgot2.newPassword;
                        }
                updateRegistration(2, passwordForgot2NewPassword);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                        if (passwordForgot2 != null) {
                            // read passwordForgot2.oldPassword
                            passwordForgot2OldPassword = passwordForgot2.oldPassword;
                        }
                updateRegistration(3, passwordForgot2OldPassword);
            }
        }
        // Box order in the layout: mboundView1 snsCode, 2 oldPassword, 3 newPassword, 4
        // newPasswordAgain. A null field, as with a null model, makes bindEditText show an empty
        // string.
        if ((dirtyFlags & 0x32L) != 0) {

            com.dordefen.carlife.databinding.Convert.bindEditText(this.mboundView1, passwordForgot2SnsCode);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.dordefen.carlife.databinding.Convert.bindEditText(this.mboundView2, passwordForgot2OldPassword);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.dordefen.carlife.databinding.Convert.bindEditText(this.mboundView3, passwordForgot2NewPassword);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.dordefen.carlife.databinding.Convert.bindEditText(this.mboundView4, passwordForgot2NewPasswordAgain);
        }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): passwordForgot2.newPasswordAgain
      flag 1 (0x2L): passwordForgot2.snsCode
      flag 2 (0x4L): passwordForgot2.newPassword
      flag 3 (0x8L): passwordForgot2.oldPassword
      flag 4 (0x10L): passwordForgot2
      flag 5 (0x20L): null
    flag mapping end*/
}
