// Stand-in for the premium-helper SDK's remote configuration (com.telriro.premiumhelper.configuration),
// which no registry serves. A value is the Java system property of the same name when it is set, else
// the caller's default: e.g. -Dbase_url=http://127.0.0.1:8080 points the app at the backend stand-in.
package com.telriro.premiumhelper.configuration

class Configuration {

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(configuration: Configuration, key: String, default: T): T {
        val value = System.getProperty(key) ?: return default
        return if (default is String) value as T else default
    }

    /** A string value, "" when it is not set. */
    fun get(key: String): String = getValue(this, key, "")
}
