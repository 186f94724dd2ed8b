/*
 * Carries social-network login fields and turns them into a JSONObject through Gson, keeping only
 * fields marked with Expose and writing them under their SerializedName keys. secret is computed
 * once at construction from a fixed prefix plus socialid and socialNetId, so changing either
 * property later leaves it unchanged. build returns null when Gson's output cannot be parsed.
 */
package org.brirelia.presentation.ui.auth

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.json.JSONException
import org.json.JSONObject
import org.brirelia.presentation.ui.core.EncryptUtils
import org.brirelia.presentation.ui.hotels.IRequest

class LoginAuth(
    @field:Expose(serialize = true) @field:SerializedName("soc_id") var socialid: String?,
    @field:Expose(serialize = true) @field:SerializedName("soc_net") var socialNetId: Int,
    @field:Expose(serialize = true) @field:SerializedName("app_name") var appName: String?,
    @field:Expose(serialize = true) @field:SerializedName(
        "device_type"
    ) var deviceType: Int,
    @field:Expose(serialize = true) @field:SerializedName("soc_token") var socToken: String?,
    @field:Expose(serialize = true) @field:SerializedName("lang") var appLang: String?
) :
    IRequest {

    /**
     * Kotlin string concatenation writes a null socialid as the text null, so the hash is still
     * produced.
     */
    @Expose(serialize = true)
    @SerializedName("secret")
    var secret: String? = EncryptUtils.md5("brirelia" + socialid + socialNetId)

    @Expose(serialize = true)
    @SerializedName("APP-ID")
    var appId: Int? = 80

    override fun build(): JSONObject? {
        // Gson leaves null properties out unless serializeNulls is set, so a null appName or
        // socToken sends no key at all.
        val str = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this)
        try {
            return JSONObject(str)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }
}
