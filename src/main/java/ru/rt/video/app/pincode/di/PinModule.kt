/*
 * Empty module type whose instance the component passes to both factories.
 */
package ru.rt.video.app.pincode.di

class PinModule
