// Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator).
// Ties a FixedIndicatorView to a ViewPager; the adapter gives page views (a) and tab views (b).
package com.shizhefei.view.indicator;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {
    private final FixedIndicatorView indicator;
    private final ViewPager viewPager;
    private OnIndicatorPageChangeListener listener;
    private int current;

    public IndicatorViewPager(FixedIndicatorView indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int pre = current;
                current = position;
                indicator.select(position);
                if (listener != null) listener.onIndicatorPageChanged(pre, position);
            }
        });
    }

    public void setAdapter(final IndicatorViewPagerAdapter adapter) {
        indicator.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.b(i, null, indicator);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            indicator.addView(tab);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // In this stub a page view is built anew each time it is shown, and convertView is
                // always null; the library's adapter recycles page views and passes an earlier one
                // back in as convertView when it has one.
                View page = adapter.a(position, null, container);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        current = viewPager.getCurrentItem();
        indicator.select(current);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.listener = listener;
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChanged(int preItem, int currentItem);
    }

    public abstract static class IndicatorViewPagerAdapter {
        public abstract int getCount();

        /** the view of page position */
        public abstract View a(int position, View convertView, ViewGroup container);

        /** the tab view of page position */
        public abstract View b(int position, View convertView, ViewGroup container);
    }
}
