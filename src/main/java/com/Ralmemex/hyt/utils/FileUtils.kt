package com.Ralmemex.hyt.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.Ralmemex.hyt.appstate.SessionCache
import java.io.File
import java.io.FileOutputStream

/**
 * Files the app keeps in its own storage: downloaded images and documents, and pictures shared
 * through the file provider.
 */
object FileUtils {

    /** Writes bytes to dir/name, creating the folder first; a failure leaves no partial file. */
    @JvmStatic
    fun saveBytes(directory: String, name: String, bytes: ByteArray): Boolean {
        val dir = File(directory)
        if (!dir.exists() && !dir.mkdirs()) return false
        val file = File(dir, name)
        return try {
            FileOutputStream(file).use { it.write(bytes) }
            true
        } catch (e: Exception) {
            file.delete()
            false
        }
    }

    @JvmStatic
    fun writeFile(directory: String, name: String, bytes: ByteArray): Boolean = saveBytes(directory, name, bytes)

    @JvmStatic
    fun fileExists(directory: String, name: String): Boolean = File(directory, name).isFile

    /**
     * Stores the image map (image URL to file name) and removes the files of the folder that the
     * map no longer names.
     */
    @JvmStatic
    fun saveMap(map: HashMap<String, String>, directory: File) {
        SessionCache.getInstance().setDeviceImages(map)
        directory.listFiles()?.forEach { file ->
            if (!map.containsValue(file.name)) file.delete()
        }
    }

    /** Saves the picture an ImageView shows as PNG and returns its shareable address, or null. */
    @JvmStatic
    fun saveImageToFile(context: Context, imageView: ImageView?, directory: String, name: String): Uri? {
        val bitmap = (imageView?.drawable as? BitmapDrawable)?.bitmap ?: return null
        return try {
            val dir = File(directory)
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, name)
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            FileProvider.getUriForFile(context, SessionCache.getInstance().fileProviderAuthority, file)
        } catch (e: Exception) {
            null
        }
    }

    /** The app icon as a shareable picture when no hotel picture could be saved, or null. */
    @JvmStatic
    fun getDefaultImageUri(context: Context): Uri? {
        return try {
            val drawable = context.packageManager.getApplicationIcon(context.packageName)
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888)
            val canvas = android.graphics.Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            val dir = File(context.filesDir, "hotelPic")
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, "default.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            FileProvider.getUriForFile(context, SessionCache.getInstance().fileProviderAuthority, file)
        } catch (e: Exception) {
            null
        }
    }
}
