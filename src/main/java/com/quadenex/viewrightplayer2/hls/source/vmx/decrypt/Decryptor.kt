package com.quadenex.viewrightplayer2.hls.source.vmx.decrypt

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource
import java.io.IOException

/**
 * Расшифровщик HLS
 */
interface Decryptor {

    /**
     * Открывает источник данных
     */
    fun open(dataSource: DataSource, encryptionKeyUri: Uri, encryptionIv: ByteArray)

    /**
     * Читает данные
     */
    @Throws(IOException::class)
    fun read(buffer: ByteArray?, offset: Int, readLength: Int): Int
}
