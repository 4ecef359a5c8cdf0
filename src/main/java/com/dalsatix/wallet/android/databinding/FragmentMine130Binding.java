/*
 * Binds a settings screen: it resolves a title, a background view and a column of LSettingItem
 * rows, and shows or hides three of those rows based on a UserStatus. setUserStatus stores the
 * status and sets bit 0x1, while invalidateAll sets bit 0x2. executeBindings acts when either bit
 * is set, reading hasWallet and isLoggedIn once and turning each into VISIBLE or GONE. The
 * remaining rows are only captured for callers to wire up.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatix.wallet.android.features.main.mine.UserStatus;
import com.dalsatix.wallet.android.features.main.wallet_b.view.ViewLineTop;
import com.dalsatix.wallet.android.widget.LSettingItem;
import com.pandoras.wallet.android.R;

public class FragmentMine130Binding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexMap;
    static {
        includedLayouts = null;
        // Indexes 1 to 3 are not mapped because those three rows carry visibility expressions and
        // are found through binding tags. The listed ids fill slots 4 to 16.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.tv_title, 4);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.layout_bottom_content_bg, 5);
        viewIndexMap.put(R.id.item_coldlar, 6);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.item_security_settings, 7);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.item_import_wallet, 8);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.item_transaction_record, 9);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.item_invite_people, 10);
        viewIndexMap.put(R.id.item_switch_currency, 11);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.item_switch_language, 12);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.item_help_center, 13);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.item_about_us, 14);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.item_debug, 15);
        viewIndexMap.put(R.id.item_contacts_addresses, 16);
    }

    /**
     * Drives the row visibility. A null value is accepted and counts as having no wallet and not
     * being logged in.
     */
    @Nullable
    private UserStatus userStatus;

    private long dirtyFlags = -1L;
    @NonNull
    public final LSettingItem aboutItem;

    @NonNull
    public final LSettingItem coldWalletItem;

    @NonNull
    public final LSettingItem verifiedOnlyItem;

    @NonNull
    public final LSettingItem itemDebug;

    @NonNull
    public final LSettingItem verifiedOnlyItemTwo;

    @NonNull
    public final LSettingItem helpCenterItem;

    @NonNull
    public final LSettingItem importWalletItem;

    @NonNull
    public final LSettingItem inviteItem;

    @NonNull
    public final LSettingItem securitySettingsItem;

    @NonNull
    public final LSettingItem unverifiedOnlyItem;

    @NonNull
    public final LSettingItem switchCurrencyItem;

    @NonNull
    public final LSettingItem switchLanguageItem;

    @NonNull
    public final LSettingItem transactionRecordItem;

    @NonNull
    public final ViewLineTop bottomContentBgView;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView titleView;


    @NonNull
    public final LSettingItem itemContactsAddresses;
    public FragmentMine130Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);
        // 17 slots cover the root at index 0 and the highest mapped index, 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, includedLayouts, viewIndexMap);
        this.itemContactsAddresses = (LSettingItem) bindings[16];
        this.aboutItem = (LSettingItem) bindings[14];
        this.coldWalletItem = (LSettingItem) bindings[6];
        this.verifiedOnlyItem = (LSettingItem) bindings[1];
        // Rows at slots 1, 2 and 3 were found by their binding tags, so those tags are cleared
        // once the views are stored.
        this.verifiedOnlyItem.setTag(null);
        this.itemDebug = (LSettingItem) bindings[15];
        this.verifiedOnlyItemTwo = (LSettingItem) bindings[3];
        this.verifiedOnlyItemTwo.setTag(null);
        this.helpCenterItem = (LSettingItem) bindings[13];
        this.importWalletItem = (LSettingItem) bindings[8];
        this.inviteItem = (LSettingItem) bindings[10];
        this.securitySettingsItem = (LSettingItem) bindings[7];
        this.unverifiedOnlyItem = (LSettingItem) bindings[2];
        this.unverifiedOnlyItem.setTag(null);
        this.switchCurrencyItem = (LSettingItem) bindings[11];
        this.switchLanguageItem = (LSettingItem) bindings[12];
        this.transactionRecordItem = (LSettingItem) bindings[9];
        this.bottomContentBgView = (ViewLineTop) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies within the 0x3 mask, so a full invalidation reapplies the visibility
                // even when the status object is unchanged.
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
        // Only variable id 19 is accepted and routed to setUserStatus. Any other id returns false.
        if (19 == variableId) {
            setUserStatus((UserStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Nullable
    public UserStatus getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(@Nullable UserStatus UserStatus) {
        this.userStatus = UserStatus;
        synchronized(this) {
            // The status is read only at bind time, and no observer is registered on it. A change
            // inside the same UserStatus object therefore shows only after another setUserStatus
            // or invalidateAll.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int androidViewViewGONEUserStatusIsLoggedIn1VISIBLE = 0;
        com.dalsatix.wallet.android.features.main.mine.UserStatus userStatus = this.userStatus;
        int androidViewViewGONEUserStatusIsLoggedIn0VISIBLEUserStatusHasWallet1VISIBLE = 0;
        boolean userStatusIsLoggedIn = false;
        boolean userStatusHasWallet = false;

        // Example: after setUserStatus the flags are 0x1, and 0x1 & 0x3 = 0x1, so the status is
        // read. Flags of 0 skip the block and the rows keep their last visibility.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null status leaves both booleans false, which resolves all three rows to GONE.
                if (userStatus != null) {
                    // read userStatus.hasWallet()
                    userStatusHasWallet = userStatus.hasWallet();
                    // read userStatus.isLoggedIn()
                    userStatusIsLoggedIn = userStatus.isLoggedIn();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(userStatusHasWallet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(userStatusIsLoggedIn) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read userStatus.hasWallet() ? View.VISIBLE : View.GONE
                androidViewViewGONEUserStatusIsLoggedIn0VISIBLEUserStatusHasWallet1VISIBLE = userStatusHasWallet ? android.view.View.VISIBLE : android.view.View.GONE;
                // read userStatus.isLoggedIn() ? View.VISIBLE : View.GONE
                androidViewViewGONEUserStatusIsLoggedIn1VISIBLE = userStatusIsLoggedIn ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Uses the same mask as the computation above, so views change exactly when their values
        // were recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            // hasWallet controls both rows set here and isLoggedIn controls the unverified row.
            // For example, a status with a wallet that is not logged in shows verifiedOnlyItem and
            // verifiedOnlyItemTwo and hides unverifiedOnlyItem.
            this.verifiedOnlyItem.setVisibility(androidViewViewGONEUserStatusIsLoggedIn0VISIBLEUserStatusHasWallet1VISIBLE);
            this.verifiedOnlyItemTwo.setVisibility(androidViewViewGONEUserStatusIsLoggedIn0VISIBLEUserStatusHasWallet1VISIBLE);
            this.unverifiedOnlyItem.setVisibility(androidViewViewGONEUserStatusIsLoggedIn1VISIBLE);
        }
    }
}
