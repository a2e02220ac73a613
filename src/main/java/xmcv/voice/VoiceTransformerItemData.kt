/*
 * Holds one voice effect's icon, label and type, plus a mutable selection flag.
 */
package xmcv.voice

import com.huawei.hms.audioeditor.sdk.ChangeVoiceOption

/**
 * 变声项：图标、名称与变声类型；isSelected 由网格的点击维护
 */
class VoiceTransformerItemData(val iconRes: Int, val name: String, val type: ChangeVoiceOption.VoiceType) {
    var isSelected: Boolean = false
}
