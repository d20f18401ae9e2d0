/*
 * Drives paging of the place list by asking ListDetailActivity for more items when the end of the
 * list is reached. The loading field starts true and works as a latch. It is released only when
 * the item count has grown past the last recorded total and the list is scrolled away from the
 * top, so loadMore runs once per batch.
 */
package com.norvedex.location.gpsmap.navigation;

import android.util.Log;
import android.widget.AbsListView;

public class ListScrollListener implements AbsListView.OnScrollListener {
    final ListDetailActivity activity;
    private boolean loading;
    private int previousTotalItemCount;
    private int visibleThreshold;


    public ListScrollListener(ListDetailActivity activity) {
        this.activity = activity;
        this.visibleThreshold = 0;
        this.previousTotalItemCount = 0;
        this.loading = true;
    }

    // Requests the next page once the end of the list comes into view after new items arrived
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.loading && totalItemCount > this.previousTotalItemCount && firstVisibleItem > 0) {
            this.loading = false;
            this.previousTotalItemCount = totalItemCount;
        }
        // With threshold 0, 20 items and 8 visible rows, the condition holds once firstVisibleItem
        // reaches 12, which puts the last row in view.
        if (!this.loading && totalItemCount - visibleItemCount <= this.visibleThreshold + firstVisibleItem) {
            this.activity.loadMore();
            try {
                // Re-arms the latch, so no further loadMore happens until a new batch raises
                // totalItemCount.
                this.loading = true;
            } catch (Exception ex) {
                Log.e(ListDetailActivity.TAG, ex.getMessage());
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
