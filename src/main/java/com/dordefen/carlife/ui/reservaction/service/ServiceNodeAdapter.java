/*
 * Shows a sectioned list of service nodes in a RecyclerView, drawing either a header row or a node
 * row for each wrapper according to its type. The caller hands over the whole list through
 * notifyData. RecyclerView then calls getItemViewType, onCreateViewHolder and onBindViewHolder for
 * each position, and all of them read that same list. Node rows get their distance text and their
 * tap handling from the OnItemClickListener given to the constructor, while the map icon on a row
 * opens MapDetailActivity directly.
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
import com.dordefen.carlife.entity.ServiceNodeWrapper;
import com.dordefen.carlife.ui.location.detail.MapDetailActivity;
import com.dordefen.entity.Node;

import java.util.ArrayList;
import java.util.List;

public class ServiceNodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Kept by reference rather than copied: notifyData swaps in the caller's list, and every
     * position lookup reads from it until the next swap.
     */
    private List<ServiceNodeWrapper> serviceNodeWrappers = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public ServiceNodeAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Redraws every row with no per-item comparison, so a new list of any length simply replaces
     * the old one.
     */
    public void notifyData(List<ServiceNodeWrapper> serviceNodeWrappers) {
        this.serviceNodeWrappers = serviceNodeWrappers;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The type comes from getItemViewType, which is the wrapper's own type field.
        switch (viewType) {
            case ServiceNodeWrapper.TYPE_HEADER:
                return new HeaderViewHolder(layoutInflater.inflate(R.layout.adapter_service_header, parent, false));

            case ServiceNodeWrapper.TYPE_ITEM:
                return new ServiceViewHolder(layoutInflater.inflate(R.layout.adapter_service_choose_item, parent, false));

        }
        // A type that is neither header nor item gets an empty plain view, and onBindViewHolder
        // matches neither holder class for it, so the row stays blank.
        return new ViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not by view type: headers look up their own text, and items
        // are handed their wrapper.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindView();
        } else if (holder instanceof ServiceViewHolder) {
            ((ServiceViewHolder) holder).bindView(serviceNodeWrappers.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return serviceNodeWrappers.get(position).type;
    }

    @Override
    public int getItemCount() {
        return serviceNodeWrappers.size();
    }

    /**
     * Bare holder, used only for the empty fallback row.
     */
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

        public void bindView(ServiceNodeWrapper serviceNodeWrapper) {

            Node node = serviceNodeWrapper.node;

            imageViewInCharge.setVisibility(node.getIsPHEVSite() ? View.VISIBLE : View.GONE);

            // Company and name are separated by a space, and the node type is appended directly,
            // so company A, name B and type C give "A BC".
            textViewServiceTitle.setText(node.getCompany() + " " + node.getNodeName() + node.getNodeType());
            textViewAddress.setText(node.getAddress());

            // The Location only carries the node's coordinates to the listener, and its provider
            // name is left empty.
            Location location = new Location("");
            location.setLatitude(node.getLatitude());
            location.setLongitude(node.getLongitude());

            // The listener's float is truncated toward zero, so 2.7 shows as 2. A result that
            // truncates to GPS_NOT_AVAILABLE hides the distance instead.
            int distance = (int) onItemClickListener.getDistance(location);
            if (distance == ServiceNodePresenter.GPS_NOT_AVAILABLE) {
                textViewDistance.setVisibility(View.GONE);
            } else {
                textViewDistance.setVisibility(View.VISIBLE);
                textViewDistance.setText(distance + "公里");
            }

            // Both listeners are set again on every bind, so a recycled row always reports the
            // wrapper and node it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(serviceNodeWrapper);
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

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.textView_title);
        }

        public void bindView() {
            // Finds its text through the holder's adapter position instead of being passed the
            // wrapper the way item rows are.
            textViewTitle.setText(serviceNodeWrappers.get(getAdapterPosition()).headerString);
        }
    }


    /**
     * Supplied by the hosting view: it handles taps on node rows and computes each node's
     * distance, returning GPS_NOT_AVAILABLE when it cannot give one.
     */
    public interface OnItemClickListener {
        void onItemClick(ServiceNodeWrapper serviceNodeWrapper);

        float getDistance(Location location);
    }
}
