/*
 * Wraps the map detail list in a slide-up panel that, once initialised, is shifted down so that
 * only a header strip stays visible. It inflates view_map_detail into itself and passes the
 * listener, the data and the resume refresh straight to the inner MapDetailRecyclerView.
 */
package com.dordefen.carlife.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.entity.Node;

import java.util.List;

public class MapDetailSlideUpView extends BaseSlideUpView {

    private MapDetailRecyclerView mapDetailRecyclerView;
    public ConstraintLayout constraintLayout;
    public ImageView imageViewFindMe;
    private TextView textViewHeader;

    public MapDetailSlideUpView(Context context) {
        this(context, null);
    }

    public MapDetailSlideUpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapDetailSlideUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_map_detail, this);
        textViewHeader = findViewById(R.id.textView_comment_title);
        imageViewFindMe = findViewById(R.id.imageView_find_me);
        mapDetailRecyclerView = findViewById(R.id.mapDetailRecyclerView);
        constraintLayout = findViewById(R.id.ConstraintLayout);
    }

    public void setOnItemClickListener(MapDetailRecyclerView.OnItemClickListener onItemClickListener) {
        mapDetailRecyclerView.setOnItemClickListener(onItemClickListener);
    }

    public void setUpData(List<Node> nodes) {
        mapDetailRecyclerView.setUpData(nodes);
    }

    public void notifyDataWhenResume(){
        mapDetailRecyclerView.notifyDataWhenResume();
    }


    @Override
    public int getDefaultShowHeight() {
        return getHeight();
    }

    @Override
    public int getHideMomentShowHeight() {
        // Peek height: the header text, plus the find-me icon, plus the pixel value dip2px gives
        // for 80.
        return textViewHeader.getHeight() + imageViewFindMe.getHeight() + CarLifeApplication.dip2px(80);
    }

    @Override
    public boolean enableSlideUp() {
        return true;
    }

    @Override
    public boolean enableSlideDown() {
        return true;
    }

    @Override
    public boolean isShow() {
        // Fully shown means no vertical offset; any translation, including the collapsed one set
        // by init, counts as hidden.
        return getTranslationY() == 0;
    }

    @Override
    public void init() {
        // Shifts the panel down by its height minus the peek height; for example, 1200 − (60 + 100
        // + 160) = 880 px leaves 320 px visible. Because the sizes come from getHeight, this must
        // run after layout, when heights are no longer 0.
        setTranslationY(getDefaultShowHeight() - getHideMomentShowHeight());
    }
}
