/*
 * Stand-in for the iterator of the leftover StringIterable: it reads the strings of a Source one
 * ahead, until the source returns null.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class StringIterator implements Iterator<String> {
    public final Source source;
    private String nextValue;
    private boolean fetched;

    public StringIterator(Source source) {
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        if (!fetched) {
            nextValue = source.next();
            fetched = true;
        }
        return nextValue != null;
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        fetched = false;
        return nextValue;
    }
}
