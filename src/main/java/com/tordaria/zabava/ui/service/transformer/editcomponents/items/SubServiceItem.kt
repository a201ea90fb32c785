/*
 * Wraps one ServiceComplexOption as a Serializable item; serializing it also needs that option to
 * be serializable.
 */
package com.tordaria.zabava.ui.service.transformer.editcomponents.items

import java.io.Serializable

import ru.rt.video.app.networkdata.data.ServiceComplexOption

data class SubServiceItem(val subService: ServiceComplexOption) : Serializable
