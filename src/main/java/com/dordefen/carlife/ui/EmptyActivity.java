package com.dordefen.carlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dordefen.carlife.R;
import com.dordefen.carlife.ui.main.MainActivity;

/**
 * Routes an {@link android.content.Intent Intent} with a "pid" extra to
 * {@link MainActivity MainActivity}.
 *
 * Launching this empty activity immediately starts
 * {@link MainActivity MainActivity}, passes the "pid" extra on to it
 * and finishes itself.
 */
@Deprecated
public class EmptyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Forwarding happens in onResume. pid is null when the extra is absent and is passed on
        // unchanged.
        String pid = getIntent().getStringExtra("pid");

        Intent intent = new Intent(this, MainActivity.class);
        // TASK_ON_HOME only works together with NEW_TASK; back from MainActivity's task then
        // returns to the home screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME );
        intent.putExtra("pid", pid);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Zero animations, so the pass-through activity shows no transition.
        overridePendingTransition(0,0);
    }
}
