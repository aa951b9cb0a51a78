/*
 * Exposes a room's name, its description passed through fromHtml and turned into a string, and a
 * visibility value derived from its images as observable fields for data binding.
 */
package com.lanrivo.v4.viewmodels.databinding

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.lanrivo.v4.models.property.RoomDetail
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.fromHtml

class RoomDetailViewModel(roomDetail: RoomDetail) {
    val roomName: ObservableField<String> = ObservableField(roomDetail.name)
    val roomDescription: ObservableField<String> = ObservableField(roomDetail.description.fromHtml().toString())

    init {
        ObservableField(roomDetail.images)
    }

    /**
     * Computed once from the images list at construction and never updated afterwards.
     */
    val detailVisibility: ObservableInt = ObservableInt(ViewUtils.emptyCollectionVisibility(roomDetail.images))
}
