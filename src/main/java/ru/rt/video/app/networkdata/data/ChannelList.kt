/*
 * A response that wraps a list of channels in its items field.
 */
package ru.rt.video.app.networkdata.data

data class ChannelList(val items: List<Channel>)
