/*
 * Declares one inject overload per fragment type; each call binds by the argument's static type,
 * so every fragment class needs its own entry.
 */
package com.tordaria.zabava.dagger.devices

import com.tordaria.zabava.ui.devices.view.DeleteDeviceGuidedStepFragment
import com.tordaria.zabava.ui.devices.view.DevicesListFragment
import com.tordaria.zabava.ui.devices.view.SwitchDeviceGuidedStepFragment

interface DevicesListComponent {
    fun inject(instance: DevicesListFragment)
    fun inject(instance: SwitchDeviceGuidedStepFragment)
    fun inject(instance: DeleteDeviceGuidedStepFragment)
}
