/*
 * Menu screen that offers to continue the game held in GameManager or to start over after a reset.
 * Continue is hidden while both level and score are 0, and the level label shows the stored
 * 0-based level plus one.
 */
package com.mivatia.bts.shimeji.minigame.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.minigame.game.GameManager;

public class MenuActivity extends BaseActivity {

    TextView levelText;
    private Context context;

    public void onNewGameClick() {
        GameManager.getInstance().reset();
        // Neither button finishes the menu, so it stays beneath the game screen.
        startActivity(new Intent(context, MainActivityOnetGame.class));
    }

    public void onContinueClick() {
        startActivity(new Intent(context, MainActivityOnetGame.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f);
        levelText = findViewById(R.id.O0);

        // Continue starts the game screen without a reset, so the game reloads the GameManager
        // state.
        findViewById(R.id.A).setOnClickListener(view -> onContinueClick());
        findViewById(R.id.t).setOnClickListener(view -> onNewGameClick());

        context = this;
        if (GameManager.getInstance().getLevel() == 0 && GameManager.getInstance().getScore() == 0)
            findViewById(R.id.A).setVisibility(View.GONE);

        levelText.setText(getString(R.string.p) + " " + (GameManager.getInstance().getLevel() + 1));
    }
}
