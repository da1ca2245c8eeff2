// Stands in for an ads callback class (obfuscated c.d.b.a.a.r.a): a() called back.
package c.d.b.a.a.r;

public abstract class a_2 {
    public abstract void a();
}
