/*
 * Body carrying the list of component ids to set for a service.
 */
package ru.rt.video.app.networkdata.data

data class UpdateServiceComponentsRequest(val components: List<Int>)
