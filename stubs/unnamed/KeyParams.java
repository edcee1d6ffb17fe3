// Stand-in for Tink's Parameters (what a key is made from), used by the leftovers RsaKeyGenerator,
// KeyTemplateFactory and SlhDsa128sVariant.
package unnamed;

public abstract class KeyParams {
}
