// Stands in for the ads AdRequest (obfuscated c.d.b.a.a.e) and its builder a_2.
package c.d.b.a.a;

import java.util.HashSet;

public final class e_2 {

    public e_2(a_2 builder) {
    }

    public static final class a_2 {
        /** The request's values; d the test-device ids. */
        public final Values a = new Values();
    }

    public static final class Values {
        public final HashSet<String> d = new HashSet<>();
    }
}
