/*
 * Adapter for the expandable QA list, where each group is a QAAdapterData holding Answer children.
 * Group rows reuse list_item_genre with GenreViewHolder. Child rows are inflated from
 * list_item_artist_v2 as QASubViewHolder, which shows an answer as text or as an image. The
 * library turns each flat position into a group and child index before calling the bind methods.
 */
package com.dordefen.carlife.ui.qa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.carlife.R;
import com.dordefen.entity.Answer;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public class QAAdapter extends ExpandableRecyclerViewAdapter<GroupViewHolder, QASubViewHolder> {
    public QAAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_genre, parent, false);
        return new GenreViewHolder(v);
    }

    @Override
    public QASubViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_artist_v2, parent, false);
        return new QASubViewHolder(v);
    }

    @Override
    public int getItemViewType(int flatPosition) {
        return super.getItemViewType(flatPosition);
    }

    @Override
    public void onBindChildViewHolder(QASubViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Groups are cast to QAAdapterData, so only such groups may be passed to the constructor.
        // The child at childIndex is the Answer shown in this row.
        final Answer answer = ((QAAdapterData) group).getItems().get(childIndex);
        holder.setSubData(answer);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        // A group holder of any other class is left unbound. For a GenreViewHolder, the background
        // follows the group's isExpandable flag.
        if (holder instanceof GenreViewHolder) {
            ((GenreViewHolder) holder).setGenreTitle(group);
            ((GenreViewHolder) holder).bindBkResource((QAAdapterData) group);
        }

    }
}
