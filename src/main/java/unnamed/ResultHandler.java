/*
 * Generic marker interface with no members, parameterised by an ApiResult subtype.
 */
package unnamed;

public interface ResultHandler<R extends ApiResult, T> {
}
