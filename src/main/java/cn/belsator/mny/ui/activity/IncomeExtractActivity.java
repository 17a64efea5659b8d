/*
 * Sets the activity_income layout, titles the screen and places an ExtractListFragment, created
 * with null and 1, into its container.
 */
package cn.belsator.mny.ui.activity;

import android.os.Bundle;

import cn.belsator.mny.R;
import cn.belsator.mny.ui.fragment.ExtractListFragment;

/**
 * 提现记录: hosts the paged list of my withdrawals.
 */
public class IncomeExtractActivity extends BaseActivity {

    private ExtractListFragment mListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        setTitle("提现记录");
        mListFragment = ExtractListFragment.newInstance(null, 1);
        // replace swaps out any fragment restored into the container, so only the new one remains.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mListFragment).commit();
    }
}
