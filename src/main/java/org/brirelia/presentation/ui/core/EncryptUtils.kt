/*
 * Lowercase hex MD5 of a string's UTF-8 bytes, always 32 characters.
 */
package org.brirelia.presentation.ui.core

import java.security.MessageDigest

object EncryptUtils {

    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
