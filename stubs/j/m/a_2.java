// Stands in for RxJava's Schedulers (obfuscated j.m.a): a() the background (io) scheduler.
package j.m;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {

    public static Scheduler a() {
        return Schedulers.io();
    }
}
