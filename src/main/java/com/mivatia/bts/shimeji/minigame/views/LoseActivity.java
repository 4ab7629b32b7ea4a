/*
 * Game-over screen that shows the score, the 1-based level and the lives left from GameManager,
 * and offers retry or a new game. Retry spends one life. With no lives left it opens support
 * dialog type 0 instead, where paying 5 coins or a rewarded ad allows the restart. Every restart
 * path calls clearMatrix and saveRemainingTime on GameManager, then relaunches the game screen as
 * the root of a fresh task.
 */
package com.mivatia.bts.shimeji.minigame.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.minigame.game.GameManager;
import com.mivatia.bts.shimeji.util.LogUtil;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.listener.RewardAdListener;

public class LoseActivity extends BaseActivity {

    private TextView scoreText;
    private TextView levelText;
    private TextView liveRewardText;
    private final String tag = getClass().getSimpleName();
    private Context context;

    public void onRetryClick() {
        int live_remain = GameManager.getInstance().getLives();
        LogUtil.logVerbose(tag, "live_remain: " + live_remain);
        // With zero lives no life is spent, and the dialog's exchange or reward path restarts with
        // lives still at 0.
        if (live_remain == 0) {
            new GetSupportDialog(0, new GetSupportDialog.Listener() {
                @Override
                public void onExchange() {
                    // The dialog only calls onExchange when at least 5 coins are held, so this
                    // charges exactly that cost.
                    SharedPreferenceUtil.getInstance().subtractCoins(5);

                    GameManager.getInstance().clearMatrix();
                    GameManager.getInstance().saveRemainingTime();
                    Intent intent = new Intent(context, MainActivityOnetGame.class);
                    // NEW_TASK with CLEAR_TASK clears the current task, so this screen and any
                    // earlier ones are dropped and the game screen becomes the task's root.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }

                // Cancelling just closes the dialog and leaves the player on this screen.
                @Override
                public void onCancel() {

                }

                @Override
                public void onWatchAd() {
                    AdsManager.getInstance().showRewardedAd(LoseActivity.this, new RewardAdListener() {
                        @Override
                        public void onAdClosed() {

                        }

                        @Override
                        public void onAdFailed() {
                            Toast.makeText(context, getString(R.string.M), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewarded() {
                            GameManager.getInstance().clearMatrix();
                            GameManager.getInstance().saveRemainingTime();
                            Intent intent = new Intent(context, MainActivityOnetGame.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    });

                }
            }).show(getSupportFragmentManager(), "swap");
        } else {
            // Example: 2 lives become 1, stored before the restart so that the game screen reads
            // the new count in its onResume.
            live_remain--;
            GameManager.getInstance().setLives(live_remain);
            GameManager.getInstance().clearMatrix();
            GameManager.getInstance().saveRemainingTime();
            Intent intent = new Intent(context, MainActivityOnetGame.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c);
        scoreText = findViewById(R.id.W0);
        levelText = findViewById(R.id.O0);
        liveRewardText = findViewById(R.id.P0);

        findViewById(R.id.i).setOnClickListener(view -> onRetryClick());
        findViewById(R.id.t).setOnClickListener(view -> onNewGameClick());

        context = this;
        scoreText.setText(GameManager.getInstance().getScore() + "");
        // The level is stored 0-based, so level 0 shows as 1.
        levelText.setText(getString(R.string.Y) + " " + (GameManager.getInstance().getLevel() + 1));
        // Lives are shown with a plus sign, so 3 becomes "+3".
        liveRewardText.setText("+" + GameManager.getInstance().getLives());

    }

    /**
     * Unlike retry, this neither finishes this screen nor clears the task.
     */
    public void onNewGameClick() {
        GameManager.getInstance().reset();
        startActivity(new Intent(context, MainActivityOnetGame.class));
    }
}
