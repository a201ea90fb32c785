/*
 * Stateless item; implementing Serializable lets Java serialization write its instances.
 */
package com.tordaria.zabava.ui.service.transformer.editcomponents.items

import java.io.Serializable

class PlaceholderItem : Serializable
