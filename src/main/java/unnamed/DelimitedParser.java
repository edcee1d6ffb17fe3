/*
 * Parses delimited text into key and Connective pairs passed to result.d. parseAll calls
 * parseSegment repeatedly over the combined string, giving each top-level call an empty stack.
 * parseSegment reads up to one of & ? ! : and pushes that text reversed onto the stack. The four
 * separators other than & emit a key built from the stack, and &, ! and : open a group of nested
 * segments that a later ? or , closes.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;

@CheckAnnotation
final class DelimitedParser {
    public static final com.google.common.base.d0 CONCATENATOR = new com.google.common.base.d0("");

    public static void parseAll(CharSequence... segments) {
        String combined = CONCATENATOR.c(Arrays.asList(segments));
        com.google.common.collect.v4.a result = com.google.common.collect.v4.a();
        int length = combined.length();
        int offset = 0;
        while (offset < length) {
            offset += parseSegment(new ArrayDeque(), combined, offset, result);
        }
        result.a(true);
    }

    public static int parseSegment(ArrayDeque stack, String input, int start, com.google.common.collect.v4.a result) {
        int length = input.length();
        int cursor = start;
        char separator = 0;

        while (cursor < length) {
            separator = input.charAt(cursor);
            if (separator == '&' || separator == '?' || separator == '!' || separator == ':' || separator == ',') {
                break;
            }
            cursor++;
        }

        CharSequence segment = input.subSequence(start, cursor);
        stack.push(new StringBuilder(segment).reverse());

        // For "a&b??", the outer call stops at & without emitting. The nested call reads b up to
        // the first ?, emits one pair and returns 2. The second ? then closes the outer group, so
        // 5 characters are consumed.
        if (separator == '!' || separator == '?' || separator == ':' || separator == ',') {
            String key = CONCATENATOR.c(stack);
            if (key.length() > 0) {
                Connective[] options = Connective.values();
                int optionCount = options.length;
                int index = 0;
                boolean found = false;

                while (true) {
                    if (index >= optionCount) {
                        break;
                    }

                    Connective option = options[index];
                    // The first Connective whose primary or secondary code equals the separator
                    // wins. If none matches, IllegalArgumentException is raised, but only for a
                    // non-empty key.
                    if (option.primaryCode == separator || option.secondaryCode == separator) {
                        result.d(key, option);
                        found = true;
                        break;
                    }

                    index++;
                }

                if (!found) {
                    throw new IllegalArgumentException("No enum corresponding to given code: " + separator);
                }
            }
        }

        cursor++;

        if (separator != '?' && separator != ',') {
            // Child segments follow until a '?' or ',' closes them
            while (cursor < length) {
                cursor += parseSegment(stack, input, cursor, result);
                if (input.charAt(cursor) == '?' || input.charAt(cursor) == ',') {
                    cursor++;
                    break;
                }
            }
        }

        stack.pop();
        return cursor - start;
    }
}
