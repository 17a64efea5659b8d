/*
 * Opens the apply list for one league: the int extra "id", which is 0 when absent, is passed with
 * null to ApplyListFragment, and that fragment is placed in the container.
 */
package cn.belsator.mny.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.ui.fragment.ApplyListFragment;

/**
 * 入盟申请列表：int extra "id" 为联盟id，交给 ApplyListFragment 分页加载。
 */
public class LeagueApplyActivity extends BaseActivity {

    @BindView(R.id.container)
    FrameLayout mContainer;

    private ApplyListFragment mListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_apply);
        setTitle("入盟申请");
        // Binding must follow setContentView, because it looks up container in the layout that was
        // just set.
        ButterKnife.bind(this);

        int leagueId = getIntent().getIntExtra("id", 0);
        mListFragment = ApplyListFragment.newInstance(null, leagueId);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mListFragment).commit();
    }
}
