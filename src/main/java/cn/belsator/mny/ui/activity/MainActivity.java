/*
 * Home screen of the shop app: it loads the shop profile, the unread message count and the device
 * registration from the server, checks for a newer app release, and routes taps to the product,
 * order, income, QR code, shop, league and share screens. initData drives all loading and runs
 * again when MessageActivity or ShopActivity returns with request code 101, so the header, badge
 * and update check are refreshed. The shop response fills shopResponse and dgId, which goShare
 * needs, and sharing goes through the WeChat API registered in onCreate. The back key is
 * intercepted so the app exits only after two presses within two seconds.
 */
package cn.belsator.mny.ui.activity;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.App;
import cn.belsator.mny.R;
import cn.belsator.mny.api.request.AddDeviceRequest;
import cn.belsator.mny.api.response.BaseResponse;
import cn.belsator.mny.api.response.ShopResponse;
import cn.belsator.mny.api.response.league.SystemVersionResponse;
import cn.belsator.mny.api.response.league.UnReadMessageResponse;
import cn.belsator.mny.entity.Share;
import cn.belsator.mny.utils.NToast;
import cn.belsator.mny.utils.Util;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Subscriber;

public class MainActivity extends BaseActivity {

    Intent intent;
    ShopResponse shopResponse;
    private ImageView mImg;
    private TextView mName;
    private ShopResponse.AssociateInfoBean user;

