// Stands in for RxAndroid's AndroidSchedulers (obfuscated j.g.b.a): a() the main-thread scheduler.
package j.g.b;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {

    public static Scheduler a() {
        return Schedulers.from(new Handler(Looper.getMainLooper())::post);
    }
}
