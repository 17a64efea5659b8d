/*
 * Base screen for the app's activities. onCreate sets up a shared layout with a toolbar, a title
 * view and a ViewFlipper, and the overridden setContentView methods place each subclass's layout
 * inside that flipper instead of replacing the window content. It also creates the two action
 * objects and registers two receivers: one finishes the activity on an "exit" broadcast, the other
 * reports the push registration id when a status-update broadcast arrives. Both receivers are
 * unregistered in onDestroy. doRxError turns request failures into toasts; on a 403 with a stored
 * token it clears the token, broadcasts "exit" and opens LoginActivity. Subclasses must call
 * super.onCreate before setContentView or setTitle, because those use views found there.
 */
package cn.belsator.mny.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.belsator.mny.App;
import cn.belsator.mny.R;
import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.RetrofitException;
import cn.belsator.mny.api.request.AddDeviceRequest;
import cn.belsator.mny.api.response.BaseResponse;
import cn.belsator.mny.common.ModelErrorException;
import cn.belsator.mny.utils.NToast;
import cn.belsator.mny.utils.NetworkUtil;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.common.UmengMessageDeviceConfig;

import rx.Subscriber;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Reads the login token from the private "config" preferences. Returns an empty string when
     * the app context is null or no token is saved.
     */
    protected static final String getToken() {
        Context context = App.getContext();
        return context == null ? "" : context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("loginToken", "");
    }

    protected Toolbar toolbar;
    protected ActionBar actionBar;
    protected LinearLayout mHeadLayout;
    protected TextView mTitle;
    protected Button mBtnLeft;
    protected Button mBtnRight;
    protected TextView mHeadRightText;
    protected Context mContext;
    protected MnyAction action;
    protected LeagueAction leagueAction;
    /**
     * Holds the subclass content. It is only assigned in onCreate, so calling setContentView
     * before super.onCreate throws a NullPointerException.
     */
    private ViewFlipper mContentView;
    private Drawable mBtnBackDrawable;
    private KillReceiver mKillReceiver;

    private Handler handler;
    private PushAgent mPushAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super directly so the base layout fills the window. The overridden setContentView
        // would instead try to add it into mContentView, which is not set yet.
        super.setContentView(R.layout.layout_base);
        toolbar = findViewById(R.id.toolbar);
        // The built-in toolbar title is blanked because the text shown is the separate mTitle
        // view.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The back arrow starts hidden. Only setTitle(String) or setTitle with enableBack true
            // turns it on.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            // By default the arrow acts as the back key. setGoBackLogin replaces this listener.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // Makes the hardware volume keys change the media stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mContext = this;
        action = new MnyAction();
        leagueAction = new LeagueAction();
        mContentView = (ViewFlipper) super.findViewById(R.id.layout_container);
        mTitle = (TextView) findViewById(R.id.toolbar_title);
        mKillReceiver = new KillReceiver();
        registerReceiver(mKillReceiver, IntentFilter.create("exit", "*/*"));

        handler = new Handler();
        // myReceiver is declared further down, next to its class.
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.belsator.mny.action.UPDATE_STATUS");
        registerReceiver(myReceiver, filter);

        /** 开启友盟推送*/
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
    }
    @Override
    public void setContentView(View view) {
        // Each call adds another child to the flipper and does not replace the earlier one. The
        // flipper shows its first child unless it is switched.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        mContentView.addView(view, lp);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null root drops the layout root's own layout params. The full-size
        // params from setContentView(View) apply instead.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(view);
    }

    /**
     * Replaces the default navigation listener: the arrow then opens LoginActivity and finishes
     * this screen instead of going back. The arrow still has to be made visible through setTitle.
     */
    protected void setGoBackLogin() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * 设置头部标题
     *
     * @param titleId
     */
    @Override
    public void setTitle(int titleId) {
        // Unlike setTitle(String), which defaults to true, the resource-id form passes false, so
        // the back arrow stays as it was.
        setTitle(getString(titleId), false);
    }

    /**
     * 设置头部标题
     *
     * @param titleId
     * @param enableBack
     */
    public void setTitle(int titleId, boolean enableBack) {
        setTitle(getString(titleId), enableBack);
    }

    /**
     * 设置头部标题
     *
     * @param title
     */
    public void setTitle(String title) {
        setTitle(title, true);
    }

    /**
     * 设置头部标题
     *
     * @param title
     * @param enableBack
     */
    public void setTitle(String title, boolean enableBack) {
        // A false enableBack never hides an arrow that is already shown; this branch can only turn
        // it on.
        if (enableBack && actionBar!=null) {
            actionBar.setDisplayHomeAsUpEnabled(true);//显示返回箭头
        }
        // mTitle is used here without the null check that setTitleTextColor makes, so it must have
        // been found in onCreate.
        mTitle.setText(title);
    }


    /**
     * 设置头部标题字体颜色
     *
     * @param color
     */
    public void setTitleTextColor(@ColorInt int color) {
        if (mTitle != null) {
            mTitle.setTextColor(color);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in onCreate, so they are unregistered here once the
        // activity is destroyed.
        unregisterReceiver(mKillReceiver);
        unregisterReceiver(myReceiver);
    }

    @Override
    public void onBackPressed() {
        // Only delegates. It is also what the default toolbar navigation listener calls.
        super.onBackPressed();
    }

    /**
     * 触屏事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached by touches that no child view consumed. If a view has focus, the keyboard is
        // hidden and the result of that call is returned, so super is skipped.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Every live BaseActivity registers its own instance, so one "exit" broadcast finishes every
     * open screen built on this class.
     */
    private final class KillReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    private MyReceiver myReceiver;

    /**
     * 收到状态更新广播后上报设备推送信息
     *
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each open BaseActivity has its own MyReceiver, so one status broadcast with three
            // screens open sends three addDevice requests.
            appInfo();
        }
    }

    private void appInfo() {
        String pkgName = getApplicationContext().getPackageName();
        String info = String.format("DeviceToken:%s\nSdkVersion:%s\nAppVersionCode:%s\nAppVersionName:%s",
                mPushAgent.getRegistrationId(), "3.3.5x", UmengMessageDeviceConfig.getAppVersionCode(this), UmengMessageDeviceConfig.getAppVersionName(this));

        // Sends the push registration id with type 1. The subscriber does nothing in any callback,
        // so neither success nor failure reaches the UI.
        AddDeviceRequest request = new AddDeviceRequest();
        request.setDeviceToken(mPushAgent.getRegistrationId());
        request.setType(1);
        leagueAction.addDevice(request).subscribe(new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse detail) {

            }
        });
    }

    /**
     * Chooses a reaction by error kind. A ModelErrorException shows its own message. A
     * RetrofitException of kind NONETWORK shows the network toast, and any other kind is checked
     * for an HTTP 403. Any other throwable shows a generic toast, but only while the network is
     * available. An HTTP code other than 403 produces no message.
     */
    protected void doRxError(Throwable e) {
        Logger.t("doRxError=> ").e(e.getMessage());
        if(e instanceof ModelErrorException){
            NToast.longToast(mContext,e.getMessage());
        }else if (e instanceof RetrofitException) {
            RetrofitException r = (RetrofitException) e;
            if(r.getKind()== RetrofitException.Kind.NONETWORK){
                NToast.longToast(mContext, "当前网络连接有问题，请您检查您的网络设置");
            }else {
                // Every RetrofitException kind other than NONETWORK is read as having an HTTP
                // response.
                int code = ((RetrofitException) e).getResponse().code();
                if (!TextUtils.isEmpty(App.getToken())
                        && code == 403) {
                    NToast.longToast(mContext, "登录信息已过期，请重新登录！");
                    App.setToken("");
                    Intent mKillIntent = new Intent("exit");
                    mKillIntent.setType("*/*");
                    mContext.sendBroadcast(mKillIntent);
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        } else {
            if(NetworkUtil.isNetworkAvailable(mContext)){
                NToast.longToast(mContext, "操作失败，请稍后再试");
            }
        }
    }

    // 申请到存储权限进行操作
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are asked for together. The answer comes to the activity's
     * onRequestPermissionsResult under request code 1.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * 是否具有存储的权限
     *
     */
    public static void verifyStoragePermissions(Activity activity) {
        // android 6.0以上系统检查权限
        int writePermission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both permissions are checked because either one missing triggers the request.
        int readPermission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The request is asynchronous. The method returns at once and does not report whether
        // permission was granted.
        if (writePermission != PackageManager.PERMISSION_GRANTED
                || readPermission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * 返回屏幕分辨率--宽，多级差设不同，不推荐用
     */
    public int getSystemWidth() {
        // Gives the default display's width in pixels.
        WindowManager wm = this.getWindowManager();
        return wm.getDefaultDisplay().getWidth();
    }
}
