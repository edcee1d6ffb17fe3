/*
 * Generates a fresh RSA key pair from the requested modulus size and public exponent. It returns a
 * private key object that embeds the matching public key. The public key carries the parameters,
 * the modulus and the optional id requirement. The private key holds the CRT components (both
 * primes, both prime exponents, the coefficient) and the private exponent, each wrapped in
 * SecretNumber.
 */
package unnamed;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;

final class RsaKeyGenerator implements KeyMaker {
  public static final RsaKeyGenerator INSTANCE = new RsaKeyGenerator();

  @Override
  public final CryptoKey create(KeyParams keyFormat, Integer idRequirement) throws GeneralSecurityException {
    RsaParams kf = (RsaParams) keyFormat;
    RegistrationConfig config = RsaKeyRegistration.CONFIG;
    // The KeyPairGenerator comes from the provider registry's policy rather than straight from
    // KeyPairGenerator.getInstance.
    KeyPairGenerator keyGen = (KeyPairGenerator)ProviderRegistry.KEY_PAIR_GENERATOR.policy.getInstance("RSA");
    // Signum 1 reads the exponent bytes as a non-negative number, so a set high bit is not taken
    // as a sign; bytes 01 00 01 give 65537.
    RSAKeyGenParameterSpec spec =
        new RSAKeyGenParameterSpec(
            kf.modulusBits,
            new BigInteger(1, kf.publicExponent.toByteArray()));
    keyGen.initialize(spec);
    KeyPair keyPair = keyGen.generateKeyPair();
    RSAPublicKey pubKey = (RSAPublicKey) keyPair.getPublic();
    RSAPrivateCrtKey privKey = (RSAPrivateCrtKey) keyPair.getPrivate();
    RsaPublicKeyBuilder pkp = new RsaPublicKeyBuilder();
    pkp.params = kf;
    pkp.modulus = pubKey.getModulus();
    pkp.idRequirement = idRequirement;
    RsaPublicKeyValue pk = pkp.build();
    RsaPrivateKeyBuilder privParam = new RsaPrivateKeyBuilder();
    privParam.publicKey = pk;
    privParam.primeP = new SecretNumber(privKey.getPrimeP());
    privParam.primeQ = new SecretNumber(privKey.getPrimeQ());
    privParam.privateExponent = new SecretNumber(privKey.getPrivateExponent());
    privParam.primeExponentP = new SecretNumber(privKey.getPrimeExponentP());
    privParam.primeExponentQ = new SecretNumber(privKey.getPrimeExponentQ());
    privParam.crtCoefficient = new SecretNumber(privKey.getCrtCoefficient());
    // Only the private key is returned; the public key was set into its builder above.
    CryptoKey priv = privParam.build();
    
    return priv;
  }

  public RsaKeyGenerator() {}
}
