/*
 * A serializable title and value pair, one line of diagnostic text.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class DiagnosticInfo(
    val title: String,
    val value: String
) : Serializable {
    companion object {
        const val serialVersionUID = 1
    }
}
