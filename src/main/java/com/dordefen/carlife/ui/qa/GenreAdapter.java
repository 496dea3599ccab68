/*
 * Adapter for the expandable genre list. Group rows are inflated from list_item_genre as
 * GenreViewHolder, and child rows from list_item_artist as ArtistViewHolder. The library maps each
 * flat list position to a group or a child index and then calls the matching bind method. Binding
 * a child reads the artist name from the group's items, and binding a group sets its title and
 * background.
 */
package com.dordefen.carlife.ui.qa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.carlife.R;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public class GenreAdapter extends ExpandableRecyclerViewAdapter<GroupViewHolder, ArtistViewHolder> {

    public GenreAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_genre, parent, false);
        return new GenreViewHolder(v);
    }

    @Override
    public ArtistViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_artist, parent, false);
        return new ArtistViewHolder(v);
    }

    @Override
    public int getItemViewType(int flatPosition) {
        return super.getItemViewType(flatPosition);
    }

    @Override
    public void onBindChildViewHolder(ArtistViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Each group is cast to Genre, so the list given to the constructor must hold Genre
        // groups. childIndex picks the artist within that group.
        final Artist artist = ((Genre) group).getItems().get(childIndex);
        holder.setArtistName(artist.getName());
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        // A group holder of any other class is left unbound.
        if (holder instanceof GenreViewHolder) {
            ((GenreViewHolder) holder).setGenreTitle(group);
            ((GenreViewHolder) holder).bindBkResource((Genre) group);
        }

    }
}
