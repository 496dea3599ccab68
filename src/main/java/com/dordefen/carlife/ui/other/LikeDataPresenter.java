/*
 * Reads a bundled JSON asset of link entries and passes them to a ListContract.View, so the shared
 * list screen can show them without a network call. fetchData parses the asset into OpenData items
 * and hands them over through attachData. getTitle supplies the fixed heading.
 */
package com.dordefen.carlife.ui.other;

import android.app.Activity;

import com.dordefen.base.mvp.BasePresenter;
import com.dordefen.carlife.utils.IoHelper;
import com.dordefen.entity.OpenData;
import com.dordefen.utils.gson.CarLifeApiGson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LikeDataPresenter extends BasePresenter<ListContract.View> implements ListContract.Presenter {

    @Override
    public void fetchData(Activity activity) {
        Gson gson = CarLifeApiGson.createStandardApiGson();
        // The anonymous TypeToken subclass keeps the generic ArrayList<OpenData> type at runtime,
        // so Gson builds OpenData elements.
        Type dataListType = new TypeToken<ArrayList<OpenData>>() {
        }.getType();
        InputStream is = null;
        InputStreamReader isr = null;

        try {
            is = activity.getAssets().open("like_data.json");
            isr = new InputStreamReader(is);
            List<OpenData> dataList = gson.fromJson(isr, dataListType);
            view.attachData(dataList);
        } catch (IOException e) {
            // On a read failure the stack trace is printed and attachData is not called, so the
            // list keeps what it showed.
            e.printStackTrace();
        } finally {
            // The reader is closed before the stream it wraps, and both closes run whether parsing
            // succeeded or not.
            IoHelper.tryToClose(isr);
            IoHelper.tryToClose(is);
        }
    }

    @Override
    public String getTitle() {
        return "官網連結";
    }
}
