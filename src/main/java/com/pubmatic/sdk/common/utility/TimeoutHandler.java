package com.pubmatic.sdk.common.utility;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.log.POBLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The timeout handler allows user to schedule a timeout.
 * <p>
 * User can provide time interval after which they expect the callback on successful timeout.
 */
public class TimeoutHandler {

    /**
     * The listener to communicate the timeout event.
     */
    @NonNull
    private final TimeoutListener listener;

    /**
     * The timer used to schedule tasks for future execution and repetitive tasks.
     */
    @Nullable
    private Timer timer;

    /**
     * The timer task implementation which is scheduled by {@link TimeoutHandler}.
     *
     * @return a new instance of {@link TimerTask} associated with this timer.
     */
    private TimerTask createTimerTask() {
        // Runs on the Timer's background thread, not the main thread.
        return new TimerTask() {
            @Override
            public void run() {
                // Post to the main thread so the listener is always called on it.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTimeout();
                    }
                });
            }
        };
    }

    /**
     * Creates a new instance of {@link TimeoutHandler}.
     *
     * @param listener The {@link TimeoutListener} instance.
     */
    public TimeoutHandler(@NonNull TimeoutListener listener) {
        this.listener = listener;
    }

    /**
     * This method is used to schedule one-time task.
     *
     * @param timeOutInterval The time interval in milliseconds.
     * @return Returns true if task is successfully scheduled otherwise false when scheduling timer task fails.
     */
    public boolean scheduleTimeout(long timeOutInterval) {
        boolean isSuccess = true;
        try {
            // Drops any earlier timer first, so at most one timeout is pending and a reschedule
            // replaces it instead of adding a second.
            cancelTimeout();

            // A fresh Timer is needed each time because a cancelled Timer rejects new tasks with
            // IllegalStateException.
            timer = new Timer();
            // A negative delay throws IllegalArgumentException, which is caught below and reported
            // as false.
            timer.schedule(createTimerTask(), timeOutInterval);
        } catch (IllegalArgumentException | IllegalStateException | NullPointerException e) {
            POBLog.debug("POBTimeoutHandler", "Can not start timer task due to %s", e.getMessage());
            // Clears the timer created just above so a failed schedule leaves no timer behind.
            cancelTimeout();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * This method is used to cancel timeout.
     */
    public void cancelTimeout() {
        // Calling this twice, or before any schedule, does nothing.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            // Nulling the field makes the next schedule call build a new Timer.
            timer = null;
        }
    }

    /**
     * Schedule a repeating timer task which is executed after {@code initialDelay} and repeated
     * after {@code frequencyInMillis} on subsequent calls.
     *
     * @param initialDelay      The time in milliseconds after which timer task will be executed.
     * @param frequencyInMillis The time in milliseconds between subsequent executions.
     */
    public void scheduleRepeating(long initialDelay, long frequencyInMillis) {
        try {
            cancelTimeout();

            timer = new Timer();
            // Fixed-rate timing means that if a run is delayed, later runs fire in quick
            // succession to catch up. A non-positive period throws IllegalArgumentException.
            timer.scheduleAtFixedRate(createTimerTask(), initialDelay, frequencyInMillis);
        } catch (IllegalArgumentException | IllegalStateException | NullPointerException e) {
            POBLog.debug("POBTimeoutHandler", "Can not start timer task due to %s", e.getMessage());
            // Failure here is only logged; the caller gets no result.
            cancelTimeout();
        }
    }

    /**
     * Interface to communicate the timeout fired.
     */
    public interface TimeoutListener {

        /**
         * This callback notify the provided timeout duration elapsed.
         */
        @MainThread
        void onTimeout();
    }
}
