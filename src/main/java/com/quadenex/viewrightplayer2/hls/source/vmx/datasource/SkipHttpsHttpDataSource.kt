/*
 * Wraps an HTTP data source so that requests to one fixed host are not opened over the network,
 * while all other requests go to the wrapped source. open records the URI and decides per request.
 * Reads, response data, request properties and close are passed through unchanged. The nested
 * factory builds a DefaultHttpDataSource with the given user agent, timeouts and redirect flag,
 * attaches the optional transfer listener and wraps the result, so every source it creates behaves
 * this way.
 */
package com.quadenex.viewrightplayer2.hls.source.vmx.datasource

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import timber.log.Timber

/**
 * Подмена источника данных
 */
internal class SkipHttpsHttpDataSource(private val upstream: HttpDataSource) : HttpDataSource {

    /**
     * Last URI passed to open; it stays set after close and is null only before the first open.
     */
    private var currentUri: Uri? = null

    override fun getUri(): Uri? {
        return currentUri
    }

    override fun addTransferListener(transferListener: TransferListener) {
        upstream.addTransferListener(transferListener)
    }

    override fun open(spec: DataSpec): Long {
        currentUri = spec.uri
        Timber.d("open %s", currentUri)
        // For the matching host, upstream is never opened and the length is reported as unknown;
        // any other host returns whatever upstream reports.
        return if (hlsManifestReceived(spec)) {
            C.LENGTH_UNSET.toLong()
        } else {
            upstream.open(spec)
        }
    }

    /**
     * Reads, response code, headers, request properties and close all pass straight to upstream.
     */
    @Throws(HttpDataSource.HttpDataSourceException::class)
    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        return upstream.read(buffer, offset, readLength)
    }

    override fun getResponseCode(): Int {
        return upstream.responseCode
    }

    override fun getResponseHeaders(): Map<String, List<String>> {
        return upstream.responseHeaders
    }

    override fun setRequestProperty(name: String, value: String) {
        return upstream.setRequestProperty(name, value)
    }

    override fun clearRequestProperty(name: String) {
        return upstream.clearRequestProperty(name)
    }

    override fun clearAllRequestProperties() {
        return upstream.clearAllRequestProperties()
    }

    @Throws(HttpDataSource.HttpDataSourceException::class)
    override fun close() {
        return upstream.close()
    }

    /**
     * Exact, case-sensitive host match; a URI without a host yields null here and so is forwarded
     * upstream.
     */
    private fun hlsManifestReceived(dataSpec: DataSpec): Boolean {
        return dataSpec.uri.host == "license-server.example"
    }

    /**
     * Фабрика HTTP-источников данных с подменой
     */
    class HttpFactory(
        private val userAgent: String,
        private val connectTimeoutMillis: Int,
        private val readTimeoutMillis: Int,
        private val allowCrossProtocolRedirects: Boolean,
        private val listener: TransferListener?
    ) : HttpDataSource.BaseFactory() {

        override fun createDataSourceInternal(defaultRequestProperties: HttpDataSource.RequestProperties): HttpDataSource {
            // No content-type predicate is set, so responses are not rejected by content type.
            val source = DefaultHttpDataSource(
                userAgent,
                connectTimeoutMillis,
                readTimeoutMillis,
                allowCrossProtocolRedirects,
                defaultRequestProperties
            )
            // The listener goes on the inner source, which is the one that actually transfers
            // bytes.
            listener?.let { source.addTransferListener(it) }
            return SkipHttpsHttpDataSource(source)
        }

    }

    companion object
}
