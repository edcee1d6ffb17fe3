// Stand-in for a Tink key-template supplier (makes a template's parameters), implemented by the
// leftover KeyTemplateFactory.
package unnamed;

import java.security.InvalidAlgorithmParameterException;

public interface KeyFactory2 {
    Object create() throws InvalidAlgorithmParameterException;
}
