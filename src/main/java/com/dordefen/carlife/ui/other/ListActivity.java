/*
 * Generic list screen whose rows and title come from the ListContract.Presenter given to start.
 * start keeps that presenter in a static field before launching the activity, so the instance the
 * system creates can find it. setupActivityComponent builds the RecyclerView and its adapter, and
 * initEventAndData asks the presenter for rows. The rows come back through attachData, which needs
 * the adapter to exist already. Tapping a row opens its link in WebActivity.
 */
package com.dordefen.carlife.ui.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordefen.base.mvp.IPresenter;
import com.dordefen.carlife.BaseListAdapter;
import com.dordefen.carlife.R;
import com.dordefen.carlife.WebActivity;
import com.dordefen.carlife.ui.base.BaseCarLifeActivity;
import com.dordefen.entity.OpenData;

import java.util.List;

public class ListActivity extends BaseCarLifeActivity implements ListContract.View {

    /**
     * The field is static so the value carries over from start to the new activity instance; each
     * later start call replaces it for screens opened after that.
     */
    private static ListContract.Presenter presenter;
    private BaseListAdapter baseListAdapter;

    public static void start(Context from, ListContract.Presenter presenter) {
        ListActivity.presenter = presenter;
        from.startActivity(new Intent(from, ListActivity.class));
    }

    @Override
    public void showLoading() {
        contentLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void completeLoading() {
        contentLoadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String msg) {
        super.showMessage(msg);
    }

    @Override
    protected IPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void setupActivityComponent() {
        super.setupActivityComponent();

        // If no presenter has been set, the NullPointerException is caught and printed, and the
        // title keeps the text the layout gives it.
        try {
            textViewTitle.setText(presenter.getTitle());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        baseListAdapter = new BaseListAdapter(new BaseListAdapter.OnBaseListEventListener<OpenData>() {
            @Override
            public void OnBindView(BaseListAdapter.ViewHolder holder, OpenData listItem) {
                holder.textViewTitle.setText(listItem.getTitle());

                // An empty image name hides the icon. A non-empty name is looked up as a mipmap of
                // this package, so "ic_web" would resolve to R.mipmap.ic_web. Visibility is set in
                // both branches because recycled holders keep the state of earlier rows.
                if (!listItem.getImage().isEmpty()) {
                    int imageResId = holder.itemView.getContext().getResources().getIdentifier(listItem.getImage(), "mipmap", holder.itemView.getContext().getPackageName());
                    Drawable drawable = holder.itemView.getContext().getResources().getDrawable(imageResId);
                    holder.imageViewIcon.setImageDrawable(drawable);
                    holder.imageViewIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.imageViewIcon.setVisibility(View.GONE);
                }

                // The listener is set again on each bind, so a recycled row opens the title and
                // URL of the item it now shows.
                holder.itemView.setOnClickListener(view -> {
                    WebActivity.start(view.getContext(), listItem.getTitle(), listItem.getLinkUrl());
                });
            }
        });
        recyclerView.setAdapter(baseListAdapter);
    }

    @Override
    protected void initEventAndData() {
        // LikeDataPresenter calls attachData before fetchData returns, while OpenDataPresenter
        // calls it later, when the network reply arrives.
        presenter.fetchData(this);
    }

    @Override
    public void attachData(List<OpenData> dataList) {
        // baseListAdapter is created in setupActivityComponent, so that method must have run
        // before any data arrives.
        baseListAdapter.swapData(dataList);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_list;
    }
}
