/*
 * Serializable header row whose nullable title is shown above a channel group.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.presenter

import java.io.Serializable

data class ChannelsGroupName(var title: String?) : Serializable
