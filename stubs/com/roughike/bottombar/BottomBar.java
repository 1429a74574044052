// Stand-in for the BottomBar library (com.roughike.bottombar): a row of tabs built from the XML
// resource named by app:bb_tabXmlResource, e.g.
// <tabs><tab id="@+id/tab_x" title="..." icon="@drawable/..."/></tabs>.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bd.beidoustar.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * Each tab is a clickable view carrying the tab's id, showing its icon over its title. The first
 * tab starts selected; the selected tab is drawn opaque, the others faded.
 */
public class BottomBar extends LinearLayout {

    private static final float INACTIVE_ALPHA = 0.6f;

    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;
    private int currentTabPosition;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Only bb_tabXmlResource is read here, so other BottomBar attributes set in a layout, such
        // as bb_activeTabColor, bb_inactiveTabColor, bb_inactiveTabAlpha or bb_behavior, have no
        // effect in this stub, unlike the library, which styles and behaves by them.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);
        int tabXml = ta.getResourceId(R.styleable.BottomBar_bb_tabXmlResource, 0);
        ta.recycle();
        addTabs(tabXml);
    }

    private void addTabs(int xmlRes) {
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    addTab(parser);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad tab XML resource", e);
        } finally {
            parser.close();
        }
        showSelected(0);
    }

    private void addTab(XmlResourceParser parser) {
        int id = parser.getAttributeResourceValue(null, "id", NO_ID);
        int icon = parser.getAttributeResourceValue(null, "icon", 0);
        String title = parser.getAttributeValue(null, "title");

        LinearLayout tab = new LinearLayout(getContext());
        tab.setId(id);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int pad = dp(4);
        tab.setPadding(pad, pad, pad, pad);
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(icon);
        tab.addView(iv, new LayoutParams(dp(24), dp(24)));
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The title keeps this one fixed colour whether or not its tab is selected, and the icon
        // is never tinted; the library colours the selected tab's icon and title with its active
        // tab colour.
        tv.setTextColor(Color.parseColor("#333333"));
        tab.addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        final int position = getChildCount();
        tab.setClickable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTabAtPosition(position);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void showSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == position);
            tab.setAlpha(i == position ? 1f : INACTIVE_ALPHA);
        }
    }

    /** Also tells the new listener at once which tab is selected. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        listener.onTabSelected(getChildAt(currentTabPosition).getId());
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }

    /** Selecting the current tab again goes to the reselect listener instead. */
    public void selectTabAtPosition(int position) {
        int tabId = getChildAt(position).getId();
        showSelected(position);
        if (position != currentTabPosition) {
            currentTabPosition = position;
            if (onTabSelectListener != null) {
                onTabSelectListener.onTabSelected(tabId);
            }
        } else if (onTabReselectListener != null) {
            onTabReselectListener.onTabReSelected(tabId);
        }
    }

    public int getCurrentTabPosition() {
        return currentTabPosition;
    }

    /** As in the library, the selected tab survives a recreation and is selected (and reported) again. */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putInt("position", currentTabPosition);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        selectTabAtPosition(bundle.getInt("position"));
    }
}
