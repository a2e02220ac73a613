package coil.loader

import coil.intercept.Interceptor
import coil.request.ImageRequest
import coil.request.ImageResult
import kotlinx.coroutines.CoroutineScope

/**
 * Block that proceeds [chain] with [request] and returns its result.
 */
internal fun executeChain(chain: Interceptor.Chain, request: ImageRequest): suspend CoroutineScope.() -> ImageResult = {
    chain.proceed(request)
}
