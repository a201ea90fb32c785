/*
 * As an RxJava Consumer, it can be passed straight to subscribe().
 */
package ru.rt.video.app.domain.api.raiting

import io.reactivex.functions.Consumer

interface RatingService : Consumer<AppRatingEvent>
