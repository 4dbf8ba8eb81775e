// Stand-in for a measurement item message, the element of ItemsMessage's item list.
package com.google.android.gms.internal.measurement;

public class ItemMessage extends GeneratedMessageLite {
}
