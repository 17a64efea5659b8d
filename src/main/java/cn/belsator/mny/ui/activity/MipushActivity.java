/*
 * Serves as the landing screen for push notification clicks: onCreate shows the splash layout,
 * starts SplashActivity and finishes itself, so the user goes on through the normal splash flow.
 * onMessage receives the push intent and logs its "body" extra.
 */
package cn.belsator.mny.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.belsator.mny.R;

import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.common.UmLog;

public class MipushActivity extends UmengNotifyClickActivity {
    private static String TAG = MipushActivity.class.getName();
    private Handler handler;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        Intent newIntent = new Intent(this, SplashActivity.class);
        startActivity(newIntent);
        finish();
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        String body = intent.getStringExtra("body");

        UmLog.i(TAG, body);
        android.os.Message message = android.os.Message.obtain();
        message.obj = body;
    }

}
