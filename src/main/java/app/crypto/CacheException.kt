/*
 * An unchecked exception that carries only a message string.
 */
package app.crypto

class CacheException(message: String) : RuntimeException(message)
