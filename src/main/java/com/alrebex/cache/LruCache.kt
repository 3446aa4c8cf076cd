/*
 * Keeps at most maxSize entries, with every method synchronized on the cache.
 */
package com.alrebex.cache

/** A map of at most [maxSize] entries that drops the least recently used one first. */
class LruCache<K, V>(private val maxSize: Int) {
    /**
     * Access order means get also refreshes an entry: with maxSize 2, put a, put b, get a, then
     * put c drops b.
     */
    private val map = object : LinkedHashMap<K, V>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize
    }

    @Synchronized
    fun containsKey(key: K): Boolean = map.containsKey(key)

    @Synchronized
    fun get(key: K): V? = map[key]

    @Synchronized
    fun put(key: K, value: V) {
        map[key] = value
    }
}
