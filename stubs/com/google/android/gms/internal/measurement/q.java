// Stand-in for a measurement item message (shrunk name q), the element of o's item list.
package com.google.android.gms.internal.measurement;

public class q extends c0 {
}
