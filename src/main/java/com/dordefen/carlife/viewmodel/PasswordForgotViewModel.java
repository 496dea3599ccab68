/*
 * Five bindable fields: the account, snsCode, the old password and the new password entered twice.
 * They only store text and run no checks.
 */
package com.dordefen.carlife.viewmodel;

import com.dordefen.carlife.databinding.BindableString;

//忘記密碼
public class PasswordForgotViewModel {
    public BindableString account = new BindableString();
    public BindableString snsCode = new BindableString();
    public BindableString oldPassword = new BindableString();
    public BindableString newPassword = new BindableString();
    public BindableString newPasswordAgain = new BindableString();


}
