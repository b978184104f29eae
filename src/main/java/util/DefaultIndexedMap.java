package util;

import android.util.ArrayMap;

import collection.IndexedMap;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * Hands the work on to an ArrayMap, which orders its entries by their keys' hashes, so equal
 * contents give the same index order whatever order they were put in.
 */
public class DefaultIndexedMap<K, V> extends AbstractMap<K, V> implements IndexedMap<K, V> {
    private final ArrayMap<K, V> map = new ArrayMap<>();

    @Override
    public V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public K keyAt(int index) {
        return map.keyAt(index);
    }

    @Override
    public V valueAt(int index) {
        return map.valueAt(index);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return map.entrySet();
    }
}
