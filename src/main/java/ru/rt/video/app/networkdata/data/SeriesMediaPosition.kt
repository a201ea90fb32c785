package ru.rt.video.app.networkdata.data

import java.io.Serializable

/**
 * Медиапозиция сериала
 */
data class SeriesMediaPosition(
        /**
         * Id текущей серии
         */
        val episodeId: Int,
        /**
         * Id сезона
         */
        val seasonId: Int,
) : Serializable
