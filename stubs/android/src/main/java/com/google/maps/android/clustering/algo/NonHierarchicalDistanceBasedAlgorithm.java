/*
 * Stand-in for android-maps-utils' NonHierarchicalDistanceBasedAlgorithm (its maps dependency is not
 * served): taking the items in the order they came, each item not yet in a cluster starts one and
 * takes in every free item within 100 dp of it (a square, in Web Mercator at the given zoom).
 */
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> {
    private static final double SPAN_DP = 100;
    private final Set<T> items = new LinkedHashSet<>();

    public void addItem(T item) {
        items.add(item);
    }

    public void addItems(Collection<T> items) {
        this.items.addAll(items);
    }

    public void clearItems() {
        items.clear();
    }

    public Collection<T> getItems() {
        return new ArrayList<>(items);
    }

    public Set<? extends Cluster<T>> getClusters(double zoom) {
        // Uses the zoom as given, while android-maps-utils truncates it to a whole number first;
        // an item also stays in the first cluster that takes it, instead of moving to a nearer
        // cluster's centre as the library does.
        double half = SPAN_DP / (256 * Math.pow(2, zoom)) / 2;
        List<T> free = new ArrayList<>(items);
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        while (!free.isEmpty()) {
            T first = free.get(0);
            double x = x(first.getPosition());
            double y = y(first.getPosition());
            List<T> members = new ArrayList<>();
            for (T item : free) {
                if (Math.abs(x(item.getPosition()) - x) <= half && Math.abs(y(item.getPosition()) - y) <= half) {
                    members.add(item);
                }
            }
            free.removeAll(members);
            clusters.add(new ItemCluster<>(first.getPosition(), members));
        }
        return clusters;
    }

    private static double x(LatLng position) {
        return (position.longitude + 180) / 360;
    }

    private static double y(LatLng position) {
        double sin = Math.sin(Math.toRadians(position.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static final class ItemCluster<T extends ClusterItem> implements Cluster<T> {
        private final LatLng position;
        private final List<T> members;

        ItemCluster(LatLng position, List<T> members) {
            this.position = position;
            this.members = members;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return members;
        }

        @Override
        public int getSize() {
            return members.size();
        }
    }
}
