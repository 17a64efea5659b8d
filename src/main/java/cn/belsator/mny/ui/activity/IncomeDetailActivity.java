package cn.belsator.mny.ui.activity;

import android.os.Bundle;

import cn.belsator.mny.R;
import cn.belsator.mny.ui.fragment.IncomeDetailFragment;

/**
 * 收益详情: the detail lines of the earning whose id comes in the int extra "id".
 */
public class IncomeDetailActivity extends BaseActivity {

    private IncomeDetailFragment mDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        setTitle("收益详情");
        int id = getIntent().getIntExtra("id", 0);
        // The fragment takes the earning id as its type and loads the details of that id.
        mDetailFragment = IncomeDetailFragment.newInstance(null, id);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mDetailFragment).commit();
    }
}
