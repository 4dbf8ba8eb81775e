// Stand-in for the base of AndroidX's lifecycle-bound holders.
package unnamed;

public abstract class HolderBase {
}
