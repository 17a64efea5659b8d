/*
 * Shows league information by placing a MyLeagueTaskListFragment in the container, over the task
 * background with a transparent toolbar.
 */
package cn.belsator.mny.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.ui.fragment.MyLeagueTaskListFragment;

public class MyLeagueDetailActivity extends BaseActivity {

    @BindView(R.id.container)
    FrameLayout mContainer;


    @BindView(R.id.base_layout)
    LinearLayout baseLayout;

    private MyLeagueTaskListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_league_task);
        setTitle("联盟信息");
        // Binding after setContentView fills mContainer and baseLayout, which the next lines use.
        ButterKnife.bind(this);

        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        baseLayout.setBackground(getResources().getDrawable(R.drawable.bg_task));

        listFragment = MyLeagueTaskListFragment.newInstance(null, 0);
        // replace removes whatever the container already holds, so it ends up showing only this
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, listFragment).commit();
    }
}
