// Stand-in for the BottomBar library (com.roughike.bottombar): told when the selected tab is
// selected again.
package com.roughike.bottombar;

public interface OnTabReselectListener {
    void onTabReSelected(int tabId);
}
