/*
 * Keeps five text views of the service-detail screen in step with the ServiceDetailViewModel held
 * in mService. A call to setService, or a change event from one of the view model's five
 * BindableString fields, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits under the lock, re-reads only the affected fields, re-registers
 * listeners on them and pushes each value into its view through Convert.bindEditText. The flag
 * mapping comment at the end says which bit stands for which field. Bit 0x20 marks a new view
 * model and 0x40 a full refresh, and either one refreshes every field.
 */
package com.dordefen.carlife.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.viewmodel.ServiceDetailViewModel;

public class ActivityServiceDetailBindingImpl extends ActivityServiceDetailBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives the views that carry no binding expression slots 6, 7 and 8 in the bindings array,
        // after the root in slot 0 and the five bound text views in slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.imageView_close, 7);
        sViewsWithIds.put(R.id.linearLayout_add, 8);
    }
    /**
     * Bound views held only in this class; executeBindings decides which view model field each one
     * shows.
     */
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    /**
     * Bits of pending work, laid out as in the flag mapping comment; invalidateAll in the
     * constructor replaces this starting value with 0x40.
     */
    private long mDirtyFlags = -1L;

    public ActivityServiceDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a 9-slot array, one entry for each index
        // 0 to 8 used by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityServiceDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching local field ids 0 to 4 used by
        // onFieldChange and updateRegistration; slots 7, 8, 0 and 6 become the base class's public
        // view fields.
        super(bindingComponent, root, 5
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[8]
                , (ConstraintLayout) bindings[0]
                , (Toolbar) bindings[6]
        );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the tag that mapBindings used to locate each bound view.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.rootParent.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Queues the first full bind, so the views are filled even before a view model is set,
        // with null values in that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-refresh bit 0x40, which every mask tested in executeBindings
            // includes, so all five fields are re-read and re-bound.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work to do.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any variable id other than BR.service, telling the caller this layout
        // does not declare it.
        boolean variableSet = true;
        if (com.dordefen.carlife.BR.service == variableId) {
            setService((ServiceDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setService(@Nullable ServiceDetailViewModel Service) {
        // The field is written before the bit is set and the rebind requested, so the next
        // executeBindings reads the new view model.
        this.mService = Service;
        synchronized (this) {
            // Bit 0x20 is in every field mask, so a new view model (or null) re-reads all five
            // fields and moves the listeners onto its BindableString objects.
            mDirtyFlags |= 0x20L;
        }
        // Reports the change to anyone observing this binding's own properties.
        notifyPropertyChanged(com.dordefen.carlife.BR.service);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 serviceId, 1
        // serviceName, 2 inKm, 3 inDate, 4 carId. Returning true tells the base class a rebind is
        // needed.
        switch (localFieldId) {
            case 0:
                return onChangeServiceServiceId((BindableString) object, fieldId);
            case 1:
                return onChangeServiceServiceName((BindableString) object, fieldId);
            case 2:
                return onChangeServiceInKm((BindableString) object, fieldId);
            case 3:
                return onChangeServiceInDate((BindableString) object, fieldId);
            case 4:
                return onChangeServiceCarId((BindableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeServiceServiceId(BindableString ServiceServiceId, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty; a notification for any other
        // property id is ignored and returns false. The four handlers below follow the same rule.
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeServiceServiceName(BindableString ServiceServiceName, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeServiceInKm(BindableString ServiceInKm, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeServiceInDate(BindableString ServiceInDate, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeServiceCarId(BindableString ServiceCarId, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared in one locked step, so changes reported while the views
        // are being updated set fresh bits and are handled on the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindableString serviceServiceId = null;
        BindableString serviceServiceName = null;
        BindableString serviceInKm = null;
        BindableString serviceInDate = null;
        // Read once into a local so the whole pass works on one view model, even if setService
        // runs meanwhile.
        ServiceDetailViewModel service = mService;
        BindableString serviceCarId = null;

        // 0x7f covers all seven bits; if none is set there is nothing to read.
        if ((dirtyFlags & 0x7fL) != 0) {

            // read service.serviceId
            if ((dirtyFlags & 0x61L) != 0) {

                // Mask 0x61 is 0x40 (full refresh), 0x20 (new view model) and 0x01 (serviceId
                // changed). For example, a lone serviceId event leaves dirtyFlags at 0x01, so only
                // this read and the matching view update below run.
                if (service != null) {
                    serviceServiceId = service.serviceId;
                }
                // When service is null this registers null, which drops the listener on the
                // previous object; otherwise it moves slot 0's listener to the current
                // BindableString.
                updateRegistration(0, serviceServiceId);
            }
            // read service.serviceName
            if ((dirtyFlags & 0x62L) != 0) {

                if (service != null) {
                    serviceServiceName = service.serviceName;
                }
                updateRegistration(1, serviceServiceName);
            }
            // read service.inKm
            if ((dirtyFlags & 0x64L) != 0) {

                if (service != null) {
                    serviceInKm = service.inKm;
                }
                updateRegistration(2, serviceInKm);
            }
            // read service.inDate
            if ((dirtyFlags & 0x68L) != 0) {

                if (service != null) {
                    serviceInDate = service.inDate;
                }
                updateRegistration(3, serviceInDate);
            }
            // read service.carId
            if ((dirtyFlags & 0x70L) != 0) {

                if (service != null) {
                    serviceCarId = service.carId;
                }
                updateRegistration(4, serviceCarId);
            }
        }
        // Each view is updated under the same mask as the field it shows, so a field that was not
        // read keeps its null local but is never pushed, and its view keeps its old text.
        if ((dirtyFlags & 0x70L) != 0) {
            // The views are paired with fields by mask, not by read order: view 1 shows carId, 2
            // serviceId, 3 inDate, 4 serviceName and 5 inKm.
            Convert.bindEditText(this.mboundView1, serviceCarId);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            Convert.bindEditText(this.mboundView2, serviceServiceId);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            Convert.bindEditText(this.mboundView3, serviceInDate);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            Convert.bindEditText(this.mboundView4, serviceServiceName);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            Convert.bindEditText(this.mboundView5, serviceInKm);
        }
    }
    /* flag mapping
        flag 0 (0x1L): service.serviceId
        flag 1 (0x2L): service.serviceName
        flag 2 (0x4L): service.inKm
        flag 3 (0x8L): service.inDate
        flag 4 (0x10L): service.carId
        flag 5 (0x20L): service
        flag 6 (0x40L): null
    flag mapping end*/
}
