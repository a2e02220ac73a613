package xmcv.voice

/**
 * 变声分组：分组名与其中的变声项
 */
class VoiceCategory(val name: String, val items: List<VoiceTransformerItemData>)
