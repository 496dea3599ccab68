/*
 * Declares the typed binding for the view_accident_three layout: twelve final view references plus
 * one bindable AccidentEventHandler slot, whose setter ViewAccidentThreeBindingImpl supplies.
 * Callers get an instance from the static inflate overloads, which build the view tree from
 * R.layout.view_accident_three, or from bind, which wraps a tree already inflated from that
 * layout. When no DataBindingComponent is passed, each entry point uses
 * DataBindingUtil.getDefaultComponent(). The subclass looks up every view once and hands it to the
 * protected constructor, so the fields stay fixed for the life of the binding.
 */
package com.dordefen.carlife.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.view.VectorTextView;
import com.dordefen.carlife.viewmodel.AccidentEventHandler;

public abstract class ViewAccidentThreeBinding extends ViewDataBinding {
    @Bindable
    protected AccidentEventHandler mEventHandler;

    /**
     * Receives views the subclass has already resolved and stores each one in its final field;
     * localFieldCount is the number of observable fields tracked, and it is passed to
     * ViewDataBinding unchanged.
     */
    protected ViewAccidentThreeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ConstraintLayout constraintLayoutDeath
        , FrameLayout frameLayoutServiceNear
        , FrameLayout textViewCarSales
        , TextView textViewChange
        , VectorTextView textViewExclusiveNode
        , FrameLayout textViewInsuranceSales
        , FrameLayout textViewMarkCar
        , FrameLayout textViewOpenCamera
        , FrameLayout textViewOpenExclusiveNode
        , VectorTextView textViewServiceNear
        , View viewMarker
        , View viewMarker3
    ) {
        super(bindingComponent, root, localFieldCount);
        this.constraintLayoutDeath = constraintLayoutDeath;
        this.frameLayoutServiceNear = frameLayoutServiceNear;
        this.textViewCarSales = textViewCarSales;
        this.textViewChange = textViewChange;
        this.textViewExclusiveNode = textViewExclusiveNode;
        this.textViewInsuranceSales = textViewInsuranceSales;
        this.textViewMarkCar = textViewMarkCar;
        this.textViewOpenCamera = textViewOpenCamera;
        this.textViewOpenExclusiveNode = textViewOpenExclusiveNode;
        this.textViewServiceNear = textViewServiceNear;
        this.viewMarker = viewMarker;
        this.viewMarker3 = viewMarker3;
    }
    /**
     * Abstract so the concrete binding decides how a new handler is stored; getEventHandler
     * returns whatever was last stored, or null before any call.
     */
    public abstract void setEventHandler(@Nullable AccidentEventHandler eventHandler);
    @Nullable
    public AccidentEventHandler getEventHandler() {
        return mEventHandler;
    }

    /**
     * Field types follow the layout rather than the names: textViewCarSales, for example, is a
     * FrameLayout, not a TextView.
     */
    @NonNull
    public final ConstraintLayout constraintLayoutDeath;
    @NonNull
    public final FrameLayout frameLayoutServiceNear;
    @NonNull
    public final FrameLayout textViewCarSales;
    @NonNull
    public final TextView textViewChange;
    @NonNull
    public final VectorTextView textViewExclusiveNode;
    @NonNull
    public final FrameLayout textViewInsuranceSales;
    @NonNull
    public final FrameLayout textViewMarkCar;
    @NonNull
    public final FrameLayout textViewOpenCamera;
    @NonNull
    public final FrameLayout textViewOpenExclusiveNode;
    @NonNull
    public final VectorTextView textViewServiceNear;
    @NonNull
    public final View viewMarker;
    @NonNull
    public final View viewMarker3;

    @NonNull
    public static ViewAccidentThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the new view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewAccidentThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil selects the binding registered for R.layout.view_accident_three; the
        // explicit type argument gives the result this class's type.
        return DataBindingUtil.<ViewAccidentThreeBinding>inflate(inflater, R.layout.view_accident_three, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewAccidentThreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewAccidentThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with false returns a detached root that has no parent layout parameters,
        // so the caller must add it to a container itself.
        return DataBindingUtil.<ViewAccidentThreeBinding>inflate(inflater, R.layout.view_accident_three,
                null, false, bindingComponent);
    }
    @NonNull
    public static ViewAccidentThreeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewAccidentThreeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to the inherited static ViewDataBinding.bind with this layout id; the cast
        // only holds when view was inflated from view_accident_three.
        return (ViewAccidentThreeBinding) bind(bindingComponent, view, R.layout.view_accident_three);
    }

}
