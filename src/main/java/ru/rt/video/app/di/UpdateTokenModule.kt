/*
 * A stateless class that every UpdateTokenModule factory takes as its first constructor argument.
 */
package ru.rt.video.app.di

class UpdateTokenModule
