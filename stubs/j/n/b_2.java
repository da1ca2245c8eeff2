// Stands in for RxJava's CompositeDisposable (obfuscated j.n.b): c(...) add, b() dispose all.
package j.n;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class b_2 {

    final CompositeDisposable all = new CompositeDisposable();

    public boolean c(Disposable disposable) {
        return all.add(disposable);
    }

    public void b() {
        all.dispose();
    }
}
