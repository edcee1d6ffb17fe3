/*
 * Stand-in for the strategy of Guava's Splitter.on(CharMatcher), made by the leftover CharSplitter:
 * it splits at every separator character, trims each piece with the splitter's trimmer and drops
 * empty pieces when the splitter omits them.
 */
package unnamed;

import com.google.common.base.CharMatcher;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MatcherSplitStrategy implements SplitStrategy {
    public final CharMatcher separatorMatcher;

    public MatcherSplitStrategy(CharMatcher separatorMatcher) {
        this.separatorMatcher = separatorMatcher;
    }

    @Override
    public Iterator splitIterator(CharSplitter splitter, CharSequence toSplit) {
        List<String> pieces = new ArrayList<>();
        int start = 0;
        for (int i = 0; i <= toSplit.length(); i++) {
            if (i == toSplit.length() || separatorMatcher.matches(toSplit.charAt(i))) {
                String piece = splitter.trimmer.trimFrom(toSplit.subSequence(start, i));
                if (!(splitter.omitEmptyStrings && piece.isEmpty())) {
                    pieces.add(piece);
                }
                start = i + 1;
            }
        }
        return pieces.iterator();
    }
}
