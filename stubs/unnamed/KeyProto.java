// Stand-in for Tink's Key as the primitive and serialization functions take it, used by the
// leftovers EcdsaSignerFactory and KmsAeadKeyFactory (each casts it to its own key type).
package unnamed;

public interface KeyProto {
}
