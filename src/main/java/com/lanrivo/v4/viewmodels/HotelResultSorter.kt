/*
 * Sorts hotel search results in place for several sort keys, and formats a distance as miles plus
 * kilometres. Every sort uses the same chain: shown results before hidden ones, then property-type
 * grouping, then its own key. Brand and city fall back to distance, distance sorts on it directly,
 * and room rate and points stop at their key. The comparisons are private instance methods reached
 * through companion helpers that take the sorter explicitly, and the class declares no fields, so
 * calls need no order.
 */
package com.lanrivo.v4.viewmodels

import com.Ralmemex.resources.HyattBaseApplication
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.businesslogic.HotelResultFilters
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelResult
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.utils.toDoubleOrDefault
import java.math.BigDecimal
import java.util.Collections

class HotelResultSorter : ScopedViewModel() {
    companion object {
        private fun tieBreakByDistance(
            g: HotelResultSorter,
            a: FindHotelResult?,
            b: FindHotelResult?
        ) = g.compareDistance(a, b)

        private fun tieBreakByPropertyType(
            g: HotelResultSorter,
            a: FindHotelResult?,
            b: FindHotelResult?
        ) = g.comparePropertyType(a, b)

        private fun tieBreakByAvailability(
            g: HotelResultSorter,
            a: FindHotelResult?,
            b: FindHotelResult?
        ) = g.compareAvailability(a, b)
    }

    private fun compareDistance(a: FindHotelResult?, b: FindHotelResult?): Int = when {
        a?.distance != null -> if (b?.distance != null) a.distance.toDoubleOrDefault(0.0).compareTo(b.distance.toDoubleOrDefault(0.0)) else 1
        b?.distance == null -> 0
        else -> -1
    }

    // Results whose property type matches the primary type come first.
    private fun comparePropertyType(a: FindHotelResult?, b: FindHotelResult?): Int = when {
        // With both set, a case-insensitive match of the fixed type goes first, and two matches or
        // two non-matches tie. If only a has a type the result is 1, and if only b has one it is
        // -1, so a missing type sorts ahead even of a match.
        a?.propertyType != null -> if (b?.propertyType != null) {
            if ("HYATT".compareTo(a.propertyType, true) == 0) {
                if ("HYATT".compareTo(b.propertyType, true) == 0) 0 else -1
            } else {
                if ("HYATT".compareTo(b.propertyType, true) != 0) 0 else 1
            }
        } else 1
        b?.propertyType != null -> -1
        else -> 0
    }

    /**
     * Hidden results, as judged by HotelResultFilters.isHidden, go after shown ones; two of the
     * same kind tie at 0 so the later steps decide.
     */
    private fun compareAvailability(a: FindHotelResult?, b: FindHotelResult?): Int {
        var result = 0
        if (HotelResultFilters.isHidden(a)) {
            if (!HotelResultFilters.isHidden(b)) {
                result = 1
            }
        } else if (HotelResultFilters.isHidden(b)) {
            result = -1
        }
        return result
    }

    /**
     * Null in gives null out. Only the miles figure is rounded; the kilometre figure prints at
     * full double precision, and both unit labels come from string resources.
     */
    fun formatDistance(distance: String?): String? = distance?.let {
        // Any text with a dot gets a leading zero, so ".5" reads as 0.5, while "2.35" becomes
        // "02.35", which still reads as 2.35.
        val cleanDistance = if (it.contains(".")) "0$it" else it
        // Rounds half-up to one decimal, e.g. "2.35" gives 2.4. The second figure is that rounded
        // value in kilometres: the miles divided by FormatUtils.kmToMiles' miles per kilometre.
        BigDecimal(cleanDistance.toDoubleOrDefault(0.0)).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().let { distanceMile ->
            val distanceKm = distanceMile / FormatUtils.kmToMiles(1.0)
            "$distanceMile ${HyattBaseApplication.getContextWrapper().getString(StringIds2.distance_miles)} • " +
                    "$distanceKm ${HyattBaseApplication.getContextWrapper().getString(StringIds2.distance_km)}"
        }
    }

