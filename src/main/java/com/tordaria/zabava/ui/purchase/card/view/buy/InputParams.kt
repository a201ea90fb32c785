package com.tordaria.zabava.ui.purchase.card.view.buy

import ru.rt.video.app.networkdata.data.PaymentMethod
import ru.rt.video.app.networkdata.data.PurchaseOption
import java.io.Serializable

// Keeps the map typed as Map<String, Object> in the JVM signature
typealias JvmArguments = Map<String, @JvmSuppressWildcards Any?>

/**
 * Passed through fragment arguments as Serializable, so every field, including each value in
 * arguments, must be serializable too.
 */
sealed class InputParams(
    val purchaseOption: PurchaseOption,
    val paymentMethod: PaymentMethod,
    val arguments: JvmArguments
) : Serializable
