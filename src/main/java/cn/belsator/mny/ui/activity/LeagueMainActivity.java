/*
 * Hub screen for the league features: three image buttons open the league, my-task and task-pool
 * screens, and on creation it checks the server for a newer app release. initData reads the
 * installed version name and asks leagueAction for the system version. When the server reports a
 * newer one, down shows an update dialog whose download button enqueues the APK with the system
 * DownloadManager. versionData is set by the version response, and both down and downloadApk read
 * it, so neither works before a successful response.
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
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.league.SystemVersionResponse;
import cn.belsator.mny.utils.Util;

import rx.Subscriber;

public class LeagueMainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView income;
    private ImageView leagues;
    private ImageView myTask;
    private ImageView taskPool;
    /**
     * Last version info from the server; it is set in getVersion's onNext and read by down and
     * downloadApk.
     */
    SystemVersionResponse.DataBean versionData;
    LinearLayout baseLayout;
    private ImageView mkId;
    private String newVersion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_main);
        setTitle("迷你银");
        initView();
        initData();
    }


    @TargetApi(23)
    private void requestPer(){
        verifyStoragePermissions(LeagueMainActivity.this);
    }

    private void initView() {
        baseLayout = (LinearLayout) findViewById(R.id.base_layout);
        baseLayout.setBackground(getResources().getDrawable(R.drawable.bg_le));
        // The toolbar is made transparent so the background drawable set on baseLayout shows
        // behind it.
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        leagues = (ImageView) findViewById(R.id.league);
        leagues.setOnClickListener(this);
        myTask = (ImageView) findViewById(R.id.my_task);
        myTask.setOnClickListener(this);
        taskPool = (ImageView) findViewById(R.id.task_pool);
        taskPool.setOnClickListener(this);

    }


    public void initData() {
        String currentVersion = getVersionName();
        getVersion(currentVersion);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
             //1.联盟
            case R.id.league:
                Intent intent = new Intent(LeagueMainActivity.this, MyLeagueActivity.class);
                startActivity(intent);
                break;
            //2.我的任务
            case R.id.my_task:
                startActivity(new Intent(LeagueMainActivity.this, MyTaskActivity.class));
                break;
            //3.任务池
            case R.id.task_pool:
                startActivity(new Intent(LeagueMainActivity.this, TaskActivity.class));
                break;
        }
    }

    /**
     * 版本名称名称
     */
    private String getVersionName() {

        // Fallback kept when the package lookup throws, so the version check still has a value to
        // compare.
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

            // A failed request is swallowed here, so the user sees no update prompt and no error.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SystemVersionResponse detail) {
                // Only a code of 200 with a data body counts; any other response leaves
                // versionData unchanged and shows nothing.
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
        // The server version goes first and the installed version second; an equal or older server
        // version shows no dialog.
        if (Util.isNewerVersion(data.getVersion(), currentVersion)) {
            down(data.isMandatoryUpdate());
        }
    }

    /**
     * Builds the update prompt from versionData. A mandatory update gets a non-cancelable dialog
     * with no cancel button, and an optional one gets a download button and a cancel button.
     */
    void down(boolean isMandatoryUpdate) {
        // This builder sets the positive button with a null listener; the mandatory branch
        // attaches its own click handler to that button once the dialog is shown.
        AlertDialog.Builder mDialog = new AlertDialog.Builder(this,R.style.AlertDialog)

                .setTitle("发现新版本，请更新！")
                .setPositiveButton("下载升级", null)
                .setMessage("  "+versionData.getDescription() + "           ");
        final AlertDialog alert = mDialog.create();

        if (isMandatoryUpdate) {
            // The button only exists after show, so the listener is set in onShow. Replacing the
            // button's click listener this way keeps the dialog open after a tap, so the user
            // stays blocked while the download runs.
            alert.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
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
            // The optional branch builds and shows a fresh dialog from the same builder, adding a
            // download listener and a cancel button that only dismisses.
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
     * Enqueues the APK at versionData's URL with the system DownloadManager, saved under a fixed
     * file name in the public Downloads directory. The returned download id is not kept, so
     * nothing here follows progress or installs the file.
     */
    private void downloadApk() {
        String url = versionData.getUrl();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription("V" + versionData.getVersion());
  request.setTitle("发现迷你银新版本，正在下载…！");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            // Shows a notification while downloading and keeps it after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "miniyin-app.apk");
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
// 启动下载
        manager.enqueue(request);


    }
}
