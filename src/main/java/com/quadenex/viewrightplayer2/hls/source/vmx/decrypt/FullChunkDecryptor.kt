/*
 * Reads the whole segment into memory on open, decrypts it with VmxService in a single call,
 * strips the trailing padding whose length is given by the last byte, and serves the result from
 * an in-memory stream.
 */
package com.quadenex.viewrightplayer2.hls.source.vmx.decrypt

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSource
import com.quadenex.viewrightplayer2.hls.source.vmx.service.VmxService
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Выполняет расшифровку данных, предварительно полностью считывая сегмент
 */
internal class FullChunkDecryptor : Decryptor {

    private lateinit var decryptedStream: ByteArrayInputStream

    override fun open(dataSource: DataSource, encryptionKeyUri: Uri, encryptionIv: ByteArray) {
        val tmpStream = ByteArrayOutputStream()
        val tmpBuffer = ByteArray(8192)
        while (true) {
            val read = dataSource.read(tmpBuffer, 0, tmpBuffer.size)
            if (read == C.RESULT_END_OF_INPUT) {
                break
            }
            tmpStream.write(tmpBuffer, 0, read)
        }
        // The return value of decryptHls is not used; the padding step reads this same array
        // afterwards.
        val decryptedData = tmpStream.toByteArray()
        VmxService.decryptHls(
            decryptedData,
            decryptedData.size.toLong(),
            "AES-128-CBC",
            encryptionKeyUri.toString(),
            encryptionIv
        )
        // Последний байт задаёт длину дополнения, которое отбрасывается
        val paddingLength = if (decryptedData.isEmpty()) {
            0
        } else {
            decryptedData[decryptedData.size - 1].toInt() and 0xFF
        }
        // A padding length larger than the data cannot be trimmed, so open fails.
        if (paddingLength > decryptedData.size) {
            throw IOException("Invalid padding length: $paddingLength")
        }
        // Example: 1000 bytes ending in 0x04 keep 996; a last byte of 0 keeps everything, and an
        // empty segment gives an empty stream.
        val realDecryptedData = ByteArray(decryptedData.size - paddingLength)
        System.arraycopy(
            decryptedData,
            0,
            realDecryptedData,
            0,
            decryptedData.size - paddingLength
        )
        decryptedStream = ByteArrayInputStream(realDecryptedData)
    }

    /**
     * Returns -1 once the stream is drained; calling this before open throws, because the stream
     * is lateinit.
     */
    override fun read(buffer: ByteArray?, offset: Int, readLength: Int): Int {
        return decryptedStream.read(buffer, offset, readLength)
    }

}
