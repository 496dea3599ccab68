/*
 * Caches the views of one parking record row, looked up once, so an adapter can bind and wire them
 * without repeated searches.
 */
package com.dordefen.carlife.ui.parking

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dordefen.carlife.R

class RecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each lookup runs once, when the holder is built; an id missing from the inflated layout
     * leaves that field null.
     */
    val tvAddress = view.findViewById<TextView>(R.id.tvAddress)
    val tvTime = view.findViewById<TextView>(R.id.tvTime)
    val tvDistance = view.findViewById<TextView>(R.id.tvDistance)
    val tvDelete = view.findViewById<TextView>(R.id.tvDelete)
    val tvAddParking = view.findViewById<TextView>(R.id.tvAddParking)
    val llRecord = view.findViewById<LinearLayout>(R.id.llRecord)
}
