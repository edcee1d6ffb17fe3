/*
 * Stand-in for the Iterable that Guava's Splitter.split returns, made by the leftover CharSplitter:
 * each iteration splits the sequence anew with the splitter's strategy.
 */
package unnamed;

import java.util.Iterator;

public final class SplitIterable implements Iterable<String> {
    public final CharSplitter splitter;
    public final String sequence;

    public SplitIterable(CharSplitter splitter, String sequence) {
        this.splitter = splitter;
        this.sequence = sequence;
    }

    @Override
    public Iterator<String> iterator() {
        return splitter.strategy.splitIterator(splitter, sequence);
    }
}
