/*
 * Fetches service entries from the CarLife API and feeds them to the list view. fetchData shows
 * the progress bar, subscribes to getOpenData and registers the subscription with addSubscribe.
 * The success and error consumers both end by hiding the progress bar.
 */
package com.dordefen.carlife.ui.other;

import android.app.Activity;

import com.dordefen.base.mvp.BasePresenter;
import com.dordefen.entity.OpenDataResponse;
import com.dordefen.network.CarLifeApiClient;

import io.reactivex.functions.Consumer;

public class OpenDataPresenter extends BasePresenter<ListContract.View> implements ListContract.Presenter {
    private CarLifeApiClient carLifeApiClient;

    /**
     * The API client is supplied by the caller rather than created here.
     */
    public OpenDataPresenter(CarLifeApiClient carLifeApiClient) {
        this.carLifeApiClient = carLifeApiClient;
    }

    @Override
    public void fetchData(Activity activity) {
        view.showLoading();

        addSubscribe(carLifeApiClient.getOpenData().subscribe(new Consumer<OpenDataResponse>() {
            @Override
            public void accept(OpenDataResponse response) throws Exception {
                // A reply flagged as unsuccessful shows its system message instead of rows, and
                // the list keeps whatever it showed before.
                if (response.isSuccess()) {
                    view.attachData(response.getServices().getOpenDataList());
                } else {
                    view.showMessage(response.getSystemMessage());
                }

                view.completeLoading();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An error says the connection failed and hides the progress bar; the current rows
                // stay.
                view.showMessage("網路連線失敗,請稍後再試");
                view.completeLoading();
            }
        }));
    }

    @Override
    public String getTitle() {
        return "行動服務資訊";
    }
}
