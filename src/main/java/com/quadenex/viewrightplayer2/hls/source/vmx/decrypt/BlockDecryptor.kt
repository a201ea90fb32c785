/*
 * Decrypts an HLS segment incrementally. Encrypted bytes are pulled from the data source into one
 * growable buffer and decrypted through VmxService in slices of 160 MPEG-TS packets. Each slice is
 * written back over its ciphertext and then handed to the caller. open must run first, because it
 * resets the buffer indexes and creates the loader and decrypt state that read uses. In the
 * buffer, bytes below readIndex are consumed, readIndex to decryptIndex is plaintext ready to
 * return, and decryptIndex to encryptedIndex is ciphertext still waiting. The CBC IV in
 * SegmentDecrypt is replaced after each slice, so the next slice continues the chain.
 */
package com.quadenex.viewrightplayer2.hls.source.vmx.decrypt

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource
import com.quadenex.viewrightplayer2.hls.source.vmx.service.VmxService
import java.io.IOException

/**
 * Выполняет расшифровку данных, считывая и расшифровывая данные блоками
 */
class BlockDecryptor : Decryptor {

    /**
     * 30080 bytes: 160 TS packets of 188 bytes, which is also a multiple of the 16-byte AES block;
     * it is used both as the refill target and as the decrypt slice size.
     */
    private val fillThreshold = 188 * 160

    private val buffer = DynamicByteBuffer(188 * 1024)

    private lateinit var segmentUpstreamLoader: SegmentLoader

    private lateinit var segmentDecrypt: SegmentDecrypt

    /**
     * The buffer object is reused across segments, so resetting the indexes discards the previous
     * segment without reallocating; its array keeps any size it grew to.
     */
    override fun open(dataSource: DataSource, encryptionKeyUri: Uri, encryptionIv: ByteArray) {
        buffer.encryptedIndex = 0
        buffer.decryptIndex = 0
        buffer.readIndex = 0

        segmentUpstreamLoader = SegmentLoader(buffer, dataSource)
        segmentDecrypt = SegmentDecrypt(encryptionIv, encryptionKeyUri.toString())
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray?, offset: Int, readLength: Int): Int {

        val loader = segmentUpstreamLoader
        val loaderBuffer = loader.byteBuffer
        val notEnoughData = loaderBuffer.decryptIndex - loaderBuffer.readIndex < readLength
        val canReadMore = loader.state != -1
        // At most one slice is decrypted per call, so a call may return fewer bytes than
        // requested. Example: readLength 8192 on an empty buffer refills until 30080 ciphertext
        // bytes are waiting (four 8192-byte reads, 32768 in total), decrypts 30080 of them and
        // returns 8192.
        if (notEnoughData && canReadMore) {
            loader.fillEncryptedData(8192, fillThreshold)

            val decryptedBlock = loader.decryptNextMp2tBlock(fillThreshold, this.segmentDecrypt)

            if (decryptedBlock.read != -1) {
                // Расшифрованный блок записывается на место зашифрованных данных
                val position = loaderBuffer.decryptIndex - decryptedBlock.read
                if (position < 0) {
                    throw IllegalStateException()
                }
                System.arraycopy(
                    decryptedBlock.block,
                    0,
                    loaderBuffer.innerArray,
                    position,
                    decryptedBlock.read
                )
            }
        }
        val read = (loaderBuffer.decryptIndex - loaderBuffer.readIndex).coerceAtMost(readLength)
        // Zero bytes available is reported as end of input.
        return if (read == 0) {
            -1
        } else {
            System.arraycopy(
                loaderBuffer.innerArray,
                loaderBuffer.readIndex,
                buffer,
                offset,
                read
            )
            loaderBuffer.readIndex += read
            read
        }

    }


    private class SegmentLoader(
        var byteBuffer: DynamicByteBuffer,
        var dataSource: DataSource
    ) {

        /**
         * -1 marks the source as exhausted and stops further refills; the starting value only
         * needs to differ from -1.
         */
        var state: Int = -4

        fun fillEncryptedData(blockSize: Int, fillThreshold: Int) {
            val chunk = ByteArray(blockSize)

            // Tops up the pending ciphertext to fillThreshold, one blockSize chunk at a time.
            while (this.byteBuffer.encryptedIndex - this.byteBuffer.decryptIndex < fillThreshold) {
                val read = this.dataSource.read(chunk, 0, chunk.size)
                if (read == -1) {
                    // Источник исчерпан: неполный TS-пакет в конце отбрасывается
                    this.byteBuffer.encryptedIndex = this.byteBuffer.encryptedIndex - this.byteBuffer.encryptedIndex % 188
                    this.state = -1
                    break
                }
                val newEncryptedIndex = this.byteBuffer.encryptedIndex + read
                // Doubling once is enough, because one chunk adds at most 8192 bytes and the array
                // never has fewer than 192512.
                if (newEncryptedIndex > this.byteBuffer.innerArray.size) {
                    val newInnerArray = ByteArray(this.byteBuffer.innerArray.size * 2)
                    System.arraycopy(this.byteBuffer.innerArray, 0, newInnerArray, 0, this.byteBuffer.innerArray.size)
                    this.byteBuffer.innerArray = newInnerArray
                }
                System.arraycopy(
                    chunk,
                    0,
                    this.byteBuffer.innerArray,
                    this.byteBuffer.encryptedIndex,
                    read
                )
                this.byteBuffer.encryptedIndex += read
            }

        }

        fun decryptNextMp2tBlock(fillThreshold: Int, segmentDecrypt: SegmentDecrypt): DecryptedBlock {
            val block = ByteArray(fillThreshold)
            var read = (this.byteBuffer.encryptedIndex - this.byteBuffer.decryptIndex).coerceAtMost(fillThreshold)

            if (read == 0) {
                read = -1
            } else {
                System.arraycopy(
                    this.byteBuffer.innerArray,
                    this.byteBuffer.decryptIndex,
                    block,
                    0,
                    read
                )
                this.byteBuffer.decryptIndex += read
            }

            var decrypted = -1
            // A slice shorter than one TS packet is not decrypted, and the IV stays unchanged.
            if (read >= 188) {
                // The last 16 ciphertext bytes are copied before the decrypt call, because in CBC
                // they are the IV of the following slice.
                val newIv = ByteArray(16)
                System.arraycopy(
                    block,
                    read - 16,
                    newIv,
                    0,
                    16
                )
                decrypted = VmxService.decryptHls(
                    block,
                    read.toLong(),
                    "AES-128-CBC",
                    segmentDecrypt.keyUri,
                    segmentDecrypt.iv
                )
                segmentDecrypt.iv = newIv
            }

            if (decrypted != read) {
                this.byteBuffer.decryptIndex = decrypted
            }
            return DecryptedBlock(block, decrypted)
        }


    }

    private class SegmentDecrypt(var iv: ByteArray, val keyUri: String)

    private class DecryptedBlock(val block: ByteArray, val read: Int)
}
