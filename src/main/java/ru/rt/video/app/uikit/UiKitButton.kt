/*
 * A button view that takes its title, subtitle, enabled state, dark-background flag, extra-button
 * flag and style from XML attributes. The init block reads the attributes first, picks a layout
 * from the style and inflates it into this FrameLayout. It then looks up the child views and
 * applies the background, side margins, height and text. The style is fixed at construction and
 * later decides the background drawable in setDarkBackground. Enabled state and click listeners
 * are passed on to the inner root layout and child views.
 */
package ru.rt.video.app.uikit

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

@SuppressLint("CustomViewStyleable")
class UiKitButton(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    /**
     * Fixed at construction; both the inflated layout and every background choice depend on it.
     */
    private val style: Style
    private var darkBackground: Boolean = false

    private val titleView: TextView
    private val subtitleView: TextView
    private val rootLayout: ViewGroup
    private val additionalButton: ImageButton

    init {
        var enableAdditionalButton = false
        var title = ""
        var subtitle = ""
        var enabled = true
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.UiKitButton, 0, 0)
        val styleIndex: Int
        try {
            title = attributes.getString(R.styleable.UiKitButton_uiKit_title).orEmpty()
            subtitle = attributes.getString(R.styleable.UiKitButton_uiKit_subtitle).orEmpty()
            enabled = attributes.getBoolean(R.styleable.UiKitButton_uiKit_enabled, true)
            darkBackground = attributes.getBoolean(R.styleable.UiKitButton_uiKit_darkBackground, false)
            enableAdditionalButton = attributes.getBoolean(R.styleable.UiKitButton_uiKit_enableAdditionalButton, false)
            styleIndex = attributes.getInt(R.styleable.UiKitButton_uiKit_button_style, -1)
        } finally {
            attributes.recycle()
        }
        // The attribute int is used as an index into Style's declaration order, so reordering the
        // enum changes what XML values mean. A value of 2 gives TV_ROUND, while a missing
        // attribute (-1) or an out-of-range value such as 5 falls back to MOBILE_ROUND.
        style = Style.values().getOrElse(styleIndex) { Style.MOBILE_ROUND }

        val layoutRes = when (style) {
            Style.MOBILE_ROUND, Style.TV_ROUND -> R.layout.uikit_button_rounded_layout
            Style.MOBILE_FLAT_TOP -> R.layout.uikit_button_layout
        }
        inflate(context, layoutRes, this)

        rootLayout = findViewById(R.id.rootButtonLayout)!!
        titleView = findViewById(R.id.mainButtonTitle)!!
        subtitleView = findViewById(R.id.mainButtonSubtitle)!!
        additionalButton = findViewById(R.id.additionalButton)!!
        val progressBar: MaterialProgressBar = findViewById(R.id.buttonProgressBar)!!

        // Must run after rootLayout is assigned and style is set, since setDarkBackground reads
        // both.
        setDarkBackground(darkBackground)

        val layoutWidthAttributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.layout_width))
        // An absent layout_width counts as wrap_content. getLayoutDimension gives -2 for
        // wrap_content and -1 for match_parent, while a fixed size gives its pixel value.
        val textDimension = layoutWidthAttributes.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutWidthAttributes.recycle()

        // Only a wrap_content width gets the auto padding; match_parent or a fixed width gets the
        // fixed padding, applied below as the inner container's start and end margins.
        val paddingDimension =
            if (textDimension == ViewGroup.LayoutParams.WRAP_CONTENT) R.dimen.main_button_auto_padding else R.dimen.main_button_fix_padding
        val buttonPadding = resources.getDimensionPixelOffset(paddingDimension)
        findViewById<LinearLayout>(R.id.mainButtonContainer)!!.apply {
            val buttonLayoutParams = layoutParams as ConstraintLayout.LayoutParams
            buttonLayoutParams.marginStart = buttonPadding
            buttonLayoutParams.marginEnd = buttonPadding

            val buttonHeight = resources.getDimensionPixelSize(
                when (style) {
                    Style.MOBILE_FLAT_TOP, Style.MOBILE_ROUND -> R.dimen.main_button_height
                    Style.TV_ROUND -> R.dimen.main_button_height_tv
                }
            )
            // The same height goes to the inner container and to the root layout, and
            // MOBILE_FLAT_TOP shares the mobile height with MOBILE_ROUND.
            layoutParams.height = buttonHeight

            (rootLayout as ConstraintLayout).layoutParams.height = buttonHeight
        }

        this.isEnabled = enabled
        additionalButton.visibility = if (enableAdditionalButton) VISIBLE else GONE
        titleView.text = title

        setSubtitle(subtitle)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so a minimum height set earlier, including one from XML, does not
        // survive attachment.
        minimumHeight = 0
    }

    /**
     * Picks the selector drawable from both the dark flag and the fixed style. The dark variant
     * has a separate TV drawable, whereas the light variant shares one drawable between the two
     * rounded styles.
     */
    fun setDarkBackground(isDarkBackground: Boolean) {
        val background = if (isDarkBackground) {
            when (style) {
                Style.MOBILE_ROUND -> R.drawable.uikit_button_selector_rounded_dark
                Style.MOBILE_FLAT_TOP -> R.drawable.uikit_button_selector_dark
                Style.TV_ROUND -> R.drawable.uikit_button_selector_rounded_dark_tv
            }
        } else {
            when (style) {
                Style.MOBILE_ROUND, Style.TV_ROUND -> R.drawable.uikit_button_selector_rounded
                Style.MOBILE_FLAT_TOP -> R.drawable.uikit_button_selector
            }
        }
        rootLayout.background = ContextCompat.getDrawable(context, background)
    }

    override fun setEnabled(enabled: Boolean) {
        rootLayout.isEnabled = enabled
        additionalButton.isEnabled = enabled
        titleView.isEnabled = enabled
        subtitleView.isEnabled = enabled
        additionalButton.isEnabled = enabled
    }

    fun setOnAdditionalButtonClickListener(listener: View.OnClickListener) {
        additionalButton.setOnClickListener(listener)
    }

    /**
     * The listener goes to this view and to the inner root layout, so a click handled by the root
     * layout still reaches it.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        rootLayout.setOnClickListener(listener)
    }

    fun setSubtitle(@StringRes subtitleId: Int) {
        setSubtitle(context.getString(subtitleId))
    }

    /**
     * An empty subtitle hides the view with GONE without clearing its old text; a non-empty one
     * sets the text and shows it.
     */
    fun setSubtitle(subtitle: String) {
        if (subtitle.isNotEmpty()) {
            subtitleView.text = subtitle
            subtitleView.visibility = VISIBLE
        } else {
            subtitleView.visibility = GONE
        }
    }

    fun setTitle(@StringRes titleId: Int) {
        titleView.text = context.getString(titleId)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    enum class Style {
        MOBILE_FLAT_TOP,
        MOBILE_ROUND,
        TV_ROUND
    }
}
