/*
 * Runs the card game's screens end to end, sharing state through the GameManager and
 * SharedPreferenceUtil singletons, so each test starts from GameManager.reset. Every click is
 * followed by idling the main looper, so that posted work and fragment commits finish before the
 * asserts. started reads which screen an activity asked to open without running that screen. The
 * tests cover spending swaps, winning a level, losing on time, a clock that survives pause, paying
 * for a retry with lives or coins, and starting a new game.
 */
package com.mivatia.bts.shimeji.minigame.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.RobolectricCase;
import com.mivatia.bts.shimeji.minigame.game.DrawView;
import com.mivatia.bts.shimeji.minigame.game.GameManager;
import com.mivatia.bts.shimeji.util.SharedPreferenceUtil;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MiniGameFlowTest extends RobolectricCase {

    @Before
    public void newGame() {
        GameManager.getInstance().reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted to the main thread, so the assertions see its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DrawView board(Activity game) {
        // The board is taken as the container's last child, which relies on DrawView being added
        // after any other child.
        ViewGroup container = game.findViewById(R.id.N);
        return (DrawView) container.getChildAt(container.getChildCount() - 1);
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started; the intent is only recorded, so the next screen
        // never runs.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void swapShufflesAndSpendsOneThenAtZeroOffersSupport() {
        try (ActivityController<MainActivityOnetGame> game = Robolectric.buildActivity(MainActivityOnetGame.class).setup()) {
            MainActivityOnetGame activity = game.get();
            int[][] before = Arrays.stream(board(activity).getCardMatrix()).map(int[]::clone).toArray(int[][]::new);
            // After reset the swap count is 3, so one shuffle leaves 2, and the label shows that.
            click(activity, R.id.I);
            assertFalse(Arrays.deepEquals(before, board(activity).getCardMatrix()));
            assertEquals(2, GameManager.getInstance().getSwap());
            assertEquals("2", text(activity, R.id.H0));

            GameManager.getInstance().setSwap(0);
            click(activity, R.id.I);
            // With no swaps left the same button opens the support dialog tagged swap instead of
            // shuffling.
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("swap"));
        }
    }

    @Test
    public void clearingTheBoardWinsFiveCoinsAndTheNextLevel() throws Exception {
        try (ActivityController<MainActivityOnetGame> game = Robolectric.buildActivity(MainActivityOnetGame.class).setup()) {
            DrawView view = board(game.get());
            int[][] last = new int[10][18];
            for (int[] row : last) {
                Arrays.fill(row, -1);
            }
            // Two type-7 cards side by side on an otherwise empty board join in a straight line,
            // so two taps clear the last pair.
            last[1][1] = 7;
            last[1][2] = 7;
            view.setMatrix(last);
            // Touch points come from the measured width over 18 columns, so they hit cell centres
            // whatever size the layout gives the view.
            float size = view.getMeasuredWidth() / 18f;
            for (int x = 1; x <= 2; x++) {
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (x + 0.5f) * size, 1.5f * size, 0));
            }
            waitUntil(() -> game.get().isFinishing());
            // Clearing the board finishes the game screen, opens WinActivity and raises the level
            // from 0 to 1.
            assertEquals(WinActivity.class.getName(), started(game.get()));
            assertEquals(1, GameManager.getInstance().getLevel());
        }
        try (ActivityController<WinActivity> win = Robolectric.buildActivity(WinActivity.class).setup()) {
            // The win leaves 5 coins, and the label shows one more than the stored level, here 2.
            assertEquals(5, SharedPreferenceUtil.getInstance().getCoins());
            assertEquals(win.get().getString(R.string.t) + " 2", text(win.get(), R.id.O0));
        }
    }

    @Test
    public void timeRunningOutWithCardsLeftLoses() {
        // With 2 seconds left nothing opens at once, and 3 simulated seconds run the clock out
        // while cards remain.
        GameManager.getInstance().setRemainingTime(2);
        try (ActivityController<MainActivityOnetGame> game = Robolectric.buildActivity(MainActivityOnetGame.class).setup()) {
            assertNull(started(game.get()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(LoseActivity.class.getName(), started(game.get()));
        }
    }

    @Test
    public void pausingAndResumingTheGameKeepsTheClockAtOneTickASecond() {
        GameManager.getInstance().setRemainingTime(10);
        try (ActivityController<MainActivityOnetGame> game = Robolectric.buildActivity(MainActivityOnetGame.class).setup()) {
            // Pause and resume must leave one timer: at one tick a second, 10 seconds outlast 6
            // and end by 9, while a doubled clock would end at 5.
            game.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertNull(started(game.get()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(LoseActivity.class.getName(), started(game.get()));
        }
    }

    @Test
    public void retrySpendsALifeThenAtZeroLivesFiveCoins() {
        try (ActivityController<LoseActivity> lose = Robolectric.buildActivity(LoseActivity.class).setup()) {
            click(lose.get(), R.id.i);
            // With lives left, a retry costs one life, taking 3 down to 2, and restarts the game
            // without a dialog.
            assertEquals(2, GameManager.getInstance().getLives());
            assertEquals(MainActivityOnetGame.class.getName(), started(lose.get()));
        }
        GameManager.getInstance().setLives(0);
        // Zero lives and 4 coins, one short of the 5 the retry costs.
        SharedPreferenceUtil.getInstance().addCoins(4);
        try (ActivityController<LoseActivity> lose = Robolectric.buildActivity(LoseActivity.class).setup()) {
            LoseActivity activity = lose.get();
            click(activity, R.id.i);
            GetSupportDialog dialog = (GetSupportDialog) activity.getSupportFragmentManager().findFragmentByTag("swap");
            dialog.requireView().findViewById(R.id.J).performClick();
            // Short of coins, the pay button shows a toast, takes nothing, starts nothing and
            // leaves the dialog open.
            assertEquals(activity.getString(R.string.w), ShadowToast.getTextOfLatestToast());
            assertEquals(4, SharedPreferenceUtil.getInstance().getCoins());
            assertNull(started(activity));
            assertTrue(dialog.isAdded());

            SharedPreferenceUtil.getInstance().addCoins(1);
            dialog.requireView().findViewById(R.id.J).performClick();
            // With exactly 5 coins the same button spends them all and restarts the game.
            assertEquals(0, SharedPreferenceUtil.getInstance().getCoins());
            assertEquals(MainActivityOnetGame.class.getName(), started(activity));
        }
        // A support dialog open when its screen is recreated closes, as its listener is gone.
        try (ActivityController<LoseActivity> lose = Robolectric.buildActivity(LoseActivity.class).setup()) {
            click(lose.get(), R.id.i);
            // Recreating destroys and rebuilds the activity; after idling, the new fragment
            // manager holds no dialog.
            lose.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(lose.get().getSupportFragmentManager().findFragmentByTag("swap"));
        }
    }

    @Test
    public void newGameResetsLevelScoreLivesHintsAndSwaps() {
        // Both screens must restore the same starting values, so each pass first spoils all five
        // counters.
        for (Class<? extends Activity> screen : Arrays.asList(MenuActivity.class, LoseActivity.class)) {
            GameManager.getInstance().setLevel(4);
            GameManager.getInstance().setScore(900);
            GameManager.getInstance().setLives(0);
            GameManager.getInstance().setSuggestions(0);
            GameManager.getInstance().setSwap(0);
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup()) {
                click(controller.get(), R.id.t);
                assertEquals(MainActivityOnetGame.class.getName(), started(controller.get()));
            }
            GameManager m = GameManager.getInstance();
            // The order is level, score, lives, suggestions, swaps: a new game starts at level 0
            // with 3 of each resource.
            assertEquals(Arrays.asList(0, 0, 3, 3, 3),
                    Arrays.asList(m.getLevel(), m.getScore(), m.getLives(), m.getSuggestions(), m.getSwap()));
        }
    }
}
