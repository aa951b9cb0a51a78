/*
 * Three selection states for a date range: Start, End or None.
 */
package com.lanrivo.v4.widgets

enum class SelectedDateRangeType {
    Start,
    End,
    None,
}
