package ru.rt.video.app.networkdata.data

/**
 * Структура ответа от сервера в котором сообщение для операции возможно об ошибки.
 */
data class ServerResponse(override val success: Boolean, val message: String = "") :
    IServerResponseSuccessable
