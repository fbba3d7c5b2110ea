package ru.drasania.simplegate.otp;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;

public final class R {
  private R() {}

  public static final class drawable {
    @DrawableRes
    public static final int failed = 0x7f070100;

    @DrawableRes
    public static final int normal = 0x7f07017e;

    @DrawableRes
    public static final int valid = 0x7f070197;

    private drawable() {}
  }

  public static final class attr {
    @AttrRes
    public static final int hint = 0x7f03024d;

    @AttrRes
    public static final int hint_color = 0x7f030252;

    @AttrRes
    public static final int length = 0x7f0302f1;

    @AttrRes
    public static final int otp = 0x7f0303ab;

    @AttrRes
    public static final int space = 0x7f03043d;

    @AttrRes
    public static final int space_bottom = 0x7f03043e;

    @AttrRes
    public static final int space_left = 0x7f03043f;

    @AttrRes
    public static final int space_right = 0x7f030440;

    @AttrRes
    public static final int space_top = 0x7f030441;

    @AttrRes
    public static final int text_background_color = 0x7f0304e0;

    private attr() {}
  }

  public static final class styleable {
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#textSize}
     * attribute's value can be found in the {@link #OtpView} array.
     *
     */
    public static final int OtpView_android_textSize = 0;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#textColor}
     * attribute's value can be found in the {@link #OtpView} array.
     *
     */
    public static final int OtpView_android_textColor = 1;
    /**
     * <p>This symbol is the offset where the {@link android.R.attr#inputType}
     * attribute's value can be found in the {@link #OtpView} array.
     *
     */
    public static final int OtpView_android_inputType = 2;
    /**
     * <p>This symbol is the offset where the {@link ru.drasania.simplegate.otp.R.attr#hint}
     * attribute's value can be found in the {@link #OtpView} array.
     *
     * @attr name ru.drasania.simplegate.otp:hint
     */
    public static final int OtpView_hint = 3;
    /**
     * <p>This symbol is the offset where the {@link ru.drasania.simplegate.otp.R.attr#hint_color}
     * attribute's value can be found in the {@link #OtpView} array.
     *
     * @attr name ru.drasania.simplegate.otp:hint_color
     */
    public static final int OtpView_hint_color = 4;
    /**
     * <p>This symbol is the offset where the {@link ru.drasania.simplegate.otp.R.attr#length}
     * attribute's value can be found in the {@link #OtpView} array.
     *
     * @attr name ru.drasania.simplegate.otp:length
     */
    public static final int OtpView_length = 5;
    /**
     * <p>This symbol is the offset where the {@link ru.drasania.simplegate.otp.R.attr#otp}
     * attribute's value can be found in the {@link #OtpView} array.
     *
     * @attr name ru.drasania.simplegate.otp:otp
     */
    public static final int OtpView_otp = 6;
    /**
     * <p>This symbol is the offset where the {@link ru.drasania.simplegate.otp.R.attr#space}
     * attribute's value can be found in the {@link #OtpView} array.
     *
     * @attr name ru.drasania.simplegate.otp:space
     */
    public static final int OtpView_space = 7;
    /**
     * <p>This symbol is the offset where the {@link ru.drasania.simplegate.otp.R.attr#space_bottom}
     * attribute's value can be found in the {@link #OtpView} array.
     *
     * @attr name ru.drasania.simplegate.otp:space_bottom
     */
    public static final int OtpView_space_bottom = 8;
    /**
     * <p>This symbol is the offset where the {@link ru.drasania.simplegate.otp.R.attr#space_left}
     * attribute's value can be found in the {@link #OtpView} array.
     *
     * @attr name ru.drasania.simplegate.otp:space_left
     */
    public static final int OtpView_space_left = 9;
    /**
     * <p>This symbol is the offset where the {@link ru.drasania.simplegate.otp.R.attr#space_right}
     * attribute's value can be found in the {@link #OtpView} array.
     *
     * @attr name ru.drasania.simplegate.otp:space_right
     */
    public static final int OtpView_space_right = 10;
    /**
     * <p>This symbol is the offset where the {@link ru.drasania.simplegate.otp.R.attr#space_top}
     * attribute's value can be found in the {@link #OtpView} array.
     *
     * @attr name ru.drasania.simplegate.otp:space_top
     */
    public static final int OtpView_space_top = 11;
    /**
     * <p>This symbol is the offset where the {@link ru.drasania.simplegate.otp.R.attr#text_background_color}
     * attribute's value can be found in the {@link #OtpView} array.
     *
     * @attr name ru.drasania.simplegate.otp:text_background_color
     */
    public static final int OtpView_text_background_color = 12;
    /**
     * Attributes that can be used with a OtpView.
     * @see #OtpView_android_textSize
     * @see #OtpView_android_textColor
     * @see #OtpView_android_inputType
     * @see #OtpView_hint
     * @see #OtpView_hint_color
     * @see #OtpView_length
     * @see #OtpView_otp
     * @see #OtpView_space
     * @see #OtpView_space_bottom
     * @see #OtpView_space_left
     * @see #OtpView_space_right
     * @see #OtpView_space_top
     * @see #OtpView_text_background_color
     */
    public static final int[] OtpView = {
      0x01010095, 0x01010098, 0x01010220, 0x7f03024d,
      0x7f030252, 0x7f0302f1, 0x7f0303ab, 0x7f03043d,
      0x7f03043e, 0x7f03043f, 0x7f030440, 0x7f030441,
      0x7f0304e0
    };

    private styleable() {}
  }
}
