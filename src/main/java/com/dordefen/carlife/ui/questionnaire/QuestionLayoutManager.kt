package com.dordefen.carlife.ui.questionnaire

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

/**
 * A vertical list whose own scrolling can be switched off, for a list inside a NestedScrollView
 * that scrolls the whole page.
 */
class QuestionLayoutManager(context: Context, private val isScrollEnabled: Boolean) : LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean = isScrollEnabled && super.canScrollVertically()
}
