package com.dordefen.carlife.ui.qa;

import com.dordefen.entity.Answer;

import java.util.List;

/**
 * Group of Answer children used by QAAdapter.
 */
public class QAAdapterData extends BaseGenre<Answer>{

    public QAAdapterData(int position, String title, List<Answer> items) {
        super(position, title, items);
    }
}
