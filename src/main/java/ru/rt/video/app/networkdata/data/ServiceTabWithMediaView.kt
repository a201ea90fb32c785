package ru.rt.video.app.networkdata.data

import java.io.Serializable
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetLink

/**
 * Модель вкладки услуги с медиавидом
 * @param tabName - название вкладки услуги
 * @param mediaView - медиавид вкладки
 * @param target - таргет с данными о медиавиде
 */
data class ServiceTabWithMediaView(
    val tabName: String,
    val mediaView: MediaView,
    val target: TargetLink.MediaView
) : Serializable
