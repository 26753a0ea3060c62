// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.standin.FrameLog;

/**
 * The game's font: measures text with a fixed width per character (formatting codes "§x" take none),
 * wraps and trims it, and logs each drawn string (without its codes) to the frame log.
 */
public class FontRenderer {
    private static final char SECTION = '\u00a7';

    /** Width in GUI pixels of a character, the one-pixel gap included. */
    public static int charWidth(char c) {
        switch (c) {
            case 'i': case '!': case '.': case ',': case ':': case ';': case '|': case '\'':
                return 2;
            case 'l': case '`':
                return 3;
            case ' ': case 'I': case 't': case '[': case ']':
                return 4;
            case 'f': case 'k': case '<': case '>': case '"': case '(': case ')': case '{': case '}': case '*':
                return 5;
            case '@': case '~':
                return 7;
            default:
                return 6;
        }
    }

    public int func_78256_a(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == SECTION) {
                i++;
            } else {
                width += charWidth(c);
            }
        }
        return width;
    }

    public int func_78276_b(String text, int x, int y, int color) {
        return draw(text, x, y, color);
    }

    public int func_78261_a(String text, int x, int y, int color) {
        return draw(text, x, y, color);
    }

    /** The longest start of the text that fits the width. */
    public String func_78269_a(String text, int width) {
        int used = 0;
        int end = 0;
        while (end < text.length()) {
            char c = text.charAt(end);
            if (c == SECTION) {
                end = Math.min(text.length(), end + 2);
                continue;
            }
            used += charWidth(c);
            if (used > width) {
                break;
            }
            end++;
        }
        return text.substring(0, end);
    }

    /** The text wrapped into lines of at most the width, breaking at spaces (or newlines), codes carried over. */
    public List<String> func_78271_c(String text, int width) {
        List<String> lines = new ArrayList<String>();
        String rest = text;
        while (true) {
            int fit = fitLength(rest, width);
            if (fit >= rest.length()) {
                lines.add(rest);
                return lines;
            }
            String line = rest.substring(0, fit);
            char next = rest.charAt(fit);
            boolean separator = next == ' ' || next == '\n';
            lines.add(line);
            rest = activeCodes(line) + rest.substring(fit + (separator ? 1 : 0));
        }
    }

    /** How many characters of the text go on the first wrapped line. */
    private int fitLength(String text, int width) {
        int used = 0;
        int lastSpace = -1;
        int firstVisible = -1;
        int i = 0;
        for (; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                return i;
            }
            if (c == SECTION) {
                i++;
                continue;
            }
            if (firstVisible < 0) {
                firstVisible = i;
            }
            if (c == ' ') {
                lastSpace = i;
            }
            used += charWidth(c);
            if (used > width) {
                break;
            }
        }
        if (i >= text.length()) {
            return text.length();
        }
        if (lastSpace >= 0) {
            return lastSpace;
        }
        // a word longer than the line: cut it, keeping at least one character
        return Math.max(firstVisible + 1, i);
    }

    /** The colour and style codes in force at the end of the text. */
    private static String activeCodes(String text) {
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i + 1 < text.length(); i++) {
            if (text.charAt(i) != SECTION) {
                continue;
            }
            char code = Character.toLowerCase(text.charAt(i + 1));
            if ((code >= '0' && code <= '9') || (code >= 'a' && code <= 'f') || code == 'r') {
                codes.setLength(0);
            }
            if (code != 'r') {
                codes.append(SECTION).append(code);
            }
            i++;
        }
        return codes.toString();
    }

    private int draw(String text, int x, int y, int color) {
        if (text == null) {
            return x;
        }
        String plain = strip(text);
        if (plain.length() > 0) {
            FrameLog.text(plain, x, y, color);
        }
        return x + func_78256_a(text);
    }

    private static String strip(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == SECTION) {
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
