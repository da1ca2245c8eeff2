// Stands in for the ads InitializationStatus (obfuscated c.d.b.a.a.w.b).
package c.d.b.a.a.w;

public final class b_2 {
}
