package com.dordefen.carlife.ui.base;

import com.dordefen.base.mvp.BaseFragment;
import com.dordefen.base.mvp.IPresenter;

/**
 * For some common base action for fragment
 */
public abstract class BaseCarLifeFragment<T extends IPresenter> extends BaseFragment<T> {

}
