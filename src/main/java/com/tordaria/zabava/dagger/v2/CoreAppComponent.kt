/*
 * Declares one separately named injection method per receiver type, chosen by name rather than by
 * overload.
 */
package com.tordaria.zabava.dagger.v2

import com.tordaria.zabava.receiver.UpdateAppReceiver
import com.tordaria.zabava.utils.timesync.TimeChangedReceiver

interface CoreAppComponent {
  fun injectUpdateAppReceiver(receiver: UpdateAppReceiver)

  fun injectTimeChangedReceiver(receiver: TimeChangedReceiver)
}
