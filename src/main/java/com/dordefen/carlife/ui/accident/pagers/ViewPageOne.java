package com.dordefen.carlife.ui.accident.pagers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.carlife.R;

/**
 * Page one asks whether anyone is injured; the activity's bottom buttons give the answer.
 */
public class ViewPageOne extends BaseViewPage {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflate(inflater, R.layout.view_accident_one, container).getRoot();
    }
}
