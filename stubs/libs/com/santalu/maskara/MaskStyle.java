// Stand-in for maskara's MaskStyle (com.santalu.maskara), written for this app: not the library's
// code. PERSISTENT: the unfilled placeholder characters stay visible in the text.
package com.santalu.maskara;

public enum MaskStyle {
    PERSISTENT
}
