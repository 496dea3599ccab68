/*
 * Defines the two sides of the service-node chooser. The presenter takes a location, credentials
 * and a company to build the sectioned list, and wires up a SearchView. The view receives that
 * list or the search results and supplies the current car and company.
 */
package com.dordefen.carlife.ui.reservaction.service;

import android.support.v7.widget.SearchView;

import com.dordefen.base.mvp.ILoadingView;
import com.dordefen.base.mvp.IPresenter;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.entity.ServiceNodeWrapper;
import com.dordefen.entity.Node;

import java.util.List;

public class ServiceNodeContract {

    public interface Presenter extends IPresenter<View> {

        void fetchServiceNodeChoose(double latitude, double longitude, String token, String carVin, String licenseNumber,String company);

        void setUpSearch(SearchView searchView);
    }

    public interface View extends ILoadingView {

        void attachData(List<ServiceNodeWrapper> serviceNodeWrappers);

        void attachNodeSearchResult(List<Node> nodes);

        Car getCar();

        void toggleSearchNothingUI(boolean visible);

        String getCompany();
    }
}
