package com.dordefen.base.mvp;

import android.support.v4.app.Fragment;

/**
 * Base of the MVP fragments; the presenter is attached while the fragment is created.
 */
public abstract class BaseFragment<T extends IPresenter> extends Fragment implements IView {

    protected T presenter;
}
