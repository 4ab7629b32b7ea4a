/*
 * Shows the result after a won round: on first creation it clears the GameManager board, saves the
 * remaining time, adds 5 coins and toasts that amount. It then shows the score and getLevel() plus
 * one, and its button goes back to MainActivityOnetGame.
 */
package com.mivatia.bts.shimeji.minigame.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.minigame.game.GameManager;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;

public class WinActivity extends BaseActivity {

    private Context context;
    private TextView scoreText;
    private TextView levelText;


    /**
     * finish() removes this screen, so Back from the new game screen does not return here.
     */
    public void goToGame() {
        Intent intent = new Intent(context, MainActivityOnetGame.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l);
        scoreText = findViewById(R.id.W0);
        levelText = findViewById(R.id.O0);

        findViewById(R.id.u).setOnClickListener(view -> {
            goToGame();
        });

            context = this;
        // A recreated win screen (savedInstanceState set) has already cleared the board, reset the
        // time and paid.
        if (savedInstanceState == null) {
            GameManager.getInstance().clearMatrix();
            GameManager.getInstance().saveRemainingTime();
        }
        scoreText.setText(GameManager.getInstance().getScore() + "");
        // e.g. getLevel() returning 2 shows the R.string.t text, a space, then 3.
        levelText.setText(getString(R.string.t) + " " + (GameManager.getInstance().getLevel() + 1));
        if (savedInstanceState == null) {
            SharedPreferenceUtil.getInstance().addCoins(5);
            Toast.makeText(this,getString(R.string.W,5),Toast.LENGTH_SHORT).show();
        }

    }
}
