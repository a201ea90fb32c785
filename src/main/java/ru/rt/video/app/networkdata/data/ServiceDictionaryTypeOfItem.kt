/*
 * Enum of dictionary item kinds that Gson maps from snake_case JSON strings through
 * SerializedName.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

enum class ServiceDictionaryTypeOfItem : Serializable {

    @SerializedName("channels_themes")
    CHANNELS_THEMES,

    @SerializedName("films_genres")
    FILMS_GENRES,

    @SerializedName("series_genres")
    SERIES_GENRES,

    @SerializedName("karaoke_genres")
    KARAOKE_GENRES,

    @SerializedName("child_genres")
    CHILD_GENRES;

    override fun toString(): String {
        // Lowercases the constant name with Locale.ROOT, so CHILD_GENRES gives child_genres,
        // matching the JSON name; ROOT avoids locale-specific casing such as Turkish dotless i.
        return super.toString().lowercase(Locale.ROOT)
    }
}
