package cn.belsator.mny.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.belsator.mny.R;
import cn.belsator.mny.ui.fragment.OrderListFragment;
import cn.belsator.mny.ui.fragment.RmaListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理: order tabs by type (1 待发货, 0 全部订单) and the after-sales tab (0, all). Each fragment reads
 * its list type from the "type" key of its Bundle.
 */
public class OrderActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<Fragment> mFragments;
    private List<String> mTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        setTitle("订单管理");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        initTabs();
    }

    private void initTabs() {
        mTitles = new ArrayList<>();
        mFragments = new ArrayList<>();
        mTitles.add("待发货");
        mFragments.add(OrderListFragment.newInstance(typeArgs(1), 1));
        mTitles.add("全部订单");
        mFragments.add(OrderListFragment.newInstance(typeArgs(0), 0));
        mTitles.add("售后");
        mFragments.add(RmaListFragment.newInstance(typeArgs(0), 0));

        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(mFragments.size());
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private static Bundle typeArgs(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        return bundle;
    }

    public class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
}
