package cn.belsator.mny.ui.viewInterface;

import java.util.List;

/**
 * What a paged list screen shows for its presenter.
 */
public interface ListViewInterface<T> {
    /** Shows the first page. */
    void initList(List<T> list);

    /** Shows the rows added to the list; loaded tells that the last page has arrived. */
    void refreshList(boolean loaded);

    void setSwipeRefreshing(boolean refreshing);
}
