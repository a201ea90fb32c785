/*
 * Has no members; each provider class beside it holds one instance.
 */
package ru.rt.video.app.domain.interactors.di

class DomainModule
