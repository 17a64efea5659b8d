/*
 * Shows the settings screen. On creation it loads the shop profile into the bound views, displays
 * the installed version name, and asks the server for the latest version, showing the new-version
 * icon when the server's version is newer. Tapping that icon opens a dialog whose download action
 * passes the stored APK URL to the system DownloadManager, so versionData must be filled by
 * getVersion before down() can use it. Logout asks for confirmation, calls the server, and on code
 * 200 clears the "config" preferences, broadcasts "exit" and opens LoginActivity. The web-page
 * buttons reuse the intent field to start MnyWebViewActivity with a url extra.
 */
package cn.belsator.mny.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.BaseResponse;
import cn.belsator.mny.api.response.ShopResponse;
import cn.belsator.mny.api.response.league.SystemVersionResponse;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.NToast;
import cn.belsator.mny.utils.Util;

import com.bumptech.glide.Glide;

import rx.Subscriber;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.new_version)
    ImageView newVersionImage;

    @BindView(R.id.version)
    TextView version;

    /**
     * The "config" preferences are opened in initView, and the matching editor below is cleared on
     * a successful logout.
     */
    private SharedPreferences sp;

    private SharedPreferences.Editor editor;

    Intent intent;

    @BindView(R.id.logo)
    ImageView logo;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.mobile)
    TextView mobile;

    @BindView(R.id.m_id)
    TextView mId;

    @BindView(R.id.group_name)
    TextView groupName;

    @BindView(R.id.store_name)
    TextView storeName;

    @BindView(R.id.section_name)
    TextView sectionName;

    /**
     * Latest version info from the server. It is set only when the version reply has code 200 and
     * non-null data, and it is read later by down() and downloadApk().
     */
    SystemVersionResponse.DataBean versionData;

    private String newVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // initView must run first because it binds the views with ButterKnife and creates editor,
        // and both initData's callbacks and logout rely on them.
        initView();
        initData();
    }

    private void initView() {
        ButterKnife.bind(this);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        setTitle("设置");
        editor = sp.edit();
        getWindow().setBackgroundDrawableResource(R.drawable.bg_1);
    }


    private void initData() {
        // The shop reply fills the profile views through bindView, and onCompleted dismisses the
        // loading dialog.
        action.getShopInfo().subscribe(new Subscriber<ShopResponse>() {
            @Override
            public void onCompleted() {
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ShopResponse detail) {
                bindView(detail);
            }
        });
        // The version request is sent right after the shop request is subscribed, without waiting
        // for it. Its result only affects the new-version icon.
        String currentVersion = getVersionName();
        version.setText(currentVersion);
        getVersion(currentVersion);
    }

    /**
     * Copies shop fields into the views, taking id, phone, group, store and section from the
     * associate info. The section line joins name and code, so section "A" with code "12" shows "A
     * 专柜码 12".
     */
    private void bindView(ShopResponse shop) {
        name.setText(shop.getName());
        // String.valueOf turns the numeric id into text, because TextView.setText with an int
        // would look it up as a string resource id.
        mId.setText(String.valueOf(shop.getAssociateInfo().getId()));
        // Both the placeholder and the error image are default_head, so a missing or failing logo
        // still shows a picture.
        Glide.with(this).load(shop.getLogo()).placeholder(R.drawable.default_head).error(R.drawable.default_head).centerCrop().into(logo);
        mobile.setText(shop.getAssociateInfo().getCellphone());
        groupName.setText(shop.getAssociateInfo().getGroupName());
        storeName.setText(shop.getAssociateInfo().getStoreName());
        sectionName.setText(shop.getAssociateInfo().getSectionName() + " 专柜码 " + shop.getAssociateInfo().getSectionCode());
    }


    @OnClick(R.id.logout_btn)
    void logout() {
        // Only the positive button calls logoutSystem; the negative button just closes the dialog.
        new AlertDialog.Builder(this, R.style.AlertDialog)
                .setTitle("    确定退出登录？                 ")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        logoutSystem();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();

    }

    @OnClick(R.id.about_btn)
    void about() {
        intent = new Intent(this, MnyWebViewActivity.class);
        intent.putExtra("url", "http://app.store.example/about.html");
        startActivity(intent);
    }

    @OnClick(R.id.user_agreement_btn)
    void userAgreement() {
        intent = new Intent(this, MnyWebViewActivity.class);
        intent.putExtra("url", "http://app.store.example/protocol.html");
        startActivity(intent);
    }

    @OnClick(R.id.qa_btn)
    void qa() {
        intent = new Intent(this, MnyWebViewActivity.class);
        intent.putExtra("url", "https://mp.weixin.qq.com/s?plg_nld=1&mid=502759048&plg_auth=1&plg_uin=1&plg_dev=1&sn=2e630f6e0231c22ad6b3f9f0b3bcc2f0&idx=1&plg_nld=1&__biz=MzA3NTQyMzcyNw%3D%3D&plg_usr=1&plg_vkey=1#rd");
        startActivity(intent);
    }


    /**
     * Appends uri to the same fixed base address used by about() and userAgreement() before
     * opening the web view.
     */
    private void goWebView(String uri) {
        intent = new Intent(this, MnyWebViewActivity.class);
        intent.putExtra("url", "http://app.store.example/" + uri);
        startActivity(intent);
    }

    /**
     * Returns the installed package's versionName, or "1.0.0" when the package lookup throws.
     */
    private String getVersionName() {
        String s = "1.0.0";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            s = packInfo.versionName;
        } catch (Exception e) {
        }
        return s;
    }

    private void logoutSystem() {
        // The loading dialog opened here is closed in either onCompleted or onError.
        LoadDialog.show(mContext, "退出中……");
        leagueAction.logout().subscribe(new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onError(Throwable e) {
                LoadDialog.dismiss(mContext);
                doRxError(e);
            }

            @Override
            public void onNext(BaseResponse response) {
                // Only code 200 counts as success. Any other code shows the server message in a
                // long toast and leaves the stored preferences untouched.
                if (response.getCode() == 200) {
                    // clear() followed by commit() removes every key in "config" synchronously,
                    // before the login screen is started.
                    editor.clear();
                    editor.commit();
                    intent = new Intent("exit");
                    intent.setType("*/*");
                    sendBroadcast(intent);
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    NToast.longToast(mContext, response.getMsg());
                }
            }
        });
    }


    private void getVersion(final String currentVersion) {
        leagueAction.getSystemVersion().subscribe(new Subscriber<SystemVersionResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SystemVersionResponse detail) {
                // Errors and non-200 replies are ignored, which leaves versionData unset and the
                // icon unchanged.
                if (detail.getCode() == 200 && detail.getData() != null) {
                    versionData = detail.getData();
                    compareVersion(currentVersion, versionData);
                }
            }
        });

    }

    private void compareVersion(String currentVersion, SystemVersionResponse.DataBean data) {
        // The server version is passed first and the installed version second. The icon is only
        // ever made visible here, never hidden again.
        if (Util.isNewerVersion(data.getVersion(), currentVersion)) {
            newVersionImage.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.new_version)
    void down() {
        // The message comes from versionData's description, and the download button starts
        // downloadApk.
        new AlertDialog.Builder(this, R.style.AlertDialog)
                .setTitle("发现新版本，请更新！")
                .setMessage(versionData.getDescription() + "           ")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        downloadApk();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    private void downloadApk() {
        String url = versionData.getUrl();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription("V" + versionData.getVersion());
        request.setTitle("发现新版本，请更新！");
        // Media scanning and the completed-download notification are configured only on Honeycomb
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // The file is saved as miniyin-app.apk in the public Downloads folder. enqueue returns at
        // once and the system performs the download in the background.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                "miniyin-app.apk");
        DownloadManager dManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        dManager.enqueue(request);

    }


}
