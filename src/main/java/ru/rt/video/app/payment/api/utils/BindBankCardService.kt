/*
 * Background WorkManager job that binds a bank card from the worker's input data and shows the
 * user a panel notification if binding fails. Dependencies are injected from the payments
 * component when the worker is constructed, so every lateinit field must be filled before
 * createWork reads it. The card number, expiry timestamp and CVV are read from the input data,
 * wrapped in a card record that is always marked for saving, and passed to the payments
 * interactor. A binding error is turned into a notification and then mapped to a success result,
 * the same result a successful bind gives.
 */
package ru.rt.video.app.payment.api.utils

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Single
import java.util.Date
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.networkdata.data.push.DisplayData
import ru.rt.video.app.networkdata.data.push.EventType
import ru.rt.video.app.networkdata.data.push.PopupNotification
import ru.rt.video.app.networkdata.data.push.PushDisplayType
import ru.rt.video.app.networkdata.data.push.PushMessage
import ru.rt.video.app.networkdata.data.push.SoundType
import ru.rt.video.app.payment.R
import ru.rt.video.app.payment.api.data.InputCardData
import ru.rt.video.app.payment.api.di.PaymentsApiComponent
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.push.api.IPushNotificationManager
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class BindBankCardService(
    appContext: Context,
    private val workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    init {
        // Runs in the constructor, so the lateinit fields below are set before createWork can use
        // them.
        CompatInjectionManager.findComponent<PaymentsApiComponent>().inject(this)
    }

    lateinit var interactor: IPaymentsInteractor
    lateinit var rxSchedulers: RxSchedulersAbs
    lateinit var pushNotificationManager: IPushNotificationManager
    lateinit var resourceResolver: IResourceResolver
    lateinit var errorMessageResolver: ErrorMessageResolver

    override fun createWork(): Single<Result> {
        // A missing card number or CVV becomes an empty string and is passed to the interactor as
        // is.
        val cardNumber = workerParams.inputData.getString("CARD_NUMBER").orEmpty()
        // The expiry is read as epoch milliseconds through a raw map lookup. A missing or non-Long
        // value becomes 0 milliseconds instead of failing.
        val cardDate = workerParams.inputData.keyValueMap["CARD_DATE"] as? Long ?: 0L
        val cardCvv = workerParams.inputData.getString("CARD_CVV").orEmpty()
        // Every card bound through this worker is one the user asked to save.
        val cardData = InputCardData(
            cardNumber = cardNumber,
            cardDate = Date(cardDate),
            cardCvv = cardCvv,
            isNeedToSaveCard = true
        )
        // The bind call is passed, together with rxSchedulers, through UtcDates.f1. Any value it
        // emits is discarded and replaced by a success result.
        return UtcDates.f1(interactor.bindBankCard(cardData), rxSchedulers)
            .flatMap { Single.just<Result>(Result.Success()) }
            .onErrorResumeNext {
                // The same resolved error message is used for the panel text and as the first
                // argument of the popup, with the bank_card_binding string as its third argument.
                pushNotificationManager.showNotification(
                    PushMessage(
                        eventCode = "bank_card_not_added",
                        eventType = EventType.DISPLAY,
                        display = DisplayData(
                            PushDisplayType.PANEL,
                            errorMessageResolver.getErrorMessage(it),
                            "",
                            null,
                            null,
                            false,
                            5,
                            true,
                            null,
                            null,
                            null
                        ),
                        notification = PopupNotification(
                            errorMessageResolver.getErrorMessage(it),
                            SoundType.DEFAULT,
                            resourceResolver.getString(R.string.bank_card_binding)
                        )
                    )
                )
                // The failure is still reported to WorkManager as success once the user has been
                // notified.
                Single.just(Result.Success())
            }
    }
}
