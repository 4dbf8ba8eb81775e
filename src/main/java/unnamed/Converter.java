/*
 * Marker type for a conversion from F to T; declares no methods.
 */
package unnamed;

public interface Converter<F, T> {
}
