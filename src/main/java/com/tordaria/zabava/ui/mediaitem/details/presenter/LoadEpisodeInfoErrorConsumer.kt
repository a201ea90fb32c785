/*
 * Error consumer that only logs the failure through Timber with a fixed message.
 */
package com.tordaria.zabava.ui.mediaitem.details.presenter

import io.reactivex.functions.Consumer
import timber.log.Timber

 val LoadEpisodeInfoErrorConsumer = Consumer { error: Throwable ->
     Timber.e(error, "Error while loading media item full info")
 }
