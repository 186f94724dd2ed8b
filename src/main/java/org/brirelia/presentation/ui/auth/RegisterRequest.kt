/*
 * Holds registration fields that callers fill in one by one and turns them into a JSONObject for
 * an IRequest consumer. Gson writes only the Expose-marked fields under their SerializedName keys
 * and leaves out any string that is still null, while city, socNet and deviceType are sent as 0
 * when unset. Unlike LoginAuth, secret is not derived here and is sent only if the caller assigns
 * it.
 */
package org.brirelia.presentation.ui.auth

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.json.JSONException
import org.json.JSONObject
import org.brirelia.presentation.ui.hotels.IRequest

class RegisterRequest : IRequest {

    @Expose(serialize = true)
    @SerializedName("email")
    var email: String? = null
    @Expose(serialize = true)
    @SerializedName("password")
    var password: String? = null
    @Expose(serialize = true)
    @SerializedName("first_name")
    var firstName: String? = null
    @Expose(serialize = true)
    @SerializedName("last_name")
    var lastName: String? = null
    @Expose(serialize = true)
    @SerializedName("avatar")
    var avatar: String? = null
    @Expose(serialize = true)
    @SerializedName("city")
    var city: Int = 0
    @Expose(serialize = true)
    @SerializedName("soc_id")
    var socId: String? = null
    @Expose(serialize = true)
    @SerializedName("soc_net")
    var socNet: Int = 0
    @Expose(serialize = true)
    @SerializedName("app_name")
    var appName: String? = null
    @Expose(serialize = true)
    @SerializedName("device_type")
    var deviceType: Int = 0
    @Expose(serialize = true)
    @SerializedName("soc_token")
    var socToken: String? = null
    @Expose(serialize = true)
    @SerializedName("lang")
    var appLang: String? = null
    @Expose(serialize = true)
    @SerializedName("secret")
    var secret: String? = null

    /**
     * Defaults to 80 and is sent under the key APP-ID, the same value LoginAuth sends.
     */
    @Expose(serialize = true)
    @SerializedName("APP-ID")
    var appId: Int? = 80

    /**
     * Returns null on a JSONException, so a caller may receive no body.
     */
    override fun build(): JSONObject? {
        val str = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this)
        try {
            return JSONObject(str)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    companion object {
        /**
         * deviceType stays 0 until a caller assigns it, for example this value.
         */
        var DEVICE_TYPE_ANDROID = 1
    }
}
