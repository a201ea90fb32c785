/*
 * Gives the billing module's key interface four fixed string parts, each returned unchanged from
 * its overridden property. The parts are kept as separate constants, and their order from first to
 * fourth is set by the property names the interface asks for.
 */
package com.tordaria.zabava.utils

import ru.rt.video.app.billing.api.security.BillingObfuscatedKey

object TvObfuscatedKey : BillingObfuscatedKey {
    override val firstPart: String = "nBNA7QhAADHISw2GQ83FfTu5MD4CbpRUrBIDwx+/3oZOrABv0L8HarOjlGNYzO4KUoWl2+CbsSqxl1UCrDS5thio77sJzjmgAM"

    override val secondPart: String = "ytaIR7KBGQbDyZDRwEwLoU13QuUEN/mH0YULa6BKjSyzOwzXBLva918uSsY0EUAg7e4evmi59kdwuHFyUc6YVHzhoNecjsg5DH"

    override val thirdPart: String = "Idx2QvhLH57KF1HLNB4zHc/nhTCQeK5xxZT6bOq6X21fvnvf/NuKyqAEQACKgCBIIMA8QACOAAFEQAB0w9GikhqkgBNAjIBIIM"

    override val fourthPart: String = "1PGx4btDfKfDDGKwnCPdGsxFQNO8kbTfx5F0PmKFxGpy8mly6pNkeKhlcGhNQM5vZiLQXXxl+y7WVbr5Wwzf3DdKmMhuC+2PrH"

}
