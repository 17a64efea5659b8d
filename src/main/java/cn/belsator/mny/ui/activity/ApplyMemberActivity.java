/*
 * Review screen for one league membership application. getMemberDetail reads the "id" extra (0
 * when absent), asks leagueAction.getApply for that application and, on code 200, fills the name,
 * group, store, section, department, date and logo views. The commit and cancel buttons send
 * approvalApply for the same id, with status 0 and 1 respectively, and toast the outcome. The
 * screen stays open after an approval reply.
 */
package cn.belsator.mny.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.R;
import cn.belsator.mny.api.request.league.ApplyRequest;
import cn.belsator.mny.api.request.league.ApprovalRequest;
import cn.belsator.mny.api.response.league.ApplyResponse;
import cn.belsator.mny.api.response.league.ApprovalResponse;
import cn.belsator.mny.ui.widget.GlideRoundTransform;
import cn.belsator.mny.utils.NToast;

import com.bumptech.glide.Glide;

import rx.Subscriber;

public class ApplyMemberActivity extends BaseActivity {

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.group_name)
    TextView groupName;

    @BindView(R.id.store_name)
    TextView storeName;

    @BindView(R.id.section_name)
    TextView sectionName;

    @BindView(R.id.section_code)
    TextView sectionCode;

    @BindView(R.id.dep_name)
    TextView depName;

    @BindView(R.id.apply_date)
    TextView applyDate;

    @BindView(R.id.logo)
    ImageView logo;

    /**
     * baseLayout is looked up by hand in initView, not bound by ButterKnife.
     */
    LinearLayout baseLayout;
    /**
     * Holds the application data from the last reply that had code 200. It is null until such a
     * reply arrives.
     */
    ApplyResponse.DataBean data;


    /**
     * Set in onCreate through getMemberDetail before any button can be clicked. pass and reject
     * reuse it for their requests.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_member);
        setTitle("联盟任务");
        ButterKnife.bind(this);
        initView();
        getMemberDetail();

    }

    public void initView() {
        baseLayout=(LinearLayout)findViewById(R.id.base_layout);
        // The toolbar inherited from BaseActivity is made transparent so that the bg_task
        // background shows behind it.
        baseLayout.setBackground(getResources().getDrawable(R.drawable.bg_task));
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
    }


    private void getMemberDetail() {
         // A missing extra gives id 0, and that 0 is sent in both the detail request and the
         // approval requests.
         id = getIntent().getIntExtra("id", 0);

        final ApplyRequest request = new ApplyRequest();
        request.setId(id);

        leagueAction.getApply(request)
                .subscribe(new Subscriber<ApplyResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        doRxError(e);
                    }

                    @Override
                    public void onNext(ApplyResponse detail) {
                        // Only code 200 fills the views; any other code shows the server's msg.
                        if (detail.getCode() == 200) {
                           bindView(detail);
                        } else {
                            NToast.shortToast(mContext, detail.getMsg());
                        }

                    }
                });
    }

    private void bindView(ApplyResponse detail) {

        data = detail.getData();
        name.setText(data.getName());
        // Glide loads the logo with the round transform and shows default_head while loading and
        // on failure.
        Glide.with(this)
                .load(data.getLogo())
                .transform(new GlideRoundTransform(mContext))
                .placeholder(R.drawable.default_head)
                .error(R.drawable.default_head)
                .into(logo);
        groupName.setText(data.getGroupName());
        sectionName.setText(data.getSectionName());
        depName.setText(data.getDepName());
        storeName.setText(data.getStoreName());
        sectionCode.setText(data.getSectionCode());
        applyDate.setText(data.getApplyDate());

    }


    @OnClick(R.id.commit_btn)
    void pass() {
        // The commit button sends status 0 and the cancel button sends status 1; both carry the id
        // loaded in onCreate.
        ApprovalRequest request = new ApprovalRequest();
        request.setId(id);
        request.setStatus(0);

        approval(request);
    }

    @OnClick(R.id.cancel_btn)
    void reject() {
        ApprovalRequest request = new ApprovalRequest();
        request.setId(id);
        request.setStatus(1);
        approval(request);
    }

    private void approval(ApprovalRequest request) {
        // Network errors go to doRxError. Replies with code 200 toast a success message; any other
        // code shows the server's msg.
        leagueAction.approvalApply(request)
                .subscribe(new Subscriber<ApprovalResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        doRxError(throwable);
                    }

                    @Override
                    public void onNext(ApprovalResponse response) {
                        if (response.getCode() == 200) {
                            NToast.longToast(mContext, "审核成功！");
                        } else {
                            NToast.longToast(mContext, response.getMsg());
                        }
                    }
                });
    }
}
