/*
 * Loads images for String models through Glide by turning each string into a URL and handing the
 * fetch to a GlideUrl-to-InputStream loader. The Factory builds that loader and shares one URL
 * cache across every loader it creates. Per request, getUrl picks the address and adds size
 * parameters, and getHeaders attaches the same accept header.
 */
package ru.rt.video.app.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.google.android.material.datepicker.UtcDates
import java.io.InputStream

class ApiModelLoader(
    private val imageServerUrl: String,
    loader: ModelLoader<GlideUrl, InputStream>,
    cache: ModelCache<String, GlideUrl>
) : BaseGlideUrlLoader<String>(loader, cache) {

    /**
     * Built once per loader and returned by getHeaders for every request, so all image fetches
     * send an identical accept header.
     */
    private val headers = LazyHeaders.Builder()
        .addHeader(
            "accept",
            "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.9"
        )
        .build()

    /**
     * Every String model is claimed, so this loader takes any string Glide is asked to load as a
     * String model.
     */
    override fun handles(model: String): Boolean {
        return true
    }

    /**
     * An absolute address is loaded as it is; a relative path is joined to the image server
     * (img_url). A known target size is asked of the server as a resized, cropped image.
     */
    override fun getUrl(model: String, width: Int, height: Int, options: Options): String {
        val url = if (model.startsWith("http")) model else UtcDates.c0(imageServerUrl) + model.removePrefix("/")
        // Example: model "/a.jpg" at 300x200 becomes the server prefix plus
        // "a.jpg?width=300&height=200&keep_ratio=true&crop=true". If either size is 0 or below,
        // the URL is returned without the query.
        return if (width > 0 && height > 0) "$url?width=$width&height=$height&keep_ratio=true&crop=true" else url
    }

    override fun getHeaders(model: String, width: Int, height: Int, options: Options): Headers = headers

    class Factory(private val imageServerUrl: String) : ModelLoaderFactory<String, InputStream> {

        /**
         * Holds up to 500 URLs, keyed by model and size, and is shared by each loader this factory
         * builds.
         */
        val modelCache: ModelCache<String, GlideUrl> = ModelCache(500)

        override fun teardown() {
        }

        override fun build(factory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
            return ApiModelLoader(
                imageServerUrl,
                factory.build(GlideUrl::class.java, InputStream::class.java),
                modelCache
            )
        }
    }

}
