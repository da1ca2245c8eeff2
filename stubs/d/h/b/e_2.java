// Stands in for Kotlin's Intrinsics (obfuscated d.h.b.e): null checks.
package d.h.b;

public class e_2 {

    public static void c(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** An expression's value must not be null. */
    public static void d(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    /** A parameter must not be null. */
    public static void e(Object value, String parameter) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + parameter);
        }
    }

    /** A late-initialised property was read before it was set. */
    public static void i(String property) {
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }
}
