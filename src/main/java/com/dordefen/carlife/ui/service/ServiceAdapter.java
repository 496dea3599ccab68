/*
 * Turns a list of maintenance records into rows, and ServiceActivity builds two of these adapters.
 * notifyData swaps in a new list and redraws every row. bindView fills each row from one record
 * and attaches the tap listener in the same step.
 */
package com.dordefen.carlife.ui.service;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.entity.CarMainten;
import com.dordefen.entity.CarMaintenServiceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per maintenance record: in-date, service point, items and mileage. A tap hands the
 * record to the listener.
 */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before the first notifyData.
     */
    private List<CarMainten> carMaintens = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ServiceAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void notifyData(List<CarMainten> carMaintens) {
        // The caller's list is kept by reference, and the next bind reads whatever that list then
        // holds.
        this.carMaintens = carMaintens;
        // A full refresh with no diffing, so every visible row is bound again.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_service_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(carMaintens.get(position));
    }

    @Override
    public int getItemCount() {
        return carMaintens.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewDate;
        private TextView textViewNode;
        private TextView textViewItems;

        ViewHolder(View itemView) {
            super(itemView);
            textViewDate = itemView.findViewById(R.id.textView_date);
            textViewNode = itemView.findViewById(R.id.textView_node);
            textViewItems = itemView.findViewById(R.id.textView_items);
        }

        void bindView(CarMainten carMainten) {
            // The in-date, two spaces, then the meter reading with "km" appended; a reading of
            // 45210 ends the text with "  45210km".
            textViewDate.setText(carMainten.getInDate() + "  " + carMainten.getMeterIn() + "km");
            // Company and point name are separated by a space, but the name and the type are
            // joined with no space between them.
            textViewNode.setText(carMainten.getNode().getCompany() + " " + carMainten.getNode().getNodeName() + carMainten.getNode().getNodeType());
            List<String> names = new ArrayList<>();
            for (CarMaintenServiceItem item : carMainten.getCarMaintenServiceItem()) {
                names.add(item.getMaItemName());
            }
            // Item names are joined with the ideographic comma, so A and B become "A、B"; a record
            // with no items gets empty text.
            textViewItems.setText(android.text.TextUtils.join("、", names));
            // The listener is set again at each bind, so a recycled row reports the record it now
            // shows, not the one it showed before.
            itemView.setOnClickListener(v -> onItemClickListener.onItemClick(carMainten));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CarMainten carMainten);
    }
}
