/*
 * Holds a user's profile, login and contact fields as bindable values for profile forms.
 * setUpAccInfo fills them from an account record and setUpLoginData from login data. setCarNode
 * picks the service point for the AI setting, and createUserProfileData copies the fields into a
 * new UserProfile. process holds the screen mode and showPasswordAgain a View visibility constant;
 * the constructor sets both.
 */
package com.dordefen.carlife.viewmodel;

import android.databinding.ObservableField;
import android.support.annotation.IntDef;
import android.view.View;

import com.dordefen.carlife.databinding.BindableString;
import com.dordefen.carlife.entity.UserProfile;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.entity.AcctInfo;
import com.dordefen.entity.LoginProcessData;
import com.dordefen.entity.Node;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserProfileViewModel {

    /**
     * Set to false by the constructor and again by setUpLoginData.
     */
    public ObservableField<Boolean> thirdPartyNeedChangeAccount = new ObservableField<>();

    public ObservableField<Integer> process = new ObservableField<>();
    /**
     * Holds View.GONE or View.VISIBLE for the repeated password field.
     */
    public ObservableField<Integer> showPasswordAgain = new ObservableField<>();
    public BindableString phone = new BindableString();

    public BindableString password = new BindableString();
    public BindableString passwordAgain = new BindableString();


    public BindableString userName = new BindableString();
    public BindableString gender = new BindableString();
    public BindableString idenNumber = new BindableString();
    public BindableString idType = new BindableString();
    public BindableString birthday = new BindableString();
    public BindableString email = new BindableString();
    public BindableString address = new BindableString();
    public BindableString job = new BindableString();
    public BindableString education = new BindableString();
    //contract call list
    public BindableString insuranceSalesName = new BindableString();
    public BindableString insuranceSalesPhone = new BindableString();

    public BindableString carSalesName = new BindableString();
    public BindableString carSalesPhone = new BindableString();

    public BindableString serviceSalesName = new BindableString();
    public BindableString serviceSalesPhone = new BindableString();

    public BindableString urgentName = new BindableString();
    public BindableString urgentPhone = new BindableString();

    public ObservableField<Boolean> aiEnable = new ObservableField<>();
    public BindableString aiAgent = new BindableString();
    /**
     * Display text of the AI service point, not its ID; createUserProfileData stores the node's ID
     * instead.
     */
    public BindableString aiServiceID = new BindableString();
    public BindableString aiDay = new BindableString();
    public BindableString aiTime = new BindableString();

    /**
     * Service point chosen through setCarNode; its node ID becomes the profile's AI service ID.
     */
    public Node node;
    public LoginProcessData loginProcessData;
    public boolean isAllowPolicy = false;


    @IntDef({ MODE_PROFILE_VIEW, MODE_NORMAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Process {
    }
    public static final int MODE_NORMAL = 2;
    public static final int MODE_PROFILE_VIEW = 3;
    public static final int MODE_PROFILE_EDIT = 4;


    public UserProfileViewModel(@Process int process) {
        this.process.set(process);
        showPasswordAgain.set(View.GONE);

        thirdPartyNeedChangeAccount.set(false);
    }

    /**
     * Defaults to MODE_NORMAL, with the repeated password hidden.
     */
    public UserProfileViewModel() {
        this(MODE_NORMAL);
        showPasswordAgain.set(View.GONE);
    }

    /**
     * Copies each bound field into a new UserProfile. The AI service ID comes from node, or is
     * null when no node is chosen, not from the aiServiceID text.
     */
    public UserProfile createUserProfileData() {
        UserProfile userProfile = new UserProfile();
        userProfile.setName(userName.get());
        userProfile.setAddress(address.get());
        userProfile.setBirthday(birthday.get());
        userProfile.setEducation(education.get());
        userProfile.setGender(gender.get());
        userProfile.setIdType(idType.get());
        userProfile.setCareer(job.get());
        userProfile.setPhone(phone.get());
        userProfile.setEmail(email.get());
        userProfile.setUrgentName(urgentName.get());
        userProfile.setUrgentPhone(urgentPhone.get());
        userProfile.setIdenNumber(idenNumber.get());

        //call list
        userProfile.setInsuranceSalesName(insuranceSalesName.get());
        userProfile.setInsuranceSalesPhone(insuranceSalesPhone.get());
        userProfile.setCarSalesName(carSalesName.get());
        userProfile.setCarSalesPhone(carSalesPhone.get());
        userProfile.setServiceSalesName(serviceSalesName.get());
        userProfile.setServiceSalesPhone(serviceSalesPhone.get());
        //AI enable setting part2
        userProfile.setEnableAIService(aiEnable.get());
        userProfile.setAiAgent(aiAgent.get());
        if(node != null) {
            userProfile.setAiServiceID(node.getNodeID());
        }else {
            userProfile.setAiServiceID(null);
        }
        userProfile.setAiDay(aiDay.get());
        userProfile.setAiTime(aiTime.get());
        return userProfile;
    }

    /**
     * carNode must be non-null, since its fields are read at once; the display text joins company,
     * name and type, e.g. X, Y and Z give "XYZ".
     */
    public void setCarNode(Node carNode) {
        this.node = carNode;
        this.aiServiceID.set(carNode.getCompany() + carNode.getNodeName() + carNode.getNodeType());
    }

    public void setUpAccInfo(AcctInfo acctInfo) {
        this.userName.set(acctInfo.getName());
        // A null phone keeps the phone already bound, such as one set by setUpLoginData.
        if(acctInfo.getPhone() != null) {
            this.phone.set(acctInfo.getPhone());
        }
        this.address.set(acctInfo.getAddress());
        this.email.set(acctInfo.getEmail());
        this.gender.set(acctInfo.getGender());
        this.urgentName.set(acctInfo.getUrgentName());
        this.urgentPhone.set(acctInfo.getUrgentPhone());
        this.birthday.set(acctInfo.getBirthday());
        this.idenNumber.set(acctInfo.getIdenNumber());
        //AI enable setting part1
        this.aiEnable.set(acctInfo.getEnableAIService());
        this.aiServiceID.set(acctInfo.getAiServiceID());
        this.aiDay.set(String.valueOf(acctInfo.getAiDay()));
        this.aiTime.set(String.valueOf(acctInfo.getAiTime()));
        //contract call list
        this.insuranceSalesName.set(acctInfo.getInsuranceSalesName());
        this.insuranceSalesPhone.set(acctInfo.getInsuranceSalesPhone());
        this.carSalesName.set(acctInfo.getCarSalesName());
        this.carSalesPhone.set(acctInfo.getCarSalesPhone());
        this.serviceSalesName.set(acctInfo.getServiceSalesName());
        this.serviceSalesPhone.set(acctInfo.getServiceSalesPhone());

        // A non-null AI agent in the local profile replaces aiAgent. Without a local profile, one
        // is built from the fields just set, whose agent is aiAgent itself, so the field keeps its
        // value.
        UserProfile userProfile = SSOUtils.getUserLocalProfile();
        if(SSOUtils.getUserLocalProfile() == null) {
            userProfile = createUserProfileData();
        }

         if(userProfile.getAiAgent() != null) {
             this.aiAgent.set(userProfile.getAiAgent());
         }
    }

    /**
     * Takes the phone from the login data and decides whether the password must be entered twice.
     */
    public void setUpLoginData(LoginProcessData loginProcessData) {
        this.loginProcessData = loginProcessData;
        this.phone.set(loginProcessData.getPhone());
        thirdPartyNeedChangeAccount.set(false);
        // Login type 3 hides the repeated password; every other type shows it.
        if(loginProcessData.getRequestLoginType() == 3) {
            showPasswordAgain.set(View.GONE);
        }else {
            showPasswordAgain.set(View.VISIBLE);
        }
    }
    /**
     * Stores the flag, which callers then read from isAllowPolicy.
     */
    public void onPolicyAllowCheckChange(boolean isAllow) {
        this.isAllowPolicy = isAllow;
    }
}
