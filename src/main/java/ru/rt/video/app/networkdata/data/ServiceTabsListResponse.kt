package ru.rt.video.app.networkdata.data

import java.io.Serializable

/**
 * Ответ со списком вкладок услуг
 */
data class ServiceTabsListResponse(
    val items: List<ServiceTabResponse>? = null,
    val totalItems: Int
) : Serializable
