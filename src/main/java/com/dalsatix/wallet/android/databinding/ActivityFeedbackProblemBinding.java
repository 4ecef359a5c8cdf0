/*
 * Binds the feedback form to a FeedbackProblemActivity. The activity's getFeedbackType value picks
 * which of four radio buttons shows white text, while the rest show grey. The submit button's
 * click is routed back to the activity's submitFeedback. setActivity stores the activity, sets
 * flag bit 1 and requests a rebind; executeBindings then reads the type and applies the colors.
 * Bit 2 means a full rebind, and the first pass has both bits set.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.common.ChainHeaderView;
import com.dalsatix.wallet.android.features.common.CommonBtn;
import com.dalsatix.wallet.android.features.setting.FeedbackProblemActivity;

public class ActivityFeedbackProblemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Created once in the constructor with source id 1. It forwards clicks to
     * _internalCallbackOnClick and is attached to submitBtn only on a full rebind.
     */
    @Nullable
    private final View.OnClickListener mcallback1;
    @Nullable
    private FeedbackProblemActivity mactivity;
    public final EditText etContactWay;
    public final EditText etContent;
    public final RadioGroup feedbackTypeGroup;
    public final ChainHeaderView headerView;
    public final RadioButton radioOptionFour;
    public final RadioButton radioOptionOne;
    public final RadioButton radioOptionThree;
    public final RadioButton radioOptionTwo;
    private final LinearLayout rootLayout;
    public final CommonBtn submitBtn;
    private long mDirtyFlags = -1;

    static {
        // The root and slots 1 to 5 are not listed here. mapBindings finds them by their layout
        // tags, which the constructor then clears.
        viewIdMap.put(R.id.headerview, 6);
        viewIdMap.put(R.id.rg_feedback_type, 7);
        viewIdMap.put(R.id.et_content, 8);
        viewIdMap.put(R.id.et_contact_way, 9);
    }

    public ActivityFeedbackProblemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0, the submit button and the four radio buttons at 1 to 5, and
        // the mapped ids at 6 to 9.
        Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewIdMap);
        this.submitBtn = (CommonBtn) bindings[5];
        this.submitBtn.setTag(null);
        this.etContactWay = (EditText) bindings[9];
        this.etContent = (EditText) bindings[8];
        this.headerView = (ChainHeaderView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.radioOptionThree = (RadioButton) bindings[3];
        this.radioOptionThree.setTag(null);
        this.radioOptionTwo = (RadioButton) bindings[2];
        this.radioOptionTwo.setTag(null);
        this.radioOptionOne = (RadioButton) bindings[1];
        this.radioOptionOne.setTag(null);
        this.radioOptionFour = (RadioButton) bindings[4];
        this.radioOptionFour.setTag(null);
        this.feedbackTypeGroup = (RadioGroup) bindings[7];
        setRootTag(root);
        this.mcallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone marks a full rebind. executeBindings tests it to reattach the submit
            // listener and, through mask 3, to recompute the colors.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // Variable id 1 is the activity. Any other id returns false, so the caller can tell the
        // value was not consumed. A value of another type fails the cast with ClassCastException.
        if (1 == variableId) {
            setActivity((FeedbackProblemActivity) variable);
        } else {
            z = false;
        }
        return z;
    }

    public void setActivity(@Nullable FeedbackProblemActivity Activity) {
        this.mactivity = Activity;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies property listeners that variable 1 changed, then schedules executeBindings to
        // apply the new feedback type.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public FeedbackProblemActivity getActivity() {
        return this.mactivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        int activityFeedbackTypeInt;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The activity is read after the lock is released. An activity set during this pass is
        // handled by the pass its own setActivity schedules.
        FeedbackProblemActivity Activity = this.mactivity;
        int radioOptionFourViewRadioButton2Color = 0;
        int radioOptionThreeViewRadioButton3Color = 0;
        int radioOptionTwoViewRadioButton21Color = 0;
        int radioOptionOneViewRadioButton1Color = 0;
        // Mask 3 covers both an activity change and a full rebind. With neither bit set, the
        // colors are not computed or applied.
        if ((dirtyFlags & 3) != 0) {
            if (Activity != null) {
                activityFeedbackTypeInt = Activity.getFeedbackType();
            } else {
                // With no activity the type is 0, which matches none of 1 to 4, so all four
                // buttons get grey.
                activityFeedbackTypeInt = 0;
            }
            boolean radioOptionOneViewRadioButton1CheckedInt = activityFeedbackTypeInt == 1;
            boolean radioOptionFourViewRadioButton2CheckedInt = activityFeedbackTypeInt == 4;
            boolean radioOptionTwoViewRadioButton21CheckedInt = activityFeedbackTypeInt == 2;
            boolean radioOptionThreeViewRadioButton3CheckedInt = activityFeedbackTypeInt == 3;
            // Bits 4 through 512 record which branch each button took, one pair of bits per
            // button. For type 3 the flags gain 16, 4, 64 and 512.
            if ((dirtyFlags & 3) != 0) {
                if (radioOptionOneViewRadioButton1CheckedInt) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (radioOptionFourViewRadioButton2CheckedInt) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (radioOptionTwoViewRadioButton21CheckedInt) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (radioOptionThreeViewRadioButton3CheckedInt) {
                    j = dirtyFlags | 512;
                } else {
                    j = dirtyFlags | 256;
                }
                dirtyFlags = j;
            }
            // Each color is resolved against its own button's view: white when selected,
            // chain_text_grey_0 otherwise. For type 2 only radioOptionTwo gets white.
            if (radioOptionOneViewRadioButton1CheckedInt) {
                radioOptionOneViewRadioButton1Color = getColorFromResource(this.radioOptionOne, R.color.white);
            } else {
                radioOptionOneViewRadioButton1Color = getColorFromResource(this.radioOptionOne, R.color.chain_text_grey_0);
            }
            if (radioOptionFourViewRadioButton2CheckedInt) {
                radioOptionFourViewRadioButton2Color = getColorFromResource(this.radioOptionFour, R.color.white);
            } else {
                radioOptionFourViewRadioButton2Color = getColorFromResource(this.radioOptionFour, R.color.chain_text_grey_0);
            }
            if (radioOptionTwoViewRadioButton21CheckedInt) {
                radioOptionTwoViewRadioButton21Color = getColorFromResource(this.radioOptionTwo, R.color.white);
            } else {
                radioOptionTwoViewRadioButton21Color = getColorFromResource(this.radioOptionTwo, R.color.chain_text_grey_0);
            }
            if (radioOptionThreeViewRadioButton3CheckedInt) {
                radioOptionThreeViewRadioButton3Color = getColorFromResource(this.radioOptionThree, R.color.white);
            } else {
                radioOptionThreeViewRadioButton3Color = getColorFromResource(this.radioOptionThree, R.color.chain_text_grey_0);
            }
        }
        // The listener is fixed at construction, so it only needs setting on a full rebind.
        if ((dirtyFlags & 2) != 0) {
            this.submitBtn.setOnClickListener(this.mcallback1);
        }
        // Uses the same mask as the computation, so the zero defaults are never written as colors.
        if ((dirtyFlags & 3) != 0) {
            this.radioOptionThree.setTextColor(radioOptionThreeViewRadioButton3Color);
            this.radioOptionTwo.setTextColor(radioOptionTwoViewRadioButton21Color);
            this.radioOptionOne.setTextColor(radioOptionOneViewRadioButton1Color);
            this.radioOptionFour.setTextColor(radioOptionFourViewRadioButton2Color);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg0) {
        // Clicks before setActivity, or after the activity is set to null, do nothing. sourceId is
        // not checked because submitBtn is the only view given this callback.
        FeedbackProblemActivity Activity = this.mactivity;
        if (Activity != null) {
            Activity.submitFeedback();
        }
    }
}
