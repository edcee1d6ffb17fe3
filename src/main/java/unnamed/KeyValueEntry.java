/*
 * Mutable map entry owned by a SortedEntryMap and ordered by its EntryKey. Equality and hashing
 * use both key and value as Map.Entry requires, so it matches any Map.Entry with equal contents.
 * setValue consults the owner before changing the value.
 */
package unnamed;

import java.util.Map;

final class KeyValueEntry implements Map.Entry, Comparable {
    public final SortedEntryMap owner;
    public final EntryKey key;
    public Object value;

    @Override
    public final int compareTo(Object obj) {
        // Comparing with anything other than a KeyValueEntry throws ClassCastException; the order
        // depends only on the keys.
        EntryKey otherKey = ((KeyValueEntry) obj).key;
        return this.key.compareTo(otherKey);
    }

    @Override
    public final Object setValue(Object obj) {
        // checkMutable is called before the value is replaced; the old value is returned.
        this.owner.checkMutable();
        Object previous = this.value;
        this.value = obj;
        return previous;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same object is always equal; otherwise the other object must be a Map.Entry with an
        // equal key and value, where null matches only null.
        if (obj != this) {

            boolean objAMapEntry = obj instanceof Map.Entry;
            if (objAMapEntry) {
                Map.Entry entry = (Map.Entry) obj;
                Object otherKey = entry.getKey();
                EntryKey aKey = this.key;
                Object aValue;

                if (aKey != null ? aKey.equals(otherKey) : otherKey == null) {
                    aValue = this.value;
                    Object otherValue = entry.getValue();
                    if (aValue != null ? aValue.equals(otherValue) : otherValue == null) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        EntryKey aKey = this.key;
        int aKeyHashCode;

        if (aKey == null) {
            aKeyHashCode = 0;
        } else {
            aKeyHashCode = aKey.hashCode();
        }
        Object aValue = this.value;
        int aValueHashCode = aValue != null ? aValue.hashCode() : 0;
        // XOR of the key and value hashes, with 0 for null, follows the Map.Entry contract; a null
        // key with a null value gives 0.
        return aKeyHashCode ^ aValueHashCode;
    }

    @Override
    public final String toString() {
        // For example, key k and value 5 print as k=5, and nulls print as null.
        return String.valueOf(this.key) + "=" + String.valueOf(this.value);
    }

    public KeyValueEntry(SortedEntryMap owner, EntryKey key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }
}
