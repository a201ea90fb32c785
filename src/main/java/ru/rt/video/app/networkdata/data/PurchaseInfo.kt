package ru.rt.video.app.networkdata.data

import java.io.Serializable

/**
 * Покупаемый обьект
 * @param title заголовок окна покупки
 * @param shortDescription краткое описание покупаемого обьекта для экрана покупки
 * @param fullDescription полное описание покупаемого обьекта для экрана покупки
 * @param byPeriod описание "за что" идет списание
 * @param duration продолжительность оплаты, например,  1 месяц или 1 неделя или 1 день
 * @param status статус купленного периода
 * @param actionPlaceholder имя кнопки, например,  "Отменить подписку"/"Геоблокировка"
 * @param textAmount описание стоимости покупки, например "оплата за месяц"
 * @param fullAmount стоимость покупки (полная стоимость покупки, без скидок)
 * @param trialTextAmount описание стоимости покупки по промо периоду
 * @param trialAmount стоимость покупки по промо периоду
 * @param trialByPeriod описание "за что" идет списание по промо периоду
 * @param trialShortDescription описание покупки, частный случай для промо периода
 * @param trialFullDescription описание покупки, частный случай для промо периода
 */
data class PurchaseInfo(
    val title: String,
    val shortDescription: String,
    val fullDescription: String,
    val byPeriod: String?,
    val duration: String?,
    val status: String?,
    val actionPlaceholder: String?,
    val textAmount: String?,
    val fullAmount: String?,
    val trialAmount: Int?,
    var trialByPeriod: String?,
    var trialTextAmount: String?,
    var trialShortDescription: String?,
    var trialFullDescription: String?,
) : Serializable
