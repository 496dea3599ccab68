/*
 * Concrete binding for view_accident_three. A static table maps each of twelve view ids to a slot
 * in the array that mapBindings fills while walking the inflated tree, and the constructor passes
 * those slots up to ViewAccidentThreeBinding. The binding has no expressions to evaluate, so its
 * dirty flags only record that a rebind was requested, and executeBindings just clears them. The
 * event handler is kept as a stored reference.
 */
package com.dordefen.carlife.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.view.VectorTextView;
import com.dordefen.carlife.viewmodel.AccidentEventHandler;

public class ViewAccidentThreeBindingImpl extends ViewAccidentThreeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include entries, so there is no included-layout table.
        sIncludes = null;
        // Slot 0 is reserved for the root view, so the id'd views occupy slots 1 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_marker, 1);
        sViewsWithIds.put(R.id.constraintLayout_death, 2);
        sViewsWithIds.put(R.id.view_marker_3, 3);
        sViewsWithIds.put(R.id.textView_mark_car, 4);
        sViewsWithIds.put(R.id.textView_open_camera, 5);
        sViewsWithIds.put(R.id.textView_change, 6);
        sViewsWithIds.put(R.id.frameLayout_service_near, 7);
        sViewsWithIds.put(R.id.textView_service_near, 8);
        sViewsWithIds.put(R.id.textView_open_exclusive_node, 9);
        sViewsWithIds.put(R.id.textView_exclusive_node, 10);
        sViewsWithIds.put(R.id.textView_insurance_sales, 11);
        sViewsWithIds.put(R.id.textView_car_sales, 12);
    }
    /**
     * Starts with all bits set, so the binding counts as pending even before invalidateAll narrows
     * the value to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final NestedScrollView mboundView0;

    public ViewAccidentThreeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots hold the root at index 0 plus the twelve ids in sViewsWithIds;
        // bindings[2], for example, holds the view with id constraintLayout_death.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ViewAccidentThreeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields; each cast must match the view type that the layout
        // declares at that slot, or a ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[12]
            , (TextView) bindings[6]
            , (VectorTextView) bindings[10]
            , (FrameLayout) bindings[11]
            , (FrameLayout) bindings[4]
            , (FrameLayout) bindings[5]
            , (FrameLayout) bindings[9]
            , (VectorTextView) bindings[8]
            , (View) bindings[1]
            , (View) bindings[3]
        );

        this.mboundView0 = (NestedScrollView) bindings[0];
        // Clears the tag on the root view before setRootTag records this binding against root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this class ever sets; any nonzero value makes
                // hasPendingBindings return true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings resets the flags to 0; the read takes the same lock
            // the writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.eventHandler is accepted, and a value of another type fails the cast; any other
        // id returns false so the caller knows the variable was ignored.
        if (com.dordefen.carlife.BR.eventHandler == variableId) {
            setEventHandler((AccidentEventHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventHandler(@Nullable AccidentEventHandler EventHandler) {
        // Stores the handler without changing mDirtyFlags or calling requestRebind.
        this.mEventHandler = EventHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered, so there is never a change
        // to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset under one lock, so an invalidateAll that arrives after
            // the reset still leaves the binding pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
