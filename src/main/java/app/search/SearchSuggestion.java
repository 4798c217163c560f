package app.search;

/**
 * The two strings and the long that SearchSuggestionCreator reads from fields 1, 2 and 3.
 */
public final class SearchSuggestion {
    public final String firstText;
    public final String secondText;
    public final long longValue;

    public SearchSuggestion(String firstText, String secondText, long longValue) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.longValue = longValue;
    }
}
