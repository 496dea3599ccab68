/*
 * Stand-in for Google Maps' SupportMapFragment (play-services-maps 16 is not served): its view is a
 * plain map-coloured area, and getMapAsync hands the stand-in GoogleMap to the callback on the main
 * thread once that view has been laid out (as the real map is ready only when it has a size).
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(0xFFE8E4D8);
        map = new GoogleMap(view);
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!map.isLaidOut()) {
                    return;
                }
                v.removeOnLayoutChangeListener(this);
                for (OnMapReadyCallback callback : waiting) {
                    deliver(callback);
                }
                waiting.clear();
            }
        });
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null || !map.isLaidOut()) {
            waiting.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
