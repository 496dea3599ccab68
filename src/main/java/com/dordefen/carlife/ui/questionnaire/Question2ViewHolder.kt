/*
 * Holds the icon and label views of one multi-choice option row, looked up once when a
 * RecyclerView adapter creates the holder.
 */
package com.dordefen.carlife.ui.questionnaire

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dordefen.carlife.R

class Question2ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivMultiOption = view.findViewById<ImageView>(R.id.ivMultiOption)
    val tvOptionText = view.findViewById<TextView>(R.id.tvOptionText)
}
