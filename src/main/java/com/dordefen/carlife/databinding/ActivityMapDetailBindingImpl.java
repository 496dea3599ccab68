/*
 * Fills the map-detail screen from a MapDetailViewModel: the title, address, phone and
 * business-time texts, the visibility of the in-charge label, and a star icon chosen by the
 * observable isFavorite field. setNodeViewModel marks the whole model stale, a change in
 * isFavorite marks only the icon, and invalidateAll marks everything, and each of these asks for a
 * rebind. executeBindings takes and clears the mask under the lock. It re-reads the plain fields
 * only when the model or everything changed, and it re-reads the favorite state in all three
 * cases, so toggling the favorite leaves the texts alone.
 */
package com.dordefen.carlife.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dordefen.carlife.R;
import com.dordefen.carlife.ui.location.detail.MapDetailViewModel;

public class ActivityMapDetailBindingImpl extends ActivityMapDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 7 to 15 go to views found by id that carry no expression; slots 0 to 6 hold the root
     * and the tagged views the model writes to.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.imageView_close, 8);
        sViewsWithIds.put(R.id.textView_title, 9);
        sViewsWithIds.put(R.id.ContentLoadingProgressBar, 10);
        sViewsWithIds.put(R.id.nestedScrollView, 11);
        sViewsWithIds.put(R.id.textView_call, 12);
        sViewsWithIds.put(R.id.textView_gps, 13);
        sViewsWithIds.put(R.id.view_line, 14);
        sViewsWithIds.put(R.id.textView_booking, 15);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ActivityMapDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, covering slots 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityMapDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single observable slot is for isFavorite. Each array entry is cast to the parameter
        // in its position, so slot 1 is the favorite icon, 2 the detail title, 3 the in-charge
        // label, 4 the phone and 5 the address.
        super(bindingComponent, root, 1
            , (android.support.v4.widget.ContentLoadingProgressBar) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.support.v4.widget.NestedScrollView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.support.v7.widget.Toolbar) bindings[7]
            , (android.view.View) bindings[14]
            );
        this.imageViewFavorite.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 6 is the business-time text, kept here because the parent class exposes no field
        // for it.
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.textViewAddress.setTag(null);
        this.textViewDetailTitle.setTag(null);
        this.textViewInCharge.setTag(null);
        this.textViewPhone.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the catch-all flag and lies inside both masks 0x6 and 0x7, so a full pass
                // updates the icon and all the texts.
                mDirtyFlags = 0x4L;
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
            if (com.dordefen.carlife.BR.nodeViewModel == variableId) {
                setNodeViewModel((MapDetailViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setNodeViewModel(@Nullable MapDetailViewModel NodeViewModel) {
        this.mNodeViewModel = NodeViewModel;
        synchronized(this) {
            // 0x2 lies inside both 0x6 and 0x7, so a new model refreshes the texts, the visibility
            // and the icon, and moves the isFavorite listener to the new model's field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.dordefen.carlife.BR.nodeViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNodeViewModelIsFavorite((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNodeViewModelIsFavorite(android.databinding.ObservableField<java.lang.Boolean> NodeViewModelIsFavorite, int fieldId) {
        // Only a whole-object notification marks flag 0x1; any other property id returns false and
        // no rebind is requested.
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nodeViewModelBusinessTime = null;
        java.lang.String nodeViewModelAddress = null;
        MapDetailViewModel nodeViewModel = mNodeViewModel;
        boolean nodeViewModelIsPHEVSite = false;
        int nodeViewModelIsPHEVSiteViewVISIBLEViewGONE = 0;
        java.lang.String nodeViewModelTitle = null;
        android.graphics.drawable.Drawable nodeViewModelIsFavoriteDrawableIcStarRed24dpDrawableIcStarBorderGray24dp = null;
        android.databinding.ObservableField<java.lang.Boolean> nodeViewModelIsFavorite = null;
        boolean nodeViewModelIsFavoriteGet = false;
        java.lang.String nodeViewModelPhone = null;

        // Worked case: a favorite toggle sets only 0x1, which fails the 0x6 test below but passes
        // 0x7, so the plain fields keep their null defaults and are not written, while the icon is
        // recomputed.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                    // With a null model the texts stay null and IsPHEVSite stays false, so the
                    // in-charge label is set to GONE.
                    if (nodeViewModel != null) {
                        // read nodeViewModel.address
                        nodeViewModelAddress = nodeViewModel.address;
                        // read nodeViewModel.phone
                        nodeViewModelPhone = nodeViewModel.phone;
                        // read nodeViewModel.IsPHEVSite
                        nodeViewModelIsPHEVSite = nodeViewModel.IsPHEVSite;
                        // read nodeViewModel.businessTime
                        nodeViewModelBusinessTime = nodeViewModel.businessTime;
                        // read nodeViewModel.title
                        nodeViewModelTitle = nodeViewModel.title;
                    }


                    if ((dirtyFlags & 0x6L) != 0) {
                        // These bits go only into the local copy and record which branch of the
                        // condition was taken.
                        if (nodeViewModelIsPHEVSite) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }


                    // read nodeViewModel.IsPHEVSite ? View.VISIBLE : View.GONE
                    nodeViewModelIsPHEVSiteViewVISIBLEViewGONE = ((nodeViewModelIsPHEVSite) ? (View.VISIBLE) : (View.GONE));
            }
            // Runs on any of the three flags, including a favorite-only change, because the icon
            // depends on the field's current value.
            if (nodeViewModel != null) {
                // read nodeViewModel.isFavorite
                nodeViewModelIsFavorite = nodeViewModel.isFavorite;
            }
            // Re-registering moves the listener in slot 0 to the current model's field; with no
            // model the value is null and the slot is left empty.
            updateRegistration(0, nodeViewModelIsFavorite);


            // read nodeViewModel.isFavorite.get()
            nodeViewModelIsFavoriteGet = ViewDataBinding.safeUnbox(nodeViewModelIsFavorite != null ? nodeViewModelIsFavorite.get() : null);


            if ((dirtyFlags & 0x7L) != 0) {
                if (nodeViewModelIsFavoriteGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


            // For example, isFavorite holding true gives ic_star_red_24dp, while false or null
            // gives ic_star_border_gray_24dp; both are looked up through the icon view.
            nodeViewModelIsFavoriteDrawableIcStarRed24dpDrawableIcStarBorderGray24dp = ((nodeViewModelIsFavoriteGet) ? (getDrawableFromResource(imageViewFavorite, R.drawable.ic_star_red_24dp)) : (getDrawableFromResource(imageViewFavorite, R.drawable.ic_star_border_gray_24dp)));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.imageViewFavorite, nodeViewModelIsFavoriteDrawableIcStarRed24dpDrawableIcStarBorderGray24dp);
        }
        // These writes test 0x6 only, so a favorite toggle never rewrites the texts or the label's
        // visibility.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, nodeViewModelBusinessTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewAddress, nodeViewModelAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDetailTitle, nodeViewModelTitle);
            this.textViewInCharge.setVisibility(nodeViewModelIsPHEVSiteViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPhone, nodeViewModelPhone);
        }
    }
    /**
     * Starts with every bit set; the constructor's call to invalidateAll then replaces it with
     * 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nodeViewModel.isFavorite
        flag 1 (0x2L): nodeViewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): nodeViewModel.IsPHEVSite ? View.VISIBLE : View.GONE
        flag 4 (0x10L): nodeViewModel.IsPHEVSite ? View.VISIBLE : View.GONE
        flag 5 (0x20L): nodeViewModel.isFavorite.get() ? @drawable/ic_star_red_24dp : @drawable/ic_star_border_gray_24dp
        flag 6 (0x40L): nodeViewModel.isFavorite.get() ? @drawable/ic_star_red_24dp : @drawable/ic_star_border_gray_24dp
    flag mapping end*/
}
