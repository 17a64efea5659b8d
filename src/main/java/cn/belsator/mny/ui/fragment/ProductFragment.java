package cn.belsator.mny.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belsator.mny.R;

/**
 * The "自拍商品" tab of ProductActivity: the shop's own products in two lists, those on sale
 * (type 1, with the take-down and pay bar) and the rest (type 3, no bar). The lists are child
 * fragments, so they live in this fragment's own FragmentManager.
 */
public class ProductFragment extends Fragment {

    private static final String[] TITLES = {"出售中", "已售罄"};
    private static final int[] TYPES = {1, 3};

    public static ProductFragment newInstance() {
        return new ProductFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_tabs, container, false);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.product_status_pager);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.product_status_tabs);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ProductListFragment.newInstance(null, TYPES[position]);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Both lists stay loaded, so switching between them does not reload either.
        viewPager.setOffscreenPageLimit(TYPES.length);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        return rootView;
    }
}
