package com.dordefen.carlife.viewmodel;

import android.databinding.ObservableField;
import android.view.View;

import com.dordefen.carlife.databinding.BindableString;

/**
 * Bound state for the accident flow; each click method is a data-binding handler that receives the
 * clicked view.
 */
public class AccidentEventHandler {
    public ObservableField<Boolean> isDeathFlow = new ObservableField<>();
    public BindableString next = new BindableString();
    public BindableString pre = new BindableString();
    public void clickOpenNearService(View view) {

    }


    public void clickOpenCamera(View view) {

    }

    public void clickOpenOwnService(View view) {

    }

    public void clickOpenInsurance(View view) {

    }

    public void clickOpenSaleC(View view) {

    }
}
