/*
 * Holds the phone number and snsCode entered for verification, plus timerText for a countdown
 * label. It has no logic.
 */
package com.dordefen.carlife.viewmodel;

import com.dordefen.carlife.databinding.BindableString;

//註冊手機驗證
public class VerifyViewModel {
    public BindableString phoneNum = new BindableString();
    public BindableString snsCode = new BindableString();
    //verify send timer text
    public BindableString timerText = new BindableString();
}
