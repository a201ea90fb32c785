/*
 * Lists the four collaborators the blocking screen needs from its host, matching the four
 * constructor parameters of BlockingPresenter: login interactor, resource resolver, Rx schedulers
 * and error message resolver.
 */
package ru.rt.video.app.blocking.di

import com.tordaria.zabava.utils.ErrorMessageResolver

import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

interface IBlockingDependencies {

    fun getLoginInteractor(): ILoginInteractor

    fun getResourceResolver(): IResourceResolver

    fun getRxSchedulers(): RxSchedulersAbs

    fun getErrorMessageResolver(): ErrorMessageResolver
}
