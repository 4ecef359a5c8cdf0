/*
 * Binds a layout to a CellItem, showing its title and content in two texts and setting three icons
 * visible or gone from the item's oneShow, copyShow and rightShow flags, with two more images
 * exposed for callers. setCellItem stores the item, sets dirty bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings then takes the flags under the object lock, reads
 * the item once and writes all five bound views if either bit is set. The flags are the only state
 * shared between setters and the binding pass, so every access to them is synchronized.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.data.model.CellItem;

public class OtcOrderItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the layout ids of the left and QR-code images to slots 6 and 7. No expression reads
     * these images, so mapBindings finds them by id rather than through a binding tag.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView oneShowImage;
    @NonNull
    public final ImageView copyShowImage;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView qrcodeImage;
    @NonNull
    public final ImageView rightShowImage;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView contentText;
    /**
     * Pending-work bits: 0x1 after setCellItem and 0x2 after invalidateAll. Zero means the views
     * already match the current item.
     */
    private long dirtyFlags;

    static {
        viewsWithIds.put(R.id.img_left, 6);
        viewsWithIds.put(R.id.img_qrcode, 7);
    }

    public OtcOrderItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are set while the views are mapped, so the binding counts as pending.
        // invalidateAll below narrows this to 0x2.
        dirtyFlags = -1L;
        // Eight slots: 0 is the root, 1 to 5 are the views that executeBindings writes, and 6 and
        // 7 come from viewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds);
        oneShowImage = (ImageView) bindings[2];
        // Bound views have their lookup tag cleared once mapped. leftImage and qrcodeImage, found
        // by id, keep theirs.
        oneShowImage.setTag(null);
        copyShowImage = (ImageView) bindings[4];
        copyShowImage.setTag(null);
        leftImage = (ImageView) bindings[6];
        qrcodeImage = (ImageView) bindings[7];
        rightShowImage = (ImageView) bindings[5];
        rightShowImage.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        titleText = (TextView) bindings[1];
        titleText.setTag(null);
        contentText = (TextView) bindings[3];
        contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is replaced. 0x2 alone still passes
            // the 0x3 mask in executeBindings, so every bound view is rewritten.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is accepted. Any other id returns false and stores nothing, and a
        // value that is not a CellItem throws ClassCastException at the cast.
        if (12 == variableId) {
            setCellItem((CellItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCellItem(@Nullable CellItem CellItem) {
        // The item is stored before the flag is set, so the pass triggered by requestRebind reads
        // the new value.
        this.cellItem = CellItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    private CellItem cellItem;

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // pass sets fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        boolean oneVisibleBoolean = false;
        java.lang.String titleTextStr = null;
        java.lang.String contentTextStr = null;
        boolean copyVisibleBoolean = false;
        boolean rightVisibleBoolean = false;
        CellItem cellItem = this.cellItem;
        int copyVisibleViewGone = 0;
        int oneVisibleViewGone = 0;
        int rightVisibleViewGone = 0;

        // The 0x3 mask matches a new item (0x1) or a full refresh (0x2). With neither bit set, no
        // view is touched.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null item leaves the defaults: all three booleans false and both strings null.
                if (cellItem != null) {
                    // read cellItem.copyShow
                    copyVisibleBoolean = cellItem.getCopyShow();
                    // read cellItem.oneShow
                    oneVisibleBoolean = cellItem.getOneShow();
                    // read cellItem.title
                    titleTextStr = cellItem.getTitle();
                    // read cellItem.content
                    contentTextStr = cellItem.getContent();
                    // read cellItem.rightShow
                    rightVisibleBoolean = cellItem.getRightShow();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(copyVisibleBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(oneVisibleBoolean) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(rightVisibleBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read cellItem.copyShow ? View.VISIBLE : View.GONE
                copyVisibleViewGone = ((copyVisibleBoolean) ? (View.VISIBLE) : (View.GONE));
                // read cellItem.oneShow ? View.VISIBLE : View.GONE
                oneVisibleViewGone = ((oneVisibleBoolean) ? (View.VISIBLE) : (View.GONE));
                // read cellItem.rightShow ? View.VISIBLE : View.GONE
                rightVisibleViewGone = ((rightVisibleBoolean) ? (View.VISIBLE) : (View.GONE));
        }

        // Example: an item with oneShow true and copyShow and rightShow false sets oneShowImage to
        // View.VISIBLE and the other two to View.GONE, so they take no space. Null strings leave
        // the texts empty.
        if ((dirtyFlags & 0x3L) != 0) {
            this.oneShowImage.setVisibility(oneVisibleViewGone);
            this.copyShowImage.setVisibility(copyVisibleViewGone);
            this.rightShowImage.setVisibility(rightVisibleViewGone);
            TextViewBindingAdapter.setText(this.titleText, titleTextStr);
            TextViewBindingAdapter.setText(this.contentText, contentTextStr);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
