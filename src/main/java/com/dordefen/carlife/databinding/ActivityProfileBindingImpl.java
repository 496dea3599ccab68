/*
 * Binds the activity_profile layout to a UserProfileViewModel and an AccountInfoOptional. The
 * constructor maps the inflated tree into a 35-slot array, keeps the views that receive values,
 * and starts a full first pass. The two setters, and change callbacks from seven observed slots,
 * each set a bit in mDirtyFlags under the object's lock and ask for a rebind. executeBindings
 * takes and clears those bits and re-reads only the affected view-model fields, moving listeners
 * onto them. It then sets visibility, clickability and text, forwards both variables to the two
 * included layouts, and runs their bindings at the end of the same pass.
 */
package com.dordefen.carlife.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.view.CSpinnerView;
import com.dordefen.carlife.viewmodel.AccountInfoOptional;
import com.dordefen.carlife.viewmodel.UserProfileViewModel;

public class ActivityProfileBindingImpl extends ActivityProfileBinding {

    /**
     * Sized for 35 slots. Slot 3, the LinearLayout kept as mboundView3, hosts two include tags,
     * whose bindings land in slots 21 and 22.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(35);
        sIncludes.setIncludes(3,
                new String[]{"view_register_profiler_share",
                        "view_register_profiler_always_contract_share"},
                new int[]{21, 22},
                new int[]{R.layout.view_register_profiler_share,
                        R.layout.view_register_profiler_always_contract_share});
        // Views that carry an id but no expression are found by id and placed in slots 23 to 34;
        // slots 0 to 20 are views found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 23);
        sViewsWithIds.put(R.id.imageView_close, 24);
        sViewsWithIds.put(R.id.linearLayout_car_num, 25);
        sViewsWithIds.put(R.id.linearLayout_add, 26);
        sViewsWithIds.put(R.id.imageView_add, 27);
        sViewsWithIds.put(R.id.stream_only, 28);
        sViewsWithIds.put(R.id.cSpinnerView_aiAgent, 29);
        sViewsWithIds.put(R.id.cSpinnerView_aiDay, 30);
        sViewsWithIds.put(R.id.cSpinnerView_aiTime, 31);
        sViewsWithIds.put(R.id.textView_logout, 32);
        sViewsWithIds.put(R.id.textView_delete, 33);
        sViewsWithIds.put(R.id.layout_loading, 34);
    }

    /**
     * The digits after mboundView are mostly the binding slot. mboundView31 is the exception: it
     * holds slot 22, the second include inside slot 3.
     */
    private final View mboundView12;
    private final TextView mboundView13;
    private final FrameLayout mboundView14;
    private final TextView mboundView15;
    private final View mboundView16;
    private final TextView mboundView17;
    private final FrameLayout mboundView18;
    private final TextView mboundView19;
    private final View mboundView20;
    private final FrameLayout mboundView10;
    private final LinearLayout mboundView3;
    @Nullable
    private final ViewRegisterProfilerAlwaysContractShareBinding mboundView31;
    private final TextView mboundView5;
    private final FrameLayout mboundView6;
    private final TextView mboundView7;
    private final View mboundView8;
    private final TextView mboundView9;
    /**
     * Bits: 0x1 aiEnable, 0x2 viewShare, 0x4 aiDay, 0x8 aiTime, 0x10 aiAgent, 0x20 process, 0x40
     * aiServiceID, 0x80 profileOption, 0x100 profileReUse, 0x200 full refresh. It starts with
     * every bit set until the constructor's invalidateAll replaces it with 0x200.
     */
    private long mDirtyFlags = -1L;