    /**
     * Sorts the caller's list in place with Collections.sort, which is stable and throws
     * UnsupportedOperationException on a read-only list, so a mutable list must be passed. The key
     * here is the brand name.
     */
    fun sortByBrand(findHotelResults: List<FindHotelResult>) {
        Collections.sort(findHotelResults, Comparator<FindHotelResult> { a, b ->
            val value = tieBreakByAvailability(this, a, b).let { result ->
                if (result == 0) tieBreakByPropertyType(this, a, b) else result
            }.let { result ->
                if (result == 0) {
                    // Names compare ignoring case; a null name sorts before any named one, and two
                    // nulls fall through to distance.
                    if (a?.brandName != null) {
                        if (b?.brandName != null) a.brandName.compareTo(b.brandName, true) else 1
                    } else if (b?.brandName == null) 0 else -1
                } else result
            }
            if (value == 0) tieBreakByDistance(this, a, b) else value
        })
    }

    fun sortByCity(findHotelResults: List<FindHotelResult>) {
        Collections.sort(findHotelResults, Comparator<FindHotelResult> { a, b ->
            val value = tieBreakByAvailability(this, a, b).let { result ->
                if (result == 0) tieBreakByPropertyType(this, a, b) else result
            }.let { result ->
                if (result == 0) {
                    if (a?.city != null) {
                        if (b?.city != null) a.city.compareTo(b.city, true) else 1
                    } else if (b?.city == null) 0 else -1
                } else result
            }
            if (value == 0) tieBreakByDistance(this, a, b) else value
        })
    }

    /**
     * Availability and type grouping still come first, so a near hidden result sorts after a far
     * shown one.
     */
    fun sortByDistance(findHotelResults: List<FindHotelResult>) {
        Collections.sort(findHotelResults, Comparator<FindHotelResult> { a, b ->
            val value =
                tieBreakByAvailability(this, a, b).let { result ->
                    if (result == 0) tieBreakByPropertyType(this, a, b) else result
                }
            if (value == 0) tieBreakByDistance(this, a, b) else value
        })
    }

    /**
     * There is no distance tie-break here: equal rates keep their input order because the sort is
     * stable.
     */
    fun sortByRoomRate(findHotelResults: List<FindHotelResult>) {
        Collections.sort(findHotelResults, Comparator<FindHotelResult> { a, b ->
            tieBreakByAvailability(this, a, b).let { result ->
                if (result == 0) tieBreakByPropertyType(this, a, b) else result
            }.let { result ->
                if (result == 0) {
                    if (a?.roomRate != null) {
                        if (b?.roomRate != null) a.roomRate?.rate
                            .toDoubleOrDefault(0.0)
                            .compareTo(b.roomRate?.rate.toDoubleOrDefault(0.0))
                        else 1
                    } else if (b?.roomRate == null) 0 else -1
                } else result
            }
        })
    }

    /**
     * Same chain as sortByRoomRate with the points needed per night as the key, fewest first;
     * results that can't be had for points (no points value) go after those that can.
     */
    fun sortByPoints(findHotelResults: List<FindHotelResult>) {
        Collections.sort(findHotelResults, Comparator<FindHotelResult> { a, b ->
            tieBreakByAvailability(this, a, b).let { result ->
                if (result == 0) tieBreakByPropertyType(this, a, b) else result
            }.let { result ->
                if (result == 0) {
                    // A null award reads as 0, and any award at or below 0 counts as none. For
                    // example, 0 vs 5000 gives 1, so the 5000 result comes first; two such results
                    // tie.
                    val pointsA = a?.gpPointAward ?: 0L
                    val pointsB = b?.gpPointAward ?: 0L
                    when {
                        pointsA <= 0 && pointsB <= 0 -> 0
                        pointsA <= 0 -> 1
                        pointsB <= 0 -> -1
                        else -> pointsA.compareTo(pointsB)
                    }
                } else result
            }
        })
    }
}
