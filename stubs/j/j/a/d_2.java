// Stands in for RxJava's future source (obfuscated j.j.a.d): the future a single reads.
package j.j.a;

import java.util.concurrent.Future;

public final class d_2 {

    public final Future<?> a;

    public d_2(Future<?> future) {
        a = future;
    }
}
