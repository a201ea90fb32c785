package ru.rt.video.app.utils.log

/**
 * One logged API call. message is the time it was logged; body is the request body and json the
 * response body.
 */
data class LogApiRecord(
    val url: String,
    val code: Int,
    val message: String,
    val query: String?,
    val body: String?,
    val json: String?,
    val mediaType: String?
) {
    /** Shown in the highlight color in the developer log list. */
    var isHighlighted: Boolean = false
}
