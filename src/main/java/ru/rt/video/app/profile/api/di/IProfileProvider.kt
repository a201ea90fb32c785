/*
 * Exposes what the profile module offers the rest of the app. It provides interactors for login,
 * session, profile, menu, services, settings, age limits and blocked accounts. It also provides
 * the event sources for profile, session and settings changes. Callers obtain each piece through
 * this provider instead of constructing it.
 */
package ru.rt.video.app.profile.api.di

import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IBlockedAccountInteractor
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor
import ru.rt.video.app.push.api.events.IProfileEvents
import ru.rt.video.app.push.api.events.IProfileSettingsEvents
import ru.rt.video.app.push.api.events.ISessionEvents

interface IProfileProvider {
    fun getLoginInteractor(): ILoginInteractor
    fun getSessionInteractor(): ISessionInteractor
    fun getProfileInteractor(): IProfileInteractor
    fun getMenuLoadInteractor(): IMenuLoadInteractor
    fun getServiceInteractor(): IServiceInteractor
    fun getProfileEvents(): IProfileEvents
    /**
     * ISessionInteractor extends ISessionEvents, so an implementation can return the same object
     * here as from getSessionInteractor.
     */
    fun getSessionEvents(): ISessionEvents
    /**
     * IProfileSettingsInteractor extends IProfileSettingsEvents, so the settings interactor can
     * also serve as this event source.
     */
    fun getProfileSettingsEvents(): IProfileSettingsEvents
    fun getProfileSettingsInteractor(): IProfileSettingsInteractor
    fun getAgeLimitsInteractor(): IAgeLimitsInteractor
    fun getBlockedAccountInteractor(): IBlockedAccountInteractor
}
