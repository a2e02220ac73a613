package com.miririx.voicechanger.network

/**
 * Parameters of the attribute request: the login token and any extra params.
 */
class RequestParams(val token: String, val extra: HashMap<String, Any>? = null)
