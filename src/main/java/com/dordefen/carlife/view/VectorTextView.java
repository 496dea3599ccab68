/*
 * Lets a TextView take vector drawables for its four compound slots from the vectorStart,
 * vectorTop, vectorEnd and vectorBottom XML attributes. initAttrs reads them on construction. On
 * Lollipop and later it takes Drawables directly, while on older versions it takes resource ids
 * and routes them through the overridden int setter, which loads them with AppCompatResources.
 */
package com.dordefen.carlife.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dordefen.carlife.R;

public class VectorTextView extends AppCompatTextView {
    /**
     * With no attributes to read, no compound drawables are set here.
     */
    public VectorTextView(Context context) {
        super(context);
    }

    public VectorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context,attrs);
    }

    public VectorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context,attrs);
    }


    /**
     * 初始化相关属性
     */
    void initAttrs(Context context, AttributeSet attrs) {
        if(attrs!=null){
            // Must be paired with the recycle call below once all four values are read.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VectorTextView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // An attribute left out of the XML yields null, which clears that slot.
                Drawable drawableStart=typedArray.getDrawable(R.styleable.VectorTextView_vectorStart);
                Drawable drawableEnd=typedArray.getDrawable(R.styleable.VectorTextView_vectorEnd);
                Drawable drawableBottom=typedArray.getDrawable(R.styleable.VectorTextView_vectorBottom);
                Drawable drawableTop=typedArray.getDrawable(R.styleable.VectorTextView_vectorTop);

                // Start and end are passed in the left and right positions, so they are not
                // mirrored in right-to-left layouts.
                setCompoundDrawablesWithIntrinsicBounds(drawableStart,drawableTop,drawableEnd,drawableBottom);

            } else {
                // A missing attribute gives 0, which the overridden setter turns into a null
                // drawable.
                int drawableStart=typedArray.getResourceId(R.styleable.VectorTextView_vectorStart,0);
                int drawableEnd=typedArray.getResourceId(R.styleable.VectorTextView_vectorEnd,0);
                int drawableBottom=typedArray.getResourceId(R.styleable.VectorTextView_vectorBottom,0);
                int drawableTop=typedArray.getResourceId(R.styleable.VectorTextView_vectorTop,0);
                setCompoundDrawablesWithIntrinsicBounds(drawableStart,drawableTop,drawableEnd,drawableBottom);
            }
            typedArray.recycle();

        }
    }
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        Drawable vectorDrawableLeft = null;
        Drawable vectorDrawableTop = null;
        Drawable vectorDrawableRight = null;
        Drawable vectorDrawableBottom = null;
        // On Lollipop and later the Context loads the drawable; below that, AppCompatResources is
        // used, which can build vector drawables on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vectorDrawableLeft = left!=0?getContext().getDrawable(left):null;
            vectorDrawableRight = right!=0?getContext().getDrawable(right):null;
            vectorDrawableBottom = bottom!=0?getContext().getDrawable(bottom):null;
            vectorDrawableTop = top!=0?getContext().getDrawable(top):null;
        } else {
            vectorDrawableLeft = left!=0? AppCompatResources.getDrawable(getContext(), left):null;
            vectorDrawableRight = right!=0?AppCompatResources.getDrawable(getContext(), right):null;
            vectorDrawableBottom = bottom!=0?AppCompatResources.getDrawable(getContext(), bottom):null;
            vectorDrawableTop = top!=0?AppCompatResources.getDrawable(getContext(), top):null;
        }
        // Drawable arguments select the framework's Drawable overload, so this call does not
        // recurse into this method.
        this.setCompoundDrawablesWithIntrinsicBounds(vectorDrawableLeft, vectorDrawableTop, vectorDrawableRight, vectorDrawableBottom);
    }
}
