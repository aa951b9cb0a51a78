package com.norrilin.acuantimagepreparation.image

import android.graphics.Bitmap
import androidx.exifinterface.media.ExifInterface
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream

/**
 * Class to represent the bitmap and exif data together.
 */
class ExifImage(
    val bitmap: Bitmap,//The bitmap
    private val url: String //The path to the file
) {
    //The rotation of the image
    var rotation = 0

    //Whether the image has been modified after creation
    var modified = false

    /**
     * Both stay -1 until a caller sets them.
     */
    var width: Int = -1
    var height: Int = -1

    //The exif instance
    var exif: ExifInterface? = ExifInterface(url)
        private set

    /**
     * Every read saves the EXIF attributes back to the file before reading it, so the result
     * reflects the latest tag changes. Each access does file I/O.
     */
    val bytes: ByteArray
        get() = saveAndReadBytes()

    //Saves the attributes to the file, then reads and returns the file's bytes
    private fun saveAndReadBytes(): ByteArray{
        exif?.saveAttributes()
        return readFileBytes()
    }

    //Reads the whole file into a ByteArray
    private fun readFileBytes(): ByteArray {
        val file= File(url)
        val size = file.length()

        // The whole file is held in one array, sized from the file length at this moment.
        val bytes = ByteArray(size.toInt())
        // Any failure is printed and swallowed. The caller then gets the array as allocated,
        // zero-filled, with nothing to tell it apart from real content.
        try {
            val buf = BufferedInputStream(FileInputStream(file))
            buf.read(bytes, 0, bytes.size)
            buf.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bytes
    }

    //No-op
    fun setEnabled(enabled: Boolean) {

    }

    //No-op
    fun setScale(scale: Float) {

    }
}
