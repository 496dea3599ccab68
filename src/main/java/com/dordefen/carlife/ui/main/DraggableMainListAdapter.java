/*
 * Drives the reorderable list of main-menu rows: `ViewHolder.bindView` fades the login-gated types
 * and attaches a click handler that opens the screen for each row's type. The adapter keeps the
 * caller's own list object and reorders it in place during drags. After each drag,
 * `onItemDragFinished` writes the whole order of types as JSON to preferences under `MENU_ORDER`.
 * Login changes and the booking flag reach the rows through `notifyLoginStateChange`, which
 * rebinds only the four gated types. A logged-in click on `FIX` reads the stored cars, then asks
 * the server for the first car's maintenance status before opening `MaintenanceActivity`.
 */
package com.dordefen.carlife.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.WebActivity;
import com.dordefen.carlife.WebActivityNew;
import com.dordefen.carlife.config.CarLifePreference;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.tracker.TrackerHub;
import com.dordefen.carlife.ui.accident.AccidentActivity;
import com.dordefen.carlife.ui.account.login.LoginActivity;
import com.dordefen.carlife.ui.dashboard.DashBoardActivity;
import com.dordefen.carlife.ui.location.MapActivity;
import com.dordefen.carlife.ui.other.LikeDataPresenter;
import com.dordefen.carlife.ui.other.ListActivity;
import com.dordefen.carlife.ui.other.OpenDataPresenter;
import com.dordefen.carlife.ui.qa.QaActivity;
import com.dordefen.carlife.ui.service.MaintenanceActivity;
import com.dordefen.carlife.ui.service.ServiceActivity;
import com.dordefen.carlife.ui.testdrive.TestDriveActivity;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.utils.retrofit.IRetrofit;
import com.dordefen.carlife.utils.retrofit.ServiceGenerator;
import com.dordefen.network.CarLifeApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import static com.dordefen.carlife.ui.main.ModelMenuKt.*;

/**
 * Implements the advrecyclerview `DraggableItemAdapter` callbacks, so the library's drag manager
 * can move rows of this adapter.
 */
