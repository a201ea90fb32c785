/*
 * Deletes a user device through the remote API and tells subscribers which device went away.
 */
package com.tordaria.zabava.interactors.devices

import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.DeviceBody
import ru.rt.video.app.networkdata.data.ServerResponse

class DevicesInteractor(val api: IRemoteApi) {
    val deletedUids: PublishSubject<String> = PublishSubject.create<String>()

    fun deleteDevice(deviceBody: DeviceBody): Single<ServerResponse> {
        // doOnSuccess runs only when the returned Single is subscribed and succeeds, so a failed
        // delete never emits the uid on deletedUids.
        return api.deleteUserDevices(deviceBody).doOnSuccess {
            deletedUids.onNext(deviceBody.uid)
        }
    }
}
