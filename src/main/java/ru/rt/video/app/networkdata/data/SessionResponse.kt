package ru.rt.video.app.networkdata.data

/**
 * Модель ответа с данными сессии
 */
data class SessionResponse(
    val sessionId: String,
    val isRestricted: Boolean,
    val sessionState: SessionState?,
    val state: SessionState?
) {
    /**
     * Получить состояние сессии.
     * Возвращает state, а если его нет - sessionState
     */
    val correctSessionState: SessionState? get() = state ?: sessionState
}
