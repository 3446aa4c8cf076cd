/*
 * Hands out one VersionedObservable per key and creates it on first use; later calls with that key
 * must use the same type arguments.
 */
package com.alrebex.ow.bus

object RXBus {

    private val observables = mutableMapOf<String, VersionedObservable<*, *>>()

    fun <T : VersionedObserver<V>, V> with(key: String): VersionedObservable<T, V> {
        if (!observables.containsKey(key)) {
            observables[key] = VersionedObservable<T, V>()
        }
        @Suppress("UNCHECKED_CAST")
        val observable = observables[key] as VersionedObservable<T, V>
        return observable
    }
}
