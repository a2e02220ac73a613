/*
 * Carries the fields of a visitor login request; random starts at 0 and setRandom changes it.
 */
package com.miririx.voicechanger.network

/**
 * Parameters of the visitor login request.
 */
class VisitorParams(
    val isVisitor: Int,
    val code: Int,
    val smid: String? = null,
    val barrel: Int? = null,
    val reRegister: Int? = null,
    val extra: HashMap<String, Any>? = null
) {
    var random = 0
        private set

    fun setRandom(value: Int) {
        random = value
    }
}
