/*
 * Process-wide singleton, created with double-checked locking on a volatile field, that keeps
 * search keywords without duplicates in the order they were first added.
 */
package io.ubt.alaeat.customer.util;

import java.util.ArrayList;

public class SearchHistory {
    private static volatile SearchHistory instance;
    private ArrayList<String> keywords;

    private SearchHistory() {
        keywords = new ArrayList<>();
    }

    public static SearchHistory getInstance() {
        if (instance == null) {
            synchronized (SearchHistory.class) {
                if (instance == null) {
                    instance = new SearchHistory();
                }
            }
        }
        return instance;
    }

    /**
     * Duplicates are found by equals, so a repeated keyword keeps its first position.
     */
    public void addKeyword(String item) {
        if (!keywords.contains(item))
            keywords.add(item);
    }

    public void removeKeyword(String item) {
        keywords.remove(item);
    }
}
