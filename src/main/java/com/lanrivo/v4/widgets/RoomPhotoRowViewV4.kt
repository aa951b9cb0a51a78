/*
 * Shows up to two room photos as data-bound grid cells and reports taps on them. setPhotos turns
 * each photo into a UiModel wrapped in a PhotoItemViewModel and adds the cells through refillGrid,
 * which clears the grid first and pads the last row with invisible cells afterwards. With more
 * than two photos, the second cell shows an overlay counting the photos left out.
 */
package com.lanrivo.v4.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.gridlayout.widget.GridLayout
import app.databinding.RoomPhotoRowBinding
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.CallerInfo
import com.lanrivo.v4.models.property.RemoteImage
import com.lanrivo.v4.utils.ImageUrlUtils
import com.lanrivo.v4.utils.RemoteImageSize
import com.lanrivo.v4.utils.SourceViewInfo
import com.lanrivo.v4.utils.ViewUtils
import app.logging.Logger2 as Logger

class RoomPhotoRowViewV4 : GridLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(attrs)
    }

    /**
     * Call order matters: removeAllViews clears cells from any earlier call, action adds the real
     * cells, and padding runs last so it counts only those cells.
     */
    private fun refillGrid(gridLayout: GridLayout, @LayoutRes itemLayoutRes: Int, action: () -> Unit) {
        gridLayout.removeAllViews()
        action()
        // pad out the last row to the column count
        padRowWithEmptyCells(gridLayout, itemLayoutRes)
    }

    @SuppressLint("Recycle")
    private fun initialize(attrs: AttributeSet?) {
        // Only the layout editor preview gets content here; at runtime the grid stays empty until
        // setPhotos is called.
        if (isInEditMode) {
            setPhotos(
                listOf(
                    RemoteImage("someurla", "somealttexta"),
                    RemoteImage("someurla", "somealttextb")
                )
            ) { _, _, _ -> /* ignore */ }
        }
    }

    /**
     * Pads the last row with invisible copies of the item layout. Example: 3 columns and 2
     * children give 2 % 3 = 2, so 3 - 2 = 1 filler is added; 0 or 3 children give 0 and nothing is
     * added.
     */
    private fun padRowWithEmptyCells(gridLayout: GridLayout, @LayoutRes itemLayoutRes: Int) {
        // if childCount is multiple of columns then columns modulo cancels out and filler should be 0 (no action)
        // if childCount==0 then 0 also comes out here
        val filler = gridLayout.childCount % gridLayout.columnCount
        if (filler == 0) return
        val fillerCount = gridLayout.columnCount - filler
        Logger.log("[padRowWithEmptyCells] caller=${CallerInfo.describeCaller()} - adding $fillerCount empty/placeholder grid children to fill the last row")
        repeat(fillerCount) {
            LayoutInflater.from(gridLayout.context)
                .inflate(itemLayoutRes, gridLayout, false)
                .run {
                    // INVISIBLE keeps the filler's space in the row, unlike GONE.
                    visibility = View.INVISIBLE
                    gridLayout.addView(this)
                }
        }
    }

    /**
     * Sets photos on the grid layout.
     * Only the first 2 images are displayed.
     * The second displayed image (index==1) will be displayed with an overlay showing the number of photos not displayed
     *   if the total number of photos is greater than 2.
     */
    fun setPhotos(photos: List<RemoteImage>, remoteImageClickListener: (remoteImage: RemoteImage, hasOverlay: Boolean, sourceViewInfo: SourceViewInfo) -> Unit) {
        // Example: 5 photos give 3 not displayed, so hasOverlay is true and the label is formatted
        // with 3; 2 or fewer photos give 0 or less and no overlay.
        val additionalPhotosNotDisplayed = photos.size - 2
        val hasOverlay = additionalPhotosNotDisplayed > 0

        refillGrid(this, R.layout.view_v4_room_photo_row_item) {
            photos.take(2).forEachIndexed { index, remoteImage ->
                val displayedItemIsTheClickableAndOverlayedItem = index == 1
                val itemHasOverlay = displayedItemIsTheClickableAndOverlayedItem && hasOverlay

                // Falls back to the original URL when no medium-size URL can be built.
                val modifiedPhotoUrl = ImageUrlUtils.getImageUrl(remoteImage.url, RemoteImageSize.Medium) ?: remoteImage.url
                val uiModel = if (displayedItemIsTheClickableAndOverlayedItem) {
                    // Index 1 always gets the formatted label; with exactly two photos the count
                    // is 0 and the overlay's visibility comes from booleanVisibility(false).
                    UiModel(
                        modifiedPhotoUrl,
                        remoteImage.altText,
                        ViewUtils.booleanVisibility(hasOverlay),
                        context.resources.getQuantityString(R.plurals.number_of_photos_format, additionalPhotosNotDisplayed, additionalPhotosNotDisplayed)
                    )
                } else {
                    UiModel(
                        modifiedPhotoUrl,
                        remoteImage.altText,
                        View.GONE,
                        ""
                    )
                }

                // In the layout editor, cells are inflated without binding or click handling.
                if (isInEditMode) {
                    // the layout editor gets a plainly inflated item without data binding
                    View.inflate(context, R.layout.view_v4_room_photo_row_item, this)
                } else {
                    val binding: RoomPhotoRowBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(context), R.layout.view_v4_room_photo_row_item, this, false
                    )
                    binding.setItem(PhotoItemViewModel(uiModel))

                    // Location and size are read at tap time, so the reported bounds follow the
                    // cell's current on-screen position; every bound cell gets a listener, but
                    // only index 1 can pass hasOverlay as true.
                    binding.root.setOnClickListener {
                        val coords = IntArray(2)
                        binding.root.getLocationOnScreen(coords)
                        val width = binding.root.width
                        val height = binding.root.height

                        remoteImageClickListener(remoteImage, itemHasOverlay, SourceViewInfo(coords[0], coords[1], width, height))
                    }

                    addView(binding.root)
                }
            }
        }
    }

    data class UiModel(val url: String, val altText: String, val overlayVisibility: Int, val overlayLabel: String)
    class PhotoItemViewModel(uiModel: UiModel) {
        val url = ObservableField<String>(uiModel.url)
        val altText = ObservableField<String>(uiModel.altText)
        val overlayVisibility = ObservableInt(uiModel.overlayVisibility)
        val overlayLabel = ObservableField<String>(uiModel.overlayLabel)

    }

}
