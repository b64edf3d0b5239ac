package com.dorlarel.dorlarel.Utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * The elements of a that b also holds, in a's order.
     */
    public static <T> List<T> intersection(List<T> a, List<T> b) {
        List<T> result = new ArrayList<>();
        for (T t : a) {
            if (b.contains(t)) {
                result.add(t);
            }
        }
        return result;
    }
}
