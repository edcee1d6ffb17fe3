package unnamed

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The encrypted field of the scores protocol: the reply of /api/scores/start carries its JSON
 * under "x" as AES-256-GCM, Base64 of a 12-byte IV followed by the ciphertext and its 16-byte tag.
 * The backend holds the same key.
 */
object PayloadCipher {
    private const val KEY_HEX = "5f1c9a2e7b3d4068a1c2e3f405162738495a6b7c8d9eafb0c1d2e3f405162738"
    private const val IV_LENGTH = 12
    private const val TAG_BITS = 128

    /** The plain text of [value]; throws when it was not sealed with this key or was altered. */
    @JvmStatic
    fun decrypt(value: String): String {
        val sealed = Base64.decode(value, Base64.DEFAULT)
        val key = ByteArray(KEY_HEX.length / 2) { KEY_HEX.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(TAG_BITS, sealed, 0, IV_LENGTH))
        return String(cipher.doFinal(sealed, IV_LENGTH, sealed.size - IV_LENGTH), Charsets.UTF_8)
    }
}
