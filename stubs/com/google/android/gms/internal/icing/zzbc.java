// Stand-in for com.google.android.gms.internal.icing.zzbc (Play services search): the SearchAuthApi implementation; nothing on it is called.
package com.google.android.gms.internal.icing;

import com.google.android.gms.search.SearchAuthApi;

public final class zzbc implements SearchAuthApi {
}
