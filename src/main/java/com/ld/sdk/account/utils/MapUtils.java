/*
 * Removes map entries whose value is null or an empty String. Removal goes through the key-set
 * iterator, which deletes from the map itself and avoids ConcurrentModificationException. Other
 * empty values, such as empty collections, are kept.
 */
package com.ld.sdk.account.utils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MapUtils {

    public static void removeNullValue(Map map){
        Set keys = map.keySet();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()){
            Object value = map.get(iterator.next());
            remove(value, iterator);
        }
    }

    private static void remove(Object value, Iterator iterator){
        if(value instanceof String){
            if(((String) value).equals("")){
                iterator.remove();
            }
        }else {
            if(value == null){
                iterator.remove();
            }
        }
    }
}
