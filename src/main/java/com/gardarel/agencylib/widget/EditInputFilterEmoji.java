package com.gardarel.agencylib.widget;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * 过滤表情符号的输入过滤器, optionally also limiting the length of the text.
 * <p>
 * Emoji (pictographs, dingbats, flags, keycaps and their joiners and variation selectors) are
 * dropped from what is typed or pasted; the rest is kept. With a maximum length, the text stops
 * growing at that many chars (UTF-16 units), as InputFilter.LengthFilter does. Because setFilters
 * replaces all filters of a view, the limit has to be given here when a view needs both.
 */
public class EditInputFilterEmoji implements InputFilter {

    /**
     * 0 means no length limit.
     */
    private final int mMaxLength;

    public EditInputFilterEmoji() {
        this(0);
    }

    public EditInputFilterEmoji(int maxLength) {
        mMaxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence kept = source.subSequence(start, end);
        boolean changed = false;
        SpannableStringBuilder builder = null;
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(source, i);
            int charCount = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                if (builder == null) {
                    builder = new SpannableStringBuilder(source, start, i);
                }
                changed = true;
            } else if (builder != null) {
                builder.append(source, i, Math.min(i + charCount, end));
            }
            i += charCount;
        }
        if (builder != null) {
            kept = builder;
        }
        if (mMaxLength > 0) {
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            }
            if (keep < kept.length()) {
                // Do not split a surrogate pair at the cut.
                if (Character.isHighSurrogate(kept.charAt(keep - 1))) {
                    keep--;
                    if (keep == 0) {
                        return "";
                    }
                }
                return kept.subSequence(0, keep);
            }
        }
        // null keeps the input as it is.
        return changed ? kept : null;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF) // pictographs, emoticons, flags
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)   // misc symbols, dingbats
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)   // misc technical (watch, hourglass)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)   // arrows, stars
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)   // variation selectors
                || (codePoint >= 0xE0000 && codePoint <= 0xE007F) // tag characters
                || codePoint == 0x200D                             // zero width joiner
                || codePoint == 0x20E3                             // keycap
                || codePoint == 0x3030 || codePoint == 0x303D
                || codePoint == 0x3297 || codePoint == 0x3299;
    }
}
