/*
 * Drives the card-matching board directly through its touch handler and matrix. A 60-pixel cell
 * lets tap turn grid coordinates into touch points. board builds a 10-row, 18-column matrix whose
 * outer ring is empty, so connecting paths may run around the cards. The tests check that a pair
 * is removed only when a path of at most two turns joins it, and what shuffleCards keeps.
 */
package com.mivatia.bts.shimeji.minigame.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.mivatia.bts.shimeji.RobolectricCase;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DrawViewTest extends RobolectricCase {

    private DrawView view;
    private final int[] scores = {0};

    @Before
    public void makeBoard() {
        view = new DrawView(RuntimeEnvironment.getApplication(), 60);
    }

    private void tap(int x, int y) {
        // Each tap lands on a cell centre: with cells of 60, (3,3) becomes pixel (210,210).
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * 60 + 30, y * 60 + 30, 0));
    }

    /** Type-1 cards everywhere but a type-5 pair at (3,3) and (x,y) and the empty cells given as x,y. */
    private int[][] board(int x, int y, int... empty) {
        // The row is the first index, so column x of row y is m[y][x], and -1 marks an empty cell.
        int[][] m = new int[10][18];
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 18; col++) {
                m[row][col] = row == 0 || row == 9 || col == 0 || col == 17 ? -1 : 1;
            }
        }
        for (int i = 0; i < empty.length; i += 2) {
            // The varargs come as x,y pairs, so the row is the odd element: board(5,4,4,3) empties
            // m[3][4].
            m[empty[i + 1]][empty[i]] = -1;
        }
        m[3][3] = 5;
        m[y][x] = 5;
        return m;
    }

    @Test
    public void pairJoinedWithTwoTurnsScoresAndIsRemovedButThreeTurnsDoesNotMatch() throws Exception {
        view.setGameListener(new DrawView.GameListener() {
            @Override
            public void onScoreChanged(int score) {
                scores[0] = score;
            }

            @Override
            public void onLevelChanged(int level) {
            }
        });
        // Right, down, right, right, down: three turns.
        view.setMatrix(board(6, 5, 4, 3, 4, 4, 5, 4, 6, 4));
        tap(3, 3);
        tap(6, 5);
        assertEquals(0, scores[0]);
        // A refused pair leaves nothing selected and both cards in place.
        assertFalse(view.selected);
        assertEquals(5, view.cardMatrix[3][3]);
        assertEquals(5, view.cardMatrix[5][6]);

        // Right, down, right: two turns.
        view.setMatrix(board(5, 4, 4, 3, 4, 4));
        tap(3, 3);
        tap(5, 4);
        assertEquals(100, scores[0]);
        // The removal finishes after the score changes, so the test polls until both cells are
        // empty and the selection has cleared.
        waitUntil(() -> view.cardMatrix[3][3] == -1 && view.cardMatrix[4][5] == -1 && !view.selected);
        // 8 inner rows times 16 inner columns make 128 cards, and the two emptied cells plus the
        // matched pair leave 124.
        assertEquals(8 * 16 - 4, view.getRemainingCount());
    }

    @Test
    public void shuffleKeepsCardsAndCellsAndMovesTypeZero() {
        // One empty cell inside the board checks that shuffling never moves a card into or out of
        // an empty cell.
        view.cardMatrix[2][2] = -1;
        int[][] before = Arrays.stream(view.cardMatrix).map(int[]::clone).toArray(int[][]::new);
        view.shuffleCards();
        // Sorted values before and after must be equal, so no card type is added or lost.
        int[] sortedBefore = Arrays.stream(before).flatMapToInt(Arrays::stream).sorted().toArray();
        assertArrayEquals(sortedBefore, Arrays.stream(view.cardMatrix).flatMapToInt(Arrays::stream).sorted().toArray());
        boolean zeroMoved = false;
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 18; col++) {
                assertEquals(before[row][col] == -1, view.cardMatrix[row][col] == -1);
                zeroMoved |= before[row][col] == 0 && view.cardMatrix[row][col] != 0;
            }
        }
        assertTrue(zeroMoved);
    }
}
