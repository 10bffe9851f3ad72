package com.dortanor.tuliao.common.utils;

import android.content.Context;
import android.text.InputFilter;

import com.dortanor.tuliao.common.view.CustomToast;

import java.util.regex.Pattern;

/**
 * Emoji are characters outside the basic plane (surrogate pairs) and the symbol blocks
 * U+2600-U+27BF.
 */
public class EmojiUtil {
    /**
     * The first class matches whole code points above the basic plane, so a surrogate pair counts
     * as one match; the second matches single chars in a basic-plane range.
     */
    private static final Pattern EMOJI = Pattern.compile("[\\x{10000}-\\x{10ffff}]|[\\u2600-\\u27bf]");

    /**
     * Drops typed emoji and says so.
     */
    public static InputFilter emojiInputFilter(final Context context) {
        // Returning null keeps the typed text unchanged; returning a string puts it in place of
        // source[start, end). For example, typing "hi😀" inserts just "hi".
        return (source, start, end, dest, dstart, dend) -> {
            CharSequence typed = source.subSequence(start, end);
            if (EMOJI.matcher(typed).find()) {
                CustomToast.showToast(context, "不支持输入表情");
                return EMOJI.matcher(typed).replaceAll("");
            }
            return null;
        };
    }

    public static String replace(String text) {
        // A null input gives "" rather than null.
        return text == null ? "" : EMOJI.matcher(text).replaceAll("");
    }

    public static String stringToUnicode(String text) {
        StringBuilder unicode = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            unicode.append(String.format("\\u%04x", (int) text.charAt(i)));
        }
        return unicode.toString();
    }
}
