/*
 * Serializable wrapper around a single Epg programme, with no other fields.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class EpgFromHistory(val epg: Epg) : Serializable
