/*
 * Gives typed access to the views of a screen built from one inflated layout, so callers need no
 * id lookups. The static table assigns each view id a slot. The constructor has mapBindings fill a
 * 14-slot array from the root view, casts each slot into its field and then marks the binding
 * dirty. No variables or observable fields are bound, so a rebind only clears the dirty flag and
 * never changes a view.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.widget.LSettingItem;

public class FragmentMineBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Keys are view ids and values are slot indexes in the array that mapBindings returns. Slot 0
     * belongs to the root, so the ids take slots 1 through 13.
     */
    @Nullable
    private static final SparseIntArray viewIdsMap;
    @NonNull
    public final LSettingItem itemAboutUs;
    @NonNull
    public final LSettingItem itemCheckMnemonic;
    @NonNull
    public final LSettingItem itemContactsAddresses;
    @NonNull
    public final LSettingItem itemDebug;
    @NonNull
    public final LSettingItem itemFeedbackProblem;
    @NonNull
    public final LSettingItem itemHelpCenter;
    @NonNull
    public final LSettingItem itemInviteCenter;
    @NonNull
    public final LSettingItem itemMessageCenter;
    @NonNull
    public final LSettingItem itemSweetsCenter;
    @NonNull
    public final LSettingItem itemSysSettings;
    @NonNull
    public final LinearLayout layoutBindinfo;
    @NonNull
    public final TextView tvBindMobilephone;
    @NonNull
    public final TextView tvBindedMobilephone;
    /**
     * Bit set of pending rebinds. It is read and written only while holding the lock on this
     * binding, and zero means nothing is pending.
     */
    private long mDirtyFlags;
    @NonNull
    private final ScrollView rootScrollView;

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.tv_bind_mobilephone, 1);
        viewIdsMap.put(R.id.layout_bindinfo, 2);
        viewIdsMap.put(R.id.tv_binded_mobilephone, 3);
        viewIdsMap.put(R.id.item_message_center, 4);
        viewIdsMap.put(R.id.item_invite_center, 5);
        viewIdsMap.put(R.id.item_sweets_center, 6);
        viewIdsMap.put(R.id.item_contacts_addresses, 7);
        viewIdsMap.put(R.id.item_check_mnemonic, 8);
        viewIdsMap.put(R.id.item_sys_settings, 9);
        viewIdsMap.put(R.id.item_help_center, 10);
        viewIdsMap.put(R.id.item_feedback_problem, 11);
        viewIdsMap.put(R.id.item_about_us, 12);
        viewIdsMap.put(R.id.item_debug, 13);
    }

    public FragmentMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable local fields, which is why onFieldChange has nothing
        // to report.
        super(bindingComponent, root, 0);
        // Starts with every bit set. invalidateAll, run at the end of the constructor, narrows
        // this to 1.
        this.mDirtyFlags = -1L;
        // Size 14 is the root plus 13 mapped ids. A slot whose id is missing from the inflated
        // layout stays null, and a view of another type makes its cast below throw
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includedLayouts, viewIdsMap);
        this.itemAboutUs = (LSettingItem) bindings[12];
        this.itemCheckMnemonic = (LSettingItem) bindings[8];
        this.itemContactsAddresses = (LSettingItem) bindings[7];
        this.itemDebug = (LSettingItem) bindings[13];
        this.itemFeedbackProblem = (LSettingItem) bindings[11];
        this.itemHelpCenter = (LSettingItem) bindings[10];
        this.itemInviteCenter = (LSettingItem) bindings[5];
        this.itemMessageCenter = (LSettingItem) bindings[4];
        this.itemSweetsCenter = (LSettingItem) bindings[6];
        this.itemSysSettings = (LSettingItem) bindings[9];
        this.layoutBindinfo = (LinearLayout) bindings[2];
        this.rootScrollView = (ScrollView) bindings[0];
        // Clears the plain tag by which mapBindings recognised the root, leaving it free for app
        // code.
        this.rootScrollView.setTag(null);
        this.tvBindMobilephone = (TextView) bindings[1];
        this.tvBindedMobilephone = (TextView) bindings[3];
        // Stores this binding on the root so it can later be looked up from the view.
        setRootTag(root);
        // Runs only after every field is assigned, so the rebind it requests sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared here, yet any id and value are accepted and reported as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under one lock makes hasPendingBindings return false
            // afterwards, and with no bindings nothing else is done.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
