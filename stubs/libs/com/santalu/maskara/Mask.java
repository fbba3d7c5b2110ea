// Stand-in for maskara's Mask (com.santalu.maskara), written for this app: not the library's code.
// A mask such as "+7 (***) ***-**-**": each `character` is a slot for one typed letter or digit,
// every other character is a fixed literal.
package com.santalu.maskara;

import androidx.annotation.NonNull;

public class Mask {

    private final String value;
    private final char character;
    private final MaskStyle style;

    public Mask(@NonNull String value, char character, @NonNull MaskStyle style) {
        this.value = value;
        this.character = character;
        this.style = style;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    public char getCharacter() {
        return character;
    }

    @NonNull
    public MaskStyle getStyle() {
        return style;
    }
}
