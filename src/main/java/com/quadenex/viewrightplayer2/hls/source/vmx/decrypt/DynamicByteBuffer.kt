/*
 * Growable byte array with read, decrypt and encrypted-data cursors that BlockDecryptor moves and
 * enlarges; the class itself enforces no ordering.
 */
package com.quadenex.viewrightplayer2.hls.source.vmx.decrypt

class DynamicByteBuffer(size: Int) {
    var innerArray: ByteArray = ByteArray(size)
    var readIndex: Int = 0
    var encryptedIndex: Int = 0
    var decryptIndex: Int = 0


    override fun toString(): String {
        return "innerArrayLength ${innerArray.size} \n" +
                "readIndex $readIndex \n" +
                "encryptedIndex $encryptedIndex \n" +
                "decryptIndex $decryptIndex \n"
    }


}
