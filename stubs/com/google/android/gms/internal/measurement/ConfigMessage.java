// Stand-in for a measurement configuration message that CacheManager holds per key.
package com.google.android.gms.internal.measurement;

public class ConfigMessage extends GeneratedMessageLite {
}
