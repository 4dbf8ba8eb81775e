// Stand-in for AndroidX's WindowInsetsCompat.
package unnamed;

public final class WindowInsetsHolder {
}
