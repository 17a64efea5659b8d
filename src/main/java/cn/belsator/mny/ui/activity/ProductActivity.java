/*
 * Product management screen with two tabs, each showing a fragment inside a ViewPager. initTabs
 * fills matching lists of titles and fragments, and the inner adapter serves both lists by
 * position. TabLayout takes its tab labels from the adapter. onClick opens the web view for the
 * edit_item view, passing that view's tag as the id.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.ui.fragment.ProductFragment;
import cn.belsator.mny.ui.fragment.ProductListFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Kept in step with mTitles: the fragment at index i is shown under the title at index i.
   */
  private List<Fragment> mFragments;
  private List<String> mTitles;
  private FragmentPagerAdapter mPagerAdapter;
  private int type = 1;
  private ViewPager viewPager;
  private TabLayout tabLayout;
  private TextView editProduct;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_product);
    setTitle("商品管理");

    ButterKnife.bind(this);
    // onClick reads this view's tag as the id to edit.
    editProduct = (TextView) findViewById(R.id.edit_item);

    viewPager = (ViewPager) findViewById(R.id.viewpager);
    tabLayout = (TabLayout) findViewById(R.id.product_type_tabs);
    initTabs();

  }

  public void initTabs() {
    // The lists are built only once, so a later call reuses the same fragment instances and only
    // makes a new adapter.
    if (mFragments == null) {
      mTitles = new ArrayList<>();
      mFragments = new ArrayList<>();
      mTitles.add("自拍商品");
      mFragments.add(ProductFragment.newInstance());
      mTitles.add("集品商品");
      mFragments.add(ProductListFragment.newInstance(null, 2));
    }
    FragmentManager fm = getSupportFragmentManager();
    mPagerAdapter = new SimpleFragmentPagerAdapter(fm);
    viewPager.setAdapter(mPagerAdapter);
    // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
    viewPager.setOffscreenPageLimit(2);
    // Tab labels come from the adapter's getPageTitle, so the adapter must be set before this
    // call.
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    tabLayout.setTabMode(TabLayout.MODE_FIXED);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.edit_item:
        Intent intent = new Intent(this, MnyWebViewActivity.class);
        // The tag must already be set on editProduct; its toString becomes the "id" extra for the
        // web view.
        intent.putExtra("id", editProduct.getTag().toString());
        startActivity(intent);
        break;
    }
  }

  /**
   * Reads the outer activity's lists directly; the page count comes from mFragments, so mTitles
   * must be at least as long.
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
