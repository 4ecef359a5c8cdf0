/*
 * Holds typed references to the views of one screen layout and keeps a small pending-binding flag.
 * The constructor has mapBindings walk the root view and fill a 33-slot array, placing each view
 * at the slot viewIndexMap gives its resource id. Each public field is then cast from a fixed
 * slot. No variables or observable fields are bound, so the flag cycle only drives
 * hasPendingBindings: invalidateAll sets the flag and requests a rebind, and executeBindings
 * clears it. Callers work with the fields directly.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.ViewDataBinding;

public class ActivityOtcAdvertDetailBinding extends ViewDataBinding {

    /**
     * With no included-layout table, mapBindings binds no included layout as a child binding. A
     * view inside an included layout can still land in a slot if its id is in viewIndexMap.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps each resource id to its slot in the array mapBindings fills. Slot 0 is not in the map
     * because the root view takes it.
     */
    private static final android.util.SparseIntArray viewIndexMap = new android.util.SparseIntArray();

    static {
        // Filled once when the class loads and shared by every instance. Slot numbers must stay
        // below the count passed to mapBindings, 33 here.
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.layout_common, 1);
        // This id and a few others come from the com.pandoras R class, not the dalsatix one. The
        // lookup works only if that resource id names the view in this layout.
        viewIndexMap.put(com.pandoras.wallet.android.R.id.layout_content, 2);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_type, 3);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_price, 4);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_num, 5);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_tradeing, 6);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_traded, 7);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.otc_limit, 8);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_pay_time, 9);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.rl_alipay, 10);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_alipay, 11);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.rl_win, 12);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_win, 13);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.rl_bank, 14);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_bank, 15);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.ly_paytype, 16);
        viewIndexMap.put(com.pandoras.wallet.android.R.id.tv_name, 17);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.ib_copy_name, 18);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_amount, 19);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.ib_copy_amount, 20);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.rl_bank_name, 21);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_bank_name, 22);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.ib_bank_name, 23);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.rl_subbank, 24);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_subbank_name, 25);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.ib_subbank_name, 26);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_order_id, 27);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.tv_time, 28);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.remark, 29);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.ly_do, 30);
        viewIndexMap.put(com.dalsatix.wallet.android.R.id.close, 31);
        viewIndexMap.put(com.pandoras.wallet.android.R.id.btn_confirm, 32);
    }

    /**
     * Starts with all bits set, so the binding counts as pending even before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    /**
     * Cast from slot 32, keyed by btn_confirm. If that view in the layout is not a CommonBtn, the
     * constructor throws ClassCastException.
     */
    @android.support.annotation.NonNull
    public final com.dalsatix.wallet.android.features.common.CommonBtn btnConfirm;

    /**
     * Takes the view whose id is close (slot 31), not one named close_text.
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView closeText;

    /**
     * Holds the view with id ib_bank_name (slot 23). The field name does not match the id.
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageButton bankNameCopyButton;

    /**
     * Holds ib_copy_amount (slot 20). The copy-name button below takes ib_copy_name (slot 18).
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageButton copyAmountButton;

    @android.support.annotation.NonNull
    public final android.widget.ImageButton copyNameButton;

    /**
     * Holds ib_subbank_name (slot 26).
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageButton subbankNameCopyButton;

    /**
     * Holds the view with id layout_common (slot 1).
     */
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout commonLayout;

    /**
     * Slot 2. It must be a ScrollView in this layout, or the cast fails.
     */
    @android.support.annotation.NonNull
    public final android.widget.ScrollView layoutContent;

    @android.support.annotation.NonNull
    public final android.widget.LinearLayout lyDo;

    @android.support.annotation.NonNull
    public final android.widget.LinearLayout lyPaytype;

    /**
     * The root view passed to the constructor, taken from slot 0. It stays private because callers
     * get the root through the binding's own accessor.
     */
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;

    @android.support.annotation.NonNull
    public final android.widget.TextView otcLimit;

    @android.support.annotation.NonNull
    public final android.widget.TextView remark;

    /**
     * Holds rl_alipay (slot 10). bankLayout and winLayout take rl_bank (14) and rl_win (12) in the
     * same way.
     */
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout alipayLayout;

    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout bankLayout;

    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout rlBankName;

    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout rlSubbank;

    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout winLayout;

    /**
     * Holds tv_alipay (slot 11). bankText and winText take tv_bank (15) and tv_win (13).
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView alipayText;

    @android.support.annotation.NonNull
    public final android.widget.TextView tvAmount;

    @android.support.annotation.NonNull
    public final android.widget.TextView bankText;

    @android.support.annotation.NonNull
    public final android.widget.TextView tvBankName;

    @android.support.annotation.NonNull
    public final android.widget.TextView tvName;

    @android.support.annotation.NonNull
    public final android.widget.TextView tvNum;

    @android.support.annotation.NonNull
    public final android.widget.TextView tvOrderId;

    @android.support.annotation.NonNull
    public final android.widget.TextView tvPayTime;

    @android.support.annotation.NonNull
    public final android.widget.TextView tvPrice;

    @android.support.annotation.NonNull
    public final android.widget.TextView tvSubbankName;

    @android.support.annotation.NonNull
    public final android.widget.TextView tvTime;

    @android.support.annotation.NonNull
    public final android.widget.TextView tvTraded;

    @android.support.annotation.NonNull
    public final android.widget.TextView tvTradeing;

    @android.support.annotation.NonNull
    public final android.widget.TextView tvType;

    @android.support.annotation.NonNull
    public final android.widget.TextView winText;
    /**
     * Passes 0 to the superclass as the count of observed fields, which matches onFieldChange
     * never reporting a change.
     */
    public ActivityOtcAdvertDetailBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // 33 is one slot for the root plus the 32 mapped ids, numbered 1 to 32. A slot whose id is
        // not found in the view tree stays null.
        final Object[] bindings = mapBindings(bindingComponent, root, 33, includedLayouts, viewIndexMap);
        this.btnConfirm = (com.dalsatix.wallet.android.features.common.CommonBtn) bindings[32];
        this.closeText = (android.widget.TextView) bindings[31];
        this.bankNameCopyButton = (android.widget.ImageButton) bindings[23];
        this.copyAmountButton = (android.widget.ImageButton) bindings[20];
        this.copyNameButton = (android.widget.ImageButton) bindings[18];
        this.subbankNameCopyButton = (android.widget.ImageButton) bindings[26];
        this.commonLayout = (android.widget.FrameLayout) bindings[1];
        this.layoutContent = (android.widget.ScrollView) bindings[2];
        this.lyDo = (android.widget.LinearLayout) bindings[30];
        this.lyPaytype = (android.widget.LinearLayout) bindings[16];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the root view's own tag once mapping has placed it in slot 0.
        this.rootLayout.setTag(null);
        this.otcLimit = (android.widget.TextView) bindings[8];
        this.remark = (android.widget.TextView) bindings[29];
        this.alipayLayout = (android.widget.RelativeLayout) bindings[10];
        this.bankLayout = (android.widget.RelativeLayout) bindings[14];
        this.rlBankName = (android.widget.RelativeLayout) bindings[21];
        this.rlSubbank = (android.widget.RelativeLayout) bindings[24];
        this.winLayout = (android.widget.RelativeLayout) bindings[12];
        this.alipayText = (android.widget.TextView) bindings[11];
        this.tvAmount = (android.widget.TextView) bindings[19];
        this.bankText = (android.widget.TextView) bindings[15];
        this.tvBankName = (android.widget.TextView) bindings[22];
        this.tvName = (android.widget.TextView) bindings[17];
        this.tvNum = (android.widget.TextView) bindings[5];
        this.tvOrderId = (android.widget.TextView) bindings[27];
        this.tvPayTime = (android.widget.TextView) bindings[9];
        this.tvPrice = (android.widget.TextView) bindings[4];
        this.tvSubbankName = (android.widget.TextView) bindings[25];
        this.tvTime = (android.widget.TextView) bindings[28];
        this.tvTraded = (android.widget.TextView) bindings[7];
        this.tvTradeing = (android.widget.TextView) bindings[6];
        this.tvType = (android.widget.TextView) bindings[3];
        this.winText = (android.widget.TextView) bindings[13];
        // Links this binding to the root view so the data binding library can find the binding
        // from that view. It runs after the tag is cleared, so the clearing cannot undo it.
        setRootTag(root);
        // Marks the binding pending right away. hasPendingBindings is true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only bit 0. It is written under the instance lock, so it cannot interleave with the
        // swap in executeBindings.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Called outside the lock. The library later runs executeBindings, which clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value counts as pending, both the initial -1 and the 0x1 set by
        // invalidateAll.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flag in one locked step. After this, hasPendingBindings returns
        // false, and no view is updated.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
