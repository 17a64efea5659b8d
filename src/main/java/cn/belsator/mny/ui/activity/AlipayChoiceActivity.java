/*
 * Lets the user pick an Alipay account for withdrawal by hosting a ChoiceAlipayListFragment in the
 * container, passing on the int "id" extra from the launching intent.
 */
package cn.belsator.mny.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.ui.fragment.ChoiceAlipayListFragment;

public class AlipayChoiceActivity extends BaseActivity{

    @BindView(R.id.container)
    FrameLayout mContainer;

    private ChoiceAlipayListFragment mListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_alipay);
        setTitle("选择支付宝提现帐号");
        ButterKnife.bind(this);
        // A missing extra yields 0, the same value AlipayActivity passes to its list fragment.
        int id = getIntent().getIntExtra("id", 0);
        mListFragment = ChoiceAlipayListFragment.newInstance(null, id);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mListFragment).commit();
    }

}
