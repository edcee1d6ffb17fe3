/*
 * Turns a character sequence into an iterator of pieces, using the given splitter.
 */
package unnamed;

import java.util.Iterator;

interface SplitStrategy {
    Iterator splitIterator(final CharSplitter splitter, final CharSequence toSplit);
}
