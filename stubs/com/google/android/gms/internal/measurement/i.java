// Stand-in for a measurement configuration message (shrunk name i) that CacheManager holds per key.
package com.google.android.gms.internal.measurement;

public class i extends c0 {
}
