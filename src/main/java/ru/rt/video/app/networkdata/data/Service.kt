/*
 * Holds one service record whose fields come from JSON, with the "subservices" key mapped to
 * subServices through Gson's SerializedName. It implements PurchaseParam by handing back its own
 * fields: id as content id, image as background, name as title, plus its purchase options and
 * groups. Two extra members are worked out from the fields: a count of optional components and a
 * check against the current time for whether the service can be watched.
 */
package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import ru.rt.video.app.utils.None

data class Service(
    val active: Boolean,
    val androidId: String?,
    val appleId: String?,
    val categoryId: Int,
    val channelsCount: Int?,
    val colors: List<String>?,
    val description: String,
    val descriptionShort: String,
    val endTime: Date?,
    val externalId: String?,
    val icon: String,
    val id: Int,
    val image: String,
    val isBase: Boolean,
    val isChannelPreviewEnabled: Boolean,
    val isInvisible: Boolean = false,
    val locationId: Int,
    val motto: String,
    val mrf: String?,
    val name: String,
    val offerId: String?,
    val packageId: String?,
    val portalId: String?,
    val productOfferId: Int,
    val purchaseOptions: ArrayList<PurchaseOption>?,
    val purchaseGroups: ArrayList<PurchaseGroup>?,
    val realId: Int,
    val smarttvId: String?,
    val terminalType: Int,
    val type: ServiceType?,
    @SerializedName("subservices")
    val subServices: List<ServiceComplexOption>?,
    val mediaItemsCount: Int?,
    val karaokeItemsCount: Int?,
    val advertisingImage: String?,
    val promoLabelColor: List<String>?,
    val promoLabelText: String?,
    val serviceRating: Int?,
    val serviceCondition: String?,
    val componentsSubscribeLimit: Int?,
    val mediaViewId: Int?,
) : Serializable, PurchaseParam {

    companion object {

        const val serialVersionUID: Int = 1
    }

    /**
     * Counts the subservices whose component reports isOptional true; a null component counts as
     * not optional and a null subServices list gives 0, so optional flags true, false and a null
     * component yield 1.
     */
    val countOfOptionalComponents: Int
        get() = subServices?.count { it.component?.isOptional ?: false } ?: 0

    override fun contentId(): Int =
        id

    override fun purchaseOptions() =
        purchaseOptions

    override fun purchaseGroups() =
        purchaseGroups

    override fun imageBackground() =
        image

    override fun title() =
        name

    /**
     * Always answers with the None object, so this service never supplies a usage model of its
     * own.
     */
    override fun usageModelOptional(): None =
        None

    /** Subscribed: active and not past its endTime. */
    fun isAvailableToWatch() =
        active && (endTime == null || endTime.after(Date()))
}
