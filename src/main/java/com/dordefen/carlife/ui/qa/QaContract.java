/*
 * Defines the calls between the Q&A screen and its presenter: the view receives categories and
 * search outcomes and exposes the parsed asset data, while the presenter loads data and wires up
 * search.
 */
package com.dordefen.carlife.ui.qa;

import android.support.v7.widget.SearchView;

import com.dordefen.base.mvp.ILoadingView;
import com.dordefen.base.mvp.IPresenter;
import com.dordefen.carlife.entity.QaData;
import com.dordefen.carlife.entity.QaDataDetailDict;
import com.dordefen.entity.QA;

import java.util.List;

public class QaContract {

  public interface View extends ILoadingView {

    void attachQAData(List<QA> datas);

    void setUpUiFindNothing();

    void setUpUiFindSomething(QaDataDetailDict searchData);

    /**
     * Gives the presenter the asset data it searches.
     */
    QaData getQaData();
    void toggleSearchNothingUI(boolean show);
  }

  public interface Presenter extends IPresenter<View> {
    void setUpSearch(SearchView searchView);
    void fetchQaData();
  }
}
