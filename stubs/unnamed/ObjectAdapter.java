// Stand-in for firebase-encoders' ObjectEncoder: writes a value to an encoder output.
package unnamed;

public interface ObjectAdapter {
    void encode(Object value, Object output);
}
