package xmcv.model

/**
 * 发音人分组：分组名与其中的发音人
 */
class VoiceTransformerGroup(val name: String, val items: List<VoiceTransformerItem>)
