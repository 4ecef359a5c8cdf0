/*
 * Binds the mobile phone binding dialog layout to a BindMobilephoneDialog. It exposes the layout's
 * views as fields, and on each binding pass it sends clicks on the back icon, hint text, get-code
 * button and submit button to that dialog's handler methods. The constructor resolves the views
 * once with mapBindings and then calls invalidateAll, which marks the binding dirty and requests a
 * pass. setDialog, called directly or through setVariable, marks it dirty again. executeBindings
 * reads and clears dirtyFlags under the object's lock, then attaches or detaches the four
 * listeners, which are kept in fields and pointed at the current dialog on each pass.
 */
package com.dalsatix.wallet.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsatix.wallet.android.R;
import com.dalsatix.wallet.android.features.common.CommonBtn;
import com.dalsatix.wallet.android.features.user.BindMobilephoneDialog;

public class DialogBindMobilephoneBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    /**
     * These four views are found by id and carry no binding; the other slots (0 to 4) are the
     * views whose tags the constructor clears.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_nation_code, 5);
        viewIdMap.put(R.id.et_mobilephone, 6);
        viewIdMap.put(R.id.et_smscode, 7);
        viewIdMap.put(R.id.tv_select_nation, 8);
    }
    /**
     * Bit set of pending changes: 0x1 means the dialog variable changed and 0x2 means
     * invalidateAll asked for a full rebind, while zero means there is nothing to bind. It starts
     * at -1 (all bits), and the constructor replaces that with 0x2.
     */
    private long dirtyFlags = -1L;

    public final CommonBtn btnSubmit;
    public final Button btnGetCode;
    public final EditText etMobilephone;
    public final EditText etSmscode;
    public final ImageView ivBack;
    public final CoordinatorLayout layoutContent;
    public final TextView tvNationCode;
    public final TextView tvHint;

    @NonNull
    public final TextView tvSelectNation;
    @Nullable
    private BindMobilephoneDialog dialog;

    // Click listeners are created once and reused on every rebind
    private OnClickListenerImpl sendCodeClickListener;
    private OnClickListenerImpl1 closeClickListener;
    private OnClickListenerImpl2 selectAreaClickListener;
    private OnClickListenerImpl3 submitClickListener;

    public DialogBindMobilephoneBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        super(dataBindingComponent, root, 0);
        // Fills an array of 9 views indexed by the slot numbers cast below; slot 0 is the root
        // CoordinatorLayout.
        final Object[] bindings = mapBindings(dataBindingComponent, root, 9, includedLayouts, viewIdMap);
        this.tvSelectNation = (TextView) bindings[8];
        this.btnSubmit = (CommonBtn) bindings[4];
        this.btnSubmit.setTag(null);
        this.btnGetCode = (Button) bindings[3];
        this.btnGetCode.setTag(null);
        this.etMobilephone = (EditText) bindings[6];
        this.etSmscode = (EditText) bindings[7];
        this.ivBack = (ImageView) bindings[1];
        this.ivBack.setTag(null);
        this.layoutContent = (CoordinatorLayout) bindings[0];
        this.layoutContent.setTag(null);
        this.tvNationCode = (TextView) bindings[5];
        this.tvHint = (TextView) bindings[2];
        this.tvHint.setTag(null);
        // setRootTag links this binding to root so it can later be looked up from the view.
        setRootTag(root);
        // Forces the first pass, which installs null listeners on all four clickable views because
        // no dialog has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs: 0x2 alone passes executeBindings' 0x3 mask and
                // refreshes every listener, so a pending 0x1 is covered.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, including the initial -1 or the 0x2 from
            // invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is applied; any other id leaves the binding unchanged and returns
        // false. A value that is not a BindMobilephoneDialog makes the cast throw
        // ClassCastException.
        if (12 == variableId) {
            setDialog((BindMobilephoneDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Nullable
    public BindMobilephoneDialog getDialog() {
        return dialog;
    }

    /**
     * Stores the dialog before setting 0x1 and requesting a rebind, so the next pass reads the new
     * value; passing null removes all four click listeners on that pass.
     */
    public void setDialog(@Nullable BindMobilephoneDialog Dialog) {
        this.dialog = Dialog;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields to super, so there is no field change to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Reading and clearing under one lock means a setter racing with this pass either lands in
        // this snapshot or leaves its bit for the next pass.
        synchronized(this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        BindMobilephoneDialog Dialog = dialog;
        OnClickListenerImpl3 submitListener = null;
        OnClickListenerImpl2 selectAreaListener = null;
        OnClickListenerImpl1 closeListener = null;
        OnClickListenerImpl sendCodeListener = null;
        // Example: after setDialog(d), flags is 0x1, so 0x1 & 0x3 is nonzero and d is non-null.
        // The four listeners are created on first use and pointed at d, and a later setDialog(e)
        // reuses them and only changes their target.
        if ((flags & 0x3L) != 0 && Dialog != null) {
            if (sendCodeClickListener == null) {
                sendCodeClickListener = new OnClickListenerImpl();
            }
            sendCodeListener = sendCodeClickListener.setValue(Dialog);
            if (closeClickListener == null) {
                closeClickListener = new OnClickListenerImpl1();
            }
            closeListener = closeClickListener.setValue(Dialog);
            if (selectAreaClickListener == null) {
                selectAreaClickListener = new OnClickListenerImpl2();
            }
            selectAreaListener = selectAreaClickListener.setValue(Dialog);
            if (submitClickListener == null) {
                submitClickListener = new OnClickListenerImpl3();
            }
            submitListener = submitClickListener.setValue(Dialog);
        }
        // This also runs when the dialog is null, so the listeners that stayed null detach the
        // handlers of an earlier dialog.
        if ((flags & 0x3L) != 0) {
            this.btnSubmit.setOnClickListener(submitListener);
            this.btnGetCode.setOnClickListener(sendCodeListener);
            this.ivBack.setOnClickListener(closeListener);
            this.tvHint.setOnClickListener(selectAreaListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private BindMobilephoneDialog value;
        /**
         * Returns this only for a non-null dialog, so a null dialog yields a null listener and the
         * view gets no click handler.
         */
        public OnClickListenerImpl setValue(BindMobilephoneDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards to the dialog last given to setValue; executeBindings installs this
            // listener only after setting a non-null value.
            this.value.onSendCodeClick(view); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private BindMobilephoneDialog value;
        public OnClickListenerImpl1 setValue(BindMobilephoneDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onCloseClick(view); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private BindMobilephoneDialog value;
        public OnClickListenerImpl2 setValue(BindMobilephoneDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onSelectAreaClick(view); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private BindMobilephoneDialog value;
        public OnClickListenerImpl3 setValue(BindMobilephoneDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onSubmitClick(view); 
        }
    }
}
