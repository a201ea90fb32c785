/*
 * Returns the tail of a file as text, using a read-only RandomAccessFile opened at construction.
 * The file's length is taken once, so bytes appended later are not seen. readLastKilobytes seeks
 * to the start of the tail. Files under 4096 bytes are decoded in one readChunk call, and larger
 * ones go through readText in 4096-byte chunks.
 */
package com.quadenex.viewrightplayer2.util

import java.io.File
import java.io.RandomAccessFile

class LogReader(fileFullPath: String) {

    val file = RandomAccessFile(File(fileFullPath), "r")
    val fileLength = file.length()

    // Reads the tail of the file; larger reads are done in 4096-byte chunks
    fun readLastKilobytes(kilobytesToRead: Int): String {
        if (kilobytesToRead < 0) throw IllegalStateException("arg kilobytesToRead must be > 0")
        // The argument counts bytes, not kilobytes. With a 10000-byte file and 5000, reading
        // starts at offset 5000. Any value at or past the length starts at 0, and 0 yields an
        // empty string.
        val seek = if (kilobytesToRead < fileLength) fileLength - kilobytesToRead else 0L
        file.seek(seek)
        if (fileLength < 4096) {
            return if (fileLength > kilobytesToRead) {
                readChunk(file, ByteArray(kilobytesToRead))
            } else {
                readChunk(file, ByteArray(fileLength.toInt()))
            }
        }
        return if (kilobytesToRead > fileLength) {
            readText(file, fileLength.toInt())
        } else {
            readText(file, kilobytesToRead)
        }
    }

    fun readChunk(file: RandomAccessFile, array: ByteArray): String {
        file.read(array, 0, array.size)
        return String(array)
    }

    fun readText(file: RandomAccessFile, cnt: Int): String {
        val sb = StringBuilder()
        // For 5000 bytes, this gives one 4096-byte chunk and a 904-byte remainder.
        val pieces = cnt / 4096
        val last = cnt % 4096
        var array = ByteArray(0)
        for (i in 0 until pieces) {
            array = ByteArray(4096)
            sb.append(readChunk(file, array))
        }
        if (last != 0) {
            array = ByteArray(last)
            sb.append(readChunk(file, array))
        }
        return sb.toString()
    }
}
