/*
 * Abstracts writing and deleting files so callers do not depend on Android storage directly;
 * AndroidFileService implements it.
 */
package co.lanvizo.utils

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

interface FileService {
    @Throws(FileNotFoundException::class)
    fun writeFile(dirName: String, fileName: String, inputStream: InputStream): File
    fun writeTempFile(prefix: String, suffix: String, text: String): File
    fun deleteFile(file: File): Boolean
}
