/*
 * Limits Variant to four singleton cases, so a when over Variant can be exhaustive.
 */
package unnamed

sealed class Variant : VariantBase() {
    object First : Variant()
    object Second : Variant()
    object Third : Variant()
    object Fourth : Variant()
}
