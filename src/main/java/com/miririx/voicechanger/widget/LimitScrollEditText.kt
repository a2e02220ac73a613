/*
 * A vertical LinearLayout that wraps an edit field and a counter label, limits input length with a
 * length filter and shows "typed/max" under the field. Construction reads the hint and maxLength
 * from XML, inflates the child views, then applies those values. Each text change reaches
 * afterTextChanged, which goes through the companion's onTextEdited to refresh the counter.
 */
package com.miririx.voicechanger.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.miririx.voicechanger.R

class LimitScrollEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    lateinit var contentEditText: EditText

    lateinit var countTextView: TextView

    @JvmField
    var hint: String? = null
    @JvmField
    var maxLength = 0

    /**
     * Order matters: readAttributes fills the fields, and initViews assigns the lateinit views
     * that applyAttributes touches, so applying first would throw on uninitialized properties.
     */
    init {
        readAttributes(attrs)
        initViews(context)
        applyAttributes()
    }

    fun readAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LimitScrollEditText)
        hint = typedArray.getString(R.styleable.LimitScrollEditText_android_hint)
        // With no maxLength attribute this is 0, and LengthFilter(0) then blocks all typing.
        maxLength = typedArray.getInt(R.styleable.LimitScrollEditText_android_maxLength, 0)
        typedArray.recycle()
    }

    lateinit var textWatcher: TextWatcher

    fun applyAttributes() {
        setHint(hint)
        setMaxLength(maxLength)
        addTextWatcher()
    }

    fun initViews(context: Context) {
        inflate(context, R.layout.voice_layout_limit_scroll_edittext, this)
        orientation = VERTICAL
        contentEditText = findViewById(R.id.content)
        countTextView = findViewById(R.id.textCount)
    }

    /**
     * Counts characters of the current text, so "abc" with maxLength 10 shows "3/10"; empty text
     * shows "0/10".
     */
    fun updateCount() {
        if (TextUtils.isEmpty(contentEditText.text)) {
            countTextView.text = "0/$maxLength"
        } else {
            countTextView.text = contentEditText.text.toString().length.toString() + "/" + maxLength
        }
    }

    fun addTextWatcher() {
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                onTextEdited(this@LimitScrollEditText)
            }
        }
        contentEditText.addTextChangedListener(textWatcher)
    }

    fun getText(): String {
        return contentEditText.text.toString()
    }

    fun setHint(hint: String?) {
        // A null or empty hint leaves the hint from the inflated layout in place.
        if (!TextUtils.isEmpty(hint)) {
            contentEditText.hint = hint
        }
    }

    fun setMaxLength(maxLength: Int) {
        // Negative values clamp to 0, so -5 becomes 0; assigning filters replaces any filters
        // already on the field.
        this.maxLength = Math.max(0, maxLength)
        contentEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(this.maxLength))
        updateCount()
    }

    companion object {
        @JvmStatic
        fun onTextEdited(editText: LimitScrollEditText) {
            editText.updateCount()
        }
    }
}
