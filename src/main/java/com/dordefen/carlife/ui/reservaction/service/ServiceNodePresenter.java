/*
 * Builds the data for the service-node chooser: a sectioned list drawn from account data, the
 * local Node table, the saved favourite and maintenance history, plus a debounced text search over
 * the local table. The constructor wires the search pipeline onto a PublishSubject once, and
 * setUpSearch then feeds it from a SearchView, with results reaching view.attachNodeSearchResult
 * on the main thread. fetchServiceNodeChoose zips four sources on an io thread, turns them into
 * header and item wrappers, and hands the list to view.attachData. Both paths read the inherited
 * view field.
 */
package com.dordefen.carlife.ui.reservaction.service;

import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;

import com.dordefen.base.mvp.BasePresenter;
import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.database.NodeDao;
import com.dordefen.carlife.entity.ServiceNodeWrapper;
import com.dordefen.carlife.utils.FavoriteUtil;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.entity.AcctInfoResponse;
import com.dordefen.entity.CarMainten;
import com.dordefen.entity.CarMaintenResponse;
import com.dordefen.entity.Node;
import com.dordefen.entity.Scooters;
import com.dordefen.network.CarLifeApiClient;
import com.dordefen.network.CarLifeSSOApiClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ServiceNodePresenter extends BasePresenter<ServiceNodeContract.View> implements ServiceNodeContract.Presenter {

    /**
     * Sentinel shared with both adapters: it is passed as the latitude when there is no location
     * fix, and it is compared against the truncated distance from OnItemClickListener.getDistance.
     */
    public static final int GPS_NOT_AVAILABLE = -1;

    private CarLifeApiClient carLifeApiClient;
    private CarLifeSSOApiClient carLifeSSOApiClient;

    /**
     * Receives the query text from setUpSearch. The pipeline built in the constructor turns
     * each query into a database search.
     */
    final PublishSubject<String> subject = PublishSubject.create();


    public ServiceNodePresenter(CarLifeApiClient apiClient) {
        this.carLifeApiClient = apiClient;

        // Searches only after 300 ms without new text, so quickly typing "abc" runs one search for
        // "abc" instead of three.
        subject.debounce(300, TimeUnit.MILLISECONDS)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String query) throws Exception {
                        // setUpSearch handles empty text itself and sends it only to replace a
                        // query still waiting out the debounce; it is dropped here.
                        return !query.isEmpty();
                    }
                })
                .flatMap(new Function<String, ObservableSource<List<Node>>>() {
                    @Override
                    public ObservableSource<List<Node>> apply(String query) throws Exception {
                        // Looks up nodes by the query text with a fixed node-type argument. The
                        // resulting list is flattened so each node can be filtered on its own,
                        // then gathered back into one list.
                        return CarLifeApplication.getDb().getNodeDao().getNodesByCompany_v2(query, "保養廠")
                                .toObservable()
                                .flatMapIterable(new Function<List<Node>, List<Node>>() {
                                    @Override
                                    public List<Node> apply(List<Node> nodes) throws Exception {
                                        return nodes;
                                    }
                                })
                                .filter(new Predicate<Node>() {
                                    @Override
                                    public boolean test(Node node) throws Exception {
                                        // A null company from the view keeps every match, and
                                        // otherwise only nodes whose company equals it survive.
                                        // The view is asked for its company on the io thread, once
                                        // for each node.
                                        if (view.getCompany() == null) {
                                            return true;
                                        }
                                        return node.getCompany().equals(view.getCompany());
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .toList()
                                .toObservable()
                                // a failed query lists nothing and leaves the search running
                                .onErrorReturnItem(new ArrayList<Node>());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Node>>() {
                               @Override
                               public void accept(List<Node> results) throws Exception {
                                   view.attachNodeSearchResult(results);
                               }
                           },
                        new Consumer<Throwable>() {
                            // Failures inside a single query are already turned into empty lists
                            // upstream, so this handler has no work to do.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
    }

    @Override
    public void setUpSearch(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting is consumed without any action, because searching happens while
                // typing.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text clears the results and shows the nothing-found UI at once. It is
                // still sent to the subject, so that a query typed just before clearing is
                // replaced within the debounce window and never reaches the database.
                if (newText.isEmpty()) {
                    subject.onNext(newText);
                    view.attachNodeSearchResult(new ArrayList<>());
                    view.toggleSearchNothingUI(true);
                } else {
                    subject.onNext(newText);
                }
                return true;
            }
        });
    }

    @Override
    public void fetchServiceNodeChoose(double lat, double lng, String token, String carVin, String licenseNumber,String company) {

        // With no view attached, returns without showing or ending the loading state.
        if (view == null) {
            return;
        }

        view.showLoading();
        NodeDao nodeDao = CarLifeApplication.getDb().getNodeDao();
        // Read once here and reused inside the combiner to keep the favourite out of the
        // duty-company and nearby sections.
        String favoriteId = FavoriteUtil.getFavoriteId();

        // A new SSO client is created on each call. The account request uses SSOUtils.getToken(),
        // while the token argument goes only to the maintenance request.
        carLifeSSOApiClient = new CarLifeSSOApiClient();
        // zip emits once all four sources have each emitted. Account, favourite and maintenance
        // failures become empty Optionals and do not block the list. Errors from the node list, or from
        // building the list, reach the error handler. Account info is fetched only when there is
        // no car or its getCarFrom() is 0.
        addSubscribe(Observable.zip(

                view.getCar() != null && view.getCar().getCarFrom() != 0
                        ? Observable.just(new Optional<AcctInfoResponse>(null))
                        : carLifeSSOApiClient.getAcctInfo(SSOUtils.getToken())
                        .toObservable()
                        .map(new Function<AcctInfoResponse, Optional<AcctInfoResponse>>() {
                            @Override
                            public Optional<AcctInfoResponse> apply(AcctInfoResponse acctInfoResponse) throws Exception {
                                return new Optional<>(acctInfoResponse);
                            }
                        })
                        .onErrorResumeNext(new Function<Throwable, ObservableSource<Optional<AcctInfoResponse>>>() {
                            @Override
                            public ObservableSource<Optional<AcctInfoResponse>> apply(Throwable throwable) throws Exception {
                                return Observable.just(new Optional<AcctInfoResponse>(null));
                            }
                        }),

                lat == GPS_NOT_AVAILABLE
                        ? nodeDao.getNodes().toObservable()
                        : nodeDao.getNodeByDistance_v2(lat, lng,"保養廠",company == null ? "" : company).toObservable() ,

                favoriteId.isEmpty()
                        ? Observable.just(new Optional<Node>(null))
                        : nodeDao.getNodeByNodeId(favoriteId)
                        .map(new Function<Node, Optional<Node>>() {
                            @Override
                            public Optional<Node> apply(Node node) throws Exception {
                                return new Optional<>(node);
                            }
                        })
                        .toObservable()
                        // a favourite no longer in the Node table leaves its section out
                        .onErrorReturnItem(new Optional<Node>(null)),
                carLifeApiClient.getCarMaintenList(carVin, token, licenseNumber)
                        .toObservable()
                        .map(new Function<CarMaintenResponse, Optional<CarMaintenResponse>>() {
                            @Override
                            public Optional<CarMaintenResponse> apply(CarMaintenResponse response) throws Exception {
                                return new Optional<>(response);
                            }
                        })
                        .onErrorResumeNext(new Function<Throwable, ObservableSource<Optional<CarMaintenResponse>>>() {
                            @Override
                            public ObservableSource<Optional<CarMaintenResponse>> apply(Throwable throwable) throws Exception {
                                return Observable.just(new Optional<CarMaintenResponse>(null));
                            }
                        }),

                new Function4<Optional<AcctInfoResponse>,List<Node>, Optional<Node>, Optional<CarMaintenResponse>, List<ServiceNodeWrapper>>() {
                    // Appends sections in a fixed order: account nodes, duty-company nodes,
                    // favourite, maintenance nodes and nearby nodes. Each section is a header
                    // wrapper followed by its item wrappers. A section with no nodes adds nothing,
                    // so the result can be an empty list.
                    @Override
                    public List<ServiceNodeWrapper> apply(
                            Optional<AcctInfoResponse> acctInfoResponseOptional,
                            List<Node> nearByNodes,
                            Optional<Node> favoriteNodeOptional,
                            Optional<CarMaintenResponse> carMaintenResponseOptional) throws Exception {

                        List<ServiceNodeWrapper> nodes = new ArrayList<>();

                        // The account section needs a response whose account info has at least one
                        // scooter.
                        if (acctInfoResponseOptional.get() != null
                                && acctInfoResponseOptional.get().getAcctInfo().getScooters().size() > 0) {

                            HashMap<String, Node> nodeHashMap = new HashMap<>();

                            for (Scooters scooters : acctInfoResponseOptional.get().getAcctInfo().getScooters()) {


                                // Only scooters whose vendor ID is "0" and whose node has a
                                // non-empty ID contribute a node.
                                if (scooters.getVerdorID().equals("0") && !scooters.getNode().getNodeID().isEmpty()) {
                                    double latitude = 0d;
                                    double longitude;

                                    // Latitude is parsed first. If it fails, both coordinates stay
                                    // 0. If only longitude fails, latitude keeps its value, so
                                    // "25.0" and "x" give (25.0, 0).
                                    try {
                                        latitude = Double.valueOf(scooters.getNode().getLatitude());
                                        longitude = Double.valueOf(scooters.getNode().getLongitude());

                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();

                                        longitude = 0d;
                                    }

                                    Node node = new Node(scooters.getNode().getCompany(), scooters.getNode().getNodeType(), scooters.getNode().getNodeID(),
                                            scooters.getNode().getNodeName(), scooters.getNode().getTel(), scooters.getNode().getAddress(),
                                            scooters.getNode().getBusinessTime(), latitude, longitude, scooters.getNode().getIsPHEVSite());

                                    // Keyed by node ID, so several scooters at the same node add
                                    // it once. HashMap values come out in no defined order.
                                    nodeHashMap.put(scooters.getNode().getNodeID(), node);
                                }
                            }

                            List<Node> fetchNodes = new ArrayList<>(nodeHashMap.values());

                            if (fetchNodes.size() > 0) {
                                nodes.add(new ServiceNodeWrapper(ServiceNodeWrapper.TYPE_HEADER, "專屬服務廠"));

                                for (Node node : fetchNodes) {
                                    nodes.add(new ServiceNodeWrapper(ServiceNodeWrapper.TYPE_ITEM, node));
                                }
                            }
                        }

                        String serviceDuty = SSOUtils.getDutyService();
                        List<Node> dutyList = new ArrayList<>();

                        // nearByNodes is the whole Node table when lat equals GPS_NOT_AVAILABLE,
                        // and otherwise the distance query's result for the fixed type and the
                        // company (an empty string when null). It is walked in the order received.
                        for (Node node : nearByNodes) {
                            // Keeps at most three nodes whose company equals
                            // SSOUtils.getDutyService(), skipping the favourite, and stops
                            // scanning as soon as three are held.
                            if (dutyList.size() < 3) {

                                if (!node.getNodeID().equals(favoriteId) && node.getCompany().equals(serviceDuty)) {
                                    dutyList.add(node);
                                }
                            } else {
                                break;
                            }
                        }

                        // The duty-company list is always built, but its section is shown only
                        // when there is a location fix.
                        if (lat != GPS_NOT_AVAILABLE) {
                            if (dutyList.size() > 0) {
                                nodes.add(new ServiceNodeWrapper(ServiceNodeWrapper.TYPE_HEADER, "推薦服務廠"));

                                for (Node node : dutyList) {
                                    nodes.add(new ServiceNodeWrapper(ServiceNodeWrapper.TYPE_ITEM, node));
                                }
                            }
                        }

                        // The favourite section appears even without a location fix and holds
                        // exactly one item.
                        if (!favoriteNodeOptional.isEmpty()) {
                            nodes.add(new ServiceNodeWrapper(ServiceNodeWrapper.TYPE_HEADER, "我的最愛服務廠"));
                            nodes.add(new ServiceNodeWrapper(ServiceNodeWrapper.TYPE_ITEM, favoriteNodeOptional.get()));
                        }

                        // The maintenance response counts only when present and isSuccess() is
                        // true. Its records are deduplicated by node ID in the same way as the
                        // account nodes.
                        if (carMaintenResponseOptional.get() != null && carMaintenResponseOptional.get().isSuccess()) {

                            HashMap<String, Node> maintenNodes = new HashMap<>();

                            for (CarMainten carMainten : carMaintenResponseOptional.get().getCarMaintens()) {
                                maintenNodes.put(carMainten.getNode().getNodeID(), carMainten.getNode());
                            }

                            List<Node> fetchMaintenNodes = new ArrayList<>(maintenNodes.values());

                            if (fetchMaintenNodes.size() > 0) {
                                nodes.add(new ServiceNodeWrapper(ServiceNodeWrapper.TYPE_HEADER, "上次蒞臨服務廠"));
                            }

                            for (Node node : fetchMaintenNodes) {
                                nodes.add(new ServiceNodeWrapper(ServiceNodeWrapper.TYPE_ITEM, node));
                            }
                        }

                        List<Node> nearList = new ArrayList<>();

                        // Takes the first three nodes other than the favourite, in list order.
                        // Given A as the favourite and A, B, C, D, E, this yields B, C, D. These
                        // may repeat nodes from the duty-company section, since only the favourite
                        // is excluded.
                        for (Node node : nearByNodes) {
                            if (nearList.size() < 3) {

                                if (!node.getNodeID().equals(favoriteId)) {
                                    nearList.add(node);
                                }
                            } else {
                                break;
                            }
                        }


                        // Like the duty-company section, the nearby section is shown only when
                        // there is a location fix.
                        if (lat != GPS_NOT_AVAILABLE) {
                            if (nearList.size() > 0) {
                                nodes.add(new ServiceNodeWrapper(ServiceNodeWrapper.TYPE_HEADER, "最近服務廠"));

                                for (Node node : nearList) {
                                    nodes.add(new ServiceNodeWrapper(ServiceNodeWrapper.TYPE_ITEM, node));
                                }
                            }
                        }

                        return nodes;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ServiceNodeWrapper>>() {
                               @Override
                               public void accept(List<ServiceNodeWrapper> serviceNodeWrappers) throws Exception {
                                   // Loading ends after the list is attached. The error handler
                                   // below ends it too, so either outcome clears the indicator.
                                   view.attachData(serviceNodeWrappers);
                                   view.completeLoading();
                               }
                           },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.completeLoading();
                                // Any error from the node list or the combiner ends here with a
                                // fixed message.
                                view.showMessage("網路連線失敗,請重新進入");
                            }
                        }));
    }


    /**
     * Holds a possibly-null value so that a zip source can emit "nothing" as an item, because
     * RxJava 2 does not accept null items.
     */
    public class Optional<M> {

        private final M optional;

        public Optional(@Nullable M optional) {
            this.optional = optional;
        }

        public boolean isEmpty() {
            return optional == null;
        }

        public M get() {
            return optional;
        }
    }
}
