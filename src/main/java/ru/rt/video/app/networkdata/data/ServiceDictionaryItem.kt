package ru.rt.video.app.networkdata.data

import java.io.Serializable

/**
 * One named group of genres whose type may be null.
 */
data class ServiceDictionaryItem(val name: String, val type: ServiceDictionaryTypeOfItem?, val items: List<Genre>) :
    Serializable
