package com.tordaria.zabava.dagger.service

import com.tordaria.zabava.ui.service.details.view.ServiceDetailsFragment

interface ServiceComponent {
    fun inject(instance: ServiceDetailsFragment)
}
