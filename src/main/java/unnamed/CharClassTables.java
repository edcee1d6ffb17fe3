/*
 * Static lookup tables built once at class load. Each of the five rows of charTypeLookup maps a
 * character code (0 to 255) to an index within one character set. stateTransitions is a 6 by 6
 * grid in which -1 marks pairs with no value.
 */
package unnamed;

import java.util.Arrays;

public final class CharClassTables {
    /**
     * Rows follow CHAR_TYPE_NAMES order. In rows 0 to 2 every assigned value is at least 1, so 0
     * there marks a character the row does not contain.
     */
    public static final int[][] charTypeLookup = new int[5][256];
    public static final int[][] stateTransitions = new int[6][6];

    static {
        charTypeLookup[0][32] = 1;
        for (int i = 65; i <= 90; i++) {
            // Space is 1, so letters start at 2; for example 'C' (67) gives 67 - 63 = 4, and 'Z'
            // (90) gives 27.
            charTypeLookup[0][i] = i - 63;
        }
        charTypeLookup[1][32] = 1;
        for (int i = 97; i <= 122; i++) {
            charTypeLookup[1][i] = i - 95;
        }
        charTypeLookup[2][32] = 1;
        for (int i = 48; i <= 57; i++) {
            // Digits continue from 2: '0' (48) gives 2 and '9' (57) gives 11, which leaves 12 and
            // 13 free for the comma and period.
            charTypeLookup[2][i] = i - 46;
        }
        charTypeLookup[2][',' ] = 12;
        charTypeLookup[2]['.'] = 13;

        int[] mixedChars = {};
        for (int index = 0; index < 28; index++) {
            charTypeLookup[3][mixedChars[index]] = index;
        }
        int[] punctChars = {};
        for (int index = 0; index < 31; ++index) {
            int ch;
            // Only positive entries map back to their position in the table.
            if ((ch = punctChars[index]) > 0) {
                charTypeLookup[4][ch] = index;
            }
        }

        for (int[] i : stateTransitions) {
            // Starts every cell at -1 so that only the six assignments below hold values.
            Arrays.fill(i, -1);
        }
        stateTransitions[0][4] = 0;
        stateTransitions[1][4] = 0;
        stateTransitions[1][0] = 28;
        stateTransitions[3][4] = 0;
        stateTransitions[2][4] = 0;
        stateTransitions[2][0] = 15;
    }

    public static final String[] CHAR_TYPE_NAMES = {
        "UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"
    };
}
