/*
 * Built through mapBindings from the inflated root: the static tables put each view or include in
 * a slot of the bindings array, and the constructor reads those slots. Setting profileReUse marks
 * a dirty bit and requests a rebind. executeBindings then clears the bits, pushes the model into
 * both included forms and runs their bindings. The terms checkbox reaches the model through
 * mCallback1.
 */
package com.dordefen.carlife.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.generated.callback.OnCheckedChangeListener;
import com.dordefen.carlife.viewmodel.UserProfileViewModel;

/**
 * Hands profileReUse to the two included profile forms and reports the terms checkbox to
 * profileReUse.onPolicyAllowCheckChange.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding implements OnCheckedChangeListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 10 slots. Slots 3 and 4 are the two layouts included under the view in slot 1; the
        // id-only views take slots 5..9.
        sIncludes = new IncludedLayouts(10);
        // The three arrays are index-aligned: the include tags, then their slots, then their
        // layout ids.
        sIncludes.setIncludes(1,
                new String[]{"view_register_profiler_share",
                        "view_register_profiler_always_contract_share"},
                new int[]{3, 4},
                new int[]{R.layout.view_register_profiler_share,
                        R.layout.view_register_profiler_always_contract_share});
        // Views found by id alone; each number is that view's slot in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.imageView_close, 6);
        sViewsWithIds.put(R.id.textView_private_policy, 7);
        sViewsWithIds.put(R.id.textView_member_rule, 8);
        sViewsWithIds.put(R.id.textView_confirm, 9);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final ViewRegisterProfilerAlwaysContractShareBinding mboundView11;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback1;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public ActivityRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields: the form's fields are observed by the included bindings.
        super(bindingComponent, root, 0, (CheckBox) bindings[2], (ImageView) bindings[6],
                (TextView) bindings[9], (TextView) bindings[8], (TextView) bindings[7],
                (Toolbar) bindings[5], (ViewRegisterProfilerShareBinding) bindings[3]);
        // Slots 0 to 2 have no entry in sViewsWithIds; their tags are cleared once the views are
        // taken.
        this.checkBoxPolicy.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ViewRegisterProfilerAlwaysContractShareBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        // setRootTag marks the root with this binding, so a later lookup of the root's binding
        // finds this one.
        setRootTag(root);
        mCallback1 = new OnCheckedChangeListener(this, 1);
        // Must come last, because it requests a rebind that reads mCallback1 and both includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is profileReUse, 0x2 means rebind everything.
            mDirtyFlags = 0x2L;
        }
        // The included bindings are invalidated too, since each keeps its own dirty flags.
        viewShare.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return viewShare.hasPendingBindings() || mboundView11.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 10 is the profileReUse variable id.
        if (com.dordefen.carlife.BR.profileReUse == variableId) {
            setProfileReUse((UserProfileViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setProfileReUse(@Nullable UserProfileViewModel ProfileReUse) {
        this.mProfileReUse = ProfileReUse;
        synchronized (this) {
            // The flag is set under the same lock that executeBindings uses to read and reset it.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding learn of the new model before the rebind runs, because
        // requestRebind only schedules it.
        notifyPropertyChanged(com.dordefen.carlife.BR.profileReUse);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Both includes get the same owner, so their observation follows this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        viewShare.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and reset under the lock, so a change made while binding sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserProfileViewModel profileReUse = mProfileReUse;
        // Only a full rebind, which is the state after invalidateAll, installs the checkbox
        // listener; a new model alone does not.
        if ((dirtyFlags & 0x2L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkBoxPolicy, mCallback1, (InverseBindingListener) null);
        }
        // Both includes receive the same profileReUse instance whenever it is replaced.
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, after setProfileReUse(model) the flags are 0x1: the listener is left
            // alone and both includes get the model.
            this.mboundView11.setProfileReUse(profileReUse);
            this.viewShare.setProfileReUse(profileReUse);
        }
        // The included bindings run after they receive the model, so they bind the current one.
        executeBindingsOn(viewShare);
        executeBindingsOn(mboundView11);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        // profileReUse.onPolicyAllowCheckChange(checked), skipped while no model is set.
        UserProfileViewModel profileReUse = mProfileReUse;
        // sourceId is not checked: mCallback1, created with id 1, is the only callback.
        if (profileReUse != null) {
            profileReUse.onPolicyAllowCheckChange(callbackArg_1);
        }
    }
}
