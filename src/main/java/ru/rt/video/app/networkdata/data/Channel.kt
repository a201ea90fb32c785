/*
 * A TV channel as the API returns it, which also acts as a PurchaseParam through overrides that
 * point at its own fields. isFavorite and isLastSeen are mutable. TvInteractor sets isFavorite in
 * place on cached instances.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable
import ru.rt.video.app.utils.Some

data class Channel(
    val id: Int,
    val name: String,
    val number: Int,
    val logo: String,
    val fullLogo: String,
    val background: String?,
    val description: String,
    val themes: List<Int>,
    val isBlocked: Boolean,
    var isFavorite: Boolean,
    val isTstvAllowed: Boolean,
    val isPauseLiveEnable: Boolean,
    val isCatchUpEnable: Boolean,
    val ageLevel: AgeLevel,
    val usageModel: UsageModel?,
    val purchaseOptions: ArrayList<PurchaseOption>?,
    val purchaseGroups: ArrayList<PurchaseGroup>? = null,
    val sources: List<Source>,
    val streamUri: String,
    val tstvOptionsChannel: TstvOptionsChannel?,
    val posterBgColor: String? = null,
    var isLastSeen: Boolean = false
) : Serializable, PurchaseParam {

    companion object {
        const val serialVersionUID = 1
        /**
         * Pads the channel number to three digits, so 7 becomes 007.
         */
        const val CHANNEL_NUMBER_FORMAT = "%03d"
    }

    override fun contentId(): Int = id
    override fun purchaseOptions() = purchaseOptions
    override fun purchaseGroups() = purchaseGroups
    override fun title(): String = name
    /**
     * The full logo serves as the background image, not the background field.
     */
    override fun imageBackground(): String = fullLogo
    override fun usageModelOptional(): Some<UsageModel?> = Some(usageModel)
}
