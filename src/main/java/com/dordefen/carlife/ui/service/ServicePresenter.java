/*
 * Loads a car's maintenance history, keeps it as the search cache, and answers view requests for
 * reservations and cancellation. fetchServiceHistory drops repeated service IDs, sorts newest
 * first and hands the list to the view before storing it in cacheCarMaintens. The search pipeline
 * built in the constructor reads that cache. setUpSearch feeds each text change into subject,
 * which debounces, filters the cache off the main thread and delivers matches through
 * attachNodeSearchResult. Searching before a history load succeeds yields no result, because the
 * cache starts empty.
 */
package com.dordefen.carlife.ui.service;

import android.support.v7.widget.SearchView;

import com.dordefen.base.mvp.BasePresenter;
import com.dordefen.entity.BaseDataResponse;
import com.dordefen.entity.CarMainten;
import com.dordefen.entity.CarMaintenResponse;
import com.dordefen.entity.CarMaintenServiceItem;
import com.dordefen.entity.ReserveDataResponse;
import com.dordefen.network.CarLifeApiClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ServicePresenter extends BasePresenter<ServiceContract.View> implements ServiceContract.Presenter {

    private CarLifeApiClient carLifeApiClient;
    /**
     * Replaced wholesale on each successful history load, and read by the search filter on an io
     * thread.
     */
    private List<CarMainten> cacheCarMaintens = new ArrayList<>();
    /**
     * Carries raw query text from the SearchView listener into the debounced search pipeline.
     */
    final PublishSubject<String> subject = PublishSubject.create();


    public ServicePresenter(CarLifeApiClient carLifeApiClient) {
        this.carLifeApiClient = carLifeApiClient;
        // Only the last text after 300 ms of quiet passes, so typing "oil" quickly sends one query
        // instead of three.
        subject.debounce(300, TimeUnit.MILLISECONDS)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // Empty text and an empty cache are dropped here, so nothing is emitted
                        // for them. setUpSearch handles cleared text directly and sends it only to
                        // replace a query still waiting out the debounce.
                        return !s.isEmpty() && cacheCarMaintens != null && cacheCarMaintens.size() != 0;
                    }
                })
                .flatMap(new Function<String, ObservableSource<List<CarMainten>>>() {
                    @Override
                    public ObservableSource<List<CarMainten>> apply(String s) throws Exception {
                        // Scans the whole cache afresh for each query and collects the matches
                        // into one list, so the view gets a complete result set, possibly empty.
                        return Observable.fromIterable(cacheCarMaintens).filter(new Predicate<CarMainten>() {
                            @Override
                            public boolean test(CarMainten carMainten) throws Exception {
                                // Item names are joined with no separator, so a query can match
                                // across the end of one name and the start of the next.
                                String itemNames = "";
                                for(CarMaintenServiceItem item : carMainten.getCarMaintenServiceItem()){
                                    itemNames += item.getMaItemName();
                                }
                                // This is a case-insensitive substring test on item names, service
                                // ID, node address, node name and company. The query is trimmed,
                                // so " oil " matches "Oil change".
                                return  itemNames.toUpperCase().contains(s.toUpperCase().trim())  ||
                                        carMainten.getServiceID().toUpperCase().contains(s.toUpperCase().trim()) ||
                                        carMainten.getNode().getAddress().toUpperCase().contains(s.toUpperCase().trim()) ||
                                        carMainten.getNode().getNodeName().toUpperCase().contains(s.toUpperCase().trim())||
                                        carMainten.getNode().getCompany().toUpperCase().contains(s.toUpperCase().trim());
                            }
                        }).toList().toObservable().subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CarMainten>>() {
                    @Override
                    public void accept(List<CarMainten> carMaintens) throws Exception {
                        // Runs on the main thread because of the observeOn above.
                        view.attachNodeSearchResult(carMaintens);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    @Override
    public void fetchServiceHistory(String engineNo, String token, String licenseNumber) {
        addSubscribe(carLifeApiClient.getCarMaintenList(engineNo, token, licenseNumber)
                .toObservable()
                .map(new Function<CarMaintenResponse, List<CarMainten>>() {
                    @Override
                    public List<CarMainten> apply(CarMaintenResponse carMaintenResponse) throws Exception {
                        // Collects each distinct service ID; records that share an ID keep only
                        // the first one in server order.
                        Set<String> serviceIDs = new HashSet<>();
                        for (CarMainten mainten : carMaintenResponse.getCarMaintens()) {
                            serviceIDs.add(mainten.getServiceID());
                        }

                        List<CarMainten> carMaintens = new ArrayList<>();
                        List<String> idList = new ArrayList<>(serviceIDs);
                        // For each ID, takes the first record carrying it: records A and B with ID
                        // 1 and C with ID 2 give A and C. HashSet order does not matter, because
                        // the list is sorted next.
                        for (String serviceId : idList) {
                            for (CarMainten carMainten : carMaintenResponse.getCarMaintens()) {
                                if (serviceId.equals(carMainten.getServiceID())) {
                                    carMaintens.add(carMainten);
                                    break;
                                }
                            }
                        }
                        return carMaintens;
                    }
                })
                .flatMapIterable(list -> list)
                .toSortedList(new Comparator<CarMainten>() {
                    // newest in-date first
                    @Override
                    public int compare(CarMainten e1, CarMainten e2) {
                        // Dates are parsed as year/month/day with slashes; if either date fails to
                        // parse, the pair counts as equal.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                        try {
                            Date date1 = format.parse(e1.getInDate());
                            return format.parse(e2.getInDate()).compareTo(date1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return 0;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CarMainten>>() {
                    @Override
                    public void accept(List<CarMainten> carMaintens) throws Exception {
                        // The view gets the list before it becomes the search cache, and both hold
                        // the same list object.
                        view.attachServiceHistoryData(carMaintens);
                        ServicePresenter.this.cacheCarMaintens = carMaintens;


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On any failure the view gets an empty list and the cache keeps its
                        // previous contents.
                        view.attachServiceHistoryData(new ArrayList<CarMainten>());
                    }
                }));


    }

    @Override
    public void setUpSearch(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so the SearchView does not run its
                // default action; search is driven by text changes only.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text empties the result list and switches on the nothing-found
                // state at once, without waiting for the debounce.
                if (newText.isEmpty()) {
                    subject.onNext(newText);
                    view.attachNodeSearchResult(new ArrayList<CarMainten>());
                    view.toggleSearchNothingUI(true);

                } else {
                    subject.onNext(newText);
                }
                return true;
            }
        });
    }

    /**
     * Groups comparators for maintenance records; only a date comparator is defined here.
     */
    public static class CarMaintenComparator {

        /**
         * Orders records by in-date oldest first, the reverse of the sort in fetchServiceHistory;
         * unparsable dates compare as equal.
         */
        public static class DateComparator implements Comparator<CarMainten> {
            @Override
            public int compare(CarMainten e1, CarMainten e2) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                try {
                    Date date1 = format.parse(e1.getInDate());
                    Date date2 = format.parse(e2.getInDate());

                    return date1.compareTo(date2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                return 0;
            }
        }
    }

    @Override
    public void fetchReservation(String carId, String accountId) {
        addSubscribe(carLifeApiClient.queryReserveData(carId, accountId)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ReserveDataResponse>() {
                    @Override
                    public void accept(ReserveDataResponse reserveDataResponse) throws Exception {
                        // Passes the reservation list and the server's system message together.
                        view.attachReservation(reserveDataResponse.getReservationDates(), reserveDataResponse.getSystemMessage());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    @Override
    public void cancelReservation(final String reservationAPPID, String latestAccountId, final Consumer<BaseDataResponse> cancelConsumer) {
        // The loading state is shown before the request and cleared on both the success and the
        // error path.
        view.showLoading();
        addSubscribe(carLifeApiClient.cancelReserveData(reservationAPPID, latestAccountId)
                .subscribe(new Consumer<BaseDataResponse>() {
                    @Override
                    public void accept(BaseDataResponse baseDataResponse) throws Exception {
                        // The server message is shown whether or not the cancel succeeded; only a
                        // successful response notifies the view with the reservation id.
                        if (baseDataResponse.isSuccess()) {
                            view.successCancelReservation(reservationAPPID);
                        }
                        view.showMessage(baseDataResponse.getSystemMessage());
                        view.completeLoading();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors show a fixed failure message instead of a
                        // server message.
                        view.showMessage("取消預約失敗");
                        view.completeLoading();

                    }
                }));

    }
}
