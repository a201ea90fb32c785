/*
 * Report body that pairs a list of integer poll results with status strings.
 */
package ru.rt.video.app.networkdata.data.push

data class PostUserMessageReportBody(
        val pollResult: List<Int>,
        val status: List<String>
)
