/*
 * Shows one league's header details. newInstance stores the league id on the instance and under
 * "id" in the arguments, and onCreate reads it back so a re-created fragment keeps it.
 * onCreateView binds the views, hides the tip section and immediately requests the league through
 * LeagueAction. In that request, onNext fills the name, level icon, logo, member count, experience
 * percentage, id and announcement, then keeps the data in league. onError shows a toast.
 * loadCirclePic is a static helper that loads an image URL with Glide and shows it cropped to a
 * circle.
 */
package cn.belsator.mny.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.request.league.LeaguesSearchRequest;
import cn.belsator.mny.api.response.league.LeagueDetailResponse;
import cn.belsator.mny.api.response.league.LeagueMember;
import cn.belsator.mny.utils.NToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import rx.Subscriber;

public  class LeagueDetailFragment extends BaseFragment {
    @BindView(R.id.league_name)
    TextView leagueName;

    /**
     * Lets a caller supply data directly. A later getLeague response overwrites it.
     */
    public void setLeague(LeagueDetailResponse.DataBean league) {
        this.league = league;
    }

    @BindView(R.id.portrait)
    ImageView leagueImage;

    @BindView(R.id.member_count)
    TextView memberCount;

    @BindView(R.id.exp)
    TextView exp;

    @BindView(R.id.league_id)
    TextView leagueIdView;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.list)
    RecyclerView recyclerView;

    @BindView(R.id.level)
    ImageView level;

    @BindView(R.id.league_tip)
    LinearLayout leagueTip;

    protected Context mContext;

    protected LeagueAction leagueAction;

    private LeagueMember currentMember;

    private TextView currentRoe;

    /**
     * Stays 0 until setLeagueId runs. onCreate then prefers the value found in the arguments.
     */
    public int getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    private int leagueId ;

    /**
     * Holds the last loaded data. onNext sets it only after initData has rendered it.
     */
    LeagueDetailResponse.DataBean league ;

    public TextView getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(TextView leagueName) {
        this.leagueName = leagueName;
    }

    /**
     * A caller's Bundle is changed in place with "id" added. A null Bundle is replaced by a new
     * one.
     */
    public static LeagueDetailFragment newInstance(@Nullable Bundle args , int id) {
        LeagueDetailFragment fragment = new LeagueDetailFragment();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt("id", id);
        fragment.setArguments(args);
        fragment.setLeagueId(id);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The current leagueId is the default, so the value set by setLeagueId survives when
            // "id" is absent.
            leagueId = getArguments().getInt("id", leagueId);
        }



        // Both fields must exist before onCreateView, which uses them through getLeague.
        leagueAction = new LeagueAction();
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment__my_league_task, container, false);
        ButterKnife.bind(this, rootView);
        leagueTip.setVisibility(View.GONE);
        // The request runs on every view creation, including a view rebuilt from the back stack.
        getLeague(leagueId);
        return rootView;
    }

    private void getLeague(int id){

        LeaguesSearchRequest params = new LeaguesSearchRequest();
        params.setLeagueId(id);

        // No scheduler is set here, so the callbacks run on whatever thread the returned
        // Observable delivers on. onNext writes to views, so that must be the main thread.
        leagueAction.getLeague(params).subscribe(new Subscriber<LeagueDetailResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                NToast.shortToast(mContext, "加载错误，请重试");
            }

            @Override
            public void onNext(LeagueDetailResponse league) {
                LeagueDetailFragment.this.initData(league);
                LeagueDetailFragment.this.league = league.getData();

            }
        });

    }

    private void initData(LeagueDetailResponse league){
        leagueName.setText(league.getData().getName());
        // The level picks a drawable by name, for example level 3 gives "lv_3". getIdentifier
        // returns 0 when no such drawable exists in that package.
        level.setImageResource(getResources().getIdentifier("lv_"+league.getData().getLevel(),"drawable",
                "cn.belsator.mny"));
        loadCirclePic(mContext,league.getData().getLogo(), leagueImage);
        // For example, 12 current members and a threshold of 50 show "12/50".
        memberCount.setText(league.getData().getCurrentNum() + "/"+league.getData().getThreshold());
        // The cast makes the division floating-point. Example: exp 30 and reExp 120 give 0.25 *
        // 100 = 25.0, which Math.round turns into "25%".
        double eRate =  ( (double) league.getData().getExp()/league.getData().getReExp() ) * 100;
        exp.setText(Math.round(eRate) + "%");
        leagueIdView.setText("ID " + league.getData().getId());

        // A null or empty announcement leaves the content view's existing text.
        if(!TextUtils.isEmpty(league.getData().getAnnouncement())){
            content.setText(league.getData().getAnnouncement());
        }

    }

    /**
     * Static, so any class can call it with its own context. setResource wraps the decoded bitmap
     * in a circular RoundedBitmapDrawable before it is shown.
     */
    public static void loadCirclePic(final Context context, String url, final ImageView imageView) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        try {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }catch (Exception e){

                        }
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

}
