package ru.rt.video.app.utils

import java.security.MessageDigest

/**
 * Compares the SHA-1 fingerprint of the installed package's signing certificate, as colon-separated
 * hex pairs, with the configured one.
 */
class AppSignatureInspector(
    private val packageSignature: ByteArray,
    private val publicKeySignature: String
) : IAppSignatureInspector {

    override fun isSignatureValid(): Boolean {
        val fingerprint = MessageDigest.getInstance("SHA-1")
            .digest(packageSignature)
            .joinToString(":") { "%02X".format(it) }
        return fingerprint.equals(publicKeySignature, ignoreCase = true)
    }
}
