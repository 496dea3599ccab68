/*
 * Binds a UserProfileViewModel, set as the profileReUse variable, to a profile form layout.
 * Fourteen observable fields of the view model feed edit texts and text views, and also set the
 * visibility and clickability of groups of views. Each observable field owns one bit in
 * mDirtyFlags (0x1 through 0x2000, matching local field ids 0 to 13), the view model variable owns
 * 0x4000 and a full invalidation owns 0x8000. onFieldChange and setProfileReUse set bits and
 * request a rebind; executeBindings later takes and clears the bits, re-registers listeners on the
 * fields it reads and updates only the views whose masks match.
 */
package com.dordefen.carlife.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dordefen.carlife.R;

public class ViewRegisterProfilerShareBindingImpl extends ViewRegisterProfilerShareBinding {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has nothing extra to
     * resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding tag to fixed slots in the bindings array, so views found
     * by id and views found by tag share one array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 27 to 30 sit after the tagged views 0 to 26; the constructor reads these four
        // slots as the CSpinnerView arguments to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cSpinnerView_gender, 27);
        sViewsWithIds.put(R.id.cSpinnerView_id, 28);
        sViewsWithIds.put(R.id.cSpinnerView_job, 29);
        sViewsWithIds.put(R.id.cSpinnerView_education, 30);
    }
    // views
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView1;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView10;
    @NonNull
    private final android.view.View mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.view.View mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView15;
    @NonNull
    private final android.widget.FrameLayout mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.view.View mboundView18;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView19;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView2;
    @NonNull
    private final android.view.View mboundView20;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView21;
    @NonNull
    private final android.view.View mboundView22;
    @NonNull
    private final android.widget.TextView mboundView23;
    @NonNull
    private final android.view.View mboundView24;
    @NonNull
    private final android.widget.TextView mboundView25;
    @NonNull
    private final android.view.View mboundView26;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView5;
    @NonNull
    private final android.support.v7.widget.AppCompatEditText mboundView9;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the flags to 0x8000.
     */
    private long mDirtyFlags = -1L;
    public ViewRegisterProfilerShareBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 31 is the size of the bindings array: slots 0 to 26 come from tagged views and 27 to
        // 30 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ViewRegisterProfilerShareBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 tells the superclass how many observable slots to keep for updateRegistration,
        // one per local field id 0 to 13 used below.
        super(bindingComponent, root, 14
            , (com.dordefen.carlife.view.CSpinnerView) bindings[30]
            , (com.dordefen.carlife.view.CSpinnerView) bindings[27]
            , (com.dordefen.carlife.view.CSpinnerView) bindings[28]
            , (com.dordefen.carlife.view.CSpinnerView) bindings[29]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Clearing the tags after mapping removes the binding markers from the views, so those
        // tags are free for other use once each view is held in a field.
        this.frameLayoutPassword.setTag(null);
        this.frameLayoutPasswordAgain.setTag(null);
        this.mboundView1 = (android.support.v7.widget.AppCompatEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.support.v7.widget.AppCompatEditText) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.view.View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.support.v7.widget.AppCompatEditText) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.FrameLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.view.View) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.support.v7.widget.AppCompatEditText) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.support.constraint.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.view.View) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.support.v7.widget.AppCompatEditText) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.view.View) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.view.View) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.view.View) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView5 = (android.support.v7.widget.AppCompatEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (android.support.v7.widget.AppCompatEditText) bindings[9];
        this.mboundView9.setTag(null);
        this.profileRoot.setTag(null);
        this.textViewPassword.setTag(null);
        this.textViewPasswordAgain.setTag(null);
        this.textViewPasswordChange.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Called last, after every view field is assigned, because the rebind it schedules writes
        // to those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which is enough because 0x8000 is part of every mask
                // tested in executeBindings, so the next pass rebinds every view.
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a field change, a new view model or invalidation, means
            // executeBindings has not yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than profileReUse so the caller can tell the variable
        // does not belong to this layout; a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (com.dordefen.carlife.BR.profileReUse == variableId) {
            setProfileReUse((com.dordefen.carlife.viewmodel.UserProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfileReUse(@Nullable com.dordefen.carlife.viewmodel.UserProfileViewModel ProfileReUse) {
        // The field is assigned before the flag is set, so a rebind that sees 0x4000 also sees the
        // new view model.
        this.mProfileReUse = ProfileReUse;
        synchronized(this) {
            // 0x4000 is in every mask, so a new view model, or null, makes executeBindings re-read
            // all fourteen fields and move each listener from the old observables to the new ones.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(com.dordefen.carlife.BR.profileReUse);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the same index passed to updateRegistration in executeBindings, so
        // the case number and the bit set in the handler must stay in step with that call, e.g.
        // case 13 marks 0x2000, which is 1 shifted left by 13.
        switch (localFieldId) {
            case 0 :
                return onChangeProfileReUseJob((BindableString) object, fieldId);
            case 1 :
                return onChangeProfileReUseGender((BindableString) object, fieldId);
            case 2 :
                return onChangeProfileReUseEducation((BindableString) object, fieldId);
            case 3 :
                return onChangeProfileReUsePasswordAgain((BindableString) object, fieldId);
            case 4 :
                return onChangeProfileReUseEmail((BindableString) object, fieldId);
            case 5 :
                return onChangeProfileReUseUserName((BindableString) object, fieldId);
            case 6 :
                return onChangeProfileReUsePhone((BindableString) object, fieldId);
            case 7 :
                return onChangeProfileReUseShowPasswordAgain((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeProfileReUsePassword((BindableString) object, fieldId);
            case 9 :
                return onChangeProfileReUseAddress((BindableString) object, fieldId);
            case 10 :
                return onChangeProfileReUseProcess((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeProfileReUseBirthday((BindableString) object, fieldId);
            case 12 :
                return onChangeProfileReUseIdenNumber((BindableString) object, fieldId);
            case 13 :
                return onChangeProfileReUseIdType((BindableString) object, fieldId);
        }
        // An unknown slot returns false, telling the caller that no rebind is needed.
        return false;
    }
    private boolean onChangeProfileReUseJob(BindableString ProfileReUseJob, int fieldId) {
        // Only a whole-object change (BR._all) marks the slot dirty; a change reported for any
        // other property id returns false and leaves the views alone.
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUseGender(BindableString ProfileReUseGender, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUseEducation(BindableString ProfileReUseEducation, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUsePasswordAgain(BindableString ProfileReUsePasswordAgain, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUseEmail(BindableString ProfileReUseEmail, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUseUserName(BindableString ProfileReUseUserName, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUsePhone(BindableString ProfileReUsePhone, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the BindableString handlers, but for an ObservableField<Integer>, whose
     * value later becomes a visibility constant.
     */
    private boolean onChangeProfileReUseShowPasswordAgain(android.databinding.ObservableField<java.lang.Integer> ProfileReUseShowPasswordAgain, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUsePassword(BindableString ProfileReUsePassword, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUseAddress(BindableString ProfileReUseAddress, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x400, the bit that drives every visibility and clickability update tied to the
     * process step.
     */
    private boolean onChangeProfileReUseProcess(android.databinding.ObservableField<java.lang.Integer> ProfileReUseProcess, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUseBirthday(BindableString ProfileReUseBirthday, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUseIdenNumber(BindableString ProfileReUseIdenNumber, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileReUseIdType(BindableString ProfileReUseIdType, int fieldId) {
        if (fieldId == com.dordefen.carlife.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives while views
        // are being updated sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindableString profileReUseGender = null;
        BindableString profileReUseUserName = null;
        BindableString profileReUsePhone = null;
        BindableString profileReUseIdType = null;
        BindableString profileReUseEmail = null;
        BindableString profileReUseIdenNumber = null;
        BindableString profileReUseBirthday = null;
        BindableString profileReUseAddress = null;
        BindableString profileReUseJob = null;
        BindableString profileReUseEducation = null;
        BindableString profileReUsePassword = null;
        BindableString profileReUsePasswordAgain = null;
        android.databinding.ObservableField<java.lang.Integer> profileReUseProcess = null;
        android.databinding.ObservableField<java.lang.Integer> profileReUseShowPasswordAgain = null;
        int profileReUseShowPasswordAgainGetValue = 0;
        int profileReUseProcessGetValue = 0;
        boolean profileReUseProcessInt2 = false;
        boolean profileReUseProcessInt3 = false;
        boolean profileReUseProcessInt4 = false;
        boolean profileReUseProcessInt2Or4 = false;
        boolean profileReUseProcessNotInt2Or4 = false;
        int profileReUseProcessInt2ViewVISIBLEViewGONE = 0;
        int profileReUseProcessInt3ViewVISIBLEViewGONE = 0;
        int profileReUseProcessInt4ViewVISIBLEViewGONE = 0;
        int profileReUseProcessInt2Or4ViewVISIBLEViewGONE = 0;
        // Read once into a local so one pass uses a single view model even if setProfileReUse runs
        // on another thread meanwhile.
        com.dordefen.carlife.viewmodel.UserProfileViewModel profileReUse = mProfileReUse;

        // 0xffff covers all sixteen flag bits, so this block reads the view model whenever
        // anything is dirty; each inner test adds 0xc000 so a new view model or an invalidation
        // counts for every field.
        if ((dirtyFlags & 0xffffL) != 0) {


            // Worked example: a job change sets only 0x1, so only this block and the mboundView23
            // update near the end run, while the other thirteen fields are neither re-read nor
            // re-registered.
            if ((dirtyFlags & 0xc001L) != 0) {

                if (profileReUse != null) {
                    // read profileReUse.job
                    profileReUseJob = profileReUse.job;
                }
                // Runs even when profileReUse is null; passing null leaves slot 0 watching no
                // observable, so a discarded view model's job field no longer triggers rebinds.
                updateRegistration(0, profileReUseJob);
            }
            if ((dirtyFlags & 0xc002L) != 0) {

                if (profileReUse != null) {
                    // read profileReUse.gender
                    profileReUseGender = profileReUse.gender;
                }
                updateRegistration(1, profileReUseGender);
            }
            if ((dirtyFlags & 0xc004L) != 0) {

                if (profileReUse != null) {
                    // read profileReUse.education
                    profileReUseEducation = profileReUse.education;
                }
                updateRegistration(2, profileReUseEducation);
            }
            if ((dirtyFlags & 0xc008L) != 0) {

                if (profileReUse != null) {
                    // read profileReUse.passwordAgain
                    profileReUsePasswordAgain = profileReUse.passwordAgain;
                }
                updateRegistration(3, profileReUsePasswordAgain);
            }
            if ((dirtyFlags & 0xc010L) != 0) {

                if (profileReUse != null) {
                    // read profileReUse.email
                    profileReUseEmail = profileReUse.email;
                }
                updateRegistration(4, profileReUseEmail);
            }
            if ((dirtyFlags & 0xc020L) != 0) {

                if (profileReUse != null) {
                    // read profileReUse.userName
                    profileReUseUserName = profileReUse.userName;
                }
                updateRegistration(5, profileReUseUserName);
            }
            if ((dirtyFlags & 0xc040L) != 0) {

                if (profileReUse != null) {
                    // read profileReUse.phone
                    profileReUsePhone = profileReUse.phone;
                }
                updateRegistration(6, profileReUsePhone);
            }
            if ((dirtyFlags & 0xc080L) != 0) {

                if (profileReUse != null) {
                    // read profileReUse.showPasswordAgain
                    profileReUseShowPasswordAgain = profileReUse.showPasswordAgain;
                }
                updateRegistration(7, profileReUseShowPasswordAgain);

                // safeUnbox turns a missing field or a null value into 0, which equals
                // View.VISIBLE, so the password-again views show unless the field holds another
                // visibility constant.
                profileReUseShowPasswordAgainGetValue = ViewDataBinding.safeUnbox(profileReUseShowPasswordAgain != null ? profileReUseShowPasswordAgain.get() : null);
            }
            if ((dirtyFlags & 0xc100L) != 0) {

                if (profileReUse != null) {
                    // read profileReUse.password
                    profileReUsePassword = profileReUse.password;
                }
                updateRegistration(8, profileReUsePassword);
            }
            if ((dirtyFlags & 0xc200L) != 0) {

                if (profileReUse != null) {
                    // read profileReUse.address
                    profileReUseAddress = profileReUse.address;
                }
                updateRegistration(9, profileReUseAddress);
            }
            if ((dirtyFlags & 0xc400L) != 0) {

                if (profileReUse != null) {
                    // read profileReUse.process
                    profileReUseProcess = profileReUse.process;
                }
                updateRegistration(10, profileReUseProcess);

                // A null process, or a null view model, gives 0, which matches none of the steps
                // 2, 3 or 4, so every section below that depends on the step is hidden.
                profileReUseProcessGetValue = ViewDataBinding.safeUnbox(profileReUseProcess != null ? profileReUseProcess.get() : null);

                // process step 2 shows the password fields, 3 unlocks the profile fields, 4 offers a password change
                profileReUseProcessInt4 = profileReUseProcessGetValue == 4;
                profileReUseProcessInt2 = profileReUseProcessGetValue == 2;
                profileReUseProcessInt3 = profileReUseProcessGetValue == 3;
                if ((dirtyFlags & 0xc400L) != 0) {
                    if (profileReUseProcessInt4) {
                            // Marks in the local copy which branch the ==4 test took; these bits
                            // lie above 0xffff and never reach mDirtyFlags.
                            dirtyFlags |= 0x800000L | 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L | 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0xc400L) != 0) {
                    if (profileReUseProcessInt2) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0xc400L) != 0) {
                    if (profileReUseProcessInt3) {
                            dirtyFlags |= 0x20000L | 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L | 0x100000L;
                    }
                }

                // Example: process 4 gives VISIBLE here and GONE for the step 2 and step 3 values,
                // so only textViewPasswordChange among these three groups is shown.
                profileReUseProcessInt4ViewVISIBLEViewGONE = profileReUseProcessInt4 ? View.VISIBLE : View.GONE;
                profileReUseProcessInt2ViewVISIBLEViewGONE = profileReUseProcessInt2 ? View.VISIBLE : View.GONE;
                profileReUseProcessInt3ViewVISIBLEViewGONE = profileReUseProcessInt3 ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc800L) != 0) {

                if (profileReUse != null) {
                    // read profileReUse.birthday
                    profileReUseBirthday = profileReUse.birthday;
                }
                updateRegistration(11, profileReUseBirthday);
            }
            if ((dirtyFlags & 0xd000L) != 0) {

                if (profileReUse != null) {
                    // read profileReUse.idenNumber
                    profileReUseIdenNumber = profileReUse.idenNumber;
                }
                updateRegistration(12, profileReUseIdenNumber);
            }
            if ((dirtyFlags & 0xe000L) != 0) {

                if (profileReUse != null) {
                    // read profileReUse.idType
                    profileReUseIdType = profileReUse.idType;
                }
                updateRegistration(13, profileReUseIdType);
            }
        }
        // This test matches exactly when the process block above ran, so the step 2 and step 4
        // booleans it set are current here.
        if ((dirtyFlags & 0xc400L) != 0) {

                // True when the step is 2 or 4; with process 3 it is false, so mboundView2 is
                // hidden and profileRoot stays focusable.
                profileReUseProcessInt2Or4 = profileReUseProcessInt4 ? true : profileReUseProcessInt2;
            if ((dirtyFlags & 0xc400L) != 0) {
                if (profileReUseProcessInt2Or4) {
                        dirtyFlags |= 0x80000L | 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x40000L | 0x1000000L;
                }
            }

                // The root takes focus only outside steps 2 and 4, so for step 2 or 4, or for 0
                // from a null process, the inverse of this flag decides focus on profileRoot.
                profileReUseProcessNotInt2Or4 = !profileReUseProcessInt2Or4;
                profileReUseProcessInt2Or4ViewVISIBLEViewGONE = profileReUseProcessInt2Or4 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            // The same step 2 visibility is given to frameLayoutPassword and textViewPassword, so
            // the password label and its frame always show or hide together.
            this.frameLayoutPassword.setVisibility(profileReUseProcessInt2ViewVISIBLEViewGONE);
            // For step 3, each of the seven plain Views from mboundView11 to mboundView26 becomes
            // visible and clickable; for any other step they are GONE and not clickable.
            this.mboundView11.setClickable(profileReUseProcessInt3);
            this.mboundView11.setVisibility(profileReUseProcessInt3ViewVISIBLEViewGONE);
            this.mboundView13.setClickable(profileReUseProcessInt3);
            this.mboundView13.setVisibility(profileReUseProcessInt3ViewVISIBLEViewGONE);
            this.mboundView18.setClickable(profileReUseProcessInt3);
            this.mboundView18.setVisibility(profileReUseProcessInt3ViewVISIBLEViewGONE);
            // Example: process 2 shows mboundView2 and the password frame while hiding the step 3
            // views; process 4 also shows mboundView2 but swaps the password frame for
            // textViewPasswordChange.
            this.mboundView2.setVisibility(profileReUseProcessInt2Or4ViewVISIBLEViewGONE);
            this.mboundView20.setClickable(profileReUseProcessInt3);
            this.mboundView20.setVisibility(profileReUseProcessInt3ViewVISIBLEViewGONE);
            this.mboundView22.setClickable(profileReUseProcessInt3);
            this.mboundView22.setVisibility(profileReUseProcessInt3ViewVISIBLEViewGONE);
            this.mboundView24.setClickable(profileReUseProcessInt3);
            this.mboundView24.setVisibility(profileReUseProcessInt3ViewVISIBLEViewGONE);
            this.mboundView26.setClickable(profileReUseProcessInt3);
            this.mboundView26.setVisibility(profileReUseProcessInt3ViewVISIBLEViewGONE);
            this.profileRoot.setFocusable(profileReUseProcessNotInt2Or4);
            this.profileRoot.setFocusableInTouchMode(profileReUseProcessNotInt2Or4);
            this.textViewPassword.setVisibility(profileReUseProcessInt2ViewVISIBLEViewGONE);
            this.textViewPasswordChange.setVisibility(profileReUseProcessInt4ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            // The raw integer from showPasswordAgain is passed straight to setVisibility, so that
            // field must hold View.VISIBLE, INVISIBLE or GONE for the frame and its label to
            // behave.
            this.frameLayoutPasswordAgain.setVisibility(profileReUseShowPasswordAgainGetValue);
            this.textViewPasswordAgain.setVisibility(profileReUseShowPasswordAgainGetValue);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            // Each field's view is updated only when that field's bit, 0x4000 or 0x8000 is set;
            // this mask matches the bit phone was given in onChangeProfileReUsePhone.
            Convert.bindEditText(this.mboundView1, profileReUsePhone);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            Convert.bindEditText(this.mboundView10, profileReUseUserName);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            // mboundView12 is a TextView, not an edit text, yet it goes through the same
            // Convert.bindEditText call as the edit fields.
            Convert.bindEditText(this.mboundView12, profileReUseGender);
        }
        // 0xe000 is 0x8000 | 0x4000 | 0x2000, the idType bit, just as 0xd000 below adds the
        // idenNumber bit 0x1000.
        if ((dirtyFlags & 0xe000L) != 0) {
            Convert.bindEditText(this.mboundView14, profileReUseIdType);
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            Convert.bindEditText(this.mboundView15, profileReUseIdenNumber);
        }
        if ((dirtyFlags & 0xc800L) != 0) {
            // The birthday BindableString is handed to two views: the FrameLayout mboundView16
            // through bindClickBirthday and the TextView mboundView17 through bindEditText, so
            // both follow one value.
            Convert.bindClickBirthday(this.mboundView16, profileReUseBirthday);
            Convert.bindEditText(this.mboundView17, profileReUseBirthday);
        }
        if ((dirtyFlags & 0xc010L) != 0) {
            Convert.bindEditText(this.mboundView19, profileReUseEmail);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            Convert.bindEditText(this.mboundView21, profileReUseAddress);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            Convert.bindEditText(this.mboundView23, profileReUseJob);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            Convert.bindEditText(this.mboundView25, profileReUseEducation);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            // Password and password-again each feed their own edit text; their bits, 0x100 and
            // 0x8, are separate from the showPasswordAgain bit that hides their frames.
            Convert.bindEditText(this.mboundView5, profileReUsePassword);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            Convert.bindEditText(this.mboundView9, profileReUsePasswordAgain);
        }
    }
}
