/*
 * Loads the Q&A category list from the API and searches the view's asset data as the user types.
 * Query text is pushed into subject, debounced by 300 ms, stripped of empty values, matched
 * case-insensitively against every question and answer, and the matching pairs are delivered to
 * the view on the main thread. setUpSearch must be called with the screen's SearchView for any
 * query to reach the pipeline.
 */
package com.dordefen.carlife.ui.qa;

import android.annotation.SuppressLint;
import android.support.v7.widget.SearchView;

import com.dordefen.base.mvp.BasePresenter;
import com.dordefen.carlife.entity.QaData;
import com.dordefen.carlife.entity.QaDataDetailDict;
import com.dordefen.entity.QAResponse;
import com.dordefen.network.CarLifeApiClient;

import io.reactivex.Observable;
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

public class QaPresenter extends BasePresenter<QaContract.View> implements QaContract.Presenter {
  private CarLifeApiClient carLifeApiClient;
  /**
   * The constructor subscribes to this subject once, so the search pipeline lasts as long as the
   * presenter.
   */
  final PublishSubject<String> subject = PublishSubject.create();

  @SuppressLint("CheckResult") public QaPresenter(final CarLifeApiClient carLifeApiClient) {
    this.carLifeApiClient = carLifeApiClient;
    // Only the last text typed within a 300 ms pause passes. For example, typing "a" and then "ab"
    // quickly searches only for "ab".
    subject.debounce(300, TimeUnit.MILLISECONDS)
        .filter(new Predicate<String>() {
          @Override public boolean test(String s) throws Exception {
            // Empty text is already handled directly in onQueryTextChange, so it never reaches the
            // matching step.
            return ! s.isEmpty();
          }
        }).flatMap(new Function<String, ObservableSource<QaDataDetailDict>>() {
      @Override public ObservableSource<QaDataDetailDict> apply(String s) throws Exception {
        QaDataDetailDict qaDataDetailDict = new QaDataDetailDict();
        List<String> keyList = new ArrayList<>();
        List<String> textList = new ArrayList<>();
        QaData data = view.getQaData();
        // Walks every category and, inside each one, every key/text pair. A pair matches when
        // either string contains the query ignoring case, so "BRAKE" matches a key such as "Brake
        // fluid".
        for (int i = 0; i < data.getKey().size(); ++i) {
          QaDataDetailDict detailDict = data.getQaDataDetailDicts().get(i);
          for (int j = 0; j < detailDict.getText().size(); ++j) {
            if (detailDict.getKey().get(j).toUpperCase().contains(s.toUpperCase())
                || detailDict.getText().get(j).toUpperCase().contains(s.toUpperCase())) {
              keyList.add(detailDict.getKey().get(j));
              textList.add(detailDict.getText().get(j));
            }
          }
        }
        qaDataDetailDict.setKey(keyList);
        qaDataDetailDict.setText(textList);
        return Observable.just(qaDataDetailDict);
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<QaDataDetailDict>() {
          @Override public void accept(QaDataDetailDict searchData) throws Exception {
            // Zero matches show the empty state; otherwise the matches replace the second list.
            if (searchData.getKey().size() == 0) {
              view.setUpUiFindNothing();
            } else {
              view.setUpUiFindSomething(searchData);
            }
          }
        });
  }

  @Override public void setUpSearch(final SearchView searchView) {
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override public boolean onQueryTextSubmit(String s) {
        // The submit is consumed and does nothing extra, because searching already runs on each
        // text change.
        return true;
      }

      @Override public boolean onQueryTextChange(String s) {
        // Clearing the text resets the list at once instead of waiting for the debounce.
        if (s.isEmpty()) {
          view.setUpUiFindNothing();
        } else {
          subject.onNext(s);
        }
        return true;
      }
    });
  }

  /**
   * The subscription is registered through addSubscribe. On success the server's QA list fills the
   * category list; errors are consumed with no change to the screen.
   */
  @Override public void fetchQaData() {
    addSubscribe(carLifeApiClient.getQaData()

        .subscribe(new Consumer<QAResponse>() {
              @Override public void accept(QAResponse response) throws Exception {
                view.attachQAData(response.getQas());
              }
            },
            new Consumer<Throwable>() {
              @Override public void accept(Throwable throwable) throws Exception {

              }
            }));
  }
}
