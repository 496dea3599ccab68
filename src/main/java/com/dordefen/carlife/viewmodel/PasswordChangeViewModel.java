/*
 * Bindable fields for the old password, the new one and its repetition, as the user enters them.
 */
package com.dordefen.carlife.viewmodel;

import com.dordefen.carlife.databinding.BindableString;

//認證後改密碼
public class PasswordChangeViewModel {
    public BindableString oldPassword = new BindableString();
    public BindableString newPassword = new BindableString();
    public BindableString newPasswordAgain = new BindableString();
}
