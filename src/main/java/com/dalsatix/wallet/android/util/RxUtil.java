/*
 * Supplies RxJava pieces to compose into Observable chains. One transformer moves work to the io
 * scheduler and results to the Android main thread, logging errors. Two others register each
 * subscription's Disposable with a presenter's or a given CompositeDisposable, so it can be
 * disposed along with the others held there. A delay function and a fixed-answer predicate
 * complete the set. Each public factory returns a lambda that forwards to a private helper working
 * on raw Observable types.
 */
package com.dalsatix.wallet.android.util;

import com.dalsatix.wallet.android.features.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

@Deprecated
public final class RxUtil {

    /**
     * doOnError only logs through Timber; the error still reaches the subscriber, which receives
     * it on the main thread.
     */
    private static ObservableSource applySchedulers(final Observable observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) Timber::e);
    }

    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return observable -> applySchedulers(observable);
    }

    private static ObservableSource bindPresenterDisposable(final BasePresenter presenter, final Observable observable) {
        // The Disposable is added only when the chain is subscribed, and each subscription adds
        // its own entry.
        return observable.doOnSubscribe((Consumer<Disposable>) disposable -> addToPresenter(presenter, disposable));
    }

    public static <T> ObservableTransformer<T, T> bindPresenter(final BasePresenter presenter) {
        return observable -> bindPresenterDisposable(presenter, observable);
    }

    private static void addToPresenter(final BasePresenter presenter, final Disposable disposable) throws Exception {
        presenter.getDisposables().add(disposable);
    }

    private static ObservableSource bindCompositeDisposable(final CompositeDisposable composite, final Observable observable) {
        return observable.doOnSubscribe((Consumer<Disposable>) disposable -> addToComposite(composite, disposable));
    }

    public static <T> ObservableTransformer<T, T> bindComposite(final CompositeDisposable composite) {
        return observable -> bindCompositeDisposable(composite, observable);
    }

    private static void addToComposite(final CompositeDisposable composite, final Disposable disposable) throws Exception {
        composite.add(disposable);
    }

    /**
     * Each item is delayed by the given seconds and no timeout error is raised: with 3, an item
     * emitted at 0 s arrives at 3 s.
     */
    public static Function<Observable<Object>, ObservableSource<?>> timeoutTransformer(int seconds) {
        return observable -> applyTimeout(seconds, observable);
    }

    private static ObservableSource applyTimeout(int seconds, Observable observable) throws Exception {
        return observable.delay(seconds, TimeUnit.SECONDS);
    }

    /**
     * Returns a predicate that ignores the item and always yields the given value.
     */
    public static <T> Predicate<T> constantPredicate(final boolean constant) {
        return o -> returnFlag(constant, o);
    }

    /**
     * The item is ignored, so a filter built from true passes everything and one built from false
     * passes nothing.
     */
    private static boolean returnFlag(boolean flag, Object o) throws Exception {
        return flag;
    }
}
