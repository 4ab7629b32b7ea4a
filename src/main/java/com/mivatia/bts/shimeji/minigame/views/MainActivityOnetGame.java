/*
 * Runs the play screen: a centered DrawView board, a countdown bar, score and level, and counters
 * for lives, suggestions and swaps, with GameManager holding the state shared across screens.
 * onCreate wires the buttons, sizes the board to the display and starts a timer of getTimeLimit()
 * seconds that ticks every second. Each tick lowers remainingTime and the bar, and running out of
 * time with cards left opens LoseActivity. onPause pauses the timer and saves the remaining time
 * and matrix to GameManager; onResume resumes the timer and reloads them. Suggest and swap spend
 * one use, or at 0 pause the timer and open GetSupportDialog, as the lives button always does. The
 * dialog's callbacks grant one more use or resume the timer.
 */
package com.mivatia.bts.shimeji.minigame.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.minigame.game.DrawView;
import com.mivatia.bts.shimeji.minigame.game.GameManager;
import com.mivatia.bts.shimeji.minigame.util.CustomCountDownTimer;
import com.mivatia.bts.shimeji.minigame.util.DpPixelUtil;
import com.mivatia.bts.shimeji.observable.CoinChangeObservable;
import com.mivatia.bts.shimeji.ui.activity.EarnCoinActivity;
import com.mivatia.bts.shimeji.util.LogUtil;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;
import com.otaku.ad.waterfall.AdsManager;
import com.otaku.ad.waterfall.listener.RewardAdListener;

import java.util.Observable;
import java.util.Observer;

public class MainActivityOnetGame extends BaseActivity implements Observer {

    private TextView liveCountText;
    private TextView suggestCountText;
    private TextView swapCountText;
    private CustomCountDownTimer countDownTimer;
    private DrawView drawView;
    /**
     * Set to this in onCreate, and used as the Context for intents and toasts, including from the
     * listeners.
     */
    private Context context;
    /**
     * Assigned only in onResume; onTick and onFinish use it, so they rely on onResume having run
     * first.
     */
    private ProgressBar timeBar;
    private TextView levelText;
    private TextView scoreText;
    /**
     * Seconds left as shown by the bar: restored from GameManager in onResume, lowered by one per
     * tick and saved back in onPause.
     */
    private int remainingTime;
    private final String tag = getClass().getSimpleName();
    private RelativeLayout gameContainer;
    private TextView coinText;


    public void openEarnCoins() {
        startActivity(new Intent(this, EarnCoinActivity.class));
        // finish still runs onPause, which saves the board and remaining time to GameManager
        // before this screen goes.
        finish();
    }

