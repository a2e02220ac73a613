package coil.loader

import xmcv.ed.l0
import xmcv.m2.c
import xmcv.q2.i
import xmcv.q2.j

/**
 * Block that proceeds [chain] with [request] and returns its result.
 */
internal fun executeChain(chain: c, request: i): suspend l0.() -> j = {
    chain.k(request)
}
