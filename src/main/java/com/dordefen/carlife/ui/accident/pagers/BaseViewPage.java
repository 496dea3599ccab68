package com.dordefen.carlife.ui.accident.pagers;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dordefen.carlife.BR;
import com.dordefen.carlife.ui.accident.AccidentActivity;
import com.dordefen.carlife.viewmodel.AccidentEventHandler;

/**
 * A page of the accident helper's pager. The pages share the activity's event handler.
 */
public class BaseViewPage extends Fragment {

    public AccidentEventHandler getEventHandler() {
        return ((AccidentActivity) getActivity()).getEventHandler();
    }

    /** The page's bound layout, given the shared event handler. */
    protected <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layout, ViewGroup container) {
        T binding = DataBindingUtil.inflate(inflater, layout, container, false);
        binding.setVariable(BR.eventHandler, getEventHandler());
        return binding;
    }
}
