// Stand-in for the BottomBar library (com.roughike.bottombar): told when a new tab is selected.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
