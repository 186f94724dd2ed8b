package org.brirelia.presentation.ui.core

import com.android.volley.Response
import java.lang.reflect.ParameterizedType
import org.brirelia.presentation.ui.utils.GsonUtils

/**
 * Turns the JSON response R into T, the first type argument its subclass gives, then calls onResult.
 */
abstract class VolleySuccessListener<T, R> : Response.Listener<R> {

    abstract fun onResult(result: T)

    override fun onResponse(response: R) {
        // Works only for a direct subclass naming concrete types. Otherwise the cast fails or a
        // type variable is read.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        onResult(GsonUtils.getGson().fromJson(response.toString(), type))
    }
}
