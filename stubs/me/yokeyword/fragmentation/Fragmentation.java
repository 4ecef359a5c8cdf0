// Stand-in for Fragmentation (me.yokeyword.fragmentation.Fragmentation): global setup. The floating stack view
// (stackViewMode) and debug checks are not rebuilt; the exception handler gets transactions committed after
// onSaveInstanceState.
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {
    private static volatile Fragmentation INSTANCE;

    private final ExceptionHandler handler;

    private Fragmentation(FragmentationBuilder builder) {
        handler = builder.handler;
    }

    public static Fragmentation getDefault() {
        if (INSTANCE == null) {
            synchronized (Fragmentation.class) {
                if (INSTANCE == null) INSTANCE = new Fragmentation(new FragmentationBuilder());
            }
        }
        return INSTANCE;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ExceptionHandler handler = getDefault().handler;
        if (fm.isStateSaved() && handler != null) {
            handler.onException(new IllegalStateException("Can not perform this action after onSaveInstanceState!"));
        }
        ft.commitAllowingStateLoss();
    }

    public static class FragmentationBuilder {
        private ExceptionHandler handler;

        public FragmentationBuilder stackViewMode(int mode) {
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            synchronized (Fragmentation.class) {
                INSTANCE = new Fragmentation(this);
                return INSTANCE;
            }
        }
    }
}
