/*
 * Shows a vertical list of Node entries, each row built from the adapter_map_detail_item layout
 * with a title, business hours, a favourite marker and a charging marker. Callers push nodes in
 * with setUpData, and the inner adapter reads the shared nodes list and favoriteId field on every
 * bind. A row tap records its position and forwards the node to onItemInfoClick.
 * notifyDataWhenResume later re-reads the favourite id and redraws, but only once some row has
 * been tapped, and setUpAdapter can swap in a different adapter entirely.
 */
package com.dordefen.carlife.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.ui.service.ServiceAdapter;
import com.dordefen.carlife.utils.FavoriteUtil;
import com.dordefen.entity.CarMainten;
import com.dordefen.entity.Node;

import java.util.ArrayList;
import java.util.List;

public class MapDetailRecyclerView extends RecyclerView {

    /**
     * Adapter position of the last tapped row; it stays -1 until a tap, which lets
     * notifyDataWhenResume skip the refresh.
     */
    private int isClickPosition = -1;
    private List<Node> nodes = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private List<CarMainten> carMaintens = new ArrayList<>();
    private MapDetailAdapter mapDetailAdapter;

    /**
     * Read once at construction; rows compare against this cached copy, so it only changes when
     * notifyDataWhenResume re-reads it.
     */
    private String favoriteId = FavoriteUtil.getFavoriteId();

    public MapDetailRecyclerView(Context context) {
        this(context, null);
    }

    public MapDetailRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapDetailRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The vertical layout manager and the built-in adapter are attached here, so the view can
        // list nodes without any setup from the layout that inflates it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(linearLayoutManager);
        mapDetailAdapter = new MapDetailAdapter();
        setAdapter(mapDetailAdapter);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        @Deprecated
        void onItemClick(Node node);

        void onItemInfoClick(Node node);
    }

    public void setUpData(List<Node> nodes) {
        // The caller's list is kept by reference, so later changes to it appear on the next bind.
        this.nodes = nodes;
        mapDetailAdapter.notifyDataSetChanged();
    }


    public void setUpAdapter(ServiceAdapter mMapListAdapter) {
        // Clearing first detaches the built-in adapter; setUpData and notifyDataWhenResume still
        // notify mapDetailAdapter, not the adapter set here.
        setAdapter(null);
        setAdapter(mMapListAdapter);
    }

    public void notifyDataWhenResume() {
        // With no tap recorded there is nothing to refresh, so favoriteId is not re-read.
        if (isClickPosition == -1) return;
        favoriteId = FavoriteUtil.getFavoriteId();
        mapDetailAdapter.notifyDataSetChanged();
    }

    class MapDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // getItemViewType returns a layout resource id, so viewType here is the layout to
            // inflate; attachToRoot is false because RecyclerView adds the row itself.
            return new ViewHolder(inflater.inflate(viewType, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder, so this check only guards the cast.
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).bindView(nodes.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return nodes.size();
        }

        @Override
        public int getItemViewType(int position) {
            // There is a single row type, and the layout id doubles as the view type that
            // onCreateViewHolder inflates directly.
            return R.layout.adapter_map_detail_item;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView textViewTitle, textViewBusinessTime;
            private ImageView imageViewInfo, imageViewInCharge, imageViewFavorite;

            public ViewHolder(View itemView) {
                super(itemView);
                imageViewInfo = itemView.findViewById(R.id.imageView_info);
                textViewTitle = itemView.findViewById(R.id.textView_title);
                textViewBusinessTime = itemView.findViewById(R.id.textView_businessTime);
                imageViewInCharge = itemView.findViewById(R.id.imageView_in_charge);
                imageViewFavorite = itemView.findViewById(R.id.imageView_favorite);
            }

            public void bindView(final Node node) {
                // Only the node whose id equals the cached favourite id shows the marker; the else
                // branch resets recycled rows, and INVISIBLE keeps the icon's space so titles line
                // up across rows.
                if (!favoriteId.isEmpty() && favoriteId.equals(node.getNodeID())) {
                    imageViewFavorite.setVisibility(VISIBLE);
                } else {
                    imageViewFavorite.setVisibility(INVISIBLE);
                }
                String type = node.getNodeType();
                // Any type ending in the maintenance-plant suffix is labelled service plant, and
                // every other type is labelled showroom; for example, node X of a
                // maintenance-plant type from company C is shown as C, the car suffix, X, then the
                // service-plant label.
                if (type.endsWith("保養廠")) {
                    type = "服務廠";
                } else {
                    type = "展示中心";
                }
                textViewTitle.setText(node.getCompany() + "汽車 " + node.getNodeName()+type);
                textViewBusinessTime.setText(node.getBusinessTime());
                // GONE rather than INVISIBLE frees the charging icon's space when the node is not
                // a PHEV site.
                imageViewInCharge.setVisibility(node.getIsPHEVSite() ? VISIBLE : View.GONE);

                // A new listener is set on each bind so that the captured node matches the current
                // row after recycling.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // The position is recorded only when a listener is present, so without
                            // one, notifyDataWhenResume stays a no-op.
                            isClickPosition = getAdapterPosition();
                            onItemClickListener.onItemInfoClick(node);
                        }
                    }
                });
            }
        }
    }
}
