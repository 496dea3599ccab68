/*
 * Fills ActivityAccidentBinding from an inflated view and keeps the two text views in step with
 * the handler's next and pre values. The constructor locates views into a nine-slot array, passes
 * them to the parent and requests a first binding. setEventHandler and changes in the observed
 * next or pre objects set bits in mDirtyFlags and request a rebind. executeBindings then snapshots
 * and clears those bits under the lock and rewrites only the text views whose bits are set.
 */
package com.dordefen.carlife.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ActivityAccidentBindingImpl extends ActivityAccidentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that only need a reference map from their id to slots 3 to 8; slots 0 to 2, the
        // root and the two bound text views, are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dordefen.carlife.R.id.toolbar, 3);
        sViewsWithIds.put(com.dordefen.carlife.R.id.imageView_close, 4);
        sViewsWithIds.put(com.dordefen.carlife.R.id.viewPager, 5);
        sViewsWithIds.put(com.dordefen.carlife.R.id.view_bottom, 6);
        sViewsWithIds.put(com.dordefen.carlife.R.id.CirclePageindicator, 7);
        sViewsWithIds.put(com.dordefen.carlife.R.id.AccidentSlideUpView, 8);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ActivityAccidentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAccidentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 observable slots, 0 for next and 1 for pre; in the array, slot 1 holds
        // textViewPre and slot 2 textViewNext.
        super(bindingComponent, root, 2
                , (com.dordefen.carlife.view.AccidentSlideUpView) bindings[8]
                , (com.viewpagerindicator.CirclePageIndicator) bindings[7]
                , (ImageView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (Toolbar) bindings[3]
                , (View) bindings[6]
                , (com.dordefen.carlife.view.NonSwipeableViewPager) bindings[5]
        );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewNext.setTag(null);
        this.textViewPre.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs bit 3 (0x8); 0x8 passes both masks used later, 0xd and
                // 0xe, so both text views are rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the eventHandler id is accepted; for any other id this returns false and nothing
        // changes.
        boolean variableSet = true;
        // 7: eventHandler
        if (com.dordefen.carlife.BR.eventHandler == variableId) {
            setEventHandler((com.dordefen.carlife.viewmodel.AccidentEventHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventHandler(@Nullable com.dordefen.carlife.viewmodel.AccidentEventHandler EventHandler) {
        this.mEventHandler = EventHandler;
        synchronized(this) {
            // Bit 0x4 lies in both 0xd and 0xe, so a new handler makes both next and pre be read
            // again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.dordefen.carlife.BR.eventHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the slots that executeBindings registers through updateRegistration; any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeEventHandlerNext((BindableString) object, fieldId);
            case 1 :
                return onChangeEventHandlerPre((BindableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEventHandlerNext(BindableString EventHandlerNext, int fieldId) {
        // Only a whole-object change (BR._all) marks next dirty; other property ids return false
        // and set nothing.
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventHandlerPre(BindableString EventHandlerPre, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives during binding sets fresh
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindableString viewModelNext = null;
        BindableString viewModelPre = null;
        com.dordefen.carlife.viewmodel.AccidentEventHandler eventHandler = mEventHandler;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd covers bits 0, 2 and 3. If only pre changed, the flags are 0x2: 0x2 & 0xd is
                // 0, so next is skipped, while 0x2 & 0xe is 2, so pre is read again.
                if ((dirtyFlags & 0xdL) != 0) {

                        // read eventHandler != null ? eventHandler.next : null
                        viewModelNext = ((eventHandler != null) ? eventHandler.next : null);
                        // Moves the listener in slot 0 to the current next object; with a null
                        // handler the value is null.
                        updateRegistration(0, viewModelNext);
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        // read eventHandler != null ? eventHandler.pre : null
                        viewModelPre = ((eventHandler != null) ? eventHandler.pre : null);
                        updateRegistration(1, viewModelPre);
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Under the same mask, viewModelNext was just read, so it is null here only when the
            // handler or its next field is null.
            Convert.bindEditText(this.textViewNext, viewModelNext);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            Convert.bindEditText(this.textViewPre, viewModelPre);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventHandler.next
        flag 1 (0x2L): eventHandler.pre
        flag 2 (0x4L): eventHandler
        flag 3 (0x8L): null
    flag mapping end*/
}