    public ActivityProfileBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings walks the tree once, using sIncludes and sViewsWithIds, and returns the
        // 35-entry array that the private constructor reads by slot.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    private ActivityProfileBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 7 matches the observable slots 0 to 6 handled in onFieldChange. Each cast depends on
        // what sits at that slot, for example root at 0, the edit image at 1, the save text at 2,
        // the switch at 4 and the node id text at 11.
        super(bindingComponent, root, 7, (CSpinnerView) bindings[29],
                (CSpinnerView) bindings[30], (CSpinnerView) bindings[31], (ImageView) bindings[27],
                (ImageView) bindings[24], (ImageView) bindings[1], (FrameLayout) bindings[34],
                (LinearLayout) bindings[26], (LinearLayout) bindings[25],
                (ConstraintLayout) bindings[0], (TextView) bindings[28], (SwitchCompat) bindings[4],
                (TextView) bindings[33], (TextView) bindings[32], (TextView) bindings[11],
                (TextView) bindings[2], (Toolbar) bindings[23],
                (ViewRegisterProfilerShareBinding) bindings[21]);
        // Clears the binding tag that let mapBindings find this expression-bound view, leaving the
        // view's tag free again; the same applies to the other setTag(null) calls below.
        this.imageViewEdit.setTag(null);
        this.mboundView10 = (FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (FrameLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (FrameLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (View) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (ViewRegisterProfilerAlwaysContractShareBinding) bindings[22];
        // Makes the second include a child binding as well, so the pass in executeBindings drives
        // it.
        setContainedBinding(this.mboundView31);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rootParent.setTag(null);
        this.switchAi.setTag(null);
        this.textViewNodeId.setTag(null);
        this.textViewSave.setTag(null);
        // Links the root view to this binding, so later lookups from the root return this object.
        setRootTag(root);
        // Forces the first pass so every view gets its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because 0x200 is part of every mask tested in
            // executeBindings, so this one bit already refreshes everything.
            mDirtyFlags = 0x200L;
        }
        // The included bindings keep their own flags, so each must be invalidated as well.
        viewShare.invalidateAll();
        mboundView31.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock because setters and change callbacks write the flags from
            // whatever thread they run on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewShare.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches a variable by its BR id and returns false for an id this layout does not declare,
     * so a caller that does not know the layout can tell whether the value was taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.dordefen.carlife.BR.profileOption == variableId) {
            setProfileOption((AccountInfoOptional) variable);
        } else if (com.dordefen.carlife.BR.profileReUse == variableId) {
            setProfileReUse((UserProfileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProfileOption(@Nullable AccountInfoOptional ProfileOption) {
        // The field is stored before the dirty bit is set, so any pass that sees the bit also sees
        // the new value.
        this.mProfileOption = ProfileOption;
        synchronized (this) {
            // 0x80 is tested only by mask 0x280, which pushes the option into the contract-share
            // include; no view of this layout reads the option directly.
            mDirtyFlags |= 0x80L;
        }
        // Tells observers registered on this binding that the variable changed.
        notifyPropertyChanged(com.dordefen.carlife.BR.profileOption);
        super.requestRebind();
    }

    @Override
    public void setProfileReUse(@Nullable UserProfileViewModel ProfileReUse) {
        this.mProfileReUse = ProfileReUse;
        synchronized (this) {
            // 0x100 is part of every view-model mask (0x301, 0x304, 0x308, 0x310, 0x320, 0x340,
            // 0x300). A new view model therefore makes the next pass re-read all its fields, move
            // every listener, and hand the view model to both includes.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(com.dordefen.carlife.BR.profileReUse);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included bindings need the same owner for any lifecycle-aware data they observe.
        super.setLifecycleOwner(lifecycleOwner);
        viewShare.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration: 0 aiEnable, 2 aiDay, 3
        // aiTime, 4 aiAgent, 5 process, 6 aiServiceID; 1 is viewShare. Any change to these slots
        // must be matched in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeProfileReUseAiEnable((ObservableField) object, fieldId);
            case 1:
                return onChangeViewShare((ViewRegisterProfilerShareBinding) object, fieldId);
            case 2:
                return onChangeProfileReUseAiDay((BindableString) object, fieldId);
            case 3:
                return onChangeProfileReUseAiTime((BindableString) object, fieldId);
            case 4:
                return onChangeProfileReUseAiAgent((BindableString) object, fieldId);
            case 5:
                return onChangeProfileReUseProcess((ObservableField) object, fieldId);
            case 6:
                return onChangeProfileReUseAiServiceID((BindableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeProfileReUseAiEnable(ObservableField<Boolean> ProfileReUseAiEnable,
            int fieldId) {
        // Only a whole-object change, which ObservableField reports as BR._all, sets the bit.
        // Returning true tells the base class to schedule a rebind; any other field id returns
        // false and causes no rebind.
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewShare(ViewRegisterProfilerShareBinding ViewShare, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProfileReUseAiDay(BindableString ProfileReUseAiDay, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProfileReUseAiTime(BindableString ProfileReUseAiTime, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProfileReUseAiAgent(BindableString ProfileReUseAiAgent, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProfileReUseProcess(ObservableField<Integer> ProfileReUseProcess,
            int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProfileReUseAiServiceID(BindableString ProfileReUseAiServiceID,
            int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them in one locked step. A change that arrives
        // while the pass runs sets fresh bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<Integer> profileReUseProcess = null;
        boolean profileReUseAiIsStepTwo = false;
        int textViewSaveViewVISIBLEViewGONE = 0;
        BindableString profileReUseAiTime = null;
        BindableString profileReUseAiAgent = null;
        BindableString profileReUseAiServiceID = null;
        ObservableField<Boolean> profileReUseAiEnable = null;
        boolean profileReUseAiEnableBoolean = false;
        // Both variables are read once into locals, so a setter running during the pass cannot
        // swap them halfway; its bit is handled by the next pass.
        AccountInfoOptional profileOption = mProfileOption;
        UserProfileViewModel profileReUse = mProfileReUse;
        BindableString profileReUseAiDay = null;
        int profileReUseAiEnableViewVISIBLEViewGONE = 0;
        int imageViewAddViewVISIBLEViewGONE = 0;
        int viewGONEViewVISIBLE1 = 0;
        boolean profileReUseProcessIsStepOne = false;
        boolean switchAiClickable = false;

        // 0x37d is the union of every mask that reads view-model fields. It leaves out 0x2 and
        // 0x80, which need no such reads.
        if ((dirtyFlags & 0x37dL) != 0) {


            // Runs on an aiEnable change, a new view model or a full refresh.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (profileReUse != null) {
                        // read profileReUse.aiEnable
                        profileReUseAiEnable = profileReUse.aiEnable;
                    }
                    // Moves the slot 0 listener onto the current aiEnable field, so later set
                    // calls on it reach onChangeProfileReUseAiEnable.
                    updateRegistration(0, profileReUseAiEnable);


                    // safeUnbox turns null into false. With no view model, aiEnable stays null,
                    // the result is false, and the eight views below become GONE.
                    profileReUseAiEnableBoolean = ViewDataBinding.safeUnbox(
                            profileReUseAiEnable != null ? profileReUseAiEnable.get() : null);
                if ((dirtyFlags & 0x301L) != 0) {
                    if (profileReUseAiEnableBoolean) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                // read !profileReUse.aiEnable.get() ? View.GONE : View.VISIBLE
                profileReUseAiEnableViewVISIBLEViewGONE = ((!profileReUseAiEnableBoolean) ? View.GONE : View.VISIBLE);
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (profileReUse != null) {
                        // read profileReUse.aiDay
                        profileReUseAiDay = profileReUse.aiDay;
                    }
                    // Re-registers slot 2 so the new aiDay object, not the one from the previous
                    // view model, triggers rebinds.
                    updateRegistration(2, profileReUseAiDay);
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (profileReUse != null) {
                        // read profileReUse.aiTime
                        profileReUseAiTime = profileReUse.aiTime;
                    }
                    updateRegistration(3, profileReUseAiTime);
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (profileReUse != null) {
                        // read profileReUse.aiAgent
                        profileReUseAiAgent = profileReUse.aiAgent;
                    }
                    updateRegistration(4, profileReUseAiAgent);
            }
            // Runs on a process change, a new view model or a full refresh. Every value it
            // computes is used only by the matching 0x320 block below.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (profileReUse != null) {
                        // read profileReUse.process
                        profileReUseProcess = profileReUse.process;
                    }
                    // Keeps slot 5 listening to the process field of the current view model.
                    updateRegistration(5, profileReUseProcess);

                    // A missing view model or an empty field unboxes to 0, which matches neither 3
                    // nor 4. The result: save GONE, edit VISIBLE, views 8, 12, 16 and 20 GONE and
                    // not clickable, and the switch clickable.
                    int profileReUseProcessValue = ViewDataBinding.safeUnbox(
                            profileReUseProcess != null ? profileReUseProcess.get() : null);
                    // Example: a value of 4 shows the save text and hides the edit image. A value
                    // of 3 shows views 8, 12, 16 and 20, makes them clickable, and makes the
                    // switch not clickable.
                    profileReUseAiIsStepTwo = profileReUseProcessValue == 4;
                    profileReUseProcessIsStepOne = profileReUseProcessValue == 3;
                if ((dirtyFlags & 0x320L) != 0) {
                    if (profileReUseAiIsStepTwo) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x320L) != 0) {
                    if (profileReUseProcessIsStepOne) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                    }
                }
                // read profileReUse.process.get() == 4 ? View.VISIBLE : View.GONE
                textViewSaveViewVISIBLEViewGONE = ((profileReUseAiIsStepTwo) ? View.VISIBLE : View.GONE);
                // read profileReUse.process.get() == 4 ? View.GONE : View.VISIBLE
                viewGONEViewVISIBLE1 = ((profileReUseAiIsStepTwo) ? View.GONE : View.VISIBLE);
                // read profileReUse.process.get() == 3 ? View.VISIBLE : View.GONE
                imageViewAddViewVISIBLEViewGONE = ((profileReUseProcessIsStepOne) ? View.VISIBLE : View.GONE);
                // read !(profileReUse.process.get() == 3)
                switchAiClickable = !profileReUseProcessIsStepOne;
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (profileReUse != null) {
                        // read profileReUse.aiServiceID
                        profileReUseAiServiceID = profileReUse.aiServiceID;
                    }
                    updateRegistration(6, profileReUseAiServiceID);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x320L) != 0) {
            this.imageViewEdit.setVisibility(viewGONEViewVISIBLE1);
            this.mboundView12.setClickable(profileReUseProcessIsStepOne);
            this.mboundView12.setVisibility(imageViewAddViewVISIBLEViewGONE);
            this.mboundView16.setClickable(profileReUseProcessIsStepOne);
            this.mboundView16.setVisibility(imageViewAddViewVISIBLEViewGONE);
            this.mboundView20.setClickable(profileReUseProcessIsStepOne);
            this.mboundView20.setVisibility(imageViewAddViewVISIBLEViewGONE);
            this.mboundView8.setClickable(profileReUseProcessIsStepOne);
            this.mboundView8.setVisibility(imageViewAddViewVISIBLEViewGONE);
            // The switch takes clicks in every process state except 3.
            this.switchAi.setClickable(switchAiClickable);
            this.textViewSave.setVisibility(textViewSaveViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // All eight views share one visibility, taken from aiEnable: VISIBLE when true, GONE
            // otherwise.
            this.mboundView10.setVisibility(profileReUseAiEnableViewVISIBLEViewGONE);
            this.mboundView13.setVisibility(profileReUseAiEnableViewVISIBLEViewGONE);
            this.mboundView14.setVisibility(profileReUseAiEnableViewVISIBLEViewGONE);
            this.mboundView17.setVisibility(profileReUseAiEnableViewVISIBLEViewGONE);
            this.mboundView18.setVisibility(profileReUseAiEnableViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(profileReUseAiEnableViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(profileReUseAiEnableViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(profileReUseAiEnableViewVISIBLEViewGONE);
        }
        // Runs only on an aiDay change, a new view model or a full refresh; the same pattern
        // applies to aiTime, aiAgent and aiServiceID below.
        if ((dirtyFlags & 0x304L) != 0) {
            Convert.bindEditText(this.mboundView15, profileReUseAiDay);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            Convert.bindEditText(this.mboundView19, profileReUseAiTime);
        }
        // 0x280 covers a new option or a full refresh; only the contract-share include receives
        // the option.
        if ((dirtyFlags & 0x280L) != 0) {
            this.mboundView31.setProfileOption(profileOption);
        }
        // Both includes get the same view model, including null, so they stay in step with this
        // layout.
        if ((dirtyFlags & 0x300L) != 0) {
            this.mboundView31.setProfileReUse(profileReUse);
            this.viewShare.setProfileReUse(profileReUse);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            Convert.bindEditText(this.mboundView7, profileReUseAiAgent);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            Convert.bindEditText(this.textViewNodeId, profileReUseAiServiceID);
        }
        // Runs the included bindings after their variables were set, so they show the new values
        // in this same pass.
        executeBindingsOn(viewShare);
        executeBindingsOn(mboundView31);
    }
}
