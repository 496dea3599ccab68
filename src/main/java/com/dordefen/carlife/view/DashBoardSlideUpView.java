/*
 * Slide-up panel that shows one dashboard item's white icon, name, reason and fix text, built on
 * the shared slide-up base class. It answers the base class's hooks so that the panel starts
 * pushed down by defaultViewHeight, counts as shown only when fully back at zero offset, and may
 * only be slid down.
 */
package com.dordefen.carlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.entity.DashBoardData;

public class DashBoardSlideUpView extends BaseSlideUpView {
    private ImageView imageViewIcon;
    private TextView textViewName;
    private TextView textViewReason;
    private TextView textViewFix;

    public DashBoardSlideUpView(Context context) {
        this(context,null);
    }

    public DashBoardSlideUpView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DashBoardSlideUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_dashboard_detail_item,this);
        imageViewIcon = findViewById(R.id.imageView_icon);
        textViewName = findViewById(R.id.textView_name);
        textViewReason = findViewById(R.id.textView_der);
        textViewFix = findViewById(R.id.textView_fix);
    }

    /**
     * Call after construction; each text field is set straight from the item, and the icon is
     * fetched with this view's context.
     */
    public void setUpData(DashBoardData dashBoardData){
        imageViewIcon.setImageDrawable(dashBoardData.getImageWhite(getContext()));
        textViewName.setText(dashBoardData.getName());
        textViewReason.setText(dashBoardData.getReason());
        textViewFix.setText(dashBoardData.getFix());
    }

    @Override
    public void init() {
        // Offsets the panel downward by the default height as its starting position.
        setTranslationY(defaultViewHeight);
    }

    @Override
    public int getDefaultShowHeight() {
        // Uses the measured height, which is 0 before layout.
        return this.getHeight();
    }

    @Override
    public boolean isShow() {
        return getTranslationY() == 0;
    }

    @Override
    public boolean enableSlideDown() {
        return true;
    }

    @Override
    public boolean enableSlideUp() {
        return false;
    }

    @Override
    public int getHideMomentShowHeight() {
        return 0;
    }

}
