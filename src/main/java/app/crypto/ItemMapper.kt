/*
 * Maps attributed items one by one; mapAll keeps input order and drops each item whose map result
 * is null.
 */
package app.crypto

interface ItemMapper : EventFilter {
    fun map(item: Attributed): Attributed?
    fun mapAll(items: Iterable<Attributed>): List<Attributed> {
        val result = mutableListOf<Attributed>()
        for (item in items) {
            map(item)?.let { result.add(it) }
        }
        return result
    }
}
