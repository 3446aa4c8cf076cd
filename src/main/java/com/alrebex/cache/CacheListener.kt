/*
 * Callback interface through which a cache pushes each new value of type T to its listener.
 */
package com.alrebex.cache

/** Told when a cached value changes, so a repository can refresh its copy and its table. */
interface CacheListener<T> {
    fun onChange(data: T)
}
