/*
 * Support contact details nested in SystemInfo; any of the four fields may be null.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class TechSupportInfo(
    val contact: String?,
    val email: String?,
    val footer: String?,
    val qrcode: String?
) : Serializable {

    companion object {
        const val serialVersionUID = 1
    }
}
