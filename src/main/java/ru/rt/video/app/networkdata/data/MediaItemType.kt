/*
 * Enumerates media item kinds; Gson maps the lowercase JSON names onto constants, and each
 * constant carries a string resource id for its display label.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import ru.rt.video.app.network_data.R

enum class MediaItemType(val labelResId: Int) : Serializable {
    @SerializedName("series")
    SERIES(R.string.media_item_type_label_series),
    @SerializedName("episode")
    EPISODE(R.string.media_item_type_label_episode),
    @SerializedName("season")
    SEASON(R.string.media_item_type_label_season),
    @SerializedName("film")
    FILM(R.string.media_item_type_label_film),
}
