/*
 * Wraps one Service as a Serializable item; data-class equality compares that service.
 */
package com.tordaria.zabava.ui.service.transformer.editcomponents.items

import java.io.Serializable

import ru.rt.video.app.networkdata.data.Service

data class TransformerTitleBlockItem(val service: Service) : Serializable
