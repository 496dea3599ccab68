/*
 * Adapts a UserProfileViewModel to the RegisterRequestField request. Each getter reads the model's
 * observable value when it is called, so nothing is copied at construction. Third-party ids and
 * tokens come from the model's LoginProcessData, and the DX id and urgent-contact fields are fixed
 * to empty strings.
 */
package com.dordefen.carlife.ui.account.register;

import com.dordefen.RegisterRequestField;
import com.dordefen.carlife.viewmodel.UserProfileViewModel;

public class RegisterWrapperRequest extends RegisterRequestField {
    private UserProfileViewModel userProfileViewModel;

    public RegisterWrapperRequest(UserProfileViewModel userProfileViewModel) {
        this.userProfileViewModel = userProfileViewModel;
    }

    @Override
    public String getPassword() {
        return userProfileViewModel.password.get();
    }

    @Override
    public String getName() {
        return userProfileViewModel.userName.get();
    }

    @Override
    public String getAddress() {
        return userProfileViewModel.address.get();
    }

    @Override
    public String getPhone() {
        return userProfileViewModel.phone.get();
    }

    @Override
    public String getBirthday() {
        return userProfileViewModel.birthday.get();
    }

    @Override
    public String getIdenNumber() {
        return userProfileViewModel.idenNumber.get();
    }

    @Override
    public int getIdType() {
        // idType must hold a decimal integer string; a null or non-numeric value makes parseInt
        // throw NumberFormatException.
        return Integer.parseInt(userProfileViewModel.idType.get());
    }

    @Override
    public String getCareer() {
        return userProfileViewModel.job.get();
    }

    @Override
    public String getEducation() {
        return userProfileViewModel.education.get();
    }

    @Override
    public String getEmail() {
        return userProfileViewModel.email.get();
    }

    @Override
    public String getFbId() {
        // The four third-party getters need loginProcessData to be set on the model. getLoginType
        // calls isEmpty on the Google and Facebook ids, so those values must be non-null.
        return userProfileViewModel.loginProcessData.getFbId();
    }

    @Override
    public String getFbToken() {
        return userProfileViewModel.loginProcessData.getFbToken();
    }

    @Override
    public String getGoogleID() {
        return userProfileViewModel.loginProcessData.getGoogleId();
    }

    @Override
    public String getGoogleToken() {
        return userProfileViewModel.loginProcessData.getGoogleToken();
    }

    @Override
    public int getGender() {
        // A gender of "-1" is sent as 3. Any other value is parsed as an integer; for example, "1"
        // gives 1.
        if (userProfileViewModel.gender.get().equals("-1")) {
            return 3;
        }
        return Integer.valueOf(userProfileViewModel.gender.get());
    }

    @Override
    public String getDXID() {
        return "";
    }

    @Override
    public int getLoginType() {
        // With both ids empty, the type comes from the login data; for example, a plain phone
        // registration returns getRequestLoginType().
        if (getGoogleID().isEmpty() && getFbId().isEmpty()) {
            return userProfileViewModel.loginProcessData.getRequestLoginType();
        }
        // third-party (Google / Facebook) login
        return 1;
    }

    @Override
    public boolean isNeedVerifyPassword() {
        // Password verification is requested only when the process mode equals MODE_NORMAL.
        return userProfileViewModel.process.get().intValue() == UserProfileViewModel.MODE_NORMAL;
    }

    @Override
    public String getUrgentName() {
        // The urgent name and phone are sent as empty strings whatever the form's urgentPhone
        // holds.
        return "";
    }

    @Override
    public String getUrgentPhone() {
        return "";
    }
}
