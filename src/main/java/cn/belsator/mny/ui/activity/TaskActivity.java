/*
 * Task pool screen: a transparent toolbar over a drawable background, a ViewPager with a single
 * TaskListFragment page, and a toolbar action view that works as a toggle. The fragment reports an
 * order value through onLoad, which shows the action view and picks its icon. Tapping the view
 * calls setOrderStatus; on code 200, setMenuView flips orderBtn between 1 and 2 and swaps the
 * icon. menuView is assigned in onCreateOptionsMenu, and onLoad and setMenuView both dereference
 * it.
 */
package cn.belsator.mny.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.BaseResponse;
import cn.belsator.mny.ui.fragment.TaskListFragment;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.NToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 任务池
 */
public class TaskActivity extends BaseActivity implements TaskListFragment.OnLoadedLeagueListener {


    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FragmentPagerAdapter mPagerAdapter;
    private List<String> mTitles;
    private List<Fragment> mFragments;
    LinearLayout baseLayout;
    private int type = 1;
    /**
     * -1 until onLoad runs. A value of 1 shows the selected icon and 2 the unselected one;
     * setMenuView only flips these two values.
     */
    private int orderBtn=-1;
    LinearLayout menuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        setTitle("任务池");
        ButterKnife.bind(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        baseLayout = (LinearLayout) findViewById(R.id.base_layout);
        initView();
    }

    public void initView() {
        // The toolbar colors below are set transparent so this background shows through behind it.
        baseLayout.setBackground(getResources().getDrawable(R.drawable.bg_task));
        toolbar.setTitleTextColor(getResources().getColor(R.color.transparent));
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.transparent));
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Returns false in every case; the only handled item, tip, opens SearchLeagueActivity.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch(item.getItemId()) {
                    case R.id.tip:
                        startActivity(new Intent(mContext, SearchLeagueActivity.class));
                        break;
                }
                return false;
            }
        });

        initTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_order, menu);
        // Inflated without a parent, so the custom view is stand-alone until it is attached below
        // as the tip item's action view.
        View myCustomView = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_view,null); // inflamos  el layout
        menuView=(LinearLayout)myCustomView.findViewById(R.id.menu_view);
        MenuItem customAction = menu.findItem(R.id.tip);
        // The custom view replaces the item's default button, and its own click listener below
        // sends taps to setOrder.
        customAction.setActionView(myCustomView);
        customAction.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setOrder();
            }
        });
        return true;
    }

    private void setOrder() {
        // The dialog closes on any answer or error. On code 200 the icon is flipped locally
        // without rereading the state; another code shows the server's message.
        LoadDialog.show(mContext);
        leagueAction
                .setOrderStatus()
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadDialog.dismiss(mContext);
                        doRxError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LoadDialog.dismiss(mContext);
                        if(response.getCode()==200) {
                            setMenuView();
                        } else {
                            NToast.shortToast(mContext, response.getMsg());
                        }
                    }
                });
    }

    public void initTabs() {
        // The lists are created only once; later calls reuse them and only rebuild the adapter.
        if (mFragments == null) {
            mTitles = new ArrayList<String>();
            mFragments = new ArrayList<Fragment>();
            // The single page has an empty title.
            mTitles.add("");
            mFragments.add(TaskListFragment.newInstance(null, 1));
        }

        FragmentManager fm = getSupportFragmentManager();
        mPagerAdapter = new SimpleFragmentPagerAdapter(fm);
        viewPager.setAdapter(mPagerAdapter);
        // With a single page there is nothing offscreen, so this limit has no effect yet.
        viewPager.setOffscreenPageLimit(1);
    }

    //pageadapter
    public class SimpleFragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public SimpleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Pages are read from mFragments and mTitles by the same index, so both lists must stay
         * the same length.
         */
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

    @Override
    public void onLoad(int order) {
        // Stored even when it is not positive; in that case the view's visibility and icon are
        // left as they were.
        orderBtn = order;
        if(orderBtn>0){
            menuView.setVisibility(View.VISIBLE);
            ImageView imageView=(ImageView)menuView.findViewById(R.id.tip_img);
            // Any positive value other than 1, for example 2, shows the unselected icon.
            if(order==1) {
                imageView.setImageResource(R.drawable.selectedreminding);
            } else {
                imageView.setImageResource(R.drawable.noselectedreminding);
            }
        }
    }

    private void setMenuView() {
        // 1 becomes 2 and 2 becomes 1. Any other value, such as the initial -1, is left unchanged
        // and the icon is not touched.
        if(orderBtn==1) {
            orderBtn=2;
        } else if(orderBtn==2) {
            orderBtn=1;
        }
        ImageView imageView=(ImageView)menuView.findViewById(R.id.tip_img);
        if(orderBtn==1) {
            imageView.setImageResource(R.drawable.selectedreminding);
        } else if(orderBtn==2){
            imageView.setImageResource(R.drawable.noselectedreminding);
        }
    }

}
