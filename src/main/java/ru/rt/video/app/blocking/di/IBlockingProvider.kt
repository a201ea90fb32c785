/*
 * Exposes a single accessor that returns a BlockingPresenter.
 */
package ru.rt.video.app.blocking.di

import ru.rt.video.app.blocking.presenter.BlockingPresenter

interface IBlockingProvider {

    fun getPresenter(): BlockingPresenter
}
