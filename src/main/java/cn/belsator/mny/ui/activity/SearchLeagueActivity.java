/*
 * Shows a search box above a tab strip and pager holding one SearchLeagueFragment. Submitting a
 * query passes the text to that fragment's initData with 1 as the first argument. onCreate binds
 * the views and calls initView, which hides the toolbar and sets up the search box. It then calls
 * initTabs, which builds the fragment and title lists and the pager adapter that reads them. The
 * cancel view finishes the activity.
 */
package cn.belsator.mny.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.R;
import cn.belsator.mny.ui.fragment.SearchLeagueFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchLeagueActivity extends BaseActivity {

    /**
     * Created in initTabs, which runs inside onCreate, so it is set before any query can be
     * submitted.
     */
    SearchLeagueFragment searchLeagueFragment1;

    private List<Fragment> mFragments;
    private List<String> mTitles;
    private FragmentPagerAdapter mPagerAdapter;

    @BindView(R.id.sv)
    SearchView searchView;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    private SearchView.OnQueryTextListener queryTextListener;

    private SearchView searchView2 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_league);
        ButterKnife.bind(this);
        initView();
    }

    public void initTabs(){
        // The lists are built only once, so a repeated initTabs keeps the same fragment; the tab
        // listener, however, is added again on every call.
        if (mFragments == null) {
            mTitles = new ArrayList<>();
            mFragments = new ArrayList<>();
            mTitles.add("门店联盟");
            searchLeagueFragment1 = SearchLeagueFragment.newInstance(null, 1);
            mFragments.add(searchLeagueFragment1);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is read and discarded, so selecting a tab changes no icon here.
                tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // An unselected tab gets the plain icon for position 0 or 1; with a single page,
                // only position 0 can occur.
                int pos = tab.getPosition();
                if(pos == 0){
                    tab.setIcon(R.drawable.nav_icon_store_nor);
                }else if(pos == 1){
                    tab.setIcon(R.drawable.nav_icon_applied_nor);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        FragmentManager fm = getSupportFragmentManager();
        mPagerAdapter = new SimpleFragmentPagerAdapter(fm);
        viewPager.setAdapter(mPagerAdapter);
        // A limit of 2 exceeds the one page, so the fragment is never destroyed while the user
        // swipes.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates the tabs from the adapter, so tab 0 exists only after that
        // call and only if mFragments is non-empty.
        tabLayout.getTabAt(0).setIcon(R.drawable.nav_icon_store_press);

    }

    void initView(){
        toolbar.setVisibility(View.GONE);
        searchView.setQueryHint("请输入联盟、联盟ID");
        // Expanding the view opens the query field at once instead of showing only a search icon.
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                searchLeagueFragment1.initData(1, s);
                // Returning false lets SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each text change is marked handled and ignored, so a search runs only on submit.
                return true;
            }
        });

        initTabs();

    }

    /**
     * getCount uses mFragments while getPageTitle indexes mTitles, so both lists must stay the
     * same length.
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

    @OnClick(R.id.cancel)
    void cancel(){
        this.finish();
    }
}
