/*
 * Removes, in place, every entry whose value is null or an empty String, deleting through the
 * key-set iterator so the walk stays valid.
 */
package com.android.accountmanager.utils;

import java.util.Iterator;
import java.util.Map;

public class MapCleaner {

    public static void removeEmptyValues(Map<?, ?> map) {

    Iterator<?> iterator = map.keySet().iterator();
    while (iterator.hasNext()) {
      Object value = map.get(iterator.next());
      removeIfEmpty(value, iterator);
    }
  }

    /**
     * Whitespace-only strings and non-String values other than null are kept.
     */
    private static void removeIfEmpty(Object value, Iterator<?> iterator) {
        if (value instanceof String) {
            if (value.equals("")) {
                iterator.remove();
            }
        } else if (value == null) {
            iterator.remove();
        }
    }
}
