/*
 * Shows one member's details. onCreate binds the views and styles the screen, then getMemberDetail
 * requests the member named by the launching intent's "id" extra through leagueAction. A response
 * with code 200 goes to bindView, which keeps its data and fills the name, logo and group,
 * section, department, store and section-code fields. Any other code shows the response message as
 * a short toast, and a failed request goes to doRxError.
 */
package cn.belsator.mny.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.api.request.league.ApplyRequest;
import cn.belsator.mny.api.response.league.ApplyResponse;
import cn.belsator.mny.ui.widget.GlideRoundTransform;
import cn.belsator.mny.utils.NToast;

import com.bumptech.glide.Glide;

import rx.Subscriber;

public class MemberActivity extends BaseActivity {


    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.section_name)
    TextView sectionName;
    @BindView(R.id.dep_name)
    TextView depName;
    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.section_code)
    TextView sectionCode;


    ApplyResponse.DataBean data;

    LinearLayout baseLayout;

    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        setTitle("成员详情");
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // that was just set.
        ButterKnife.bind(this);
        initView();

        getMemberDetail();
    }

    public void initView() {
        baseLayout = (LinearLayout) findViewById(R.id.base_layout);
        baseLayout.setBackground(getResources().getDrawable(R.drawable.bg_task));
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    private void getMemberDetail() {
        // A missing extra gives 0, which is still sent as the member id.
        id = getIntent().getIntExtra("id", 0);
        ApplyRequest request = new ApplyRequest();
        request.setId(id);
        leagueAction.getMember(request).subscribe(new Subscriber<ApplyResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                doRxError(e);
            }

            @Override
            public void onNext(ApplyResponse detail) {
                // Only code 200 counts as success, and the body's data is read only in that case.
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

        // The logo is drawn rounded, and the default head image shows while it loads and again if
        // the load fails.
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
    }

}
