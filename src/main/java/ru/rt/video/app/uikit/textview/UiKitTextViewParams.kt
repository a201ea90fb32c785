package ru.rt.video.app.uikit.textview

import androidx.annotation.StyleRes

import ru.rt.video.app.uikit.R

//to maintain forward compatibility format of this enum can't be changed
//no markers levels & platforms should be inserted or erased to any position
//only new values can be added to the end
enum class UiKitTextViewParams(
    @StyleRes val style: Int,
) {
    //phone/tablet
    h1(R.style.UiKitTextViewStyle_H1),
    /**
     * Position in this list is the uiKit_style value read by UiKitTextView: h1 is 0, h2 is 1, and
     * so on.
     */
    h2(R.style.UiKitTextViewStyle_H2),
    h3(R.style.UiKitTextViewStyle_H3),
    h4(R.style.UiKitTextViewStyle_H4),
    subtitle_1(R.style.UiKitTextViewStyle_Subtitle1),
    subtitle_2(R.style.UiKitTextViewStyle_Subtitle2),
    body_1(R.style.UiKitTextViewStyle_Body1),
    body_2(R.style.UiKitTextViewStyle_Body2),
    caption_1(R.style.UiKitTextViewStyle_Caption1),
    caption_2(R.style.UiKitTextViewStyle_Caption2),
    caption_3(R.style.UiKitTextViewStyle_Caption3),

    //TV
    tv_h0(R.style.TvUiKitTextViewStyle_H0),
    /**
     * tv_h0 is 11, so tv_h8 is 20. A uiKit_style outside 0..20 throws
     * ArrayIndexOutOfBoundsException in UiKitTextView.
     */
    tv_h1(R.style.TvUiKitTextViewStyle_H1),
    tv_h2(R.style.TvUiKitTextViewStyle_H2),
    tv_h3(R.style.TvUiKitTextViewStyle_H3),
    tv_h4(R.style.TvUiKitTextViewStyle_H4),
    tv_h5(R.style.TvUiKitTextViewStyle_H5),
    tv_h6(R.style.TvUiKitTextViewStyle_H6),
    tv_h7(R.style.TvUiKitTextViewStyle_H7),
    tv_h8(R.style.TvUiKitTextViewStyle_H8),
}
