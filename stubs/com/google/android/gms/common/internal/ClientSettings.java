// Stand-in for com.google.android.gms.common.internal.ClientSettings (Play services base): the settings a client is built with; only passed along.
package com.google.android.gms.common.internal;

public final class ClientSettings {
}
