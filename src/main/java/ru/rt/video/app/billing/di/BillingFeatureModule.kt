/*
 * An empty module class that both factories in this package take as an instance.
 */
package ru.rt.video.app.billing.di

class BillingFeatureModule
