/*
 * Builds the third accident-helper page: BaseViewPage.inflate gives the bound layout with the
 * shared event handler set, and each row is then given its click action.
 */
package com.dordefen.carlife.ui.accident.pagers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.carlife.R;
import com.dordefen.carlife.databinding.ViewAccidentThreeBinding;
import com.dordefen.carlife.view.AccidentSlideUpView;
import com.dordefen.carlife.viewmodel.AccidentEventHandler;

/**
 * Page three: gathering evidence and what comes after. "Mark the car" slides up the activity's
 * AccidentSlideUpView, which explains how; the other rows call the shared event handler.
 */
public class ViewPageThree extends BaseViewPage {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewAccidentThreeBinding binding = inflate(inflater, R.layout.view_accident_three, container);
        // The slide-up view is looked up in the hosting activity at each tap, so this page only
        // works inside an activity whose layout holds R.id.AccidentSlideUpView.
        binding.textViewMarkCar.setOnClickListener(v ->
                ((AccidentSlideUpView) getActivity().findViewById(R.id.AccidentSlideUpView)).show(true));
        // The handler is read once, the one inflate set; each method reference below keeps this
        // instance, so the rows call the handler the activity gave at creation.
        AccidentEventHandler handler = binding.getEventHandler();
        binding.textViewOpenCamera.setOnClickListener(handler::clickOpenCamera);
        binding.frameLayoutServiceNear.setOnClickListener(handler::clickOpenNearService);
        binding.textViewOpenExclusiveNode.setOnClickListener(handler::clickOpenOwnService);
        binding.textViewInsuranceSales.setOnClickListener(handler::clickOpenInsurance);
        binding.textViewCarSales.setOnClickListener(handler::clickOpenSaleC);
        return binding.getRoot();
    }
}
