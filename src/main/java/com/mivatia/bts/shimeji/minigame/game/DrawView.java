/*
 * Runs a tile-matching game on a board of 8 rows by 16 columns, held in cardMatrix with an extra
 * empty cell on every side; -1 marks an empty cell and 0..31 index the card bitmaps. A tap goes
 * from onTouchEvent to onCellTapped, which checks that two chosen cards have the same type and
 * then calls searchPath to find a route of empty cells between them with at most two turns. On
 * success a background thread shows the route for 300 ms, removes the pair, shifts cards according
 * to the level, and calls findHint, which runs the same search on the copy solverMatrix and
 * reshuffles when no pair can connect. Every search shares the scratch fields depth, pathLength,
 * currentXs/Ys/Dirs and pathXs/Ys. The starting level and score come from GameManager.
 */
package com.mivatia.bts.shimeji.minigame.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.mivatia.bts.shimeji.R;
import com.mivatia.bts.shimeji.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class DrawView extends View {
    /**
     * 32 types with 4 copies each gives 128 cards, exactly maxRow * maxColumn = 8 * 16 cells, so
     * resetBoard can fill every inner cell and use up every copy.
     */
    final int typeCount = 32;
    final int directionCount = 4;

    /**
     * Cards sit only in rows 1..maxRow and columns 1..maxColumn; the arrays are two larger in each
     * direction, so row and column 0 and maxRow+1 / maxColumn+1 form an empty ring that paths can
     * run along.
     */
    final int maxColumn = 16;
    final int maxRow = 8;
    private final String tag = getClass().getSimpleName();
    private Bitmap[] cardBitmaps;
    private MediaPlayer clickSound;
    private MediaPlayer matchSound;
    private MediaPlayer winSound;
    private MediaPlayer wrongSound;
    private MediaPlayer bonusSound;
    /**
     * Cell values: -1 empty, -2 a cell on the route searchPath is building (only while it runs),
     * 0..typeCount-1 a card type indexing cardBitmaps.
     */
    int[][] cardMatrix;
    /**
     * Copy of cardMatrix taken by copyMatrix, so hint searches can mark cells without touching the
     * live board.
     */
    int[][] solverMatrix;
    /**
     * Cards still on the board; it drops by 2 per removed pair, and reaching 0 starts the next
     * level.
     */
    int remainingCount;
    /**
     * True while a first card is chosen; selectedX/selectedY hold its cell and are also the target
     * of searchPath and the anchor for the row and column shifts.
     */
    Boolean selected;
    int selectedY;
    int selectedX;
    /**
     * Second card of a matched pair, saved so the removal thread clears the right cell after the
     * tap handler has returned.
     */
    int matchX;
    int matchY;
    /**
     * Number of cells on the shortest route found; Integer.MAX_VALUE means no route. Both ends
     * count, so two adjacent cards give 2.
     */
    int pathLength;
    /**
     * Best route found, from the search's start cell at index 0 to its target at index pathLength
     * - 1.
     */
    int[] pathXs;
    int[] pathYs;
    /**
     * Number of cells on the route currently being explored; it is also the next free index in
     * currentXs/currentYs/currentDirs.
     */
    int depth;
    int[] currentXs;
    int[] currentYs;
    /**
     * Direction used to step into each cell of the current route; index 0 is None for the start
     * cell.
     */
    Direction[] currentDirs;
    int cardHeight;
    int cardWidth;
    /**
     * Set by the removal thread while the matched route is shown, so onDraw also calls drawPath.
     */
    Boolean showingMatch = false;
    int score = 0;
    int[] dx = {1, 0, -1, 0};
    int[] dy = {0, 1, 0, -1};
    /**
     * level % 4 chooses which shift runs after each removal; it rises by one each time the board
     * is cleared.
     */
    int level = 0;
    /**
     * Indexed by card type, so it needs typeCount entries because initGame reads indices
     * 0..typeCount-1.
     */
    private int[] cardResIds = {
            R.drawable.a,
            R.drawable.l,
            R.drawable.w,
            R.drawable.A,
            R.drawable.B,
            R.drawable.C,
            R.drawable.D,
            R.drawable.E,
            R.drawable.F,
            R.drawable.b,
            R.drawable.c,
            R.drawable.d,
            R.drawable.e,
            R.drawable.f,
            R.drawable.g,
            R.drawable.h,
            R.drawable.i,
            R.drawable.j,
            R.drawable.k,
            R.drawable.m,
            R.drawable.n,
            R.drawable.o,
            R.drawable.p,
            R.drawable.q,
            R.drawable.r,
            R.drawable.s,
            R.drawable.t,
            R.drawable.u,
            R.drawable.v,
            R.drawable.x,
            R.drawable.y,
            R.drawable.z
    };
    private boolean inputLocked = false;
    private GameListener listener;
    /**
     * Cell of the first card of the pair being tested by findHint or showHintPath; searchHintPath
     * stops when it reaches this cell.
     */
    int hintY;
    int hintX;

    /**
     * Last pair found by a hint scan, laid out as {col1, row1, col2, row2}.
     */
    int[] hintCells = new int[4];

    /**
     * Set only by showHintPath; any second tap in onCellTapped clears it.
     */
    boolean showHint = false;

    /**
     * cardSize must be stored before initGame, because initGame scales every bitmap to it;
     * resetBoard must follow initGame, because it writes into the array initGame allocates.
     */
    public DrawView(Context context, int cardSize) {
        super(context);
        this.cardWidth = cardSize;
        this.cardHeight = cardSize;
        initGame();
        resetBoard();
        loadSounds(context);
    }

    /**
     * First tap on a card selects it; a second tap on the same cell is ignored; a second card of
     * another type deselects and plays the wrong sound; a card of the same type starts the route
     * search. Taps on empty cells are ignored.
     */
    private void onCellTapped(int x, int y) {
        if (cardMatrix[y][x] == -1) {
            return;
        }
        if (!selected) {
            selected = true;
            selectedX = x;
            selectedY = y;
            invalidate();
            return;
        }
        if (x == selectedX && y == selectedY) {
            return;
        }
        int first = cardMatrix[y][x];
        int second = cardMatrix[selectedY][selectedX];
        if (first != second) {
            selected = false;
            wrongSound.start();
            invalidate();
            showHint = false;
            return;
        }
        // Temporarily clear both cards so the search can pass through them
        cardMatrix[y][x] = -1;
        cardMatrix[selectedY][selectedX] = -1;
        // Reset the best length so any route found counts as shorter; the search starts at the
        // tapped cell and looks for the selected one.
        pathLength = Integer.MAX_VALUE;
        depth = 0;
        searchPath(x, y, Direction.None);
        // Both cards go back at once, so the board is unchanged until the removal thread clears
        // them.
        cardMatrix[y][x] = first;
        cardMatrix[selectedY][selectedX] = second;

        if (pathLength != Integer.MAX_VALUE) {
            matchSound.start();
            score += 100;
            if (listener != null) listener.onScoreChanged(score);
            matchX = x;
            matchY = y;
            // Removal runs on a separate thread so the path stays visible for 300 ms.
            // matchX/matchY hold the tapped cell, selectedX/selectedY still hold the first card,
            // and selected stays true until this thread clears it.
            // While inputLocked is set, onTouchEvent ignores taps until the pair is removed and
            // the next hint is computed. It is set before the thread starts, so no tap slips in.
            inputLocked = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    showingMatch = true;
                    postInvalidate();
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    showingMatch = false;
                    cardMatrix[matchY][matchX] = -1;
                    cardMatrix[selectedY][selectedX] = -1;

                    // With level % 4 equal to 1, 2 or 3, cards slide into the first card's cell
                    // along its row (left or right) or down its column; when level % 4 is 0 cards
                    // stay in place. For example, on level 1 shiftRowLeft pulls each card from
                    // selectedX + 1 onward one column left.
                    switch (level % 4) {
                        case 1:
                            shiftRowLeft();
                            break;
                        case 2:
                            shiftRowRight();
                            break;
                        case 3:
                            shiftColumnDown();
                            break;
                        case 4:
                            shiftColumnUp();
                            break;
                    }
                    // On the last pair remainingCount reaches 0; level rises before resetBoard, so
                    // the listener hears the new level.
                    remainingCount -= 2;
                    selected = false;
                    if (remainingCount == 0) {
                        winSound.start();
                        level++;
                        resetBoard();
                    }
                    postInvalidate();
                    // findHint runs before inputLocked is cleared, so a board with no connectable
                    // pair is reshuffled before the next tap is accepted.
                    findHint();
                    inputLocked = false;
                }

            }).start();

        } else {
            // Same type but no route with at most two turns: the choice is dropped.
            selected = false;
            wrongSound.start();
            invalidate();
        }
        showHint = false;

    }

    /**
     * Counts direction changes between entries 1..length-1; entry 0 is the None of the start cell
     * and is never compared. Example: [None, Right, Right, Down, Down, Left] with length 6
     * compares indices 2..5 and finds Right→Down and Down→Left, so 2 turns.
     */
    private int countTurns(Direction[] dirs, int length) {
        int turns = 0;
        for (int i = 2; i < length; i++) {
            if (dirs[i - 1] != dirs[i]) {
                turns++;
            }
        }
        return turns;
    }

    /**
     * Paints every cell including the border ring: empty cells as black squares (Paint's default
     * fill style), cards as a yellow outline with the bitmap inset by 1 pixel; the chosen card
     * then gets a thick red box on top.
     */
    private void drawBoard(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#F1F1F1"));
        for (int row = 0; row <= maxRow + 1; ++row) {
            for (int col = 0; col <= maxColumn + 1; ++col) {
                int left = col * this.cardWidth;
                int top = row * this.cardHeight;
                int right = left + this.cardWidth;
                int bottom = top + this.cardHeight;

                if (cardMatrix[row][col] == -1) {
                    Paint emptyPaint = new Paint();
                    emptyPaint.setColor(Color.parseColor("#000000"));
                    emptyPaint.setStrokeWidth(2);
                    canvas.drawRect(left, top, right, bottom, emptyPaint);
                    continue;
                }
                Paint cardPaint = new Paint();
                Bitmap icon = cardBitmaps[cardMatrix[row][col]];

                cardPaint.setStrokeWidth(2);
                cardPaint.setStyle(Paint.Style.STROKE);
                cardPaint.setColor(Color.parseColor("#e2cb2f"));

                canvas.drawRect(left, top, right, bottom, cardPaint);
                canvas.drawBitmap(icon, left + 1, top + 1, null);
            }
        }
        if (!selected) {
            return;
        }
        int left = selectedX * this.cardWidth;
        int top = selectedY * this.cardHeight;
        Paint boxPaint = new Paint();
        boxPaint.setColor(Color.RED);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(6);
        canvas.drawRect(left, top, left + this.cardWidth, top + this.cardHeight, boxPaint);
    }

    // Depth-first search through empty cells for the shortest path with at most two turns;
    // visited cells are marked with -2
    private void searchPath(int x, int y, Direction dir) {
        // Rejects cells outside the grid and every cell that is not -1, which covers cards and
        // also -2 cells already on the current route, so a route never loops.
        if (x < 0 || x > maxColumn + 1 || y < 0 || y > maxRow + 1 || cardMatrix[y][x] != -1)
            return;
        // The cell is recorded before the turn check so countTurns sees the direction just taken.
        currentXs[depth] = x;
        currentYs[depth] = y;
        currentDirs[depth] = dir;
        // Prunes a branch as soon as it needs a third turn, which keeps the exhaustive search
        // bounded.
        if (countTurns(currentDirs, depth + 1) > 2)
            return;
        depth++;
        cardMatrix[y][x] = -2;
        // The caller set the target to -1, so the search can enter it; only a shorter route
        // replaces the one stored in pathXs/pathYs.
        if (x == selectedX && y == selectedY) {
            if (depth < pathLength) {
                pathLength = depth;
                for (int i = 0; i < depth; i++) {
                    pathXs[i] = currentXs[i];
                    pathYs[i] = currentYs[i];
                }
            }
        } else {
            searchPath(x - 1, y, Direction.Left);
            searchPath(x + 1, y, Direction.Right);
            searchPath(x, y - 1, Direction.Up);
            searchPath(x, y + 1, Direction.Down);
        }
        // Undo the mark on the way back so other branches may pass through this cell; after the
        // top call returns every visited cell is -1 again.
        depth--;
        cardMatrix[y][x] = -1;
    }

    // Same search as searchPath, but on the solver copy of the board
    private void searchHintPath(int x, int y, Direction dir) {
        if (x < 0 || x > maxColumn + 1 || y < 0 || y > maxRow + 1 || solverMatrix[y][x] != -1)
            return;
        currentXs[depth] = x;
        currentYs[depth] = y;
        currentDirs[depth] = dir;
        if (countTurns(currentDirs, depth + 1) > 2)
            return;
        depth++;
        solverMatrix[y][x] = -2;
        // The target is the hint cell hintX/hintY instead of the selected card.
        if (x == hintX && y == hintY) {
            if (depth < pathLength) {
                pathLength = depth;
                for (int i = 0; i < depth; i++) {
                    pathXs[i] = currentXs[i];
                    pathYs[i] = currentYs[i];
                }
            }
        } else {
            searchHintPath(x - 1, y, Direction.Left);
            searchHintPath(x + 1, y, Direction.Right);
            searchHintPath(x, y - 1, Direction.Up);
            searchHintPath(x, y + 1, Direction.Down);
        }
        depth--;
        solverMatrix[y][x] = -1;
    }

    /**
     * Reads level and score from GameManager, decodes and scales one bitmap per type, then
     * allocates the 10 x 18 boards and route buffers of 180 entries; a route never repeats a cell,
     * so it cannot exceed the cell count.
     */
    private void initGame() {
        level = GameManager.getInstance().getLevel();
        score = GameManager.getInstance().getScore();
        cardBitmaps = new Bitmap[typeCount];
        for (int type = 0; type < typeCount; ++type) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), cardResIds[type]);
            bitmap = scaleBitmap(bitmap, this.cardWidth, this.cardHeight);
            cardBitmaps[type] = bitmap;
        }

        cardMatrix = new int[maxRow + 2][maxColumn + 2];
        solverMatrix = new int[maxRow + 2][maxColumn + 2];
        int maxSize = (maxRow + 2) * (maxColumn + 2);
        pathXs = new int[maxSize];
        pathYs = new int[maxSize];
        currentXs = new int[maxSize];
        currentYs = new int[maxSize];
        currentDirs = new Direction[maxSize];
    }

    /**
     * Creates one player per sound; onTouchEvent and onCellTapped call start on them, so they must
     * exist before the first tap.
     */
    private void loadSounds(Context context) {
        wrongSound = MediaPlayer.create(context, R.raw.c);
        clickSound = MediaPlayer.create(context, R.raw.a);
        matchSound = MediaPlayer.create(context, R.raw.e);
        winSound = MediaPlayer.create(context, R.raw.b);
        bonusSound = MediaPlayer.create(context, R.raw.d);
    }

    /**
     * Refreshes solverMatrix from the live board; hint scans call it first so they test the
     * current position.
     */
    private void copyMatrix() {
        for (int row = 0; row < maxRow + 2; row++) {
            for (int col = 0; col < maxColumn + 2; col++) {
                solverMatrix[row][col] = cardMatrix[row][col];
            }
        }
    }

    /**
     * Writes solverMatrix, not cardMatrix, row by row to the verbose log.
     */
    private void logMatrix() {
        LogUtil.logVerbose(tag, "log_matrix");
        StringBuilder array2DString = new StringBuilder();
        for (int row = 0; row < maxRow + 2; row++) {
            for (int col = 0; col < maxColumn + 2; col++) {
                array2DString.append(" " + solverMatrix[row][col]);
            }
            array2DString.append("\n");
        }
        LogUtil.logVerbose(tag, "log_matrix:\n " + array2DString.toString());
    }

    /**
     * Moves each card in column selectedX up one row from selectedY to maxRow; the bottom cell
     * takes the value of border row maxRow + 1.
     */
    public void shiftColumnUp() {
        for (int row = selectedY; row <= maxRow; ++row) {
            cardMatrix[row][selectedX] = cardMatrix[row + 1][selectedX];
        }
    }

    /**
     * Draws red lines between the centres of consecutive route cells, then boxes the cell at index
     * 0, which is the tapped card. Example: with cardWidth 40, column 3 has centre x = 3 * 40 + 20
     * = 140.
     */
    public void drawPath(Canvas canvas) {
        Paint pathPaint = new Paint();
        pathPaint.setColor(Color.RED);
        pathPaint.setStrokeWidth(6);
        int centerX = pathXs[0] * this.cardWidth + this.cardWidth / 2;
        int centerY = pathYs[0] * this.cardHeight + this.cardHeight / 2;

        for (int index = 1; index < pathLength; ++index) {
            int newCenterX = pathXs[index] * this.cardWidth + this.cardWidth / 2;
            int newCenterY = pathYs[index] * this.cardHeight + this.cardHeight / 2;
            canvas.drawLine(centerX, centerY, newCenterX, newCenterY, pathPaint);
            centerX = newCenterX;
            centerY = newCenterY;
        }

        int selectionX = pathXs[0] * this.cardWidth;
        int selectionY = pathYs[0] * this.cardHeight;
        Paint boxPaint = new Paint();
        boxPaint.setColor(Color.RED);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(6);
        canvas.drawRect(
                selectionX,
                selectionY,
                selectionX + this.cardWidth,
                selectionY + this.cardHeight,
                boxPaint
        );
    }

    /**
     * Outlines the two cells in hintCells: thick red when showHint is set, thin black otherwise.
     * onDraw calls this only when showHint is set.
     */
    public void drawHint(Canvas canvas) {
        if (showHint) {
            Paint pathPaint1 = new Paint();
            pathPaint1.setColor(Color.RED);
            pathPaint1.setStyle(Paint.Style.STROKE);
            pathPaint1.setStrokeWidth(8);

            int selectionX1 = hintCells[0] * this.cardWidth;
            int selectionY1 = hintCells[1] * this.cardHeight;

            Paint pathPaint2 = new Paint();
            pathPaint2.setColor(Color.RED);
            pathPaint2.setStyle(Paint.Style.STROKE);
            pathPaint2.setStrokeWidth(8);

            int selectionX2 = hintCells[2] * this.cardWidth;
            int selectionY2 = hintCells[3] * this.cardHeight;

            canvas.drawRect(
                    selectionX1,
                    selectionY1,
                    selectionX1 + this.cardWidth,
                    selectionY1 + this.cardHeight,
                    pathPaint1
            );
            canvas.drawRect(
                    selectionX2,
                    selectionY2,
                    selectionX2 + this.cardWidth,
                    selectionY2 + this.cardHeight,
                    pathPaint2
            );
        } else {
            Paint pathPaint1 = new Paint();
            pathPaint1.setColor(Color.BLACK);
            pathPaint1.setStyle(Paint.Style.STROKE);
            pathPaint1.setStrokeWidth(2);

            int selectionX1 = hintCells[0] * this.cardWidth;
            int selectionY1 = hintCells[1] * this.cardHeight;

            Paint pathPaint2 = new Paint();
            pathPaint2.setColor(Color.BLACK);
            pathPaint2.setStyle(Paint.Style.STROKE);
            pathPaint2.setStrokeWidth(2);

            int selectionX2 = hintCells[2] * this.cardWidth;
            int selectionY2 = hintCells[3] * this.cardHeight;

            canvas.drawRect(
                    selectionX1,
                    selectionY1,
                    selectionX1 + this.cardWidth,
                    selectionY1 + this.cardHeight,
                    pathPaint1
            );
            canvas.drawRect(
                    selectionX2,
                    selectionY2,
                    selectionX2 + this.cardWidth,
                    selectionY2 + this.cardHeight,
                    pathPaint2
            );
        }
    }

    /**
     * Returns the live array, so writes by the caller change the board directly.
     */
    public int[][] getCardMatrix() {
        return cardMatrix;
    }

    /**
     * Counts cards, not pairs.
     */
    public int getRemainingCount() {
        return remainingCount;
    }

    /**
     * Each cell from selectedX to maxColumn in row selectedY takes its right neighbour's value;
     * the last pulls from border column maxColumn + 1.
     */
    public void shiftRowLeft() {
        for (int col = selectedX; col <= maxColumn; ++col) {
            cardMatrix[selectedY][col] = cardMatrix[selectedY][col + 1];
        }
    }

    /**
     * Clears the whole grid, border included, to -1, then fills each inner cell with a random type
     * that still has copies left, retrying draws of used-up types. Because 32 types x 4 copies =
     * 128 = 8 x 16 cells, every type is placed exactly 4 times. When the constructor calls this,
     * no listener has been set yet, so no level event is sent.
     */
    public void resetBoard() {
        int[] counts = new int[typeCount];
        for (int i = 0; i < typeCount; ++i) {
            counts[i] = 4;
        }
        Random random = new Random();
        for (int i = 0; i <= maxRow + 1; ++i) {
            for (int j = 0; j <= maxColumn + 1; ++j) {
                cardMatrix[i][j] = -1;
            }
        }
        for (int i = 1; i <= maxRow; ++i) {
            for (int j = 1; j <= maxColumn; ++j) {
                int randomType;
                do {
                    randomType = random.nextInt(typeCount);
                } while (counts[randomType] == 0);
                cardMatrix[i][j] = randomType;
                counts[randomType]--;
            }
        }
        remainingCount = maxRow * maxColumn;
        if (listener != null) listener.onLevelChanged(level);
        selected = false;
    }

    /**
     * Each cell from selectedX down to column 1 in row selectedY takes its left neighbour's value;
     * column 1 pulls from border column 0.
     */
    public void shiftRowRight() {
        for (int col = selectedX; col >= 1; --col) {
            cardMatrix[selectedY][col] = cardMatrix[selectedY][col - 1];
        }
    }

    /**
     * Each cell from selectedY down to row 1 in column selectedX takes the value above; row 1
     * pulls from border row 0.
     */
    public void shiftColumnDown() {
        for (int row = selectedY; row >= 1; --row) {
            cardMatrix[row][selectedX] = cardMatrix[row - 1][selectedX];
        }
    }

    /**
     * Draw order matters: the board first, then the match route and the hint outlines on top of
     * it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        drawBoard(canvas);
        if (showingMatch)
            drawPath(canvas);
        if (showHint)
            drawHint(canvas);
        Paint boxPaint = new Paint();
        boxPaint.setColor(Color.RED);
    }

    /**
     * The parent's measure result is overridden with the full grid including the border: 18 card
     * widths by 10 card heights.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension((maxColumn + 2) * this.cardWidth, (maxRow + 2) * this.cardHeight);
    }

    /**
     * While a removal is pending, every event is refused. Only ACTION_DOWN taps count, and the
     * click sound plays only for a first pick.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (inputLocked)
            return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!selected) {
                clickSound.start();
            }
            // Integer division maps a pixel to a cell; for example, x = 130 with cardWidth 40
            // gives column 3.
            int column = (int) (event.getX() / this.cardWidth);
            int row = (int) (event.getY() / this.cardHeight);
            boolean valid = true;
            // Column and row 0 pass these checks but hit border cells, which onCellTapped skips
            // while they are empty; maxColumn + 1 and maxRow + 1 are rejected.
            valid = valid & column >= 0 & column <= maxColumn;
            valid = valid & row >= 0;
            valid = valid & row <= maxRow;
            if (valid) {
                onCellTapped(column, row);
            }
        }
        return true;
    }

    /**
     * Scans cards in row-major order and, for each, every other cell holding the same type,
     * testing each pair with searchHintPath on solverMatrix. The first pair with a route goes into
     * hintCells and returns true. If none exists, the live board is shuffled and false is
     * returned. The scan shares the route scratch fields with searchPath.
     */
    public boolean findHint() {
        copyMatrix();
        logMatrix();
        int row_1, col_1, row_2, col_2;
        for (row_1 = 1; row_1 <= maxRow; row_1++) {
            for (col_1 = 1; col_1 <= maxColumn; col_1++) {
                // hintX/hintY must be set before the inner loops, because searchHintPath stops on
                // this cell.
                hintY = row_1;
                hintX = col_1;
                LogUtil.logVerbose(tag,"x_y_m_n_1: "+row_1+"_"+col_1+" "+solverMatrix[hintY][hintX]);
                if (solverMatrix[row_1][col_1] != -1) {
                    for (row_2 = 1; row_2 <= maxRow; row_2++) {
                        for (col_2 = 1; col_2 <= maxColumn; col_2++) {
                            LogUtil.logVerbose(tag,"x_y_m_n_2: "+solverMatrix[hintY][hintX]+" "+solverMatrix[row_2][col_2]+" "+row_1+"_"+col_1+" "+row_2+" "+col_2);
                            if (row_2 != row_1 || col_2 != col_1)
                                if (solverMatrix[row_2][col_2] == solverMatrix[hintY][hintX]) {
                                    LogUtil.logVerbose(tag,"x_y_m_n_3: "+solverMatrix[hintY][hintX]+" "+row_1+"_"+col_1+" "+row_2+" "+col_2);
                                    int value1 = solverMatrix[row_2][col_2];
                                    int value2 = solverMatrix[hintY][hintX];
                                    // Both cards are cleared so the search can start on the second
                                    // card and step into the first.
                                    solverMatrix[hintY][hintX] = -1;
                                    solverMatrix[row_2][col_2] = -1;
                                    pathLength = Integer.MAX_VALUE;
                                    depth = 0;
                                    searchHintPath(col_2, row_2, Direction.None);
                                    // Restored straight away so later pairs in the scan see the
                                    // real board.
                                    solverMatrix[hintY][hintX] = value2;
                                    solverMatrix[row_2][col_2] = value1;
                                    if (pathLength != Integer.MAX_VALUE) {
                                        hintCells[1] = row_1;
                                        hintCells[0] = col_1;
                                        hintCells[3] = row_2;
                                        hintCells[2] = col_2;
                                        LogUtil.logVerbose(tag,"timthayduongdi");
                                        return true;
                                    }
                                }
                        }
                    }
                }
            }
        }
        LogUtil.logVerbose(tag,"DEAD!!!!!!!!");
        shuffleCards();
        return false;
    }

    /**
     * Scales width and height by separate factors, so a 120 x 120 source with a target of 40 uses
     * 40 / 120 ≈ 0.33 on each axis; false turns off bilinear filtering.
     */
    public Bitmap scaleBitmap(Bitmap originalBitmap, int newWidth, int newHeight) {
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        float scaleWidth = ((float) newWidth) / originalWidth;
        float scaleHeight = ((float) newHeight) / originalHeight;

        LogUtil.logVerbose(tag, originalWidth + " " + originalHeight + " " + scaleWidth + " " + scaleHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap scaledBitmap = Bitmap.createBitmap(
                originalBitmap, 0, 0, originalWidth, originalHeight, matrix, false
        );
        originalBitmap.recycle();
        return scaledBitmap;
    }

    /**
     * Only the stored size changes; the card bitmaps keep the size they were scaled to in
     * initGame.
     */
    public void setCardSize(int size) {
        this.cardWidth = size;
        this.cardHeight = size;
    }

    public void setGameListener(GameListener listener) {
        this.listener = listener;
    }

    /**
     * Copies a full 10 x 18 board, border included, and recounts remainingCount as the number of
     * cells holding 0 or more.
     */
    public void setMatrix(int[][] matrix) {
        int count = 0;
        for (int row = 0; row < maxRow + 2; row++) {
            for (int col = 0; col < maxColumn + 2; col++) {
                cardMatrix[row][col] = matrix[row][col];
                if (matrix[row][col] >= 0) {
                    count++;
                }
            }
        }
        remainingCount = count;
        invalidate();
    }

    /**
     * Runs the same scan as findHint, but on success it also sets showHint and redraws, and on
     * failure it clears showHint without shuffling.
     */
    public boolean showHintPath() {
        copyMatrix();
        logMatrix();
        int row_1, col_1, row_2, col_2;
        for (row_1 = 1; row_1 <= maxRow; row_1++) {
            for (col_1 = 1; col_1 <= maxColumn; col_1++) {
                hintY = row_1;
                hintX = col_1;
                LogUtil.logVerbose(tag,"x_y_m_n_1: "+row_1+"_"+col_1+" "+solverMatrix[hintY][hintX]);
                if (solverMatrix[row_1][col_1] != -1) {
                    for (row_2 = 1; row_2 <= maxRow; row_2++) {
                        for (col_2 = 1; col_2 <= maxColumn; col_2++) {
                            LogUtil.logVerbose(tag,"x_y_m_n_2: "+solverMatrix[hintY][hintX]+" "+solverMatrix[row_2][col_2]+" "+row_1+"_"+col_1+" "+row_2+" "+col_2);
                            if (row_2 != row_1 || col_2 != col_1)
                                if (solverMatrix[row_2][col_2] == solverMatrix[hintY][hintX]) {
                                    LogUtil.logVerbose(tag,"x_y_m_n_3: "+solverMatrix[hintY][hintX]+" "+row_1+"_"+col_1+" "+row_2+" "+col_2);
                                    int value1 = solverMatrix[row_2][col_2];
                                    int value2 = solverMatrix[hintY][hintX];
                                    solverMatrix[hintY][hintX] = -1;
                                    solverMatrix[row_2][col_2] = -1;
                                    pathLength = Integer.MAX_VALUE;
                                    depth = 0;
                                    searchHintPath(col_2, row_2, Direction.None);
                                    solverMatrix[hintY][hintX] = value2;
                                    solverMatrix[row_2][col_2] = value1;
                                    if (pathLength != Integer.MAX_VALUE) {
                                        hintCells[1] = row_1;
                                        hintCells[0] = col_1;
                                        hintCells[3] = row_2;
                                        hintCells[2] = col_2;
                                        LogUtil.logVerbose(tag,"timthayduongdi");
                                        showHint = true;
                                        invalidate();
                                        return true;
                                    }
                                }
                        }
                    }
                }
            }
        }
        LogUtil.logVerbose(tag,"kotimthayduongdi");
        showHint = false;
        return false;
    }

    /**
     * Collects every card type in the inner area, shuffles the list, and writes it back into the
     * same occupied cells, so the empty cells and the number of each type stay the same. The new
     * layout is not checked for a connectable pair.
     */
    public void shuffleCards() {
        ArrayList<Integer> values = new ArrayList<>();
        for (int i = 1; i <= maxRow; i++) {
            for (int j = 1; j <= maxColumn; j++) {
                if (cardMatrix[i][j] >= 0) {
                    values.add(cardMatrix[i][j]);
                }
            }
        }

        Collections.shuffle(values);

        for (int i = 1; i <= maxRow; i++) {
            for (int j = 1; j <= maxColumn; j++) {
                if (cardMatrix[i][j] >= 0) {
                    cardMatrix[i][j] = values.remove(0);
                }
            }
        }
        // findHint calls this on the removal thread too, so the redraw is posted to the UI thread.
        postInvalidate();
    }

    /**
     * onScoreChanged comes from the tap handler with the new total; onLevelChanged comes from
     * resetBoard, which also runs on the removal thread when a board is cleared, so it may arrive
     * off the UI thread.
     */
    public interface GameListener {
        public void onScoreChanged(int score);

        public void onLevelChanged(int level);

    }

    public class Node {

    }
}
