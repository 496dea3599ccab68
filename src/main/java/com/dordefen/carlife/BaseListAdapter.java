/*
 * RecyclerView adapter that shows a list of any item type with a single row layout. Row binding is
 * handed to a caller-supplied listener. Each row gets a ViewHolder with a title and an optional
 * icon. ViewHolder.bindView fills those views from an OpenData item and opens WebActivity on
 * click. swapData replaces the whole list and redraws every row.
 */
package com.dordefen.carlife;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.entity.OpenData;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public interface OnBaseListEventListener<T> {
        void OnBindView(ViewHolder holder, T data);
    }

    private List<T> datas;
    /**
     * Raw type, so OnBindView receives the item without a compile-time check against T.
     */
    private OnBaseListEventListener onBaseListEventListener;


    public BaseListAdapter(OnBaseListEventListener<T> onBaseListEventListener) {
        this.datas = new ArrayList<>();
        this.onBaseListEventListener = onBaseListEventListener;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up on the
     * next redraw.
     */
    public void swapData(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // viewType holds a layout resource id; getItemViewType returns one layout, so every row
        // inflates adapter_index_item.
        return new ViewHolder(layoutInflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder class.
        onBaseListEventListener.OnBindView((ViewHolder) holder, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.adapter_index_item;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewTitle;
        public ImageView imageViewIcon;


        public ViewHolder(View itemView) {
            super(itemView);
            this.textViewTitle = itemView.findViewById(R.id.textView_title);
            this.imageViewIcon = itemView.findViewById(R.id.imageView_menu_icon);
        }

        public void bindView(OpenData data) {
            textViewTitle.setText(data.getTitle());
            // The image string is resolved as a mipmap resource name in this package. A name that
            // does not exist resolves to id 0, and getDrawable(0) then throws
            // Resources.NotFoundException.
            if (!data.getImage().isEmpty()) {
                int resId = itemView.getContext().getResources().getIdentifier(data.getImage(), "mipmap", itemView.getContext().getPackageName());
                Drawable drawable = itemView.getContext().getResources().getDrawable(resId);
                imageViewIcon.setImageDrawable(drawable);
                imageViewIcon.setVisibility(View.VISIBLE);
            } else {
                imageViewIcon.setVisibility(View.GONE);
            }
            // Clicking a row opens WebActivity with the item's title and link.
            itemView.setOnClickListener(view -> WebActivity.start(view.getContext(), data.getTitle(), data.getLinkUrl()));
        }
    }


}
