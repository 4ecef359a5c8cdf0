/*
 * Six-digit grid PIN field that reports to one PasswordListener. Every text change is passed on,
 * and reaching six digits also sends keyEnterPress with isComplete true. The done action or a
 * hardware enter key sends keyEnterPress with whatever is typed and a matching flag. clear()
 * empties the field and then reports onReset.
 */
package com.dalsatix.wallet.android.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

/**
 * Six-digit PIN entry drawn as boxes. Reports each change, a full entry (or the enter key) and a
 * reset by clear().
 */
public class PasswordView extends PwdInputView {

    private PasswordListener passwordListener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGridBackground(true);
        // Asks the keyboard for a done action, which the editor listener below treats as enter.
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (passwordListener == null) return;
                passwordListener.onTextChanged(s.toString());
                // The length filter in PwdInputView caps the text at six, so this fires when the
                // sixth digit is typed; onTextChanged has already been called with the same text.
                if (s.length() == LENGTH) passwordListener.keyEnterPress(s.toString(), true);
            }
        });
        setOnEditorActionListener((v, actionId, event) -> {
            // Either the keyboard's done action or a hardware enter key-down counts; returning
            // true then consumes the event.
            boolean enter = actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
            if (enter && passwordListener != null) {
                String text = getText() == null ? "" : getText().toString();
                // A short entry is still reported, but with isComplete false: three digits give
                // ("123", false).
                passwordListener.keyEnterPress(text, text.length() == LENGTH);
            }
            return enter;
        });
    }

    public void setPasswordListener(PasswordListener listener) {
        passwordListener = listener;
    }

    public void setCursorEnable(boolean enable) {
        // Turning focus off keeps the field from being focused for typing.
        setFocusable(enable);
        setFocusableInTouchMode(enable);
    }

    public void clear() {
        // This fires the text watcher first, so the listener gets onTextChanged("") before
        // onReset.
        setText("");
        if (passwordListener != null) passwordListener.onReset();
    }

    public interface PasswordListener {
        void onTextChanged(String text);

        void keyEnterPress(String text, boolean isComplete);

        void onReset();
    }
}
