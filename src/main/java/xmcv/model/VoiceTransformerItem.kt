package xmcv.model

/**
 * 发音人：图标、显示名、发音人代码、合成用的类型编号，以及是否选中
 */
class VoiceTransformerItem(
    val iconResId: Int,
    val name: String,
    val code: String,
    val type: Int,
    var isSelected: Boolean
)
