/*
 * Holder type passed to each payments factory, though it declares no members of its own.
 */
package ru.rt.video.app.payment.api.di

class PaymentsApiModule
