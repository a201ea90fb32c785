package ru.rt.video.app.networkdata.data

import com.google.gson.annotations.SerializedName

/**
 * Типы услуг
 */
enum class ServiceType {
    /** ПАКЕТ/УСЛУГА ВИТРИНА ОБЫЧНАЯ */
    @SerializedName("CHANNELPACKAGE")
    CHANNELPACKAGE,

    /** ПАКЕТ/УСЛУГА ВОД
     * Услуга VOD(Видео по запросу подписка). */
    @SerializedName("VODABONEMENT")
    VODABONEMENT,

    /** ПАКЕТ/УСЛУГА ВИТРИНА КАРАОКЕ
     * Услуга Витрина караоке. */
    @SerializedName("KARAOKEABONEMENT")
    KARAOKEABONEMENT,

    /** СОСТАВНАЯ УСЛУГА */
    @SerializedName("BUNDLE")
    COMPLEXPACKAGE,

    /** ПАКЕТ/УСЛУГА ВИТРИНА КВОТИРОВАНИЯ
     * Услуга квотирования ( квота ). */
    @SerializedName("RTUGCQUOTA")
    RTUGCQUOTA,

    /** ПАКЕТ/УСЛУГА ВИТРИНА TSTV */
    @SerializedName("TSTV")
    TSTV,

    /** СОСТАВНАЯ УСЛУГА */
    @SerializedName("COMPOSITE")
    COMPOSITE,

    /** ПАКЕТ/УСЛУГА ALL INCLUSIVE */
    @SerializedName("ALLINCLUSIVE")
    ALLINCLUSIVE
}
