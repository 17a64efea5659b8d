/*
 * Callbacks that DownTimer fires on each tick and once at the finish.
 */
package cn.belsator.mny.im.server.utils.downtime;

public interface DownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
