// Stand-in for maskara's MaskChangedListener (com.santalu.maskara), written for this app: not the
// library's code. A TextWatcher that re-formats the text into the mask after every change: the
// typed letters and digits fill the slots in order (literals of the mask that appear in the text
// at their place are kept as literals, not taken as input), unfilled slots stay visible
// (PERSISTENT), input beyond the last slot is dropped; deleting only literals or free slots
// deletes the input before them. Text that is already formatted comes out unchanged, the cursor
// goes after the last filled slot, and the listener ignores the change it makes itself.
package com.santalu.maskara;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

public class MaskChangedListener implements TextWatcher {

    private final Mask mask;
    private boolean selfChange;
    /** Where the last change deleted text without inserting any, or -1. */
    private int deletedAt = -1;
    private String masked = "";
    private String unMasked = "";

    public MaskChangedListener(@NonNull Mask mask) {
        this.mask = mask;
    }

    /** The text as last formatted. */
    @NonNull
    public String getMasked() {
        return masked;
    }

    /** The input that fills the slots, without the literals. */
    @NonNull
    public String getUnMasked() {
        return unMasked;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!selfChange) deletedAt = before > 0 && count == 0 ? start : -1;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selfChange || s == null) return;
        String text = s.toString();
        String input = input(text);
        if (deletedAt >= 0 && input.equals(unMasked)) {
            // Only literals were deleted (e.g. backspace after "-"): drop the input before them.
            int filledBefore = Math.min(slotsBefore(deletedAt), input.length());
            if (filledBefore > 0) {
                input = input.substring(0, filledBefore - 1) + input.substring(filledBefore);
            }
        }
        deletedAt = -1;
        unMasked = input;
        masked = text.isEmpty() ? "" : format(input);
        if (!masked.equals(text)) {
            selfChange = true;
            try {
                // The field's own filters (e.g. a digits-only key listener) must not strip the mask.
                android.text.InputFilter[] filters = s.getFilters();
                s.setFilters(new android.text.InputFilter[0]);
                s.replace(0, s.length(), masked);
                s.setFilters(filters);
            } finally {
                selfChange = false;
            }
        }
        Selection.setSelection(s, Math.min(cursorAfterInput(input.length()), s.length()));
    }

    private boolean isSlot(int maskIndex) {
        return mask.getValue().charAt(maskIndex) == mask.getCharacter();
    }

    /** Reads the input out of the text, walking it along the mask. */
    private String input(String text) {
        String pattern = mask.getValue();
        StringBuilder out = new StringBuilder();
        int m = 0; // next place in the mask
        for (int i = 0; i < text.length() && m < pattern.length(); i++) {
            char c = text.charAt(i);
            if (c == mask.getCharacter()) continue; // an unfilled slot shown by PERSISTENT
            if (!isSlot(m)) {
                // The literal of this place or of a later place before the next slot.
                int literal = m;
                while (literal < pattern.length() && !isSlot(literal) && pattern.charAt(literal) != c) literal++;
                if (literal < pattern.length() && !isSlot(literal)) {
                    m = literal + 1;
                    continue;
                }
            }
            if (!Character.isLetterOrDigit(c)) continue;
            while (m < pattern.length() && !isSlot(m)) m++;
            if (m < pattern.length()) {
                out.append(c);
                m++;
            }
        }
        return out.toString();
    }

    /** The mask with its first slots filled by the input. */
    private String format(String input) {
        StringBuilder out = new StringBuilder(mask.getValue());
        int next = 0;
        for (int i = 0; i < out.length() && next < input.length(); i++) {
            if (isSlot(i)) out.setCharAt(i, input.charAt(next++));
        }
        return out.toString();
    }

    /** Number of slots of the mask before the text position. */
    private int slotsBefore(int position) {
        int slots = 0;
        for (int i = 0; i < position && i < mask.getValue().length(); i++) if (isSlot(i)) slots++;
        return slots;
    }

    /** Text position just after the last filled slot (at the first slot when none is filled). */
    private int cursorAfterInput(int filled) {
        String pattern = mask.getValue();
        int seen = 0;
        for (int i = 0; i < pattern.length(); i++) {
            if (!isSlot(i)) continue;
            if (filled == 0) return i;
            if (++seen == filled) return i + 1;
        }
        return pattern.length();
    }
}
