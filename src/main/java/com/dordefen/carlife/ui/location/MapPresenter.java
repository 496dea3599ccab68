/*
 * Turns map moves and search text into node database queries and passes the results back to the
 * view. The constructor wires three debounced RxJava pipelines. Position requests from
 * fetchServiceShopNearby feed attachData, and single-word text feeds attachNodeSearchResult
 * directly. Multi-word text is intersected on a background thread into finalNodes, and a trigger
 * emission then makes the view show it. setUpSearch must be given a SearchView before any text
 * reaches the pipelines. The static word list and counter are rebuilt on each keystroke by the
 * query listener and getKeyString.
 */
package com.dordefen.carlife.ui.location;

import android.support.v7.widget.SearchView;
import android.util.Log;

import com.dordefen.base.mvp.BasePresenter;
import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.entity.Node;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MapPresenter extends BasePresenter<MapContract.View> implements MapContract.Presenter {
    /**
     * Trigger for multi-word search. The emitted string only wakes the pipeline, and the list
     * shown is finalNodes, built before the emission.
     */
    final PublishSubject<String> multiWordSubject = PublishSubject.create();
    /**
     * Single-word queries, fed by onQueryTextChange only when the text has no space.
     */
    final PublishSubject<String> subject = PublishSubject.create();
    /**
     * Separator count from the last getKeyString call, or -5 when no separator was found. It is
     * static, so every MapPresenter shares it, and it must be reset to 0 before each getKeyString
     * call because that method adds to it.
     */
    private static int frequency;
    private static ArrayList<List> listPutArray;
    /**
     * Words of the current query in order. getKeyString fills it, and each text change rebuilds it
     * empty.
     */
    private static ArrayList<String> listPutString;
    /**
     * Map positions to search around; only the last one in any 500 ms burst is queried.
     */
    final PublishSubject<NodeMapRequest> subjectMapRequest = PublishSubject.create();
    /**
     * Intersection of the per-word results for the current multi-word query. The background search
     * writes it, and the multiWordSubject subscriber reads it.
     */
    private List<Node> finalNodes;
    private int kt;


    public MapPresenter() {
        // The background loop emits once per word, and debounce collapses that burst into a single
        // refresh after 200 ms of quiet.
        multiWordSubject.debounce(200, TimeUnit.MILLISECONDS)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String item) throws Exception {
                        return !item.isEmpty();
                    }
                })
                .flatMap(new Function<String, ObservableSource<List<Node>>>() {
                    @Override
                    public ObservableSource<List<Node>> apply(String query) throws Exception {
                        return CarLifeApplication.getDb()
                                .getNodeDao()
                                .getNodesByCompany_v2(query,view.getNodeType()).toObservable();
                    }
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Node>>() {
                    @Override
                    public void accept(List<Node> list) throws Exception {
                        view.attachNodeSearchResult(finalNodes);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }

                });


        // A 300 ms pause in typing lets the latest text through, and empty text is dropped because
        // the listener already clears results for it. flatMap keeps every query it starts, so two
        // overlapping queries can both reach the view, in the order they complete.
        subject.debounce(300, TimeUnit.MILLISECONDS)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String item) throws Exception {
                        return !item.isEmpty();
                    }
                })
                .flatMap(new Function<String, ObservableSource<List<Node>>>() {
                    @Override
                    public ObservableSource<List<Node>> apply(String query) throws Exception {
                        return CarLifeApplication.getDb()
                                .getNodeDao()
                                .getNodesByCompany_v2(query, view.getNodeType()).
                                        toObservable();

                    }
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Node>>() {
                    @Override
                    public void accept(List<Node> list) throws Exception {
                        listPutArray.add(list);
                        view.attachNodeSearchResult(list);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }

                });


        // switchMap drops the result of a position query still in flight when a newer debounced
        // request arrives, so the map only receives nodes for its latest position.
        subjectMapRequest.debounce(500, TimeUnit.MILLISECONDS)
                .switchMap(new Function<NodeMapRequest, ObservableSource<List<Node>>>() {
                    @Override
                    public ObservableSource<List<Node>> apply(NodeMapRequest nodeMapRequest) throws Exception {
                        return CarLifeApplication.getDb()
                                .getNodeDao()
                                .getNodeByDistance(nodeMapRequest.latitude, nodeMapRequest.longitude, nodeMapRequest.nodeType).
                                        toObservable()
                                .map(new Function<List<Node>, List<Node>>() {
                                    @Override
                                    public List<Node> apply(List<Node> list) throws Exception {
                                        return list;
                                    }
                                })
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Node>>() {
                    @Override
                    public void accept(List<Node> list) throws Exception {
                        view.attachData(list);
                        Log.d("devtag_move", "node=" + list.size());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("devtag_move", "node=" + throwable.getMessage());

                    }
                });

    }

    /**
     * Only queues the request; the query runs once 500 ms pass without a newer request.
     */
    @Override
    public void fetchServiceShopNearby(NodeMapRequest nodeMapRequest) {
        subjectMapRequest.onNext(nodeMapRequest);
    }

    /**
     * Loads every node of the given type at once, with no position and no debounce. It shows the
     * loading indicator first and then attaches the whole list to the map.
     */
    @Override
    @Deprecated
    public void fetchServiceShop(String type) {
        view.showLoading();
        CarLifeApplication.getDb()
                .getNodeDao()
                .getAllByType(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Node>>() {
                    @Override
                    public void accept(List<Node> list) throws Exception {
                        view.attachData(list);
                        Log.d("devtag", "node=" + list.size());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("devtag", "node=" + throwable.getMessage());
                    }
                });
    }

    @Override
    public void setUpSearch(SearchView searchView) {
        // Each text change resets all search state and takes one of three paths. Empty text clears
        // the list, text without a space goes through the 300 ms single-word pipeline, and text
        // with spaces runs the word intersection.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Reset before getKeyString, which adds to frequency and appends to listPutString;
                // without this, counts and words from the previous keystroke would carry over.
                kt = 0;
                frequency = 0;
                listPutArray = new ArrayList<>();
                listPutString = new ArrayList<>();
                finalNodes = new ArrayList<>();
                if (newText.isEmpty()) {

                    // Empty text shows an empty list and the nothing-found UI at once, without
                    // waiting for a query.
                    view.attachNodeSearchResult(new ArrayList<>());
                    view.toggleSearchNothingUI(true);
                } else {
                    // A result of -5 means getKeyString found no space, so the whole text is
                    // treated as one word.
                    if (getKeyString(newText, " ") == -5) {
                        subject.onNext(newText);
                    } else {
                        // When a space is found, getKeyString has added frequency + 1 words, at
                        // least two, so this list is not empty here.
                        if (!listPutString.isEmpty()) {
                            // Several words: take the nodes for the first word, then narrow them
                            // with retainAll so only nodes matching every word remain. For
                            // example, "a b" keeps nodes found for both "a" and "b". These queries
                            // run in order off the UI thread, on this keystroke's words and type.
                            final ArrayList<String> words = listPutString;
                            final String nodeType = view.getNodeType();
                            Schedulers.single().scheduleDirect(new Runnable() {
                                @Override
                                public void run() {
                                    finalNodes = CarLifeApplication.getDb()
                                            .getNodeDao()
                                            .getNodesByCompany_v2k(words.get(0), nodeType);

                                    // The loop starts at index 0, so the first word's nodes are
                                    // first intersected with themselves, which leaves them
                                    // unchanged. For words [a, b], finalNodes starts as nodes(a),
                                    // index 0 keeps them all, and index 1 keeps only those also in
                                    // nodes(b).
                                    for (int i = 0; i <= words.size() - 1; i++) {
                                        if (words.size() >= 2) {
                                            finalNodes.retainAll(CarLifeApplication.getDb()
                                                    .getNodeDao()
                                                    .getNodesByCompany_v2k(words.get(i), nodeType));
                                        }
                                        multiWordSubject.onNext("gto");
                                    }
                                }
                            });
                        }
                    }
                }
                return true;
            }
        });
    }


    // Counts occurrences of the separator and splits the text into words stored in listPutString;
    // returns -5 when the separator does not occur.
    private static int getKeyString(String string, String subStringToFind) {
        if (string.contains(subStringToFind)) {
            String n = string;
            // Each pass cuts the text after the first separator, skipping exactly one character
            // past indexOf. For 'a b c' the text becomes 'b c' and then 'c', so frequency ends at
            // 2.
            while (n.contains(subStringToFind)) {
                n = n.substring(n.indexOf(subStringToFind) + 1);

                frequency++;

            }
            String n2 = string;

            // Runs frequency + 1 times and peels one word per pass, splitting on a literal space
            // rather than the separator argument. For 'a b c', n2 goes 'a b c', 'b c', 'c' and
            // adds 'a', 'b', 'c'. Consecutive or trailing spaces add empty words, so 'a ' yields
            // 'a' and ''.
            for (int i = 0; i <= frequency; i++) {
                int len = n2.length();

                if (n2.contains(" ")) {
                    String word = n2.substring(0, n2.indexOf(" "));
                    n = String.valueOf(n2.subSequence(word.length() + 1, len));

                    n2 = word;

                } else {
                    n = n2;
                }
                if (n2 != null) {
                    listPutString.add(n2);
                }
                n2 = n;
            }

            return frequency;
        }

        // With no separator, -5 is stored in frequency as well and returned as the single-word
        // signal.
        frequency = -5;

        return frequency;
    }

    /**
     * Immutable position and node type for one nearby query, passed through subjectMapRequest to
     * getNodeByDistance.
     */
    public static class NodeMapRequest {
        public final double latitude;
        public final double longitude;
        public final String nodeType;

        public NodeMapRequest(double latitude, double longitude, String nodeType) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.nodeType = nodeType;
        }
    }
}
