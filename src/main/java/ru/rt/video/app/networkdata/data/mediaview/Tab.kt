package ru.rt.video.app.networkdata.data.mediaview

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Tab(
    /**
     * Наименование таба, отображаемое когда он выбран
     */
    val activeName: String,
    /**
     * Наименование таба, отображаемое когда он не выбран
     */
    val inactiveName: String,
    /**
     * [isDefault] - указывает какой таб отображать по умолчанию
     */
    val isDefault: Boolean,
    /**
     * Теги таба
     */
    val labels: List<String>,
    /**
     * Список элементов
     */
    @SerializedName("items")
    val unsafeItems: List<MediaBlockBaseItem<*>>?,
    /**
     * Цель, по которой будет происходить переход по табу
     */
    val target: Target<*>?
) : Serializable {

    /**
     * Gson fills unsafeItems from the JSON "items" key and can leave it null when the key is
     * missing or null. This getter returns an empty list instead, so callers never handle null.
     */
    val items: List<MediaBlockBaseItem<*>>
        get() = if (unsafeItems != null) {
            unsafeItems
        } else {
            emptyList()
        }
}
