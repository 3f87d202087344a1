package com.google.android.m4b.maps.render;

import android.os.SystemClock;

/**
 * Throttles the frame rate of the GL redraw thread and tracks the budget used per frame.
 */
public class FrameThrottle {
  protected FrameThread thread;
  /**
   * Minimum frame interval in millisecs, determines the maximum frame rate
   */
  final int frameInterval;
  private int currentInterval;

  /**
   * background flag. When true, 500 ms are added to each frame timeout.
   */
  private boolean background;

  /*
   * Indicates that an immediate redraw has been requested.
   */
  private boolean pendingRedraw;
  /**
   * Set by queueRedraw() and cleared by consumeRedrawRequest().
   */
  private boolean redrawRequested = false;
  /**
   * Allocated budget per frame.
   */
  private static final int DEFAULT_BUDGET = 35000;

  private boolean interactive;

  /**
   * Consumed budget during this frame.
   */
  private int budgetUsed;
  
  final FrameCallback callback;

  private long lastResetTime;

  private int sampleCount;

  private int elapsedSum;

  private int targetSum;

  public FrameThrottle(boolean lowFramerate, FrameCallback callback) {
    frameInterval = 1000 / (lowFramerate ? 30 : 60);
    setFrameInterval(frameInterval);
    this.callback = callback;
  }
  
  static long elapsedRealtime() {
    return SystemClock.elapsedRealtime();
  }

  /**
   * Adjusts the frame rate based on the current frame rate and target rate.
   * This is called every 20th frame.
   */
  private void adjustFrameRate() {
    int target = targetSum;
    float diffRatio = (float) (target - elapsedSum) / target;
    if (diffRatio < 0.23000002f) {
       // Too much cpu needed -> reduce rate
      setFrameInterval((int)(currentInterval * 1.1f));
    } else if (diffRatio > 0.37f) {
      // Room to increase rate.
      setFrameInterval((int)(currentInterval * 0.9f));
    }
    sampleCount = 0;
    elapsedSum = 0;
    targetSum = 0;
  }

  /**
   * Queues a redraw if redraw is set and notifies the frame thread.
   * If readyForNextFrame is set, the frame thread is asked to run the next frame immediately.
   */
  public void refreshSurface(boolean redraw, boolean readyForNextFrame) {
    synchronized (this) {
      if (redraw) {
        queueRedraw(true);
      }
      if (thread != null) {
        if (readyForNextFrame) {
          thread.runImmediately();
        }
        thread.resetDeadline();
      }
    }
  }
  
  public void addBudgetUsage(int amount) {
    budgetUsed += amount;
  }

  /**
   * Requests immediate redraw.
   */
  public synchronized void requestImmediateRedraw() {
    pendingRedraw = true;
    if (thread != null) {
      thread.runImmediately();
    }
  }

  /**
   * Wakes thread if it's waiting, or redraws directly when no thread is running.
   */ 
  public void wake() {
    synchronized (this) {
      if (thread != null) {
        thread.wakeUp();
      } else {
        callback.redraw();
      }
    }
  }

  public void start() {
    synchronized (this) {
      thread = new FrameThread(this);
      thread.start();
    }
  }

  public void stop() {
    synchronized (this) {
      if (thread != null) {
        thread.quit();
        thread = null;
      }
    }
  }

  /**
   * Return true if a redraw has been queued since the last call, and clears the request.
   */
  public synchronized boolean consumeRedrawRequest() {
    boolean retVal = redrawRequested;
    redrawRequested = false;
    return retVal;
  }

  /**
   * Returns true if no frame thread is running or the running one has finished.
   */
  public boolean isStopped() {
    FrameThread current;
    synchronized (this) {
      current = thread;
    }
    return (current == null || current.finished);
  }

  /**
   * Schedules the next frame on the frame thread and updates the frame rate statistics.
   */
  public void runFrame() {
    int elapsedRealTime = (int)(elapsedRealtime() - lastResetTime) + 5;
    int nextTimeout = interactive ? frameInterval :currentInterval;
    if (background) {
      nextTimeout += 500;
    }
    nextTimeout = Math.max(nextTimeout, 15);
    synchronized (this) {
      if (thread != null) {
        thread.onFrameStart();
        if (!pendingRedraw) {
          if (interactive) {
            thread.resetDeadline();
          } else if (thread.getDeadline() != Long.MAX_VALUE) {
            // Use the thread's pending deadline as the next timeout.
            nextTimeout = (int) (thread.getDeadline() - SystemClock.uptimeMillis());
          }
          thread.setTimeout(toTimeout(nextTimeout));
        } else {
          thread.runImmediately();
          pendingRedraw = false;
        }
      }
    }
    if (!background && !interactive) {
      elapsedSum += elapsedRealTime;
      targetSum += nextTimeout;
      ++sampleCount;
      if (sampleCount == 20) {
        adjustFrameRate();
      }
    }
  }

  void setFrameInterval(int interval) {
    currentInterval = Math.max(frameInterval, interval);
  }

  /**
   * Queue a frame redraw request, which is reported once by consumeRedrawRequest().
   */
  public synchronized void queueRedraw(boolean force) {
    redrawRequested = true;
  }

  /**
   * Attempts to acquire a fixed amount of budget from the current frame's pool of available
   * budget.  Returns true on success or false if a budget request is exceeded.
   */
  public boolean tryAcquireBudget(int amount) {
    int sum = budgetUsed + amount;
    if (budgetUsed != 0 && sum > DEFAULT_BUDGET) {
      return false;
    }
    budgetUsed = sum;
    return true;
  }

  public void resetBudget() {
    budgetUsed = 0;
    lastResetTime = elapsedRealtime();
  }

  public void setInteractive(boolean b) {
    this.interactive = b;
  }

  public void setDeadline(long deadline) {
    synchronized (this) {
      if (thread != null) thread.setTimeout(deadline);
    }
  }

  /**
   * Sets whether frames run in background mode, which lengthens the frame timeouts.
   */
  public void setBackground(boolean background) {
    this.background  = background;
  }

  /**
   * Returns the given timeout unchanged.
   */
  static int toTimeout(int timeout) {
    return timeout;
  }
}
