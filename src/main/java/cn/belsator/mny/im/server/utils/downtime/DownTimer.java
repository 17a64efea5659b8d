/*
 * Wraps Android's CountDownTimer so that one DownTimerListener, set through setListener, hears
 * each tick and the finish. startDown builds a new timer, stores it and starts it, and stopDown
 * cancels whichever timer is stored.
 */
package cn.belsator.mny.im.server.utils.downtime;

import android.os.CountDownTimer;

/**
 * 倒计时工具
 *    默认每1000毫秒回调一次
 */

public class DownTimer {

    private final String TAG = DownTimer.class.getSimpleName();

    private CountDownTimer mCountDownTimer;//计时

    private DownTimerListener listener;

    /**
     * Uses a 1000 ms interval, so startDown(5000) ticks about once a second until 5000 ms have
     * passed.
     */
    public void startDown(long time){
        startDown(time, 1000L);
    }

    public void startDown(long time, long mills){
        // Replaces the stored timer without cancelling the old one, so a later stopDown reaches
        // only the newest timer.
        mCountDownTimer = new CountDownTimer(time, mills) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The listener is read at each callback, so one set after start still receives
                // events.
                if (listener != null){
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null){
                    listener.onFinish();
                }
                if (mCountDownTimer != null){
                    mCountDownTimer.cancel();
                }
            }
        };

        mCountDownTimer.start();
    }

    /**
     * 停止倒计时
     */
    public void stopDown(){
        if (mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
    }

    public void setListener(DownTimerListener listener) {
        this.listener = listener;
    }
}
