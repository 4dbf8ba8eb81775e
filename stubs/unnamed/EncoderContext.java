// Stand-in for firebase-encoders' encoder context, the output an encoder writes to.
package unnamed;

public interface EncoderContext {
}
