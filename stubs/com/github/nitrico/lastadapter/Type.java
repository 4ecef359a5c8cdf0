// Stand-in for LastAdapter (com.github.nitrico.lastadapter): a row layout with its bind (a) and click handlers.
package com.github.nitrico.lastadapter;

import android.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class Type<B extends ViewDataBinding> {
    final int layout;
    Function1<Holder<B>, Unit> onBind;
    Function1<Holder<B>, Unit> onClick;

    public Type(int layout) {
        this.layout = layout;
    }

    /** runs after a row is bound */
    public Type<B> a(Function1<Holder<B>, Unit> action) {
        onBind = action;
        return this;
    }

    public Type<B> onClick(Function1<Holder<B>, Unit> action) {
        onClick = action;
        return this;
    }
}
