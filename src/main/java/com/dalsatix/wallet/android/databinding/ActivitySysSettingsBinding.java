/*
 * Binds a settings screen with a header view and four LSettingItem rows under a linear-layout
 * root. The constructor collects them through mapBindings into a six-slot array and casts each
 * slot into a field. The screen's activity can be passed through setVariable with id 1, stored by
 * setActivity and read back by getActivity. mDirtyFlags only tracks whether a rebind is pending:
 * invalidateAll sets it and executeBindings clears it, both under the same lock.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.common.ChainHeaderView;
import com.dalsatix.wallet.android.features.setting.SysSettingActivity;
import com.dalsatix.wallet.android.widget.LSettingItem;

/**
 * Handle {@link SysSettingActivity}
 */
public class ActivitySysSettingsBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.headerview, 1);
        viewIdMap.put(R.id.setting_pin, 2);
        viewIdMap.put(R.id.setting_check_update, 3);
        viewIdMap.put(R.id.setting_currency_unit, 4);
        viewIdMap.put(R.id.setting_finger_login, 5);
    }

    @NonNull
    public final ChainHeaderView headerView;
    @NonNull
    public final LSettingItem checkUpdateItem;
    @NonNull
    public final LSettingItem currencyUnitItem;
    @NonNull
    public final LSettingItem fingerLoginItem;
    @NonNull
    public final LSettingItem pinItem;
    /**
     * Slot 0, the root view. It is private and only used in the constructor to clear its tag.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1, every bit set, so the binding reports pending work from the start.
     */
    private long mDirtyFlags = -1;
    /**
     * Holds the activity given to setVariable or setActivity. It is null until one of them is
     * called.
     */
    @Nullable
    private SysSettingActivity activity;

    public ActivitySysSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 6 is slot 5, setting_finger_login, plus one. The field order below differs from
        // the slot order, so each cast relies on its index, not its position.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
        this.headerView = (ChainHeaderView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkUpdateItem = (LSettingItem) bindings[3];
        this.currencyUnitItem = (LSettingItem) bindings[4];
        this.fingerLoginItem = (LSettingItem) bindings[5];
        this.pinItem = (LSettingItem) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than combines, leaving a single nonzero bit for hasPendingBindings to
            // see.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((SysSettingActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the stored reference; null clears it.
     */
    public void setActivity(@Nullable SysSettingActivity activity) {
        this.activity = activity;
    }

    @Nullable
    public SysSettingActivity getActivity() {
        return this.activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under one lock, so a concurrent invalidateAll is either
        // consumed here or still reported as pending.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
