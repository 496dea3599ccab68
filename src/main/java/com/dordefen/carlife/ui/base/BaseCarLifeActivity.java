/*
 * Base activity for the app's MVP screens that checks connectivity on each resume and shows one
 * warning dialog while offline, and wires shared views found by id. setUpRootView() sets the
 * layout from getLayout(). setupActivityComponent() then looks up the optional progress bar,
 * title, close icon and toolbar, so it needs the content view to be set first. Subclasses use
 * setTitle() for the title text and showMessage() for short toasts.
 */
package com.dordefen.carlife.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordefen.base.mvp.BaseActivity;
import com.dordefen.base.mvp.IPresenter;
import com.dordefen.carlife.R;

/**
 * For some common base action for activity, such as toast
 */
public abstract class BaseCarLifeActivity<T extends IPresenter> extends BaseActivity<T> {
    private AlertDialog alertDialog;
    protected ContentLoadingProgressBar contentLoadingProgressBar;
    protected TextView textViewTitle;
    protected ImageView imageViewClose;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Counts as online when an active network exists and is connected or connecting; with no
     * active network the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog reference is kept so that resuming again while the warning is still showing
        // does not stack a second dialog.
        if (!isOnline() && (alertDialog == null || !alertDialog.isShowing())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("系統訊息");
            builder.setMessage("請確認手機訊號後，再重新嘗試。");
            builder.setPositiveButton("確定", (dialog, which) -> dialog.dismiss());
            alertDialog = builder.create();
            // The button is recolored in the show listener because getButton() only returns the
            // button once the dialog's views exist.
            alertDialog.setOnShowListener(dialog ->
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(Color.parseColor("#C93232"))
            );
            alertDialog.show();
        }

    }

    /**
     * Relies on setupActivityComponent() having found textView_title in the current layout.
     */
    protected void setTitle(String title) {
        textViewTitle.setText(title);
    }

    @Override
    protected void setUpRootView() {
        setContentView(getLayout());
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void setupActivityComponent() {
        contentLoadingProgressBar = findViewById(R.id.ContentLoadingProgressBar);
        textViewTitle = findViewById(R.id.textView_title);
        imageViewClose = findViewById(R.id.imageView_close);
        // The close icon and toolbar are optional in a layout, so each is null-checked before use;
        // the close icon acts like the back key.
        if (imageViewClose != null) {
            imageViewClose.setOnClickListener(v -> onBackPressed());
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {


            setSupportActionBar(toolbar);
            final ActionBar ab = getSupportActionBar();
            // The toolbar serves as the action bar but shows no home icon, up arrow or built-in
            // title.
            if (ab != null) {
                ab.setDisplayShowHomeEnabled(false);
                ab.setDisplayHomeAsUpEnabled(false);
                ab.setDisplayShowTitleEnabled(false);
            }
        }
    }


}
