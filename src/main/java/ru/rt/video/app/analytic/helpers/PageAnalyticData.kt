/*
 * Page id, title and path, with equals, hashCode and toString written out by hand and comparing
 * all three fields.
 */
package ru.rt.video.app.analytic.helpers

class PageAnalyticData(
    val pageId: Int,
    val title: String,
    val path: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageAnalyticData) return false

        if (pageId != other.pageId) return false
        if (title != other.title) return false
        if (path != other.path) return false

        return true
    }

    /**
     * For example, pageId 2 gives (31*2 + title hash)*31 + path hash, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = pageId
        result = 31 * result + title.hashCode()
        result = 31 * result + path.hashCode()
        return result
    }

    override fun toString(): String {
        return "PageAnalyticData(pageId=$pageId, title=$title, path=$path)"
    }
}
