/*
 * Implements FileService on the app's private Android storage. writeFile copies an input stream
 * into a named subdirectory of filesDir, writeTempFile creates a uniquely named file in cacheDir
 * holding the given text, and deleteFile reports success as a boolean.
 */
package co.lanvizo.utils

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class AndroidFileService(val context: Context): FileService {
    @Throws(FileNotFoundException::class)
    override fun writeFile(dirName: String, fileName: String, inputStream: InputStream): File {
        val dir = File(context.filesDir, dirName)
        // mkdir creates only the last path segment and its result is not checked, so a directory
        // that cannot be made shows up as the FileNotFoundException declared above.
        if (!dir.exists()) dir.mkdir()
        val file = File(dir, fileName)
        // Both streams are closed whether the copy finishes or throws, and a file of the same name
        // is overwritten.
        inputStream.use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
        }
        return file
    }

    override fun writeTempFile(prefix: String, suffix: String, text: String): File {
        val file = File.createTempFile(prefix, suffix, context.cacheDir)
        file.writeText(text)
        return file
    }

    override fun deleteFile(file: File): Boolean {
        return try {
            file.delete()
        } catch (e: IOException){
            FableLog.e("Failed to delete file", e, "failed-delete-file", file.name)
            false
        }
    }
}
