/*
 * Gives each action a one-shot timeout on an Android Handler: startTimer posts a task after
 * overtime ms, stopTimer cancels it, and when the task runs it sets timedOut and calls onOvertime.
 */
package com.yl.ylice2lib.actions;

import android.os.Handler;

public abstract class OvertimeAction {
    //动作超时时间，单位：毫秒
    int overtime = 1000;
    /**
     * Set to true only when the timeout fires and reset by startTimer.
     */
    private boolean timedOut = false;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the first getInstance call
     * of each action must run on a thread with a Looper, and timeouts run there.
     */
    private Handler handler = new Handler();
    private TimeoutTask timeoutTask = null;
    public void setOvertime(int t)
    {
        overtime = t;
    }
    //是否已超时
    synchronized boolean isTimedOut()
    {
        return timedOut;
    }
    //设置超时标记
    synchronized void setTimedOut(boolean t)
    {
        timedOut = t;
    }
    //启动计时
    void startTimer()
    {
        // Resetting first keeps a timeout flag left from the previous action from making
        // receiveResult drop the new reply.
        setTimedOut(false);
        timeoutTask = new TimeoutTask();
        handler.postDelayed(timeoutTask, overtime);
    }
    //停止计时
    void stopTimer()
    {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }
    //超时任务
    private class TimeoutTask implements Runnable {
        @Override
        public void run() {
            setTimedOut(true);
            stopTimer();
            onOvertime();
        }
    }
    //超时实现
    abstract void onOvertime();
}
