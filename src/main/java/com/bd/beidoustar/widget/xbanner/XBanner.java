/*
 * Image carousel: a FrameLayout holding one ViewPager. setData copies the models and installs a
 * new BannerPagerAdapter. That adapter's instantiateItem builds a center-cropped ImageView for
 * each page and asks XBannerAdapter to fill it. It also wires the page's click to
 * OnItemClickListener with that page's model and position. The adapter and the listener are read
 * when a page is created or clicked, not when they are set.
 */
package com.bd.beidoustar.widget.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：每个数据一页（ViewPager 中的 ImageView），图片由 XBannerAdapter 加载，
 * 点击某页时把该页的数据交给 OnItemClickListener。
 */
public class XBanner extends FrameLayout {

    /** 加载一页的图片；view 是该页的 ImageView。 */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, int position);
    }

    private final ViewPager viewPager;
    private final List<Object> models = new ArrayList<>();
    private XBannerAdapter mAdapter;
    private OnItemClickListener onItemClickListener;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 换成新的一组页面，每个 model 一页（如图片地址）。tips 是各页的说明文字，本控件不显示，可为 null。
     */
    public void setData(List<?> models, List<String> tips) {
        this.models.clear();
        // The models are copied into this view's own list, so later changes to the caller's list
        // do not reach the pager until setData runs again.
        this.models.addAll(models);
        // A fresh adapter makes the ViewPager drop its existing pages and build new ones from the
        // new models.
        viewPager.setAdapter(new BannerPagerAdapter());
    }

    /** 页面在创建时才加载图片，所以可在 setData 之后设置。 */
    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a plain identity
            // check matches a view to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With no adapter set yet, the page stays an empty ImageView. Pages built before
            // setmAdapter is called stay blank until the pager recreates them.
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, models.get(position), imageView, position);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured per page, so the third page reports models.get(2) and
                    // 2.
                    onItemClickListener.onItemClick(XBanner.this, models.get(position), position);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets the ViewPager discard off-screen pages; returning to one runs
            // instantiateItem again, which reloads its image.
            container.removeView((View) object);
        }
    }
}
