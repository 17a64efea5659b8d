package cn.belsator.mny.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.belsator.mny.R;
import cn.belsator.mny.api.request.league.AllApprovalRequest;
import cn.belsator.mny.api.request.league.QuitLeagueRequest;
import cn.belsator.mny.api.response.league.AllApprovalResponse;
import cn.belsator.mny.api.response.league.QuitLeagueResponse;
import cn.belsator.mny.ui.fragment.MemberListFragment;
import cn.belsator.mny.utils.NToast;

import rx.Subscriber;

/**
 * 我的联盟：承载 MemberListFragment。联盟加载成功后 onLoad 交回联盟id，此后菜单可退出该联盟，
 * 一键审核一栏可全部通过或全部退回该联盟的待审申请。
 */
public class MyLeagueActivity extends BaseActivity implements MemberListFragment.OnLoadedLeagueListener {

    private MemberListFragment mListFragment;
    /**
     * 0 until the fragment reports the loaded league; the quit item is shown only after that.
     */
    private int leagueId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_league);
        setTitle("我的联盟");
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        getWindow().setBackgroundDrawableResource(R.drawable.bg_task);

        mListFragment = MemberListFragment.newInstance(null, 1);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mListFragment).commit();
    }

    @Override
    public void onLoad(int id) {
        leagueId = id;
        invalidateOptionsMenu();
        findViewById(R.id.review_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mContext, R.style.AlertDialog)
                        .setTitle("一键审核")
                        .setPositiveButton("全部通过", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                allApproval(0);
                            }
                        })
                        .setNegativeButton("全部退回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                allApproval(1);
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_league, menu);
        menu.findItem(R.id.action_quit).setVisible(leagueId > 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_quit) {
            new AlertDialog.Builder(this, R.style.AlertDialog)
                    .setTitle("确定退出该联盟吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            quit();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void quit() {
        QuitLeagueRequest request = new QuitLeagueRequest();
        request.setLeagueId(leagueId);
        leagueAction.quitLeague(request).subscribe(new Subscriber<QuitLeagueResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                doRxError(e);
            }

            @Override
            public void onNext(QuitLeagueResponse response) {
                if (response.getCode() == 200) {
                    NToast.shortToast(mContext, "已退出联盟");
                    finish();
                } else {
                    NToast.longToast(mContext, response.getMsg());
                }
            }
        });
    }

    /**
     * status 0 = 全部通过，1 = 全部退回；成功后重新加载联盟，头部的待审数和成员列表随之更新。
     */
    private void allApproval(int status) {
        AllApprovalRequest request = new AllApprovalRequest();
        request.setLeagueId(leagueId);
        request.setStatus(status);
        leagueAction.allApprovalApply(request).subscribe(new Subscriber<AllApprovalResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                doRxError(e);
            }

            @Override
            public void onNext(AllApprovalResponse response) {
                if (response.getCode() == 200) {
                    NToast.shortToast(mContext, "审核成功！");
                    mListFragment.onRefreshing();
                } else {
                    NToast.longToast(mContext, response.getMsg());
                }
            }
        });
    }
}
