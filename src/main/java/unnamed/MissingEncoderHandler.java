/*
 * Fallback encoder that always throws an EncodingException naming the value's canonical class
 * name.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

public final class MissingEncoderHandler implements ValueEncoder {

    @Override
    public final void encode(Object value, Object output) {
        EncoderContext context = (EncoderContext) output;
        StringBuilder sb = new StringBuilder("Couldn't find encoder for type ");
        // A null value throws NullPointerException here; a class with no canonical name appends
        // null.
        sb.append(value.getClass().getCanonicalName());
        throw new EncodingException(sb.toString());
    }
}