    /**
     * True for two seconds after the first back press; exit reads it to decide whether to leave.
     */
    boolean isExit;
    /**
     * Any message sent to this handler clears isExit; exit posts one delayed by 2000 ms to close
     * the double-press window.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    /**
     * Id of the shop's associate info, taken from the shop response and appended to the share URL;
     * it stays 0 until that response arrives.
     */
    private int dgId = 0;
    Share share;
    private IWXAPI api;
    SystemVersionResponse.DataBean versionData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle("迷你银", false);
        ButterKnife.bind(this);
        initView();
        initData();
        // Registration runs in onCreate so that api is ready before goShare passes it to
        // Util.showDialog.
        regToWx();
    }

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    void initView() {
        toolbar.setNavigationIcon(R.drawable.nav_icon_news);
        toolbar
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 101 makes onActivityResult reload all screen data when the
                        // message screen closes, which refreshes the unread badge.
                        startActivityForResult(new Intent(mContext, MessageActivity.class), 101);
                    }
                });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_setting:
                        startActivity(new Intent(mContext, SettingActivity.class));
                        break;

                    default:
                        break;
                }
                return false;
            }

        });
    }

    public void initData() {
        // The four requests are started one after another without waiting, so their responses may
        // arrive in any order; only the shop info request reports errors, through doRxError.
        action.getShopInfo()
                .subscribe(
                        new Subscriber<ShopResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                doRxError(e);
                            }

                            @Override
                            public void onNext(ShopResponse detail) {

                                createView(detail);
                            }
                        });

        leagueAction.getUnread(App.getMessageLastDate())
                .subscribe(new Subscriber<UnReadMessageResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UnReadMessageResponse unReadMessageResponse) {
                        // A positive unread count switches the navigation icon to the badge
                        // drawable and zero restores the plain news icon; a missing body leaves
                        // the icon as it is.
                        if (unReadMessageResponse != null && unReadMessageResponse.getData() != null)
                            toolbar.setNavigationIcon(unReadMessageResponse.getData().getCount() > 0 ? R.drawable.icon_xxwd : R.drawable.nav_icon_news);
                    }
                });

        // Registers this device's token with type 1; the response and any error are ignored.
        AddDeviceRequest request = new AddDeviceRequest();
        request.setDeviceToken(App.APP_DEVICE_TOKEN);
        request.setType(1);
        leagueAction.addDevice(request)
                .subscribe(new Subscriber<BaseResponse>() {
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


        // Each call of initData also rechecks the version, so returning to this screen can show
        // the update dialog again.
        String currentVersion = getVersionName();
        getVersion(currentVersion);
    }


    public void createView(ShopResponse shop) {
        shopResponse = shop;
        mImg = (ImageView) findViewById(R.id.shop_portrait);
        mName = (TextView) findViewById(R.id.shop_name);
        mName.setText(shop.getName());
        dgId = shop.getAssociateInfo().getId();
        // Glide loads the logo cropped to fill the portrait view and falls back to the launcher
        // icon when loading fails.
        Glide.with(this).load(shop.getLogo()).error(R.mipmap.ic_launcher)
                .centerCrop().into(mImg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MessageActivity and ShopActivity are both started with code 101, so returning from
        // either reloads everything; the result code and data are not checked.
        switch (requestCode) {
            case 101:
                initData();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_league_main, menu);
        return true;
    }


    @TargetApi(23)
    private void requestPer() {

        verifyStoragePermissions(MainActivity.this);
    }

    @OnClick(R.id.mlm)
    void goMlm() {
        intent = new Intent(this, LeagueMainActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.product)
    void goProduct() {
        intent = new Intent(this, ProductActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.order)
    void goOrder() {
        intent = new Intent(this, OrderActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.income)
    void goIncome() {

        intent = new Intent(this, MyIncomeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.qrcode)
    void goMkId() {
        intent = new Intent(this, MkQrcodeActivity.class);

        startActivity(intent);
    }

    @OnClick(R.id.shop_main_img)
    void goShop() {

        startActivityForResult(new Intent(this, ShopActivity.class),101);
    }

    @OnClick(R.id.share_shop_txt)
    void goShare() {
        // Sharing does nothing until the shop info response has arrived and set shopResponse.
        if (shopResponse != null) {
            share = new Share();
            share.setTitle(shopResponse.getName());
            // Example: with dgId 12 the link ends in /shopinfo/12.
            share.setUrl(new StringBuilder("http://share.example/app.html#/shopinfo/").append(dgId)
                    .toString());
            share.setImageUrl(shopResponse.getLogo());
            // An empty shop description is replaced by a fixed text, so the share card always has
            // one.
            share.setDescription(TextUtils.isEmpty(shopResponse.getDesc()) ? "来自蓝雀"
                    : shopResponse.getDesc());
            Util.showDialog(mContext, api, share);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for back without calling super stops the default finish, so every back
        // press goes through exit instead.
        if (keyCode == event.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 版本名称名称
     */
    private String getVersionName() {

        // This value stays as the result if getPackageInfo throws, and the update check then
        // compares against it.
        String s = "1.0.0";
        // 获取packagemanager的实例
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = null;

            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            s = packInfo.versionName;
        } catch (Exception e) {


        }


        return s;
    }

    /**
     * 获取系统资料
     */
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
                // Only code 200 with data triggers the comparison; a failed request or any other
                // code is dropped silently, either in the empty onError or here.
                if (detail.getCode() == 200 && detail.getData() != null) {
                    versionData = detail.getData();
                    compareVersion(currentVersion, versionData);
                }
            }
        });


    }

    /**
     * 将版本号逐段按数字比较（缺少的段按0计），服务器版本更高时提示更新
     */
    private void compareVersion(String currentVersion, SystemVersionResponse.DataBean data) {
        // The server version is the first argument, and the update dialog appears only when it is
        // strictly newer than the installed one.
        if (Util.isNewerVersion(data.getVersion(), currentVersion)) {
            down(data.isMandatoryUpdate());
        }
    }

    /**
     * 再按一次退出程序
     */
    public void exit() {
        // Example: a press at 0 s shows the toast and arms the flag. A press at 1.5 s then exits,
        // while a press at 2.5 s finds the flag cleared and shows the toast again.
        if (!isExit) {
            isExit = true;
            NToast.shortToast(mContext, "再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // Moves to the home screen first, then System.exit ends the whole process rather than
            // only this activity.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            System.exit(0);
        }
    }

    /**
     * Same update dialog as the league hub. A mandatory update blocks with a non-cancelable dialog
     * whose button stays active and relabels itself after starting the download; an optional one
     * adds a cancel button.
     */
    void down(boolean isMandatoryUpdate) {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(this,R.style.AlertDialog)

                .setTitle("发现新版本，请更新！")
                .setPositiveButton("下载升级", null)
                .setMessage("  "+versionData.getDescription() + "           ");
        final AlertDialog alert = mDialog.create();

        if (isMandatoryUpdate) {
            alert.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // getButton returns the button only after the dialog is shown, which is why
                    // this runs in onShow; setting the button's own listener bypasses the default
                    // dismiss.
                    final Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestPer();
                            downloadApk();
                            positiveButton.setText("正在下载升级包…");
                        }
                    });

                }
            });

            alert.setCancelable(false);
            alert.show();
        } else {
            // The optional path shows a second dialog built from the same builder rather than
            // showing alert.
            mDialog
                    .setTitle("发现新版本，请更新！")
                    .setMessage("  "+versionData.getDescription() + "           ").setPositiveButton("下载升级", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPer();
                    downloadApk();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).show();
        }

    }

    /**
     * Downloads into the public Downloads directory under a fixed name with a completion
     * notification; nothing here installs the file.
     */
    private void downloadApk() {
        String url = versionData.getUrl();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription("V" + versionData.getVersion());
        // 设置标题
        request.setTitle("发现迷你银新版本，正在下载…！");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "miniyin-app.apk");
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
// 启动下载
        manager.enqueue(request);


    }

}
