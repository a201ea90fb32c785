package ru.rt.video.app.networkdata.data

/**
 * Constants carry no serialized names, so any name-based mapping such as Gson's default ties each
 * constant name to the wire value.
 */
enum class DeviceType {
    /**
     * Value for Device`s Mobiles. Android.
     */
    NCMOBILEANDROID,

    /**
     * Value for Device`s Tablets. Android.
     */
    NCTABLETANDROID,

    /**
     * Value for Device`s Smart TV.
     */
    NCSTVSAMSUNGORSAY,

    /**
     * Value for Device`s Smart TV.
     */
    NCSTVLGWEBOS,

    /**
     * Value for Device`s Mobiles. iOS.
     */
    NCIPHONE,

    /**
     * Value for Device`s Tablets. iOS.
     */
    NCIPAD,

    /**
     * Value for Device`s Android STB.
     */
    ANDROIDTV,

    /**
     * Value for Device`s iOS STB.
     */
    APPLETV,

    /**
     * Value for Device`s Web STB.
     */
    STB,

    /**
     * Value for Device`s Web Application.
     */
    WEB,

    /**
     * Value for Device`s B2B Android stb
     */
    B2BANDROID,

    /**
     * Value for OTT STB
     */
    OTTSTB,

    /**
     * Legacy types - we do not send it anymore, but server can return it in devices list
     */
    @Deprecated(DEPRECATE_MESSAGE)
    IPAD,
    @Deprecated(DEPRECATE_MESSAGE)
    IPHONE,
    @Deprecated(DEPRECATE_MESSAGE)
    ANDROID,
    @Deprecated(DEPRECATE_MESSAGE)
    SMARTTVLG,
    @Deprecated(DEPRECATE_MESSAGE)
    SMARTTVSAMSUNG,
    @Deprecated(DEPRECATE_MESSAGE)
    SMARTTVTIZEN;

    companion object {
        /**
         * Must be a compile-time constant so it can serve as the Deprecated argument above.
         */
        const val DEPRECATE_MESSAGE = "Legacy type - we do not send it anymore, but server can return it in devices list"
    }
}
