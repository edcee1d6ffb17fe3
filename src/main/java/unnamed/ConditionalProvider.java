/*
 * Supplies a value from one of two providers and chooses between them on every call from the level
 * in the current settings.
 */
package unnamed;

public final class ConditionalProvider implements ConfigSource2 {
  public final ProviderSource primaryProvider;
  public final ProviderSource fallbackProvider;
  public final AppContextHolder settingsProvider;

  public ConditionalProvider(
      ProviderSource primaryProvider,
      ProviderSource fallbackProvider,
      AppContextHolder settingsProvider) {
    this.primaryProvider = primaryProvider;
    this.fallbackProvider = fallbackProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final Object get() {
    // The level is read on each call, so a settings change takes effect on the next get without
    // rebuilding this object.
    int level = settingsProvider.getConfig().settings.level;
    if (level == 0) {
      throw null;
    }
    // Level 1 selects the primary provider, any other level the fallback.
    if (--level != 0) {
      return fallbackProvider.get();
    }
    return primaryProvider.get();
  }
}
