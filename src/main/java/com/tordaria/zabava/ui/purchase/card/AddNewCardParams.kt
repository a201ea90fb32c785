package com.tordaria.zabava.ui.purchase.card

/**
 * Параметры открытия бдавления карты
 */
object AddNewCardParams : InputParams()
