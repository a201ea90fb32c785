/*
 * Throwable carrying the server's block-screen payload for a blocked account.
 */
package ru.rt.video.app.exception

import ru.rt.video.app.networkdata.data.BlockScreen

class AccountBlockedException(val blockScreen: BlockScreen) : Throwable()
