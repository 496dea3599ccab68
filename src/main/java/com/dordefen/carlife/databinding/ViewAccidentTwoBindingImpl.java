/*
 * Concrete binding for view_accident_two. mapBindings fills a seven-slot array using the id table,
 * and the constructor reorders those slots into ViewAccidentTwoBinding's parameter order. No
 * expressions are bound, so the dirty flags only mark that a pass was requested, and
 * executeBindings clears them. The event handler is simply stored.
 */
package com.dordefen.carlife.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.viewmodel.AccidentEventHandler;

public class ViewAccidentTwoBindingImpl extends ViewAccidentTwoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include entries.
        sIncludes = null;
        // Table order sets slot numbers and differs from constructor order: textView_2 gets slot
        // 1, while textView_1 gets slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView_2, 1);
        sViewsWithIds.put(R.id.textView_110_call, 2);
        sViewsWithIds.put(R.id.textView_open_police_app, 3);
        sViewsWithIds.put(R.id.textView_1, 4);
        sViewsWithIds.put(R.id.textView_gps_request, 5);
        sViewsWithIds.put(R.id.textView_gps_address, 6);
    }
    /**
     * All bits set at first, so the binding reports pending bindings from the moment it is
     * constructed.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final NestedScrollView mboundView0;

    public ViewAccidentTwoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots hold the root at index 0 and the six ids; for example, bindings[4] is the
        // view with id textView_1 and becomes textView1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewAccidentTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields; each cast requires a TextView at that slot.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
        );

        this.mboundView0 = (NestedScrollView) bindings[0];
        // Clears the tag on the root view before setRootTag records this binding against root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag this class uses and then schedules a rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only BR.eventHandler; any other id returns false, and a value that is not an
        // AccidentEventHandler fails the cast.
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
        // Stores the reference without marking the binding dirty.
        this.mEventHandler = EventHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags under the lock so that no concurrent flag update is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