    public void onLiveHelpClick() {
        // Opens the dialog whatever the lives count, unlike the suggest and swap buttons, and
        // pauses the timer first so time does not run while the dialog is shown.
        countDownTimer.pause();
        new GetSupportDialog(0, new GetSupportDialog.Listener() {
            @Override
            public void onExchange() {
                int live_remain = GameManager.getInstance().getLives();
                // Example: 2 lives become 3 and are saved to GameManager before the label is
                // refreshed.
                live_remain += 1;
                GameManager.getInstance().setLives(live_remain);
                liveCountText.setText(live_remain + "");

                Toast.makeText(context, getString(R.string.I), Toast.LENGTH_SHORT).show();
                // The dialog already checked for at least 5 coins; the label is re-read after the
                // subtraction.
                SharedPreferenceUtil.getInstance().subtractCoins(5);
                coinText.setText(SharedPreferenceUtil.getInstance().getCoins() + "");
            }

            @Override
            public void onCancel() {
                // resume reads the remainder saved by pause, so it is only called while the timer
                // is paused.
                if (countDownTimer.isPaused())
                    countDownTimer.resume();
            }

            @Override
            public void onWatchAd() {
                AdsManager.getInstance().showRewardedAd(MainActivityOnetGame.this, new RewardAdListener() {
                    @Override
                    public void onAdClosed() {
                        // Here closing the ad shows the same toast as a failure and resumes the
                        // timer.
                        Toast.makeText(context, getString(R.string.M), Toast.LENGTH_SHORT).show();
                        if (countDownTimer.isPaused())
                            countDownTimer.resume();
                    }

                    @Override
                    public void onAdFailed() {
                        Toast.makeText(context, getString(R.string.M), Toast.LENGTH_SHORT).show();
                        if (countDownTimer.isPaused())
                            countDownTimer.resume();
                    }

                    @Override
                    public void onRewarded() {
                        // An ad reward grants the life without charging coins.
                        int live_remain = GameManager.getInstance().getLives();
                        live_remain += 1;
                        GameManager.getInstance().setLives(live_remain);
                        liveCountText.setText(live_remain + "");

                        Toast.makeText(context, getString(R.string.I), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }).show(getSupportFragmentManager(), "live");
    }

    public void openMenu() {
        startActivity(new Intent(context, MenuActivity.class));
        // As with openEarnCoins, finishing runs onPause, so continuing from the menu restores this
        // state.
        finish();
    }

    public void onEmptyClick() {
    }

    public void onSuggestClick() {
        int remain_suggestions = GameManager.getInstance().getSuggestions();
        // With no suggestions left it pauses and offers dialog type 1; otherwise it spends one
        // immediately.
        if (remain_suggestions == 0) {
            countDownTimer.pause();
            new GetSupportDialog(1, new GetSupportDialog.Listener() {
                @Override
                public void onExchange() {
                    // The count is re-read when the button is pressed rather than reusing the
                    // outer value, which was 0.
                    int remain_suggestions = GameManager.getInstance().getSuggestions();
                    remain_suggestions += 1;
                    GameManager.getInstance().setSuggestions(remain_suggestions);
                    suggestCountText.setText(remain_suggestions + "");
                    Toast.makeText(context, getString(R.string.J), Toast.LENGTH_SHORT).show();
                    SharedPreferenceUtil.getInstance().subtractCoins(5);
                    coinText.setText(SharedPreferenceUtil.getInstance().getCoins() + "");
                }

                @Override
                public void onCancel() {
                    if (countDownTimer.isPaused())
                        countDownTimer.resume();
                }

                @Override
                public void onWatchAd() {
                    AdsManager.getInstance().showRewardedAd(MainActivityOnetGame.this, new RewardAdListener() {
                        @Override
                        public void onAdClosed() {
                            // Closing the ad only resumes the timer; the extra suggestion comes
                            // from onRewarded.
                            if (countDownTimer.isPaused())
                                countDownTimer.resume();
                        }

                        @Override
                        public void onAdFailed() {
                            Toast.makeText(context, getString(R.string.M), Toast.LENGTH_SHORT).show();
                            if (countDownTimer.isPaused())
                                countDownTimer.resume();
                        }

                        @Override
                        public void onRewarded() {
                            int remain_suggestions = GameManager.getInstance().getSuggestions();
                            remain_suggestions += 1;
                            GameManager.getInstance().setSuggestions(remain_suggestions);
                            suggestCountText.setText(remain_suggestions + "");
                            Toast.makeText(context, getString(R.string.J), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }).show(getSupportFragmentManager(), "suggest");
        } else {
            // Example: 3 suggestions become 2 after DrawView shows a hint path, and the new count
            // is stored and displayed.
            drawView.showHintPath();
            remain_suggestions -= 1;
            GameManager.getInstance().setSuggestions(remain_suggestions);
            suggestCountText.setText(remain_suggestions + "");
        }
    }

    public void onSwapClick() {
        int remain_swap = GameManager.getInstance().getSwap();
        // Same flow as suggestions, with dialog type 2: at 0 it pauses and offers more, otherwise
        // it shuffles through DrawView and spends one.
        if (remain_swap == 0) {
            countDownTimer.pause();
            new GetSupportDialog(2, new GetSupportDialog.Listener() {
                @Override
                public void onExchange() {
                    int remain_swap = GameManager.getInstance().getSwap();
                    remain_swap += 1;
                    GameManager.getInstance().setSwap(remain_swap);
                    swapCountText.setText(remain_swap + "");
                    Toast.makeText(context, getString(R.string.K), Toast.LENGTH_SHORT).show();
                    SharedPreferenceUtil.getInstance().subtractCoins(5);
                    coinText.setText(SharedPreferenceUtil.getInstance().getCoins() + "");
                }

                @Override
                public void onCancel() {
                    if (countDownTimer.isPaused())
                        countDownTimer.resume();
                }

                @Override
                public void onWatchAd() {
                    AdsManager.getInstance().showRewardedAd(MainActivityOnetGame.this, new RewardAdListener() {
                        @Override
                        public void onAdClosed() {
                            if (countDownTimer.isPaused())
                                countDownTimer.resume();
                        }

                        @Override
                        public void onAdFailed() {
                            Toast.makeText(context, getString(R.string.M), Toast.LENGTH_SHORT).show();
                            if (countDownTimer.isPaused())
                                countDownTimer.resume();
                        }

                        @Override
                        public void onRewarded() {
                            int remain_swap = GameManager.getInstance().getSwap();
                            remain_swap += 1;
                            GameManager.getInstance().setSwap(remain_swap);
                            swapCountText.setText(remain_swap + "");
                            Toast.makeText(context, getString(R.string.K), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }).show(getSupportFragmentManager(), "swap");
        } else {
            drawView.shuffleCards();
            // Example: 1 swap becomes 0, so the next press opens the dialog.
            remain_swap -= 1;
            GameManager.getInstance().setSwap(remain_swap);
            swapCountText.setText(remain_swap + "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e);
        LogUtil.logVerbose(tag, "onCreate");
        levelText = findViewById(R.id.O0);
        scoreText = findViewById(R.id.W0);
        liveCountText = findViewById(R.id.F0);
        suggestCountText = findViewById(R.id.G0);
        swapCountText = findViewById(R.id.H0);
        coinText = findViewById(R.id.J0);
        gameContainer = findViewById(R.id.N);

        findViewById(R.id.n).setOnClickListener(view -> openMenu());
        findViewById(R.id.m).setOnClickListener(view -> onLiveHelpClick());
        findViewById(R.id.H).setOnClickListener(view -> onSuggestClick());
        findViewById(R.id.I).setOnClickListener(view -> onSwapClick());
        findViewById(R.id.D).setOnClickListener(view -> onEmptyClick());
        coinText.setOnClickListener(view -> openEarnCoins());

        // Registered here and removed in onDestroy, so the singleton observable does not keep
        // notifying a destroyed screen.
        CoinChangeObservable.getInstance().addObserver(this);

        context = this;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // These are the full display sizes in pixels, so the card fit uses the whole screen rather
        // than just gameContainer.
        int panelHeight = displayMetrics.heightPixels;
        int panelWidth = displayMetrics.widthPixels;
        // The card side is the smaller of the width fit and the height fit, truncated to int. For
        // a 1920x1080 px display at 480 dpi: (1920-180)/17.2 ≈ 101.2 and (1080-120)/9.2 ≈ 104.3,
        // so the side is 101.
        int card_size = (int) Math.min((panelWidth - (int) DpPixelUtil.dpToPx(60.0F, this))/17.20 ,(panelHeight - (int) DpPixelUtil.dpToPx(40.0F, this))/9.20);

        LogUtil.logWarning(tag, "card_size: "+panelWidth+" "+panelHeight+" "+card_size);
        drawView = new DrawView(this, card_size);
        // The board wraps its content and is centered in gameContainer.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        gameContainer.addView(drawView, layoutParams);

        drawView.setGameListener(new DrawView.GameListener() {
            @Override
            public void onLevelChanged(int levelId) {
                LogUtil.logWarning(tag, "onNewGame: " + levelId);
                GameManager.getInstance().setLevel(levelId);
                Intent intent = new Intent(context, WinActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onScoreChanged(final int score) {
                // Posted to the UI thread so the label is set there even if DrawView reports from
                // another thread; the score is saved to GameManager in the same step.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scoreText.setText(getString(R.string.C) + " " + score);
                        GameManager.getInstance().setScore(score);
                        LogUtil.logWarning(tag, "onScore: " + score);
                    }
                });
            }
        });

        LogUtil.logVerbose(tag, "onCreate: " + GameManager.getInstance().getTimeLimit());
        // The time limit is in seconds and is converted to ms, so 90 gives 90000 ms with a tick
        // every 1000 ms. The timer always starts from the full limit, while the bar follows
        // remainingTime as restored in onResume.
        countDownTimer = new CustomCountDownTimer(GameManager.getInstance().getTimeLimit() * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.logWarning(tag, "Tick of Progress" + remainingTime);
                remainingTime--;
                // Example: with a limit of 60, 45 seconds left becomes 44, so progress is
                // 44*100/60 = 73 with integer division.
                timeBar.setProgress(remainingTime * 100 / GameManager.getInstance().getTimeLimit());
                // Loss is judged from remainingTime, not millisUntilFinished; cancel stops further
                // ticks once LoseActivity is started.
                if (remainingTime <= 0) {
                    if (drawView.getRemainingCount() > 0) {
                        Intent intent = new Intent(context, LoseActivity.class);
                        startActivity(intent);
                        finish();
                        countDownTimer.cancel();
                    }

                }
            }

            @Override
            public void onFinish() {
                LogUtil.logWarning(tag, "onFinish " + drawView.getRemainingCount());
                // Reached when the timer's own deadline passes: the bar is forced to 0, and when
                // getRemainingCount is 0 nothing else happens here.
                remainingTime--;
                timeBar.setProgress(0);
                if (drawView.getRemainingCount() > 0) {
                    Intent intent = new Intent(context, LoseActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CoinChangeObservable.getInstance().deleteObserver(this);
        // cancel removes pending messages, so no tick or finish reaches this destroyed screen.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Freezes the countdown, then hands the seconds left and the board matrix to GameManager,
        // where onResume and any later instance read them back.
        countDownTimer.pause();
        GameManager.getInstance().setStatus(0);
        GameManager.getInstance().setRemainingTime(remainingTime);
        GameManager.getInstance().saveMatrix(drawView.getCardMatrix());
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logVerbose(tag, "onResume");

        // The balance is re-read on every resume, not only on coin notifications.
        coinText.setText(SharedPreferenceUtil.getInstance().getCoins() + "");

        // This runs only on a return after a pause; on the first resume after onCreate the timer
        // is running, so it is skipped.
        if (countDownTimer.isPaused())
            countDownTimer.resume();

        int matrix[][] = GameManager.getInstance().getMatrix();
        // A null matrix leaves DrawView's board unchanged.
        if (matrix != null)
            drawView.setMatrix(matrix);
        liveCountText.setText(GameManager.getInstance().getLives() + "");
        suggestCountText.setText(GameManager.getInstance().getSuggestions() + "");
        swapCountText.setText(GameManager.getInstance().getSwap() + "");
        levelText.setText(getString(R.string.p) + " " + (GameManager.getInstance().getLevel() + 1));
        scoreText.setText(getString(R.string.C) + " " + GameManager.getInstance().getScore());

        remainingTime = GameManager.getInstance().getRemainingTime();
        LogUtil.logWarning(tag, "Remain time" + remainingTime);
        timeBar = findViewById(R.id.s0);

        // Example: a saved 30 of a 60-second limit restores the bar to 50.
        int progress = remainingTime * 100 / GameManager.getInstance().getTimeLimit();
        timeBar.setProgress(progress);
    }

    /**
     * Called by CoinChangeObservable after coin changes; it re-reads the balance rather than using
     * arg.
     */
    @Override
    public void update(Observable o, Object arg) {
        coinText.setText(SharedPreferenceUtil.getInstance().getCoins() + "");
    }
}
