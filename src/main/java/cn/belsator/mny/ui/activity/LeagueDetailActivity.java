/*
 * Shows league details for the id passed in the launching Intent by hosting a LeagueDetailFragment
 * in the container view, over a transparent toolbar and a task background.
 */
package cn.belsator.mny.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.ui.fragment.LeagueDetailFragment;

public class LeagueDetailActivity extends BaseActivity {

    private LeagueDetailFragment listFragment;
    @BindView(R.id.base_layout)
    LinearLayout baseLayout;
    @BindView(R.id.container)
    FrameLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_league_task);
        setTitle("联盟信息");
        // Binding must follow setContentView, since baseLayout and mContainer are looked up in the
        // inflated layout and used just below.
        ButterKnife.bind(this);

      toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));

        baseLayout.setBackground(getResources().getDrawable(R.drawable.bg_task));
        // A missing extra gives id 0, which is passed on to the fragment unchanged.
        int id = getIntent().getIntExtra("id",0);
        listFragment = LeagueDetailFragment.newInstance(null,id);

        getSupportFragmentManager().beginTransaction().replace(R.id.container, listFragment).commit();
    }

}
