/*
 * Expandable group shared by the QA lists. It adds a fixed position to the library's title and
 * items, plus an isExpandable flag that GenreViewHolder.bindBkResource reads to pick the row
 * background. It also keeps optional custom header title and date strings, which are only stored
 * and read back.
 */
package com.dordefen.carlife.ui.qa;

import android.os.Parcelable;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class BaseGenre<T extends Parcelable> extends ExpandableGroup<T> {

    public final int position;


    private String headerCustomTitle;
    private String headerCustomDate;

    public boolean isExpandable = false;

    public BaseGenre(int position, String title, List<T> items) {
        super(title, items);
        this.position = position;
    }

    public void setHeaderCustomDate(String headerCustomDate) {
        this.headerCustomDate = headerCustomDate;
    }

    public void setHeaderCustomTitle(String headerCustomTitle) {
        this.headerCustomTitle = headerCustomTitle;
    }

    public String getHeaderCustomDate() {
        return headerCustomDate;
    }

    public String getHeaderCustomTitle() {
        return headerCustomTitle;
    }

}
