package ru.rt.video.app.payment.api.data

import java.io.Serializable
import java.util.Date

/**
 * @property cardNumber номер карты
 * @property cardDate дата, до которой действительна карта
 * @property cardCvv CVV/CVC
 * @property isNeedToSaveCard необходимо ли сохранить карту
 */
data class InputCardData(
    val cardNumber: String,
    val cardDate: Date,
    val cardCvv: String,
    val isNeedToSaveCard: Boolean
) : Serializable
