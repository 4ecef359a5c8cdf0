// Stand-in for ItemTouchHelperExtension (com.loopeer.itemtouchhelperextension).
// Drag and swipe on the support ItemTouchHelper, where a swipe only slides a row (an Extension holder) open by its
// horizontal range, and a tap on the row left open goes to the views under the finger (its actions).
package com.loopeer.itemtouchhelperextension;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import java.util.HashSet;
import java.util.Set;

public class ItemTouchHelperExtension extends ItemTouchHelper {

    private final Forward forward;

    /** Before the helper's own: a gesture that starts on a view of an open row is that view's, not a new swipe. */
    private final RecyclerView.OnItemTouchListener taps = new RecyclerView.SimpleOnItemTouchListener() {
        /** The row that the gesture's views are in; null when the gesture is the helper's. */
        private View row;

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                row = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (row != null && !(forward.opened.contains(recyclerView.getChildViewHolder(row)) && toRow(event))) row = null;
                return row != null;
            }
            onTouchEvent(recyclerView, event);
            return row != null;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            if (row != null) toRow(event);
        }

        private boolean toRow(MotionEvent event) {
            MotionEvent own = MotionEvent.obtain(event);
            own.offsetLocation(-row.getLeft() - row.getTranslationX(), -row.getTop() - row.getTranslationY());
            boolean taken = row.dispatchTouchEvent(own);
            own.recycle();
            return taken;
        }
    };

    public ItemTouchHelperExtension(final Callback callback) {
        this(new Forward(callback));
    }

    private ItemTouchHelperExtension(Forward forward) {
        super(forward);
        this.forward = forward;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) recyclerView.addOnItemTouchListener(taps);
        super.attachToRecyclerView(recyclerView);
    }

    private static class Forward extends ItemTouchHelper.Callback {
        private final Callback callback;
        /** The rows a finished swipe left slid open, until their views are cleared. */
        private final Set<RecyclerView.ViewHolder> opened = new HashSet<>();

        Forward(Callback callback) {
            this.callback = callback;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return callback.getMovementFlags(recyclerView, viewHolder);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return callback.onMove(recyclerView, viewHolder, target);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            callback.onSwiped(viewHolder, direction);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return callback.isLongPressDragEnabled();
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            callback.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            opened.remove(viewHolder);
            callback.clearView(recyclerView, viewHolder);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
            if (viewHolder instanceof Extension && actionState == ACTION_STATE_SWIPE) {
                float range = ((Extension) viewHolder).getHorizontalRange();
                dX = Math.max(-range, Math.min(range, dX));
            }
            if (actionState == ACTION_STATE_SWIPE && !isCurrentlyActive && dX != 0) opened.add(viewHolder);
            callback.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    public abstract static class Callback {
        private static final ItemTouchHelper.Callback DEFAULTS = new ItemTouchHelper.SimpleCallback(0, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        };

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            DEFAULTS.onSelectedChanged(viewHolder, actionState);
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            DEFAULTS.clearView(recyclerView, viewHolder);
        }

        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
            DEFAULTS.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
