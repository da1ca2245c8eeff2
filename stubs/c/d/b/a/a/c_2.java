// Stands in for the ads AdListener (obfuscated c.d.b.a.a.c): p() closed, u(int) failed to load, A() loaded.
package c.d.b.a.a;

public abstract class c_2 {

    public void p() {
    }

    public void u(int errorCode) {
    }

    public void A() {
    }
}
