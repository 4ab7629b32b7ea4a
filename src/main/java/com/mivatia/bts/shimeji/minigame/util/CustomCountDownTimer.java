/*
 * Counts down to a deadline on the elapsed-realtime clock, with pause and resume. It calls onTick
 * about once per interval and onFinish once the deadline passes. start posts a what-1 message, and
 * each handled message posts the next, so the countdown is one self-renewing chain. pause only
 * sets a flag, which makes the next message end the chain. resume rebuilds the deadline from the
 * saved remainder and starts a new chain.
 */
package com.mivatia.bts.shimeji.minigame.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CustomCountDownTimer {
    private boolean cancelled;
    private final long countDownInterval;
    private Handler handler;
    private final long millisInFuture;
    private long millisRemaining;
    private boolean paused;
    private long stopTimeInFuture;

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        this.cancelled = false;
        this.paused = false;
        // The Handler is built with no Looper argument, so messages are handled on the looper of
        // the thread that constructs the timer.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                synchronized (CustomCountDownTimer.this) {
                    if (!CustomCountDownTimer.this.paused) {
                        long millisLeft = CustomCountDownTimer.this.stopTimeInFuture - SystemClock.elapsedRealtime();
                        if (millisLeft <= 0) {
                            CustomCountDownTimer.this.onFinish();
                        } else if (millisLeft < CustomCountDownTimer.this.countDownInterval) {
                            // With less than one interval left there is no tick, only one more
                            // message timed to land on the deadline, which then finishes.
                            sendMessageDelayed(obtainMessage(1), millisLeft);
                        } else {
                            long lastTickStart = SystemClock.elapsedRealtime();
                            CustomCountDownTimer.this.onTick(millisLeft);
                            // Example: with an interval of 1000 and an onTick that took 2300 ms,
                            // the delay starts at -1300, is raised to -300 and then 700, so the
                            // next tick lands back on the interval grid.
                            long delay = (lastTickStart + CustomCountDownTimer.this.countDownInterval) - SystemClock.elapsedRealtime();
                            // skip intervals already missed while onTick ran
                            while (delay < 0) {
                                delay += CustomCountDownTimer.this.countDownInterval;
                            }
                            // cancel called from inside onTick sets cancelled, so no message is
                            // posted after it.
                            if (!CustomCountDownTimer.this.cancelled) {
                                sendMessageDelayed(obtainMessage(1), delay);
                            }
                        }
                    }
                }
            }
        };
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final void cancel() {
        this.handler.removeMessages(1);
        this.cancelled = true;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public long pause() {
        this.millisRemaining = this.stopTimeInFuture - SystemClock.elapsedRealtime();
        this.paused = true;
        return this.millisRemaining;
    }

    /**
     * Only valid after pause(), because it reads millisRemaining. Example: 4000 ms left at pause
     * and a resume at elapsed 10000 gives a deadline of 14000. A tick still pending from before
     * the pause is dropped, and the message posted right away produces an immediate tick.
     */
    public long resume() {
        this.stopTimeInFuture = this.millisRemaining + SystemClock.elapsedRealtime();
        this.paused = false;
        this.handler.removeMessages(1);
        this.handler.sendMessage(this.handler.obtainMessage(1));
        return this.millisRemaining;
    }

    public final synchronized CustomCountDownTimer start() {
        // A non-positive duration finishes at once and synchronously, without posting anything or
        // resetting the flags.
        if (this.millisInFuture <= 0) {
            onFinish();
            return this;
        }
        this.stopTimeInFuture = SystemClock.elapsedRealtime() + this.millisInFuture;
        this.handler.sendMessage(this.handler.obtainMessage(1));
        // Clearing cancelled lets a timer be started again after cancel.
        this.cancelled = false;
        this.paused = false;
        return this;
    }
}
