/*
 * Immutable splitting configuration made of a strategy, a flag for dropping empty pieces, and a
 * trimmer. splitToList runs the strategy's iterator to the end and copies the pieces into a
 * read-only list. splitToIterable does no splitting itself and hands the input to SplitIterable.
 * withTrimmer returns a new instance and leaves the current one unchanged.
 */
package unnamed;

import com.google.common.base.CharMatcher;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CharSplitter {

  public final boolean omitEmptyStrings;
  public final SplitStrategy strategy;
  public final CharMatcher trimmer;

  public CharSplitter(SplitStrategy strategy) {
    // The defaults keep empty pieces and use CharMatcher.none(), which trims nothing.
    this(strategy, false, CharMatcher.none());
  }

  public CharSplitter(SplitStrategy strategy, boolean omitEmptyStrings, CharMatcher trimmer) {
    this.strategy = strategy;
    this.omitEmptyStrings = omitEmptyStrings;
    this.trimmer = trimmer;
  }

  public static CharSplitter of(CharMatcher separatorMatcher) {
    return new CharSplitter(new MatcherSplitStrategy(separatorMatcher));
  }

  public final CharSplitter withTrimmer(CharMatcher trimmer) {
    // getClass() is called as a null check, so a null trimmer fails here with a
    // NullPointerException rather than later.
    trimmer.getClass();
    return new CharSplitter(strategy, omitEmptyStrings, trimmer);
  }

  public final Iterable splitToIterable(String sequence) {
    sequence.getClass();
    return new SplitIterable(this, sequence);
  }

  public final List splitToList(CharSequence sequence) {
    sequence.getClass();

    // The strategy gets this splitter so it can read omitEmptyStrings and trimmer while it
    // produces pieces.
    Iterator iterator = strategy.splitIterator(this, sequence);
    List result = new ArrayList();

    while (iterator.hasNext()) {
      // The cast expects the iterator to return Strings; any other type throws a
      // ClassCastException.
      result.add((String) iterator.next());
    }

    // Callers get a read-only view, so any attempt to add or remove throws an
    // UnsupportedOperationException.
    return Collections.unmodifiableList(result);
  }
}
