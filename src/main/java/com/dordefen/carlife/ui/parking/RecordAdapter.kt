/*
 * Binds each RecordObj in the shared list to an item_record row. The row shows the address, the
 * time as year-month-day hour:minute and the distance in meters. Taps on the row, add-parking and
 * delete views go to the ItemClick listener with that row's position.
 */
package com.dordefen.carlife.ui.parking

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dordefen.carlife.R
import java.text.SimpleDateFormat
import java.util.Date

class RecordAdapter(val items: ArrayList<RecordObj>, val context: Context) :
        RecyclerView.Adapter<RecordViewHolder>() {

    var itemClick: ItemClick? = null
    /**
     * The host implements these callbacks; each one receives the index into items of the tapped
     * row.
     */
    interface ItemClick {
        fun onRecordClicked(position: Int)
        fun onAddParkingClicked(position: Int)
        fun onDeleteClicked(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        return RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_record, parent, false))
    }

    fun setItemClickListener(itemClick: ItemClick){
        this.itemClick = itemClick
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        holder.tvAddress.text = items.get(position).address
        // Date(Long) takes milliseconds since the epoch, so time is read as epoch milliseconds.
        holder.tvTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                Date(items.get(position).time))
        // Distance is shown as an integer with an m suffix, e.g. 153 becomes 153m.
        holder.tvDistance.text = "${items.get(position).distance}m"
        // Taps are dropped while no listener is set; each lambda captures the position at bind
        // time.
        holder.llRecord.setOnClickListener { itemClick?.onRecordClicked(position) }
        holder.tvAddParking.setOnClickListener { itemClick?.onAddParkingClicked(position) }
        holder.tvDelete.setOnClickListener { itemClick?.onDeleteClicked(position) }
    }
}
