// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.loadmore.SimpleLoadMoreView): footer with loading, failed and end states.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public View createView(ViewGroup parent) {
        // The footer is built in code with no layout resource here, unlike the library, which
        // inflates its own load-more layout.
        Context ctx = parent.getContext();
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, ctx.getResources().getDisplayMetrics());
        FrameLayout layout = new FrameLayout(ctx);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        layout.addView(new ProgressBar(ctx), new FrameLayout.LayoutParams(height / 2, height / 2, Gravity.CENTER));
        layout.addView(label(ctx, "Load failed, tap to retry"));
        layout.addView(label(ctx, "No more data"));
        return layout;
    }

    private static TextView label(Context ctx, String text) {
        TextView view = new TextView(ctx);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void showStatus(View view, int status) {
        ViewGroup layout = (ViewGroup) view;
        layout.getChildAt(0).setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        layout.getChildAt(1).setVisibility(status == STATUS_FAIL ? View.VISIBLE : View.GONE);
        layout.getChildAt(2).setVisibility(status == STATUS_END ? View.VISIBLE : View.GONE);
    }
}
