package cn.belsator.mny.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.belsator.mny.R;

/**
 * Base of the pull-to-refresh lists. The subclass layout must hold a SwipeRefreshLayout with id
 * swipe_refresh_layout; it is looked up here (no ButterKnife, the subclass bindings are generated
 * per class) once the subclass has inflated its view in onCreateView.
 */
public abstract class SwipeRefreshFragment extends Fragment {

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.main_theme_color);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onRefreshing();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(null);
            mSwipeRefreshLayout = null;
        }
    }

    /**
     * Shows or hides the refresh spinner. Ignored while the fragment has no view (e.g. a late
     * response after the view was destroyed).
     */
    public void setRefreshing(boolean refreshing) {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing() != refreshing) {
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /** Called when the user pulls the list down. */
    protected abstract void onRefreshing();
}
