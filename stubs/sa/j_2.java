// Stand-in for HttpsCallableResult: the callable's answer a.
package sa;

public class j_2 {
    public final Object a;

    public j_2(Object data) { a = data; }
}
