/*
 * Lists plain Node search results in a RecyclerView, using one row layout for every position.
 * notifyData replaces the list and redraws it, and onBindViewHolder fills each row from the node
 * at that position. The OnItemClickListener given to the constructor receives taps with the tapped
 * Node and also computes the distance shown on each row. The map icon on a row starts
 * MapDetailActivity for that row's node.
 */
package com.dordefen.carlife.ui.reservaction.service;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.ui.location.detail.MapDetailActivity;
import com.dordefen.entity.Node;

import java.util.ArrayList;
import java.util.List;

public class ServiceNodeSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Held by reference: notifyData swaps in the caller's list as is and redraws every row.
     */
    private List<Node> nodes = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public ServiceNodeSearchAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void notifyData(List<Node> nodes) {
        this.nodes = nodes;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Every position uses this one row type, so the unconditional cast in onBindViewHolder
        // always matches.
        return new ServiceViewHolder(layoutInflater.inflate(R.layout.adapter_service_choose_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ServiceViewHolder) holder).bindView(nodes.get(position));
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewServiceTitle;
        private TextView textViewAddress;
        private TextView textViewDistance;
        private ImageView imageViewInCharge;
        private ImageView imageViewMap;

        public ServiceViewHolder(View itemView) {
            super(itemView);

            textViewServiceTitle = itemView.findViewById(R.id.textView_service_title);
            textViewAddress = itemView.findViewById(R.id.textView_address);
            textViewDistance = itemView.findViewById(R.id.textView_distance);
            imageViewInCharge = itemView.findViewById(R.id.imageView_in_charge);
            imageViewMap = itemView.findViewById(R.id.imageView_right);
        }

        /**
         * Each bind resets the visibility of both the indicator icon and the distance text, so a
         * recycled row never keeps a previous node's state.
         */
        public void bindView(Node node) {

            imageViewInCharge.setVisibility(node.getIsPHEVSite() ? View.VISIBLE : View.GONE);

            // Company, name and type are joined with no separator, so A, B and C give "ABC",
            // unlike the space after the company in ServiceNodeAdapter.
            textViewServiceTitle.setText(node.getCompany() + node.getNodeName() + node.getNodeType());
            textViewAddress.setText(node.getAddress());

            // The Location only carries the node's coordinates to the listener, and its provider
            // name is left empty.
            Location location = new Location("");
            location.setLatitude(node.getLatitude());
            location.setLongitude(node.getLongitude());

            // The listener's float is truncated toward zero, so 3.9 shows as 3. Only a result that
            // truncates to GPS_NOT_AVAILABLE hides the text.
            int distance = (int) onItemClickListener.getDistance(location);
            if (distance == ServiceNodePresenter.GPS_NOT_AVAILABLE) {
                textViewDistance.setVisibility(View.GONE);
            } else {
                textViewDistance.setVisibility(View.VISIBLE);
                textViewDistance.setText(distance + "公里");
            }

            // Both listeners are set again on every bind, so a recycled row always reports the
            // node it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(node);
                }
            });

            imageViewMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MapDetailActivity.start(v.getContext(), node);
                }
            });
        }
    }

    /**
     * Supplied by the hosting view: it receives the tapped Node itself and computes each row's
     * distance, returning GPS_NOT_AVAILABLE to hide it.
     */
    public interface OnItemClickListener {
        void onItemClick(Node node);

        float getDistance(Location location);
    }
}
