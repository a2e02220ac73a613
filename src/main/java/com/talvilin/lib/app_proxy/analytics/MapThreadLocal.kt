package com.talvilin.lib.app_proxy.analytics

/**
 * One reusable map per thread for building event parameters.
 */
class MapThreadLocal : ThreadLocal<HashMap<String, Any?>>() {
    override fun initialValue(): HashMap<String, Any?> = HashMap()
}
