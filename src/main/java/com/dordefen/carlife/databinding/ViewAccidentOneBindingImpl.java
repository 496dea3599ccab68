/*
 * Maps the root ConstraintLayout and the Guideline of view_accident_one and holds the
 * event-handler variable. No view attribute reads from the handler: setEventHandler only stores
 * it, onFieldChange reports no change, and executeBindings only clears the dirty bits, so a rebind
 * leaves the views as they were inflated.
 */
package com.dordefen.carlife.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dordefen.carlife.R;
import com.dordefen.carlife.viewmodel.AccidentEventHandler;

public class ViewAccidentOneBindingImpl extends ViewAccidentOneBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The Guideline takes slot 1 and the root slot 0, which gives the 2-slot array below.
    sViewsWithIds.put(R.id.guideLine, 1);
  }
  @NonNull
  private final android.support.constraint.ConstraintLayout mboundView0;

  public ViewAccidentOneBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ViewAccidentOneBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observable slots, in line with an onFieldChange that handles none.
    super(bindingComponent, root, 0
        , (android.support.constraint.Guideline) bindings[1]
        );
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x2 is the invalidate-all bit, one above the eventHandler bit 0x1; the field starts
            // with all bits set and is narrowed to this here.
            mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from the constructor's invalidateAll until executeBindings zeroes the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 7: eventHandler variable id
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
    // No dirty bit is set and no rebind is requested here; the value is only available through
    // getEventHandler.
    this.mEventHandler = EventHandler;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Nothing is bound from the copied flags; zeroing them is what makes hasPendingBindings
      // return false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): eventHandler
    flag mapping end*/
}
