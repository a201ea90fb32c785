/*
 * One service tab, Serializable, whose id is matched against media view ids when the tab is
 * selected.
 */
package com.tordaria.zabava.ui.service.list

import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import java.io.Serializable

data class ServiceTabItem(

        val id: Int,

        val text: String,

        val targetLink: TargetLink.MediaView

) : Serializable
