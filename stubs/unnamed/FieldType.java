/*
 * Stand-in for a library's field type, held by FieldValue (used by the leftover BooleanFieldValue).
 */
package unnamed;

public final class FieldType {
}
