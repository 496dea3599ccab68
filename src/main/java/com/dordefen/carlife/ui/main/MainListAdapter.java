/*
 * Shows the main menu as a RecyclerView list of Menu items, each row with a title and an icon.
 * Rows of type FIXED are dimmed and marked as needing login when no user is logged in. A tap opens
 * the screen for the row's type, and sends FIXED to login instead while logged out. The menu type
 * constants come from the static import of ModelMenuKt.
 */
package com.dordefen.carlife.ui.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.ui.accident.AccidentActivity;
import com.dordefen.carlife.ui.account.login.LoginActivity;
import com.dordefen.carlife.ui.dashboard.DashBoardActivity;
import com.dordefen.carlife.ui.location.MapActivity;
import com.dordefen.carlife.ui.other.LikeDataPresenter;
import com.dordefen.carlife.ui.other.ListActivity;
import com.dordefen.carlife.ui.other.OpenDataPresenter;
import com.dordefen.carlife.ui.qa.QaActivity;
import com.dordefen.carlife.ui.service.ServiceActivity;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.network.CarLifeApiClient;

import java.util.List;

import static com.dordefen.carlife.ui.main.ModelMenuKt.*;

public class MainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and binding read it live, so changes to the list
     * need a RecyclerView notify call.
     */
    private List<Menu> menus;
    /**
     * Passed to MapActivity.start as its second argument when the MAP row is tapped.
     */
    private Context mainActivity;

    MainListAdapter(List<Menu> menus, Context mainActivity) {
        this.menus = menus;
        this.mainActivity = mainActivity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is the layout id returned by getItemViewType, so it is inflated directly;
        // parent is given with attach set to false so that its layout params apply.
        return new ViewHolder(inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Always true, since onCreateViewHolder only creates this ViewHolder.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindView(menus.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout; returning its id lets onCreateViewHolder inflate it without a
        // lookup.
        return R.layout.adapter_index_item;
    }




    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewNeedLogin, textViewTitle;
        private ImageView imageViewIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewNeedLogin = itemView.findViewById(R.id.textView_need_login);
            textViewTitle = itemView.findViewById(R.id.textView_title);
            imageViewIcon = itemView.findViewById(R.id.imageView_menu_icon);
        }

        public void bindView(final Menu menu) {

            // Resets the dimmed state first because holders are recycled; otherwise a row that
            // showed a FIXED menu while logged out would keep 0.3 alpha and the label for another
            // menu.
            textViewTitle.setAlpha(1f);
            imageViewIcon.setAlpha(1f);
            textViewNeedLogin.setVisibility(View.GONE);
            // service menu needs a logged-in user
            if (menu.getType() == FIXED && !SSOUtils.isLogin()) {
                // An alpha of 0.3 shows the row at 30% opacity.
                textViewTitle.setAlpha(.3f);
                imageViewIcon.setAlpha(.3f);
                textViewNeedLogin.setVisibility(View.VISIBLE);
            }

            textViewTitle.setText(menu.getTitle());
            imageViewIcon.setImageResource(menu.getIconRes());


            // A new listener is set on each bind, so the click uses this row's current menu.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types without a case here, such as HANDBOOK, do nothing when clicked.
                    switch (menu.getType()) {
                        case MAP:
                            MapActivity.start(v.getContext(), mainActivity);
                            break;
                        case OPEN_DATA:
                            // Each tap builds a fresh presenter with its own API client.
                            ListActivity.start(v.getContext(), new OpenDataPresenter(new CarLifeApiClient()));
                            break;
                        case ACCIDENT:
                            AccidentActivity.start(v.getContext());
                            break;
                        case DASHBOARD:
                            DashBoardActivity.start(v.getContext());
                            break;
                        case QA:
                            QaActivity.start(v.getContext());
                            break;
                        case OFFICIAL_BROWSER: // liked list
                            ListActivity.start(v.getContext(), new LikeDataPresenter());
                            break;
                        case FIXED: // service
                            // Login is checked again at tap time, because it may have changed
                            // since the row was bound.
                            if (SSOUtils.isLogin()) {
                                ServiceActivity.start(v.getContext());
                            } else {
                                LoginActivity.start(v.getContext());
                            }
                            break;
                    }
                }
            });

        }
    }
}
