// Stands in for RxJava's Single (obfuscated j.b), over io.reactivex.Single.
package j;

import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class b_2 {

    /** The value rides in a one-element array, since RxJava refuses null values (a Future<Void> gives null). */
    final Single<Object[]> single;

    b_2(Single<Object[]> single) {
        this.single = single;
    }

    /** A single of the future's value. */
    public static b_2 d(j.j.a.d_2 source) {
        return new b_2(Single.fromCallable(() -> new Object[] {source.a.get()}));
    }

    /** Subscribes on the scheduler. */
    public b_2 c(Scheduler scheduler) {
        return new b_2(single.subscribeOn(scheduler));
    }

    /** Observes on the scheduler. */
    public b_2 a(Scheduler scheduler) {
        return new b_2(single.observeOn(scheduler));
    }

    /** Subscribes; the consumer gets the value. */
    public Disposable b(Consumer<Object> consumer) {
        return single.subscribe(value -> consumer.accept(value[0]));
    }
}
