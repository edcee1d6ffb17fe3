// Stand-in for Tink's SignatureParameters as SLH-DSA parameters extend it (whether keys made from
// them need an id), the base of the leftover SlhDsa128sVariant.
package unnamed;

public abstract class SlhDsaParamsBase extends KeyParams {
    public abstract boolean hasIdRequirement();
}
