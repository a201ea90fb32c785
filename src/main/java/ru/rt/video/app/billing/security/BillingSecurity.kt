/*
 * Checks that a piece of data carries a valid signature under an RSA public key given as Base64
 * text. Empty inputs, undecodable signatures, verification errors and mismatches all give false. A
 * malformed key is thrown as an exception instead, so callers must handle both a false result and
 * IOException.
 */
package ru.rt.video.app.billing.security

import android.text.TextUtils
import android.util.Base64
import com.google.android.material.datepicker.UtcDates
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import timber.log.Timber

object BillingSecurity {
    @JvmStatic
    @Throws(IOException::class)
    fun verifySignature(base64PublicKey: String, signedData: String, signature: String): Boolean {
        // If any of the three strings is null or empty, the check is rejected before any decoding
        // happens.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(
                signature
            )
        ) {
            Timber.d("Purchase verification failed: missing data.")
            return false
        }
        var key: PublicKey?

        try {
            // An invalid Base64 key string is not caught here, so its IllegalArgumentException
            // reaches the caller.
            val decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT)
            val keyFactory = KeyFactory.getInstance("RSA")
            key = keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            // A key that decodes but is not a valid X.509 RSA key becomes an IOException rather
            // than a false result.
            throw IOException("Invalid key specification: $e")
        }
        var sigBytes: ByteArray
        try {
            sigBytes = Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Timber.d("Base64 decoding failed.")
            return false
        }

        return try {
            val signatureAlgorithm = Signature.getInstance(
                UtcDates.f2("ASRhtiw1AHS").toString()
            ).apply {
                initVerify(key)
                // The signed data is fed in as its UTF-8 bytes, so the signer must have used the
                // same encoding.
                update(signedData.toByteArray(Charsets.UTF_8))
            }

            if (!signatureAlgorithm.verify(sigBytes)) {
                Timber.d("Signature verification failed.")
                return false
            }
            true
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            // Errors caused by the key or the signature format during verification also mean
            // false.
            Timber.d("Invalid key specification.")
            false
        } catch (e: SignatureException) {
            Timber.d("Signature exception.")
            false
        }
    }
}
