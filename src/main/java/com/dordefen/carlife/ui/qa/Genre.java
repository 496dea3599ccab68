/*
 * Expandable group of Artist children used by GenreAdapter, which casts each group to Genre to
 * read its items. The constructor passes position, title and items to BaseGenre and also keeps
 * position in a field of its own.
 */
package com.dordefen.carlife.ui.qa;

import java.util.List;

public class Genre extends BaseGenre<Artist> {

    public final int position;


    private String headerCustomDate;

    private String headerCustomTitle;

    public boolean isExpandable = false;

    public Genre(int position, String title, List<Artist> items) {
        super(position, title, items);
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
