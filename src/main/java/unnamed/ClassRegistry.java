/*
 * Lookup of factories by Class: hasFactory tests for one and getFactory returns it.
 */
package unnamed;

interface ClassRegistry {
    boolean hasFactory(Class type);

    ClassFactory getFactory(Class type);
}
