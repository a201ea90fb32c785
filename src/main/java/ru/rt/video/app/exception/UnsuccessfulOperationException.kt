/*
 * Throwable created from an IServerResponseSuccessable response to signal an unsuccessful
 * operation.
 */
package ru.rt.video.app.exception

import ru.rt.video.app.networkdata.data.IServerResponseSuccessable

class UnsuccessfulOperationException(response: IServerResponseSuccessable) : Throwable()
