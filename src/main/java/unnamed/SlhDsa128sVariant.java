/*
 * Parameters for one fixed SLH-DSA variant. Every instance equals every other and shares one hash
 * built from the class, hash type, size 64, signature type and variant. hasIdRequirement compares
 * the TINK variant against NO_PREFIX.
 */
package unnamed;

import java.util.Objects;

public final class SlhDsa128sVariant extends SlhDsaParamsBase {

  @Override
  public final boolean hasIdRequirement() {
      return SlhDsaVariant.TINK != SlhDsaVariant.NO_PREFIX;
  }
  
  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof SlhDsa128sVariant)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(
        SlhDsa128sVariant.class,
        SlhDsaHashType.SHA2,
        64,
        SlhDsaSignatureType.SMALL_SIGNATURE,
        SlhDsaVariant.TINK);
  }

  @Override
  public final String toString() {
    return "SLH-DSA-SHA2-128S instance, variant: TINK";
  }
}
