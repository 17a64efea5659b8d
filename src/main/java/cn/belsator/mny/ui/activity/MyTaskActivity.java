/*
 * Shows the user's league tasks as four tabs (not started, in progress, awaiting review and
 * ended), each backed by a MyTaskListFragment given types 1 to 4. initTabs builds the titles and
 * fragments once and wires the pager to the tab strip. Then setupTabIcons swaps in custom tab
 * views and selects the tab named by the intent, and initEvent adds the listener that restyles
 * tabs as the selection changes. mTitles and mFragments feed both the adapter and the custom tab
 * views, so their order sets each tab's title and content.
 */
package cn.belsator.mny.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.ui.fragment.MyTaskListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyTaskActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FragmentPagerAdapter mPagerAdapter;
    private List<Fragment> mFragments;
    private List<String> mTitles;


    LinearLayout baseLayout;

    private int type = 1;

    LinearLayout createLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task);
        setTitle("我的联盟任务");
        ButterKnife.bind(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        baseLayout = (LinearLayout) findViewById(R.id.base_layout);

        initView();
    }

    public void initView() {
        baseLayout.setBackground(getResources().getDrawable(R.drawable.bg_task));
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));

        initTabs();
    }

    public void initTabs() {
        // The null check builds the lists only on the first call, so calling initTabs again reuses
        // the same fragments.
        if (mFragments == null) {
            mTitles = new ArrayList<>();
            mFragments = new ArrayList<>();

            mTitles.add("未开始");
            mTitles.add("进行中");
            mTitles.add("待审核");
            mTitles.add("已结束");

            Bundle bundle1 = new Bundle();
            bundle1.putInt("type", 1);

            Bundle bundle2 = new Bundle();
            bundle2.putInt("type", 2);

            Bundle bundle3 = new Bundle();
            bundle3.putInt("type", 3);

            Bundle bundle4 = new Bundle();
            bundle4.putInt("type", 4);

            // Each fragment gets its type both in its bundle and as the second argument; the value
            // is one more than its tab position.
            mFragments.add(MyTaskListFragment.newInstance(bundle1,1));
            mFragments.add(MyTaskListFragment.newInstance(bundle2,2));
            mFragments.add(MyTaskListFragment.newInstance(bundle3,3));
            mFragments.add(MyTaskListFragment.newInstance(bundle4,4));
        }

        FragmentManager fm = getSupportFragmentManager();
        mPagerAdapter = new SimpleFragmentPagerAdapter(fm);
        viewPager.setAdapter(mPagerAdapter);
        // A limit of 4 covers all three other pages, so all four list fragments stay alive as the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which is why the
        // custom views are set only afterwards, in setupTabIcons.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        setupTabIcons();
        initEvent();
    }

    private void setupTabIcons() {
        // The "index" extra counts from 1 and defaults to 1, so the first tab is chosen when the
        // extra is absent; index 3, for example, selects the awaiting-review tab at position 2.
        int index = getIntent().getIntExtra("index", 1) -1;
        tabLayout.getTabAt(0).setCustomView(getTabView(0));
        tabLayout.getTabAt(1).setCustomView(getTabView(1));
        tabLayout.getTabAt(2).setCustomView(getTabView(2));
        tabLayout.getTabAt(3).setCustomView(getTabView(3));

        // Selecting the tab moves the pager to it; the restyle is done here because the listener
        // that restyles on selection is added later.
        TabLayout.Tab currentTab = tabLayout.getTabAt(index);
        // An index outside 1 to 4 makes getTabAt return null, so no tab is picked or styled.
        if (currentTab != null) {
            currentTab.select();
            changeTabSelect(currentTab);
        }
    }

    private void initEvent() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The icon and title are found by the ids inflated in getTabView; a tab without a custom view
     * is left as it is.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            ImageView img_title = (ImageView) view.findViewById(R.id.title_img);
            TextView txt_title = (TextView) view.findViewById(R.id.title_txt);
            img_title.setVisibility(View.VISIBLE);
            txt_title.setTextColor(getResources().getColor(R.color.main_theme_color));
        }
    }

    private void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            ImageView img_title = (ImageView) view.findViewById(R.id.title_img);
            TextView txt_title = (TextView) view.findViewById(R.id.title_txt);
            img_title.setVisibility(View.INVISIBLE);
            txt_title.setTextColor(getResources().getColor(R.color.text_black_color));
        }

    }

    /**
     * Inflated with a null parent, so the root's layout params are not applied. Only the title is
     * set here, and the icon keeps the layout's visibility until the tab is selected or
     * unselected.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.my_task_tab_view, null);
        TextView txt_title = (TextView) view.findViewById(R.id.title_txt);
        txt_title.setText(mTitles.get(position));
        ImageView view1 = (ImageView) view.findViewById(R.id.title_img);
        return view;
    }

    /**
     * Serves pages from mFragments and titles from mTitles, so the page count is the fragment
     * list's size. FragmentPagerAdapter calls getItem only for a position whose fragment the
     * manager does not already hold.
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
