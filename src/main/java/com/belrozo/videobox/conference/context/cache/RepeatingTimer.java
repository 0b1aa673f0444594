/*
 * Runs the subclass's tick() over and over on an Android Handler. start() sets the running flag
 * and posts a tick message at once. stop() clears the flag and drops everything queued.
 */
package com.belrozo.videobox.conference.context.cache;

import android.os.Handler;
import android.os.Message;

public abstract class RepeatingTimer {
    private static final int DEFAULT_INTERVAL = 300;
    private final int tickMessageWhat = 1;
    private Handler handler;
    protected long interval;
    protected boolean running;

    protected final void start() {
        this.running = true;
        // Dropping any queued tick before posting a new one keeps a second start() from running
        // two tick chains side by side.
        this.handler.removeMessages(this.tickMessageWhat);
        this.handler.sendEmptyMessage(this.tickMessageWhat);
    }

    public void stop() {
        this.running = false;
        // With a null token, every pending message and callback on this handler is removed, not
        // only ticks. A tick message that still arrives later is ignored because running is false.
        this.handler.removeCallbacksAndMessages(null);
    }

    protected abstract void tick();

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the timer, so tick()
     * runs on that thread.
     */
    private RepeatingTimer(long interval) {
        this.interval = DEFAULT_INTERVAL;
        this.running = false;
        // Calls tick() and re-posts itself every interval while running.
        this.handler = new Handler() {
            @Override
            public final void handleMessage(Message message) {
                if (message.what != tickMessageWhat) {
                    super.handleMessage(message);
                } else if (running) {
                    tick();
                    RepeatingTimer.this.handler.sendEmptyMessageDelayed(tickMessageWhat, RepeatingTimer.this.interval);
                }
            }
        };
        this.interval = interval;
    }

    public RepeatingTimer() {
        // Delays are in milliseconds, so the shown subclasses tick every 300 ms.
        this(DEFAULT_INTERVAL);
    }
}
