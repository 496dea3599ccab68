/*
 * Wraps a spinner with a placeholder label and a drop-down icon, and fills it from one of several
 * data modes: fixed lists built in code, lists parsed from JSON assets, the user's cars from the
 * local database, or a list handed in by the caller. Every public setUp call runs setUpData to
 * replace spData and then rebuilds the adapter from the row names, so adapter positions and spData
 * indices stay in step. Selections are reported by id, and a row with id -1 stands for no choice:
 * it shows the placeholder instead of notifying the listener.
 */
package com.dordefen.carlife.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.entity.BaseData;
import com.dordefen.carlife.entity.CSData;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.entity.JsonData;
import com.dordefen.carlife.entity.ServiceItem;
import com.dordefen.carlife.utils.IoHelper;
import com.dordefen.utils.gson.CarLifeApiGson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CSpinnerView<T> extends FrameLayout {
    /**
     * data modes for filling the spinner
     */
    public static final int DATA_GENDER = 0;
    public static final int DATA_EDUCATION = 1;
    public static final int DATA_ID = 2;
    public static final int DATA_JOB = 3;
    public static final int DATA_CAR_TYPE = 4;
    public static final int DATA_CAR_NUM = 5;
    public static final int DATA_OUT_SIDE = 6;
    public static final int DATA_CMC_CAR_TYPE = 7;
    public static final int DATA_CMC_CAR_CC = 8;
    public static final int DATA_FAVORITE_SALE = 10;
    public static final int DATA_AI_DAY = 11;
    public static final int DATA_AI_TIME = 12;
    public static final int DATA_SERVICE_ITEM = 13;
    /**
     * Backing rows, where index i matches adapter position i after setUpSpinnerData(int); the
     * selection listener relies on this when it calls spData.get(position). Some modes replace
     * this reference and others clear and refill the current list.
     */
    private List<CSData> spData = new ArrayList<>();
    private AppCompatSpinner appCompatSpinner;
    private ImageView imageViewDown;
    /**
     * Placeholder label shown while no real row is chosen; its text comes from the initOption
     * attribute when that attribute is set and non-empty.
     */
    final TextView textViewOptionBegin;
    /**
     * Optional sink for the selected id as text; stays null unless onFinishInflate finds a
     * TextView child.
     */
    private TextView textViewGoneView;
    private int mode;

    /**
     * Builds the placeholder row. Its id of -1 is the marker that the selection listener,
     * setUpSpinnerData(mode, "-1") and getData(-1) all match on.
     */
    public static CSData createNoneData(){
        return new CSData() {
            @Override
            public String getName() {
                return "無";
            }

            @Override
            public int getId() {
                return -1;
            }

            @Override
            public Object getCustomData1() {
                return null;
            }

            @Override
            public Object getCustomData2() {
                return null;
            }
        };
    }

    private OnItemSelectedListener onItemSelectedListener;

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener){
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Receives the chosen row; it is not called for the -1 row while the selected row view is
     * non-null.
     */
    public interface OnItemSelectedListener<T,S>{
        void onItemSelected(CSData<T,S> data);
    }

    /**
     * Fills spData for the given mode without touching the adapter. Modes with no case, such as
     * DATA_OUT_SIDE, leave spData as it is, which is how a caller-supplied list gets through.
     */
    private void setUpData(int mode){
        Gson gson = CarLifeApiGson.createStandardApiGson();
        // Element type for the asset lists, so Gson reads each asset array as JsonData objects.
        Type modelType = new TypeToken<ArrayList<JsonData>>() {}.getType();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        switch (mode){
            case DATA_GENDER:
                spData.clear();
                spData.add(createNoneData());
                spData.add(new BaseData(1,"男"));
                spData.add(new BaseData(0,"女"));
                break;
            case DATA_EDUCATION:
                try {
                    inputStream = getContext().getAssets().open("account_educations.json");
                    inputStreamReader = new InputStreamReader(inputStream);
                    // Replaces the list reference rather than filling it. If the asset cannot be
                    // opened, the IOException is only logged and spData keeps the rows it held
                    // before, because this case does not clear first.
                    spData = gson.fromJson(inputStreamReader, modelType);
                    // The placeholder goes in front so that it sits at position 0.
                    spData.add(0,createNoneData());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IoHelper.tryToClose(inputStreamReader);
                    IoHelper.tryToClose(inputStream);
                }
                break;
            // No placeholder row here, so position 0 is a real choice.
            case DATA_ID:
                spData.clear();
                spData.add(new BaseData(1,"身分證字號"));
                spData.add(new BaseData(0,"外籍人士"));
                break;
            case DATA_JOB:
                try {
                    inputStream = getContext().getAssets().open("account_jobs.json");
                    inputStreamReader = new InputStreamReader(inputStream);
                    spData = gson.fromJson(inputStreamReader, modelType);
                    spData.add(0,createNoneData());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IoHelper.tryToClose(inputStreamReader);
                    IoHelper.tryToClose(inputStream);
                }
                break;
            // Also no placeholder row; ids 0 and 1 are both real choices.
            case DATA_CAR_TYPE:
                spData.clear();
                spData.add(new BaseData(0,"本牌車"));
                spData.add(new BaseData(1,"非本牌車"));
                break;
            // Ids skip 22, so rows must be found by id, never by position. After the placeholder,
            // position 21 holds id 21 but position 22 holds id 23.
            case DATA_CMC_CAR_TYPE:
                spData.clear();
                spData.add(createNoneData());
                spData.add(new BaseData(1,"ECLIPSE CROSS"));
                spData.add(new BaseData(2,"LANCER SPORTBACK"));
                spData.add(new BaseData(3,"Fortis"));
                spData.add(new BaseData(4,"Virage io"));
                spData.add(new BaseData(5,"Savrin"));
                spData.add(new BaseData(6,"ZINGER"));
                spData.add(new BaseData(7,"Savrin Inspire"));
                spData.add(new BaseData(8,"Galant"));
                spData.add(new BaseData(9,"Grunder"));
                spData.add(new BaseData(10,"Space Gear"));
                spData.add(new BaseData(11,"Freeca"));
                spData.add(new BaseData(12,"Pajero"));
                spData.add(new BaseData(13,"Challenger"));
                spData.add(new BaseData(14,"EVO VIII"));
                spData.add(new BaseData(15,"Outlander"));
                spData.add(new BaseData(16,"Vercyca"));
                spData.add(new BaseData(17,"中華菱利"));
                spData.add(new BaseData(18,"Delica"));
                spData.add(new BaseData(19,"中華威利"));
                spData.add(new BaseData(20,"新堅達 FB"));
                spData.add(new BaseData(21,"新堅達 FE"));
                spData.add(new BaseData(23,"中華新達 LEADCA"));
                spData.add(new BaseData(24,"FUSO"));
                spData.add(new BaseData(25,"COLT PLUS"));
                spData.add(new BaseData(26,"LANCER FORTIS"));
                spData.add(new BaseData(27,"ASX"));
                spData.add(new BaseData(28,"其它"));
                break;
            // Selection is by id (the car keeps the id), so each row needs its own.
            case DATA_CMC_CAR_CC:
                spData.clear();
                spData.add(createNoneData());
                spData.add(new BaseData(1,"1.3以下"));
                spData.add(new BaseData(2,"1.3~1.8"));
                spData.add(new BaseData(3,"1.9~2.4"));
                spData.add(new BaseData(4,"2.4以上"));
                break;
            case DATA_CAR_NUM:
                // Rows are filled inside the subscriber callback from each car's database id and
                // its display id. Whether that runs before the adapter is built in
                // setUpSpinnerData depends on the scheduling of getCars(), which is not set here.
                // Errors are swallowed and leave spData unchanged.
                CarLifeApplication.getDb().getCarDao().getCars().subscribe(new Consumer<List<Car>>() {
                    @Override
                    public void accept(List<Car> cars) throws Exception {
                        spData.clear();
                        for (Car car:
                             cars) {
                            spData.add(new BaseData(car.getId(),car.getCarId()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
                break;
            case DATA_FAVORITE_SALE:
                spData.clear();
                spData.add(createNoneData());
                spData.add(new BaseData(0,"順益"));
                spData.add(new BaseData(1,"匯豐"));
                spData.add(new BaseData(2,"裕益"));
                break;
            // Ids start at 2 for the first weekday row, so stored values must follow the same
            // numbering.
            case DATA_AI_DAY:
                spData.clear();
                spData.add(createNoneData());
                spData.add(new BaseData(2,"星期一"));
                spData.add(new BaseData(3,"星期二"));
                spData.add(new BaseData(4,"星期三"));
                spData.add(new BaseData(5,"星期四"));
                spData.add(new BaseData(6,"星期五"));
                spData.add(new BaseData(7,"星期六"));
                break;
            case DATA_AI_TIME:
                spData.clear();
                spData.add(createNoneData());
                spData.add(new BaseData(0,"8:30"));
                spData.add(new BaseData(1,"9:00"));
                spData.add(new BaseData(2,"9:30"));
                spData.add(new BaseData(3,"10:00"));
                spData.add(new BaseData(4,"10:30"));
                spData.add(new BaseData(5,"11:00"));
                spData.add(new BaseData(6,"11:30"));
                spData.add(new BaseData(7,"13:00"));
                spData.add(new BaseData(8,"13:30"));
                spData.add(new BaseData(9,"14:00"));
                spData.add(new BaseData(10,"14:30"));
                spData.add(new BaseData(11,"15:00"));
                spData.add(new BaseData(12,"15:30"));
                spData.add(new BaseData(13,"16:00"));
                spData.add(new BaseData(14,"16:30"));
                break;
            case DATA_SERVICE_ITEM:
                // Cleared first, so a failed asset read leaves an empty spinner. Unlike the other
                // asset modes, no placeholder row is added.
                spData.clear();
                Type serviceType = new TypeToken<ArrayList<ServiceItem>>() {}.getType();
                try {
                    inputStream = getContext().getAssets().open("service_item.json");
                    inputStreamReader = new InputStreamReader(inputStream);
                    spData = gson.fromJson(inputStreamReader, serviceType);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IoHelper.tryToClose(inputStreamReader);
                    IoHelper.tryToClose(inputStream);
                }
                break;
        }
    }

    public CSpinnerView(@NonNull Context context) {
        this(context,null);
    }

    public CSpinnerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * Inflates the layout into this frame, picks up the optional initOption placeholder text, and
     * installs the single selection listener that maps adapter positions back to spData rows.
     */
    public CSpinnerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CSpinnerView);
        String initOption = typedArray.getString(R.styleable.CSpinnerView_initOption);
        inflate(context,R.layout.view_spinner_custom_item,this);
        appCompatSpinner = findViewById(R.id.spinner);
        imageViewDown = findViewById(R.id.imageView_spinner_down);
        textViewOptionBegin = findViewById(R.id.textView_option_begin);

        if(initOption != null && !initOption.isEmpty()){
            textViewOptionBegin.setText(initOption);
        }
        appCompatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if(textViewGoneView != null){
                    // Mirrors the selected id as text; the placeholder row writes "-1".
                    textViewGoneView.setText(spData.get(position).getId() == -1?"-1":String.valueOf(spData.get(position).getId()));
                }
                // The -1 row shows the placeholder and blanks the selected-row view instead of
                // notifying. If view is null, the else branch runs instead, so the listener
                // receives the placeholder row and the label is hidden.
                if(spData.get(position).getId() == -1 && view != null){
                    textViewOptionBegin.setVisibility(VISIBLE);
                    ((TextView)view).setText("");
                } else {
                    textViewOptionBegin.setVisibility(GONE);
                    if(onItemSelectedListener != null){
                        onItemSelectedListener.onItemSelected(spData.get(position));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Shows the placeholder whenever the spinner reports no selection.
                textViewOptionBegin.setVisibility(VISIBLE);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 1 is taken as a child declared in XML after the layout inflated in the
        // constructor. Only a TextView there becomes textViewGoneView; otherwise ids are not
        // mirrored anywhere.
        View view = getChildAt(1);
        if(view instanceof  TextView){
            textViewGoneView = (TextView)getChildAt(1);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Parses the id string. Any parse failure, including null, falls back to -1, which selects the
     * placeholder row in modes that have one. For example, "3" selects id 3 and "x" selects id -1.
     */
    public void setUpSpinnerData(int mode,String id){
        try {
            setUpSpinnerData(mode,Integer.parseInt(id));
        } catch (Exception ex) {
            setUpSpinnerData(mode,-1);
        }
    }

    /**
     * Resets to position 0 first, so an unmatched name leaves the first row selected. The first
     * row whose name is exactly equal wins.
     */
    public void setUpSpinnerDataByName(int mode,String name){
        setUpSpinnerData(mode);
        appCompatSpinner.setSelection(0);
        for(int i =0; i<spData.size(); i++){
            if(spData.get(i).getName().equals(name)){
                appCompatSpinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Selects the first row whose id matches. With no match, setSelection is not called, so the
     * spinner stays where the fresh adapter left it.
     */
    public void setUpSpinnerData(int mode, int id){
        setUpSpinnerData(mode);
        for(int i =0; i<spData.size(); i++){
            if(spData.get(i).getId() == id){
                appCompatSpinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Searches the current rows in order and returns the first row with the id, or null when none
     * matches. getData(-1) returns the placeholder row in modes that add one.
     */
    public CSData getData(int id){
        for(int i =0; i<spData.size(); i++){
            if(spData.get(i).getId() == id){
                return spData.get(i);
            }
        }
        return null;
    }
    public void openSpinner(){
        appCompatSpinner.performClick();
    }

    /**
     * Keeps the caller's list object itself, and DATA_OUT_SIDE has no case in setUpData, so the
     * list passes through untouched. A later call with a fixed mode clears this same list, because
     * those cases call spData.clear().
     */
    public void setUpSpinnerData(List<CSData> list){
        spData = list;
        setUpSpinnerData(DATA_OUT_SIDE);
    }

    /**
     * Rebuilds the adapter from row names in spData order, which keeps positions aligned with
     * spData for the selection listener. A new adapter is needed after every data change because
     * it holds its own separate list of names.
     */
    public void setUpSpinnerData(final int mode) {
        setUpData(mode);
        List<String> arr = new ArrayList<>();
        for(CSData item:spData){
            arr.add(item.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.view_spinner_item, arr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        appCompatSpinner.setAdapter(adapter);
    }

    public void hideIconDown(){
        imageViewDown.setVisibility(GONE);
    }

    public void showIconDown(){
        imageViewDown.setVisibility(VISIBLE);
    }

    /**
     * Only toggles the placeholder label; the spinner and the icon are left as they are. Passing
     * null throws on unboxing.
     */
    public void setSpinnerVisible(Boolean blVisible){
        if(blVisible){
            textViewOptionBegin.setVisibility(VISIBLE);
        } else {
            textViewOptionBegin.setVisibility(GONE);
        }

    }

    /**
     * Detaches the adapter, leaving the spinner with no rows. spData itself is kept, so getData
     * still finds rows.
     */
    public void setSpinnerText(){
        appCompatSpinner.setAdapter(null);
    }

    /**
     * Source-only marker for lint checks on int mode values; DATA_OUT_SIDE is listed even though
     * setUpData has no case for it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DATA_GENDER,DATA_EDUCATION,DATA_ID,DATA_JOB,DATA_CAR_TYPE,DATA_CAR_NUM,DATA_OUT_SIDE,DATA_CMC_CAR_TYPE,DATA_CMC_CAR_CC,DATA_FAVORITE_SALE,DATA_AI_DAY,DATA_AI_TIME,DATA_SERVICE_ITEM})
    public @interface DataMode{

    }
}
