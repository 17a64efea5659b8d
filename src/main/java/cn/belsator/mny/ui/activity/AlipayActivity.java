/*
 * Shows the list of Alipay accounts by placing an AlipayListFragment, built with null and 0, into
 * the container view.
 */
package cn.belsator.mny.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.ui.fragment.AlipayListFragment;

public class AlipayActivity extends BaseActivity{

    @BindView(R.id.container)
    FrameLayout mContainer;

    private AlipayListFragment mListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_alipay);
        setTitle("支付宝帐号列表");
        ButterKnife.bind(this);
        mListFragment = AlipayListFragment.newInstance(null, 0);
        // replace swaps out whatever fragment the container holds, so it shows only this list.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mListFragment).commit();
    }

}
