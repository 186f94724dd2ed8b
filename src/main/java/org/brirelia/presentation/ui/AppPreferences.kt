package org.brirelia.presentation.ui

import android.content.Context
import android.content.SharedPreferences

/**
 * The user's token and language, kept in SharedPreferences; set up once by the Application.
 */
object AppPreferences {

    private const val KEY_TOKEN = "token"
    private const val KEY_LANGUAGE = "user_pref_language"

    /**
     * init must run before any read or write, or this lateinit throws.
     */
    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    }

    /**
     * The stored token, or "" when there is none.
     */
    var token: String
        /**
         * JvmName keeps Java callers apart from getToken(), which returns null instead of "".
         */
        @JvmName("getTokenOrEmpty") get() = getToken() ?: ""
        set(value) = preferences.edit().putString(KEY_TOKEN, value).apply()

    fun getToken(): String? = preferences.getString(KEY_TOKEN, null)

    var userPrefLanguage: String
        get() = preferences.getString(KEY_LANGUAGE, null) ?: "en"
        set(value) = preferences.edit().putString(KEY_LANGUAGE, value).apply()

    /**
     * A blank token, e.g. spaces only, counts as logged out.
     */
    fun isUserLoggedIn(): Boolean = !getToken().isNullOrBlank()
}
