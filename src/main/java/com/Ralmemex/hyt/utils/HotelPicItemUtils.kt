package com.Ralmemex.hyt.utils

import com.Ralmemex.hyt.restservice.model.grid.GridItemSize

/**
 * Cell sizes of the photo grid (three columns): photos come in groups of three, the first of each
 * group large (two columns by two rows) with the other two stacked beside it; the side of the
 * large cell alternates from group to group. A last group of one or two fills one row.
 */
object HotelPicItemUtils {

    @JvmStatic
    fun getGridItemSizes(count: Int): List<GridItemSize> {
        val sizes = ArrayList<GridItemSize>(count)
        var index = 0
        while (index < count) {
            val left = count - index
            if (left >= 3) {
                val group = index / 3
                if (group % 2 == 0) {
                    sizes.add(GridItemSize(2, 2, index))
                    sizes.add(GridItemSize(1, 1, index + 1))
                    sizes.add(GridItemSize(1, 1, index + 2))
                } else {
                    sizes.add(GridItemSize(1, 1, index))
                    sizes.add(GridItemSize(1, 1, index + 1))
                    sizes.add(GridItemSize(2, 2, index + 2))
                }
                index += 3
            } else if (left == 2) {
                sizes.add(GridItemSize(2, 1, index))
                sizes.add(GridItemSize(1, 1, index + 1))
                index += 2
            } else {
                sizes.add(GridItemSize(3, 1, index))
                index += 1
            }
        }
        return sizes
    }
}
