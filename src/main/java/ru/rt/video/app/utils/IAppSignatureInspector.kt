/*
 * Implemented by AppSignatureInspector, which compares signing certificate fingerprints.
 */
package ru.rt.video.app.utils

interface IAppSignatureInspector {
    fun isSignatureValid(): Boolean
}
