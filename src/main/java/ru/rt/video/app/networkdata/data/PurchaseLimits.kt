package ru.rt.video.app.networkdata.data

import java.io.Serializable

/**
 * Лимиты на покупку для PIN
 *
 * @param maxAmountToSpend максимальная сумма, которую можно потратить
 * @param curSpentInPeriod потрачено в текущем периоде
 * @param isPinRequired флаг необходимости ввода PIN-кода
 */
data class PurchaseLimits(
    val maxAmountToSpend: Int,
    val curSpentInPeriod: Int,
    val isPinRequired: Boolean,
) : Serializable
