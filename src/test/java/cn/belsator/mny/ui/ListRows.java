package cn.belsator.mny.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/** Rows of a RecyclerView laid out at 1000 x 400 px, and scrolling it as a user does. */
final class ListRows {
    private ListRows() {
    }

    static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 400);
        return rv.findViewHolderForAdapterPosition(position);
    }

    static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).itemView.findViewById(id)).getText().toString();
    }

    /** Scrolls from the top down to the end of the list in one move, as a user does to see more. */
    static void scrollToEnd(RecyclerView rv) {
        row(rv, 0);
        rv.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
