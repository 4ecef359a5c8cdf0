/*
 * Binds one news-topic row: a thumbnail loaded from a URI string, the title, and a creation time
 * passed through StringUtil.formatTime for the date text. setTopic or invalidateAll sets a bit in
 * dirtyFlags and requests a rebind. The rebind pass takes and clears the bits under the object's
 * lock, reads the topic's public fields, formats the time, and then updates the image and both
 * texts.
 */
package com.dalsatix.wallet.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalsatix.wallet.android.util.StringUtil;

public class AdpaterNewsTopicItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sparseViewIds;
    static {
        // The image, both text views and the root are all found by layout tag, so no id table is
        // needed.
        sparseViewIds = null;
    }
    // views
    @NonNull
    public final android.widget.ImageView thumbnailImage;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView titleText;
    // variables
    @Nullable
    private com.dalsatix.wallet.android.data.model.TopicList.Topic topic;

    /**
     * Bit 0x1 records a new topic and 0x2 a full rebind. The constructor's invalidateAll
     * overwrites the starting -1.
     */
    private long dirtyFlags = -1;
    public AdpaterNewsTopicItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 root, 1 title, 2 thumbnail and 3 date.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, sparseViewIds);
        this.thumbnailImage = (android.widget.ImageView) bindings[2];
        this.thumbnailImage.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (android.widget.TextView) bindings[3];
        this.dateText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 18 is the only one recognized; other ids return false and change
            // nothing.
            if (18 == variableId) {
                setTopic((com.dalsatix.wallet.android.data.model.TopicList.Topic) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setTopic(@Nullable com.dalsatix.wallet.android.data.model.TopicList.Topic topic) {
        this.topic = topic;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and zeroing the flags in one locked step keeps a concurrent setTopic from
            // being dropped, because it re-marks the flags and schedules another pass.
            this.dirtyFlags = 0;
        }
        com.dalsatix.wallet.android.data.model.TopicList.Topic topic = this.topic;
        java.lang.String topicCtime = null;
        java.lang.String topicThumbnail = null;
        java.lang.String topicTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {


                if (topic != null) {
                    // read topic.ctime
                    topicCtime = topic.ctime;
                    // read topic.thumbnail
                    topicThumbnail = topic.thumbnail;
                    // read topic.title
                    topicTitle = topic.title;
                }
                // read StringUtil.formatTime(topic.ctime)
                topicCtime = StringUtil.formatTime(topicCtime);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The thumbnail string is parsed as a URI, and a null thumbnail clears the image.
            android.databinding.adapters.ImageViewBindingAdapter.setImageUri(this.thumbnailImage, topicThumbnail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, topicCtime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, topicTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist (the constructor passes 0), so no field change is ever handled.
        return false;
    }
}
