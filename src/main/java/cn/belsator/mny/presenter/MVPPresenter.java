package cn.belsator.mny.presenter;

import com.orhanobut.logger.Logger;

import cn.belsator.mny.ui.viewInterface.ListViewInterface;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters: holds the view and the subscriptions to clear on destroy.
 */
public abstract class MVPPresenter<V> {
    protected V mViewInterface;
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public MVPPresenter(V viewInterface) {
        mViewInterface = viewInterface;
    }

    public abstract void create();

    public abstract void destroy();

    /** Logs the failure and stops the refresh spinner of a list view. */
    protected void doRxError(Throwable e) {
        Logger.t("doRxError=> ").e(String.valueOf(e.getMessage()));
        if (mViewInterface instanceof ListViewInterface) {
            ((ListViewInterface) mViewInterface).setSwipeRefreshing(false);
        }
    }
}
