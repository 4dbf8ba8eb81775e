// Stand-in for Play services' API result type.
package unnamed;

public interface ApiResult {
}
