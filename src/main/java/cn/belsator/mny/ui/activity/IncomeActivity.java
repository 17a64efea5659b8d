/*
 * Titles the screen and places an IncomeListFragment, created with a null argument, into the
 * container of the activity_income layout.
 */
package cn.belsator.mny.ui.activity;

import android.os.Bundle;

import cn.belsator.mny.R;
import cn.belsator.mny.ui.fragment.IncomeListFragment;

/**
 * 收益明细: hosts the paged earnings list.
 */
public class IncomeActivity extends BaseActivity {

    private IncomeListFragment mListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        setTitle("收益明细");
        mListFragment = IncomeListFragment.newInstance(null);
        // replace clears any fragment already in the container, including one restored after
        // recreation, before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mListFragment).commit();
    }
}
