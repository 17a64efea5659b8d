/*
 * Edits one league's announcement. onCreate binds the text field, and initView reads the league id
 * from the "id" extra and registers the toolbar menu handler. getLeague then loads the current
 * announcement into the field. Tapping the action_text menu item calls set, which sends the
 * field's text for the same id. On code 200 it toasts and closes; otherwise it shows the server's
 * message.
 */
package cn.belsator.mny.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.api.request.league.LeaguesSearchRequest;
import cn.belsator.mny.api.request.league.SetAnnouncementRequest;
import cn.belsator.mny.api.response.league.LeagueDetailResponse;
import cn.belsator.mny.api.response.league.SetAnnouncementResponse;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.NToast;

import rx.Subscriber;

public class SetAnnouncementActivity extends BaseActivity{


    @BindView(R.id.content)
    EditText contentText;

    /**
     * Defaults to 0 when the extra is absent; initView sets it before getLeague reads it, so the
     * call order in onCreate matters.
     */
    private int leagueId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        setTitle("发布公告");
        ButterKnife.bind(this);
        initView();
        getLeague();
    }

    public void initView(){
        this.getWindow().setBackgroundDrawableResource(R.drawable.bg_1);
        leagueId = this.getIntent().getIntExtra("id", 0);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()){
                    case R.id.action_text:
                        set();
                        break;
                    default:
                        break;
                }
                // False is returned even after set runs, which leaves the item click unconsumed.
                return false;
            }
        });
    }

    private void getLeague(){
        LeaguesSearchRequest leaguesRequest = new LeaguesSearchRequest();
        leaguesRequest.setLeagueId(leagueId);
        leagueAction.getLeague(leaguesRequest).subscribe(new Subscriber<LeagueDetailResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LeagueDetailResponse league) {
                // The field is overwritten only for a 200 response whose announcement is
                // non-empty; otherwise it keeps its current text.
                if(league.getCode() == 200){
                    String content = league.getData().getAnnouncement();
                    if(!TextUtils.isEmpty(content)) {
                        contentText.setText(content);
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the action_text item that the toolbar listener from initView
        // handles.
        getMenuInflater().inflate(R.menu.menu_text, menu);
        return true;
    }

    public void set(){
        SetAnnouncementRequest announcementRequest = new SetAnnouncementRequest();
        announcementRequest.setLeagueId(leagueId);
        announcementRequest.setAnnouncement(contentText.getText().toString());
        leagueAction.setAnnouncement(announcementRequest).subscribe(new Subscriber<SetAnnouncementResponse>() {
            @Override
            public void onCompleted() {
                // The load dialog is dismissed when the stream completes, after onNext has already
                // shown its toast.
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(SetAnnouncementResponse response) {
                if(response.getCode() == 200){
                    NToast.shortToast(mContext, "编辑成功！");
                    finish();
                }else{
                    NToast.longToast(mContext, response.getMsg());
                }
            }
        });
    }
}
