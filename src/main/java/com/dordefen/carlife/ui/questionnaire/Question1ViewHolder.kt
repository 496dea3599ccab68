/*
 * Holds the icon and label views of one single-choice option row, looked up once when a
 * RecyclerView adapter creates the holder.
 */
package com.dordefen.carlife.ui.questionnaire

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dordefen.carlife.R

class Question1ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivSingleOption = view.findViewById<ImageView>(R.id.ivSingleOption)
    val tvOptionText = view.findViewById<TextView>(R.id.tvOptionText)
}
