/*
 * Declares four inject overloads for the service details, service list and two transformer
 * fragments, each selected at compile time by the argument's declared type.
 */
package com.tordaria.zabava.dagger.service

import com.tordaria.zabava.ui.service.details.view.ServiceDetailsFragment
import com.tordaria.zabava.ui.service.list.view.ServiceListFragment
import com.tordaria.zabava.ui.service.transformer.quickbuy.view.TransformerQuickBuyFragment
import com.tordaria.zabava.ui.service.transformer.editcomponents.view.EditTransformerFragment

interface ServiceComponent {
    fun inject(instance: ServiceDetailsFragment)
    fun inject(instance: ServiceListFragment)
    fun inject(instance: TransformerQuickBuyFragment)
    fun inject(instance: EditTransformerFragment)
}
