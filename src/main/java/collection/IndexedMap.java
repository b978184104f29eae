package collection;

import java.util.Map;

/**
 * A map whose entries can also be read by their index.
 */
public interface IndexedMap<K, V> extends Map<K, V> {
    K keyAt(int index);

    V valueAt(int index);
}
