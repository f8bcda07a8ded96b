/*
 * A countdown timer that can pause and resume. A Handler on the creating thread drives it, and
 * every public method and handler pass locks the instance. start fixes the stop time and posts a
 * message. Each handled message computes the time left and calls onTick about once per interval,
 * or onFinish when no time is left. pause drops pending messages and records when it happened.
 * resume moves the stop time later by the paused span and posts again.
 */
package com.evmelin.dreye.el.grammar;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class MyCountDownTimer
{
  private static final int  MSG         = 1;
  private final long        mMillisInFuture;
  private final long        mCountdownInterval;
  /**
   * 0 means not running, so pause does nothing.
   */
  private long              mStartTime  = 0;
  /**
   * 0 means not paused, so resume does nothing.
   */
  private long              mPauseTime  = 0;
  private long              mStopTimeInFuture;

  public MyCountDownTimer(long millisInFuture, long countDownInterval)
  {
    super();
    mMillisInFuture = millisInFuture;
    mCountdownInterval = countDownInterval;
  }

  public synchronized final void cancel()
  {
    // Clearing both times makes later pause and resume calls no-ops until start is called.
    mStartTime = 0;
    mPauseTime = 0;
    mHandler.removeMessages(MSG);
  }

  public abstract void onFinish();
  public abstract void onTick(long millisUntilFinished);

  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg)
    {
      synchronized (MyCountDownTimer.this)
      {
        final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

        if (millisLeft <= 0)
        {
          // The timer counts as stopped, so later pause and resume calls are ignored.
          mStartTime = 0;
          mPauseTime = 0;
          onFinish();
        }
        else if (millisLeft < mCountdownInterval)
          // no tick, just delay until done
          sendMessageDelayed(obtainMessage(MSG), millisLeft);
        else
        {
          // The time is taken before onTick, so the time onTick takes is subtracted from the next
          // delay.
          long lastTickStart = SystemClock.elapsedRealtime();

          onTick(millisLeft);

          long delay;
          // If onTick overran, whole intervals are skipped: with a 1000 interval and a 2500
          // onTick, the delay goes from -1500 to -500 to 500.
          for (delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
               delay < 0;
               delay += mCountdownInterval)
          {}

          sendMessageDelayed(obtainMessage(MSG), delay);
        }
      }
    }
  };

  public synchronized final void pause()
  {
    // Only a started timer can pause.
    if (mStartTime > 0)
    {
      mPauseTime = SystemClock.elapsedRealtime();
      mHandler.removeMessages(MSG);
    }
  }

  public synchronized final void resume()
  {
    if (mPauseTime > 0)
    {
      // Paused at 10000 and resumed at 13000, the stop time moves 3000 later.
      mStopTimeInFuture += SystemClock.elapsedRealtime() - mPauseTime;
      mPauseTime = 0;
      mHandler.sendMessage(mHandler.obtainMessage(MSG));
    }
  }

  public synchronized final MyCountDownTimer start()
  {
    // A duration of zero or less calls onFinish at once, inside start.
    if (mMillisInFuture <= 0)
    {
      mStartTime = 0;
      mPauseTime = 0;
      onFinish();
    }
    else
    {
      mStartTime = SystemClock.elapsedRealtime();
      mPauseTime = 0;
      mStopTimeInFuture = mStartTime + mMillisInFuture;
      mHandler.sendMessage(mHandler.obtainMessage(MSG));
    }

    return this;
  }
}
