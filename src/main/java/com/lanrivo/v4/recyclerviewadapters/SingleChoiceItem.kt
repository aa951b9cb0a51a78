/*
 * Value handed to single-choice listeners: the tapped row's title and its adapter position.
 */
package com.lanrivo.v4.recyclerviewadapters

data class SingleChoiceItem(val title: String, val position: Int)
