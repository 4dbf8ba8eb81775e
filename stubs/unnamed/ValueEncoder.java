// Stand-in for firebase-encoders' encoder type that MissingEncoderHandler implements; an ObjectAdapter.
package unnamed;

public interface ValueEncoder extends ObjectAdapter {
}
