/*
 * Builds a two-tab pager. mTitles and mFragments are parallel lists filled once in initTabs, and
 * the inner adapter reads both by position, so they must hold equal counts and be filled before
 * the adapter is set. Both pages are LeagueListFragment instances, created with types 1 and 3. The
 * search view opens SearchLeagueActivity, and a tab listener swaps the first tab's icon as it
 * gains or loses selection.
 */
package cn.belsator.mny.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.belsator.mny.R;
import cn.belsator.mny.ui.fragment.LeagueListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入联盟：用户还没有联盟时打开。两个标签页：门店联盟（类型1，可申请）和我的申请（类型3，可撤销），
 * 顶部搜索入口打开 SearchLeagueActivity。
 */
public class LeagueActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<Fragment> mFragments;
    private List<String> mTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league);
        setTitle("加入联盟");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        findViewById(R.id.search_league).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchLeagueActivity.class));
            }
        });
        initTabs();
    }

    private void initTabs() {
        mTitles = new ArrayList<>();
        mFragments = new ArrayList<>();
        mTitles.add("门店联盟");
        mFragments.add(LeagueListFragment.newInstance(null, 1));
        mTitles.add("我的申请");
        mFragments.add(LeagueListFragment.newInstance(null, 3));

        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager()));
        // With two pages, a limit of 1 keeps both fragments alive, so switching tabs does not
        // rebuild either list.
        viewPager.setOffscreenPageLimit(1);
        // This builds the tabs from the adapter's page titles, so getTabAt returns them only after
        // this call; icons set before it would be lost when the tabs are rebuilt.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tab 0 starts out selected, which is why it gets the pressed icon.
        tabLayout.getTabAt(0).setIcon(R.drawable.nav_icon_store_press);
        tabLayout.getTabAt(1).setIcon(R.drawable.nav_icon_applied_nor);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the first tab changes its icon; the second keeps the same icon in both
                // states.
                if (tab.getPosition() == 0) {
                    tab.setIcon(R.drawable.nav_icon_store_press);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    tab.setIcon(R.drawable.nav_icon_store_nor);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Non-static so it can read the activity's lists; getItem hands back the prebuilt fragments
     * rather than creating new ones.
     */
    public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

        public SimpleFragmentPagerAdapter(FragmentManager fm) {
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
