package ru.rt.video.app.profile.api.interactors

import io.reactivex.Observable
import io.reactivex.Single

import kotlin.Pair

import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.networkdata.data.CreateProfileParams
import ru.rt.video.app.networkdata.data.NotificationResponse
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileListResponse
import ru.rt.video.app.networkdata.data.ProfilePatch
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.utils.Optional

interface IProfileInteractor {

    /**
     * Uses Optional because an RxJava Single cannot emit null, so an absent current profile has to
     * be wrapped.
     */
    fun loadCurrentProfile(): Single<Optional<Profile>>

    /**
     * Загрузка профайла и настроек аккаунта
     */
    fun loadProfileWithSettings(): Single<Pair<Optional<Profile>, AccountSettings>>

    /**
     * Получения списка профилей
     */
    fun getProfiles(): Single<ProfileListResponse>

    /**
     * Изменения профайла
     */
    fun updateProfile(profile: Profile, profilePatch: ProfilePatch): Single<ServerResponse>

    /**
     * Удаление профиля (the PIN goes in the request body)
     */
    fun deleteProfile(profile: Profile, pinCode: String): Single<ServerResponse>

    /**
     * Переключение на профиль
     */
    fun switchProfile(profile: Profile, pinCode: String): Single<NotificationResponse>

    /**
     * Добавление профиля
     */
    fun createProfile(params: CreateProfileParams): Single<Profile>

    /**
     * Наблюдение за изменением текущего профиля
     */
    fun observeCurrentProfile(): Observable<Profile>

    /**
     * Обновление любого изменения в профайле
     */
    fun observeProfileChanges(): Observable<Profile>

    /**
     * Emits single Profile items; getProfiles returns the whole ProfileListResponse.
     */
    fun observeProfiles(): Observable<Profile>

    fun observeProfilePatches(): Observable<ProfilePatch>

    /**
     * Применения изменения профайла
     */
    fun applyProfilePatch(profilePatch: ProfilePatch)

    fun getAccountSettings(): Single<AccountSettings>
}
