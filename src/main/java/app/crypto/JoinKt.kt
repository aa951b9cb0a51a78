/*
 * Joins any iterable into one string with a separator, using each element's toString by default.
 */
package app.crypto

fun <T> joinToString(separator: CharSequence, iterable: Iterable<T>): String {
    return joinWith(separator, iterable)
}

fun <T> joinWith(
    separator: CharSequence,
    iterable: Iterable<T>,
    transform: (T) -> String = { it.toString() }
): String {
    return iterable.joinToString(separator = separator, transform = transform)
}
