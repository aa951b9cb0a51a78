/*
 * Shows rooms as data-bound rows, each with a photo strip. setRooms replaces the room list and a
 * parallel list of RoomDetailViewModel objects, one for each room in the same order, then triggers
 * a full rebind. When a photo is tapped in a row, its index within that room's images is resolved,
 * and the request is passed to the RoomViewModel given at construction.
 */
package com.lanrivo.v4.recyclerviewadapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RoomDetailBinding
import com.Ralmemex.hyt.R
import com.lanrivo.v4.models.property.RemoteImage
import com.lanrivo.v4.models.property.RoomDetail
import com.lanrivo.v4.utils.SourceViewInfo
import com.lanrivo.v4.viewmodels.RoomViewModel
import com.lanrivo.v4.viewmodels.databinding.RoomDetailViewModel

class RoomAndSuitesAdapterV4 internal constructor(
    private val fragmentViewModel: RoomViewModel
) : RecyclerView.Adapter<RoomAndSuitesAdapterV4.RoomsAndSuitesViewHolder>() {

    /**
     * rooms and roomItemViewModels are filled together in setRooms, so the same index refers to
     * the same room in both.
     */
    private val rooms = ArrayList<RoomDetail>()
    private val roomItemViewModels = ArrayList<RoomDetailViewModel>()

    override fun onBindViewHolder(holder: RoomsAndSuitesViewHolder, position: Int) {
        holder.bind(rooms[position], roomItemViewModels[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomsAndSuitesViewHolder {
        return RoomsAndSuitesViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.view_v4_room_suite_item,
                parent,
                false
            ),
            fragmentViewModel
        )
    }

    /**
     * The input is copied into the adapter's own list, and the view models are rebuilt from
     * scratch on each call.
     */
    internal fun setRooms(roomsIn: List<RoomDetail>) {
        rooms.clear()
        rooms.addAll(roomsIn)
        roomItemViewModels.clear()
        roomItemViewModels.addAll(roomsIn.map { RoomDetailViewModel(it) })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return roomItemViewModels.size
    }

    class RoomsAndSuitesViewHolder(
        private val binding: RoomDetailBinding,
        private val fragmentViewModel: RoomViewModel
    ) : RecyclerView.ViewHolder(binding.root) {

        internal fun bind(item: RoomDetail, itemViewModel: RoomDetailViewModel) {
            // Sets the fragment model, the room's price view model and the room itself. The photo
            // strip is then filled directly on the view.
            binding.setPhotoRowViewModel(fragmentViewModel)
            binding.setPriceViewModel(itemViewModel)
            binding.setRoomDetail(item)
            // The callback finds the tapped image's index with indexOf. That gives the first equal
            // image, or -1 if the image is not in item.images.
            binding.photoRowView.setPhotos(
                    item.images
            ) { selectedImage: RemoteImage, selected: Boolean, viewInfo: SourceViewInfo ->
                val position = item.images.indexOf(selectedImage)
                // The tapped image, its index, the room's full image list, the selected flag and
                // the source view info are all forwarded, so the fullscreen viewer can page
                // through that room's photos.
                fragmentViewModel.openFullscreenPhoto(
                    selectedImage, position, item.images, selected, viewInfo
                )
            }
            // The pending bindings are flushed after setPhotos, so the data-bound fields and the
            // photo strip update together.
            binding.executePendingBindings()
        }
    }
}
