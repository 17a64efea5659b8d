package cn.belsator.mny.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.belsator.mny.App;
import cn.belsator.mny.R;

/**
 * Launcher. Opens the home screen when a login token is stored, else the login screen, and closes
 * itself. MipushActivity forwards notification clicks here with no extras.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        toolbar.setVisibility(View.GONE);
        Class<?> next = TextUtils.isEmpty(App.getToken()) ? LoginActivity.class : MainActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
