/*
 * Variant of the base activity whose setUpRootView() inflates the layout through data binding
 * rather than a plain setContentView. It then hands the created binding to the subclass's
 * initBinding() so the subclass can attach its variables.
 */
package com.dordefen.carlife.ui.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;

import com.dordefen.base.mvp.IPresenter;

/**
 * For some common base action for activity, such as toast
 */
public abstract class BaseCarLifeDataBindingActivity<T extends IPresenter> extends BaseCarLifeActivity<T> {
    private ViewDataBinding binding;
    protected ContentLoadingProgressBar contentLoadingProgressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setUpRootView() {
        binding = DataBindingUtil.setContentView(this, getLayout());
        initBinding(binding);
    }

    /**
     * Called from setUpRootView() with the binding that was just created.
     */
    protected abstract void initBinding(ViewDataBinding binding);


}
