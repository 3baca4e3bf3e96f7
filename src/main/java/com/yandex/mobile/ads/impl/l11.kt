/*
 * Keeps a thread-safe in-memory log in one lazily created l11: a(type, tag, text) appends
 * timestamped k11 entries, d() copies them out and c() clears them, all under one lock.
 */
package com.yandex.mobile.ads.impl

import kotlin.collections.ArrayDeque

internal class l11 private constructor() {
    companion object {
        private val lock = Object()
        private var instance: l11? = null
    }

    class a private constructor() {
        companion object {
            fun a(): l11? {
                // The second null check inside the lock stops two racing callers from each
                // creating an instance.
                return instance ?: synchronized(lock) {
                    instance ?: l11().also { instance = it }
                }
            }
        }
    }

    private val entries = ArrayDeque<k11>()

    fun a(type: z01, tag: String, text: String) {
        if (!a11.a.a()) return
        val entry = k11(
            System.currentTimeMillis(),
            type.name,
            tag,
            text
        )
        synchronized(lock) {
            // Trims only when the size already exceeds 5000, so the queue stays at 5001 entries,
            // dropping the oldest.
            if (entries.size > 5000) entries.removeFirst()
            entries.addLast(entry)
        }
    }

    fun c() {
        synchronized(lock) {
            entries.clear()
        }
    }

    fun d(): List<k11> = synchronized(lock) {
        entries.toList()
    }
}
