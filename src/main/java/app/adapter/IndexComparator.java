/*
 * Orders trailer selection entities by a rank found through their position: each item's index in
 * the list is the key into the map, and the ranks are subtracted. For example, with the map {0:2,
 * 1:0}, the item at index 0 sorts after the item at index 1.
 */
package app.adapter;

import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public final class IndexComparator implements Comparator {
    public final HashMap indexMap;
    public final List items;

    public IndexComparator(HashMap indexMap, List items) {
        this.indexMap = indexMap;
        this.items = items;
    }

    @Override
    public int compare(Object a, Object b) {
        AiTrailerSelectEntity itemA = (AiTrailerSelectEntity) a;
        AiTrailerSelectEntity itemB = (AiTrailerSelectEntity) b;
        return ((Integer) indexMap.get(items.indexOf(itemA))) - ((Integer) indexMap.get(items.indexOf(itemB)));
    }
}
