package com.gardarel.agencylib.utils;

import android.icu.text.Transliterator;
import android.os.Build;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Chinese to lower-case pinyin, used to index and search city names. From Android 10 each Chinese
 * character becomes its full syllable ("北京" gives "beijing"); on older systems, which lack the
 * ICU transliterator, each common (GB2312 level 1) character becomes the first letter of its
 * syllable ("北京" gives "bj"). Other characters are kept, lower-cased.
 */
public class CharacterParser {

    /**
     * First GB2312 code of each initial, for level 1 where the characters are ordered by pinyin
     * (there are no syllables starting with i, u or v). Level 1 ends at 0xD7F9.
     */
    private static final int[] GB_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6,
            0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1};
    private static final char[] GB_LETTER = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k',
            'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w',
            'x', 'y', 'z'};
    private static final int GB_LEVEL1_END = 0xD7F9;

    private static Transliterator transliterator;

    private CharacterParser() {
    }

    /**
     * Lower-case pinyin of chs; null gives "".
     */
    public static String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            if (isChinese(c)) {
                sb.append(convert(c));
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    private static boolean isChinese(char c) {
        return (c >= 0x4E00 && c <= 0x9FFF) || (c >= 0x3400 && c <= 0x4DBF);
    }

    /**
     * Pinyin of one Chinese character; the character itself when it has none here.
     */
    private static String convert(char c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String latin = transliterate(String.valueOf(c)).trim();
            if (!latin.isEmpty()) {
                return latin;
            }
            return String.valueOf(c);
        }
        char initial = gbInitial(c);
        return initial == 0 ? String.valueOf(c) : String.valueOf(initial);
    }

    private static synchronized String transliterate(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator.transliterate(text);
    }

    /**
     * Initial of a GB2312 level 1 character, 0 for any other character.
     */
    private static char gbInitial(char c) {
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length != 2) {
            return 0;
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (code < GB_START[0] || code > GB_LEVEL1_END) {
            return 0;
        }
        for (int i = GB_START.length - 1; i >= 0; i--) {
            if (code >= GB_START[i]) {
                return GB_LETTER[i];
            }
        }
        return 0;
    }
}
