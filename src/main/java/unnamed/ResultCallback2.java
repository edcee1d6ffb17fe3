package unnamed;

/**
 * Callback that receives a single ResultEvent through onResult.
 */
public interface ResultCallback2 {
    void onResult(ResultEvent result);
}
