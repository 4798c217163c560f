// Stand-in for com.google.android.gms.search.SearchAuthApi (Play services search): the SearchAuth service interface; nothing on it is called.
package com.google.android.gms.search;

public interface SearchAuthApi {
}
