package ru.rt.video.app.analytic.events

/**
 * These are literal result texts, some in Russian. Editing the wording changes the exact string
 * everywhere the constant is used.
 */
const val PURCHASE_SUCCESS = "Success"

const val USER_CANCELED_PURCHASE = "Пользователь отменил покупку"

const val USER_DOESNT_HAVE_GOOGLE_ACCOUNT = "Пользователь не имеет активного Google аккаунта"

const val THROUGH_APP_MARKET = "Through app market"
