/*
 * Maps any server response of a deletion to true, so success depends only on the call not failing.
 */
package com.tordaria.zabava.ui.profile.presenter

import io.reactivex.functions.Function
import ru.rt.video.app.networkdata.data.ServerResponse

internal class DeleteProfileResultMapper : Function<ServerResponse, Boolean> {
    override fun apply(it: ServerResponse): Boolean = true
}
