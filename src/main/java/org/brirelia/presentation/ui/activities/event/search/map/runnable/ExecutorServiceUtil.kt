/*
 * Creates one cached thread pool on first use and returns that same pool to every caller.
 */
package org.brirelia.presentation.ui.activities.event.search.map.runnable

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorServiceUtil {

    private val cachedThreadPool = Executors.newCachedThreadPool()

    @JvmStatic
    fun getCachedThreadPoolService(): ExecutorService = cachedThreadPool
}
