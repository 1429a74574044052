// Stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout): the refresh
// callbacks, both empty by default.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
