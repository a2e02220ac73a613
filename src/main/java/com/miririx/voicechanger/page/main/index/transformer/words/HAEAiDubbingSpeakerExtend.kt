/*
 * Holds the display fields of one speaker entry as mutable data, kept from shrinking.
 */
package com.miririx.voicechanger.page.main.index.transformer.words

import androidx.annotation.Keep

@Keep
data class HAEAiDubbingSpeakerExtend (
    var idName : String,
    var mLanguage :String,
    var mLanguageDesc: String,
    var mName : String,
    var mSpeakerDesc: String
)
