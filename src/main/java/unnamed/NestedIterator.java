/*
 * Flattens a multimap into a single read-only iterator that walks each value collection of the map
 * in order, then each element inside it.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

final class NestedIterator extends ReadOnlyIterator {
	public final Iterator outer;
	public ReadOnlyIterator inner;

	public NestedIterator(CollectionMultimap outerObj) {
		Objects.requireNonNull(outerObj);
		ReadOnlyMap outerDVisitor = outerObj.map;

		// The map's values view is built lazily and cached on the map, so later callers reuse the
		// same object.
		ReadOnlyCollection outerValues = outerDVisitor.cachedValues;
		if(outerValues == null) {
			outerValues = outerDVisitor.createValues();
			outerDVisitor.cachedValues = outerValues;
		}

		this.outer = ((ReadOnlyList)outerValues).listIterator(0);
		// Starting from the empty iterator makes the first next() pull a collection from outer.
		this.inner = ReadOnlyIterators.EMPTY;
	}

	@Override
	public final boolean hasNext() {
		return this.inner.hasNext() || ((IndexedListIterator)this.outer).hasNext();
	}

	@Override
	public final Object next() {
		if(!this.inner.hasNext()) {
			this.inner = ((ReadOnlyCollection)((IndexedListIterator)this.outer).next()).readOnlyIterator();
		}

		return this.inner.next();
	}
}
