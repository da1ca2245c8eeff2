// Stands in for the ads OnInitializationCompleteListener (obfuscated c.d.b.a.a.w.c).
package c.d.b.a.a.w;

public interface c_2 {
    void a(b_2 status);
}