public class DraggableMainListAdapter extends RecyclerView.Adapter<DraggableMainListAdapter.ViewHolder>
        implements DraggableItemAdapter<DraggableMainListAdapter.ViewHolder> {

    /**
     * Holds the same list instance that was passed in, and `getMenus` hands it back, so the caller
     * sees every reorder made by `onMoveItem`.
     */
    private List<Menu> menus;
    /**
     * Any `Context` serves here. It is used for the preference write after a drag and is passed to
     * `MapActivity.start` as its second argument.
     */
    private Context mainActivity;
    /** The preference that keeps the menu's types in the user's order. */
    static final String MENU_ORDER = "menu_order";

    /**
     * Read in `bindView` only when the row is `FIXED` and no earlier logged-out branch matched.
     */
    private boolean showBookingIcon = false;

    DraggableMainListAdapter(List<Menu> menus, Context mainActivity) {
        // Stable ids come from `getItemId`, which returns the menu type, so each type should
        // appear at most once in the list; two menus of the same type would share one id.
        setHasStableIds(true);
        this.menus = menus;
        this.mainActivity = mainActivity;

    }

    /**
     * Only FIXED shows the booking badge, and FIXED is in the set that notifyLoginStateChange
     * refreshes, so that rebind covers this flag as well.
     */
    public void toggleBookingIcon(boolean showBookingIcon) {
        this.showBookingIcon = showBookingIcon;
        notifyLoginStateChange();
    }

    /**
     * Scans every row and notifies only the positions of the four gated types, so the other rows
     * keep their current binding.
     */
    public void notifyLoginStateChange() {
        for (int i = 0; i < menus.size(); i++) {
            Menu menu = menus.get(i);
            // menu types whose appearance depends on the login state
            if (menu.getType() == FIXED
                    || menu.getType() == FIX
                    || menu.getType() == ACTIVITY
                    || menu.getType() == CMCPoints) {
                notifyItemChanged(i);
            }
        }
    }

    public List<Menu> getMenus() {
        return menus;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new ViewHolder(inflater.inflate(R.layout.adapter_index_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DraggableMainListAdapter.ViewHolder holder, int position) {
        holder.bindView(menus.get(position));
    }

    @Override
    public long getItemId(int position) {
        // The menu type is widened from int to long and used as the row id; for example, a menu of
        // type 3 gets id 3 wherever it has been dragged.
        return menus.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    @Override
    public boolean onCheckCanStartDrag(ViewHolder holder, int position, int x, int y) {
        // Every row can start a drag, from any touch point.
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(ViewHolder holder, int position) {
        // A null range places no limit, so a row can be dragged across the whole list.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Removing first and then inserting makes `toPosition` an index in the resulting list. For
        // example, moving 0 to 2 in [A,B,C,D] gives [B,C,D] after the removal, then [B,C,A,D].
        Menu menu = menus.remove(fromPosition);
        menus.add(toPosition, menu);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Any drop position is accepted.
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    /** Keeps the rows' types in the user's order, for the menu of the next start. */
    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // The positions and the `result` flag are not read, so after every finished drag the full
        // current order is saved. For example, types 5, 2, 7 are stored as the JSON text [5,2,7].
        List<Integer> types = new ArrayList<>();
        for (Menu menu : getMenus()) {
            types.add(menu.getType());
        }
        CarLifePreference.put(mainActivity, MENU_ORDER, new Gson().toJson(types));
    }

    /**
     * This is an inner class, so each holder reads the adapter's `showBookingIcon` and
     * `mainActivity` when it binds and when it is clicked.
     */
    public class ViewHolder extends AbstractDraggableItemViewHolder {
        private TextView textViewTitle;
        private ImageView imageViewIcon;
        private TextView textViewNeedLogin;
        private TextView textViewAlreadyBookIng;

        /**
         * Looks up the four child views once per holder. `bindView` then reuses them for whichever
         * menu the recycled holder shows.
         */
        public ViewHolder(View v) {
            super(v);
            textViewNeedLogin = v.findViewById(R.id.textView_need_login);
            textViewTitle = v.findViewById(R.id.textView_title);
            imageViewIcon = v.findViewById(R.id.imageView_menu_icon);
            textViewAlreadyBookIng = v.findViewById(R.id.textView_already_booking);
        }

        public void bindView(final Menu menu) {
            // Resets both alphas and both badges before the branches run. A recycled holder that
            // last showed a faded logged-out row would otherwise keep 0.3 alpha and the badge on a
            // row that needs neither.
            textViewTitle.setAlpha(1);
            imageViewIcon.setAlpha(1f);

            textViewNeedLogin.setVisibility(View.GONE);
            textViewAlreadyBookIng.setVisibility(View.GONE);

            // Logged-out rows of the four gated types are faded to 0.3 and show the login badge.
            // The booking badge is the last branch, so it can only show on FIXED while logged in.
            if (menu.getType() == FIXED && !SSOUtils.isLogin()) {
                // Only the title's fade is guarded by the API-level check; the icon is faded on
                // every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    textViewTitle.setAlpha(0.3f);
                }
                imageViewIcon.setAlpha(.3f);
                textViewNeedLogin.setVisibility(View.VISIBLE);
            } else if (menu.getType() == FIX && !SSOUtils.isLogin()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    textViewTitle.setAlpha(0.3f);
                }
                imageViewIcon.setAlpha(.3f);
                textViewNeedLogin.setVisibility(View.VISIBLE);
            } else if (menu.getType() == ACTIVITY && !SSOUtils.isLogin()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    textViewTitle.setAlpha(0.3f);
                }
                imageViewIcon.setAlpha(.3f);
                textViewNeedLogin.setVisibility(View.VISIBLE);
            } else if (menu.getType() == CMCPoints && !SSOUtils.isLogin()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    textViewTitle.setAlpha(0.3f);
                }
                imageViewIcon.setAlpha(.3f);
                textViewNeedLogin.setVisibility(View.VISIBLE);
            } else if (menu.getType() == FIXED && showBookingIcon) {
                textViewAlreadyBookIng.setVisibility(View.VISIBLE);
            }

            // Title and icon are set for every row, whichever fade branch ran above.
            textViewTitle.setText(menu.getTitle());
            imageViewIcon.setImageResource(menu.getIconRes());
            // A new listener is attached on each bind and captures the current `menu`, so a
            // recycled holder opens the screen of the row it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gated cases check `SSOUtils.isLogin()` at click time rather than relying
                    // on the state at bind time, and send logged-out users to `LoginActivity`. The
                    // other cases set a tracker screen name and open their screen. A type with no
                    // case does nothing.
                    switch (menu.getType()) {
                        case FIX:
                            if (SSOUtils.isLogin()) {

                                TrackerHub.getInstance(v.getContext())
                                        .setScreenName("維修進度查詢");
                                // `FIX` does not start an activity directly here; which screen
                                // opens, and with what extras, is decided after the car lookup and
                                // the status request.
                                setUpSpinnerCarData(v.getContext());
                            } else {
                                LoginActivity.start(v.getContext());
                            }
                            break;
                        case MAP:
                            TrackerHub.getInstance(v.getContext()).setScreenName("瀏覽據點");
                            // `MapActivity` receives the clicked view's context and also the
                            // adapter's context.
                            MapActivity.start(v.getContext(),mainActivity);
                            break;
                        case OPEN_DATA:
                            TrackerHub.getInstance(v.getContext())
                                    .setScreenName("瀏覽行動服務資訊");
                            // Each click creates a fresh `OpenDataPresenter` around a new
                            // `CarLifeApiClient`.
                            ListActivity.start(v.getContext(), new OpenDataPresenter(new CarLifeApiClient()));
                            break;
                        case ACCIDENT:
                            TrackerHub.getInstance(v.getContext())
                                    .setScreenName("瀏覽事故處理幫手");
                            AccidentActivity.start(v.getContext());
                            break;
                        case DASHBOARD:
                            TrackerHub.getInstance(v.getContext())
                                    .setScreenName("瀏覽儀表燈符號");
                            DashBoardActivity.start(v.getContext());
                            break;
                        case QA:
                            TrackerHub.getInstance(v.getContext())
                                    .setScreenName("瀏覽行車安全 Q&A");
                            QaActivity.start(v.getContext());
                            break;
                        case HANDBOOK:
                            TrackerHub.getInstance(v.getContext())
                                    .setScreenName("點擊車主手冊");
                            String url = "https://www.carbrand.example/act/openOwnerManualAPP/";
                            Timber.e("ACTIVITY URL:"+url);
                            // `WebActivityNew` takes the page title and the URL under the extras
                            // "title" and "link".
                            Intent intentCarManual = new Intent(v.getContext(), WebActivityNew.class);
                            intentCarManual.putExtra("title", "車主手冊");
                            intentCarManual.putExtra("link", url);
                            v.getContext().startActivity(intentCarManual);
                            break;
                        case OFFICIAL_BROWSER:
                            TrackerHub.getInstance(v.getContext())
                                    .setScreenName("瀏覽官網連結");
                            ListActivity.start(v.getContext(), new LikeDataPresenter());
                            break;
                        case FIXED:
                            if (SSOUtils.isLogin()) {
                                TrackerHub.getInstance(v.getContext())
                                        .setScreenName("瀏覽保養紀錄");
                                ServiceActivity.start(v.getContext());
                            } else {
                                LoginActivity.start(v.getContext());
                            }
                            break;
                        case TEST_DRIVE:
                            TrackerHub.getInstance(v.getContext())
                                    .setScreenName("預約試乘");
                            Intent intent = new Intent(v.getContext(), TestDriveActivity.class);
                            v.getContext().startActivity(intent);
                            break;
                        case ACTIVITY:
                            if (SSOUtils.isLogin()) {
                                // The login token is appended after the "token=" query key of the
                                // event page URL.
                                String future_url = "https://www.carbrand.example/BrandEvent/?utm_source=app&utm_medium=phone&token=";
                                if (SSOUtils.isLogin()) {
                                    future_url = "https://www.carbrand.example/BrandEvent/?utm_source=app&utm_medium=phone&token=" + SSOUtils.getToken();
                                }

                                if(SSOUtils.isLogin()) {
                                    String future_test_url = "https://www.carbrand.example/BrandEventTest01/?utm_source=app&utm_medium=phone&token=" + SSOUtils.getToken();

                                }

                                // the token itself is left out of the log
                                Timber.e("ACTIVITY URL:" + future_url.substring(0, future_url.indexOf("token=") + "token=".length()));
                                // Same "title" and "link" extras as the handbook case, carrying
                                // the URL with the token.
                                Intent future_intent = new Intent(v.getContext(), WebActivityNew.class);
                                future_intent.putExtra("title", "2022車主活動－玩遊世界菱距離");
                                future_intent.putExtra("link", future_url);
                                v.getContext().startActivity(future_intent);
                            } else {
                                LoginActivity.start(v.getContext());
                            }
                            break;
                        case CMCPoints:
                            // The URL is built before the login check. When logged out it stays
                            // the bare base, which is only logged, because `LoginActivity` opens
                            // instead.
                            String carlife_point = "https://www.carbrand.example/carlife-point-t/?token=";
                            if (SSOUtils.isLogin()) {
                                carlife_point = "https://www.carbrand.example/carlife-point-t/?token=" + SSOUtils.getToken();
                            }
                            // the token itself is left out of the log
                            Timber.e("紅利積點 URL:" + carlife_point.substring(0, carlife_point.indexOf("token=") + "token=".length()));
                            if (SSOUtils.isLogin()) {
                                WebActivity.start(v.getContext(), "紅利積點", carlife_point);
                            } else {
                                LoginActivity.start(v.getContext());
                            }
                            break;

                        case LINE:
                            TrackerHub.getInstance(v.getContext())
                                    .setScreenName("車廠LINE官方帳號");
                            String line_url = "https://reurl.cc/O4RAO3";

                            try {
                                // `Intent.parseUri` with flags 0 turns a plain http URL into a
                                // view intent for that address. A parse failure is only printed,
                                // and no screen opens.
                                Intent intent_line = Intent.parseUri(line_url, 0);
                                v.getContext().startActivity(intent_line);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            break;

                        default:
                            break;
                    }
                }
            });
        }

        /**
         * Reads the stored cars on the io scheduler and handles the result on the main thread. A
         * non-empty list sends the first car's id to the status request. A null or empty list
         * opens `MaintenanceActivity` with no extras. Errors reach an empty consumer, so nothing
         * opens.
         */
        private void setUpSpinnerCarData(Context context) {
            CarLifeApplication.getDb().getCarDao()
                    .getCars()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<Car>>() {
                                   @Override
                                   public void accept(List<Car> carList) throws Exception {
                                       if (carList != null && carList.size() > 0) {
                                           // The first element is whichever car the DAO returns
                                           // first; its car id serves as the licence number in the
                                           // request.
                                           getMaintainStatus(context, carList.get(0).getCarId());
                                       } else {
                                           context.startActivity(new Intent(context, MaintenanceActivity.class));
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                }
                            });
        }

        /**
         * Builds the Retrofit service against `OSMS_URL` on each call and enqueues the request
         * asynchronously with the login token and licence number. Only a body whose "Syscode" is
         * "200" opens the screen with data. A null body or any other code opens nothing.
         */
        private void getMaintainStatus(Context context, String license_number) {
            IRetrofit request = ServiceGenerator.createService(IRetrofit.class, ServiceGenerator.OSMS_URL);
            request.getMaintainStatus(
                    SSOUtils.getToken(),
                    license_number)

                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            Timber.e("getMaintainStatus:" + response.body());
                            JsonObject jo = response.body();
                            if (jo == null) {
                                return;
                            }
                            String sysCode = jo.get("Syscode").getAsString();
                            if (sysCode.equals("200")) {
                                // The "data" object is passed as a JSON string. The licence number
                                // goes under both "number" and "license".
                                Intent intent = new Intent(context, MaintenanceActivity.class)
                                        .putExtra("data", jo.getAsJsonObject("data")
                                                .toString())
                                        .putExtra("number", license_number)
                                        .putExtra("license", license_number);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Timber.e("onFailure:" + call);
                            // A failed request opens `MaintenanceActivity` without extras, the
                            // same screen as having no stored cars.
                            context.startActivity(new Intent(context, MaintenanceActivity.class));
                        }
                    });
        }
    }
}
