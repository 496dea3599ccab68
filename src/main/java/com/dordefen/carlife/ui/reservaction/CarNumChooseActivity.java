/*
 * Lets the user pick one of the cars kept in the local database. start opens it for a result;
 * initEventAndData reads all cars at once, lists their ids, and a tap returns the matching Car and
 * closes the screen.
 */
package com.dordefen.carlife.ui.reservaction;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dordefen.base.mvp.IPresenter;
import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.ui.base.BaseCarLifeActivity;

import java.util.List;

/**
 * Lists the cars stored on the phone; the tapped one goes back as "dataObject" with RESULT_OK to
 * request code 1.
 */
public class CarNumChooseActivity extends BaseCarLifeActivity {

    public static final int REQUEST_CODE = 1;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CarNumChooseActivity.class), REQUEST_CODE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_car_num_choose;
    }

    @Override
    protected IPresenter getPresenter() {
        // No presenter: this screen reads the database directly.
        return null;
    }

    @Override
    protected void initEventAndData() {
        setTitle(getString(R.string.car_num_choose_title));
        // blockingGet waits on the calling thread until the DAO returns the list.
        List<Car> cars = CarLifeApplication.getDb().getCarDao().getCars().blockingGet();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.view_spinner_item);
        for (Car car : cars) {
            adapter.add(car.getCarId());
        }
        ListView listView = findViewById(R.id.listView_car);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes cars directly because the adapter got one id per car in the
            // same order.
            setResult(RESULT_OK, new Intent().putExtra("dataObject", cars.get(position)));
            finish();
        });
    }
}
