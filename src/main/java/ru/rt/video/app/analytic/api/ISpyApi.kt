package ru.rt.video.app.analytic.api

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import ru.rt.video.app.analytic.api.data.SendSpyEventRequest

/**
 * Интерфейс для отправки аналитических событий
 */
interface ISpyApi {

    /**
     * Отправка аналитических событий
     * @param spy URL сервера аналитики
     * @param request тело запроса
     */
    @POST
    fun sendEvents(@Url spy: String, @Body request: SendSpyEventRequest): Completable
}
