package ru.rt.video.player.util

/**
 * Простые события воспроизведения
 */
interface HlsAnalyticEventListener {
    /**
     * Воспроизведение начато
     */
    fun onPlaybackStarted()

    /**
     * Воспроизведение возобновлено (после буферизации)
     */
    fun onPlaybackResumed()

    /**
     * Воспроизведение завершено
     */
    fun onPlaybackPaused()
}
