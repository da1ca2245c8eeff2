// Stands in for RxJava's Consumer (obfuscated j.i.b): a(...) takes a value.
package j.i;

public interface b_2 {
    void a(Object value);
}
