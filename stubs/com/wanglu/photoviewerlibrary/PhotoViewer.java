// Stand-in for PhotoViewer (com.wanglu.photoviewerlibrary).
// Shows pictures full screen, paged; a is the viewer. Setters: a(list of urls), a(container), a(long-press listener),
// a(start index), a(image loader), a(url, clicked view); a(activity) shows it.
package com.wanglu.photoviewerlibrary;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PhotoViewer {
    public static final PhotoViewer a = new PhotoViewer();

    private List<String> urls = Collections.emptyList();
    private int current;
    private OnLongClickListener longClickListener;
    private ShowImageViewInterface loader;

    public interface ShowImageViewInterface {
        void a(ImageView iv, String url);
    }

    public PhotoViewer a(ArrayList<String> imgData) {
        urls = imgData;
        return this;
    }

    /** the list the pictures were clicked in */
    public PhotoViewer a(ViewGroup container) {
        // The container is ignored in this stub, unlike the library, which uses it to find the
        // clicked picture's view for the zoom animation.
        return this;
    }

    public PhotoViewer a(OnLongClickListener listener) {
        longClickListener = listener;
        return this;
    }

    public PhotoViewer a(int position) {
        current = position;
        return this;
    }

    public PhotoViewer a(ShowImageViewInterface loader) {
        this.loader = loader;
        return this;
    }

    /**
     * clickView is ignored here as well, so the viewer opens with no animation from the clicked
     * view.
     */
    public PhotoViewer a(String url, View clickView) {
        urls = Collections.singletonList(url);
        current = 0;
        return this;
    }

    public void a(AppCompatActivity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final List<String> shown = urls;
        final ShowImageViewInterface imageLoader = loader;
        final OnLongClickListener onLong = longClickListener;
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (imageLoader != null) imageLoader.a(iv, shown.get(position));
                iv.setOnClickListener(v -> dialog.dismiss());
                if (onLong != null) iv.setOnLongClickListener(v -> {
                    onLong.a(v);
                    return true;
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(current);
        dialog.setContentView(pager);
        dialog.show();
        longClickListener = null;
        current = 0;
    }
}
