/*
 * Business-account details, holding only a status that may be null.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class BtbInfo(val status: B2BAccountStatus?) : Serializable
