/*
 * Runs a background thread that paces frame requests for a FrameThrottle. Other threads set a
 * redraw request, a deadline or the interval, and interrupting the thread cuts its sleep short.
 * When a check finds work, the flag and the deadline are cleared under this object's lock before
 * the owner's callback requestRender is called. stopThread clears running and interrupts, so the
 * loop ends after at most one more check.
 */
package com.google.android.m4b.maps.render;

import android.os.SystemClock;

/**
 * Thread which requests a render whenever a redraw was requested or the
 * deadline has passed, checking once per interval.
 *
 * This class runs in its own thread, operating in a loop like this:
 * <ol>
 * <li>clear pending update flag</li>
 * <li>sleep for update interval duration</li>
 * <li>if update pending flag set, goto step 1</li>
 * <li>grab synchronization lock</li>
 * <li>if redraw requested or deadline elapsed, clear both and request
 * render</li>
 * <li>release synchronization lock</li>
 * <li>goto step 1</li>
 * </ol>
 */

final class RenderDriver
  extends Thread {
  private final FrameThrottle owner;
  private volatile int intervalMs;
  private volatile boolean redrawPending;
  /**
   * Not volatile; it is written and read only under this object's lock.
   */
  boolean redrawRequested;
  private volatile boolean running = true;
  /**
   * Uptime milliseconds compared against SystemClock.uptimeMillis; Long.MAX_VALUE means no
   * deadline.
   */
  private long deadline;

  public RenderDriver(FrameThrottle owner) {
    super("RenderDrive");
    this.owner = owner;
    this.intervalMs = owner.frameInterval;
    this.redrawPending = false;
    this.redrawRequested = false;
    this.deadline = Long.MAX_VALUE;
  }

  /**
   * Request a render immediately.
   */
  public synchronized void renderNow() {
    // Ignores the flag and the deadline; holding the lock keeps it from interleaving with the
    // loop's check.
    owner.callback.requestRender();
  }

  public void stopThread() {
    running = false;
    interrupt();
  }

  public int getIntervalMs() {
    return intervalMs;
  }

  public void scheduleAndWake() {
    requestRedraw();
    // The interrupt ends the current sleep, so the request is acted on at once rather than after
    // up to a full interval.
    interrupt();
  }

  /**
   * Request a redraw on the next wakeup.
   */
  public synchronized void requestRedraw() {
    FrameScheduler callback = owner.callback;
    if (callback != null) {
      // flush runs before the flag is set, while the lock is held.
      callback.flush();
    }
    redrawRequested = true;
  }
  public synchronized long getDeadline() {
    return deadline;
  }
  
  @Override
  public void run() {
    while (running) {
      do {
        try {
          redrawPending = false;
          // An interrupt ends the sleep early. The loop repeats only when setIntervalMs set
          // redrawPending meanwhile, so a changed interval restarts the sleep with the new length.
          sleep(intervalMs);
        } catch (InterruptedException ex) {
        }
      } while (redrawPending);
      synchronized(this) {
        // A deadline at or before the current uptime fires even without a request. Resetting it to
        // Long.MAX_VALUE makes each deadline fire once.
        if (redrawRequested || deadline <= SystemClock.uptimeMillis()) {
          redrawRequested = false;
          deadline = Long.MAX_VALUE;
          owner.callback.requestRender();
        }
      }
    }
  }

  public void setIntervalMs(int frameInterval) {
    // The current value and anything 15 or below are ignored; for example, 10 keeps the old
    // interval.
    if (intervalMs != frameInterval && frameInterval > 15) {
      intervalMs = frameInterval;
      redrawPending = true;
      interrupt();
    }
  }

  public synchronized void setDeadline(long deadline) {
    // No interrupt is sent, so the new deadline is first checked after the current sleep ends.
    this.deadline = deadline;
  }
}
