/*
 * Defines the two sides of the location map screen. The view receives nearby nodes, search results
 * and an empty-result toggle, and it reports its node type. The presenter starts type, nearby and
 * text searches.
 */
package com.dordefen.carlife.ui.location;

import android.support.v7.widget.SearchView;

import com.dordefen.base.mvp.ILoadingView;
import com.dordefen.base.mvp.IPresenter;
import com.dordefen.entity.Node;

import java.util.List;

public class MapContract {
    public interface View extends ILoadingView {
        void attachData(List<Node> node);

        void attachNodeSearchResult(List<Node> node);
        void toggleSearchNothingUI(boolean isShow);

        String getNodeType();
    }

    public interface Presenter extends IPresenter<MapContract.View> {
        void fetchServiceShop(String type);
        void fetchServiceShopNearby(MapPresenter.NodeMapRequest nodeMapRequest);
        void setUpSearch(SearchView searchView);
    }
}
