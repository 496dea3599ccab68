/*
 * Application entry point that sets up process-wide state. On start it registers the activity
 * lifecycle manager, stores the application context, and builds the Room database. It then fetches
 * nodes once through NodeRep. The database and context sit in static fields, so the static
 * accessors and dip2px return usable values only after onCreate has run.
 */
package com.dordefen.carlife;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.dordefen.carlife.database.CarLifeDatabase;
import com.dordefen.carlife.manager.ActivityLifeManager;
import com.dordefen.carlife.repository.NodeRep;
import com.dordefen.entity.Node;
import com.dordefen.network.CarLifeApiClient;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CarLifeApplication extends MultiDexApplication {

    protected static CarLifeDatabase db;
    private static Context context;

    public static CarLifeDatabase getDb() { return db; }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5
     * = 28.
     */
    public static int dip2px(float dpValue){
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue*scale+0.5f);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityLifeManager.instance(this);
        // Must be set before any dip2px or getAppContext call, which would otherwise see null.
        context = getApplicationContext();
        initDatabase();
        setUpNode();
    }

    private void initDatabase() {
        // allowMainThreadQueries lets queries run on the UI thread; without it Room throws
        // IllegalStateException for such queries.
        db = Room.databaseBuilder(getApplicationContext(), CarLifeDatabase.class, "carlife-database")
                .allowMainThreadQueries()
                .build();
    }

    private void setUpNode(){
        CarLifeApiClient apiClient=new CarLifeApiClient();
        // The startup node fetch only logs the node count or the error message. The returned
        // Disposable is not kept, so this subscription is never cancelled.
        new NodeRep(apiClient).getDataWithRestTable()
                .subscribe(new Consumer<List<Node>>() {
                    @Override
                    public void accept(List<Node> nodes) throws Exception {
                        Log.d("CarLifeApp","node="+nodes.size());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("CarLifeApp","node="+throwable.getMessage());
                    }
                });
    }
}
