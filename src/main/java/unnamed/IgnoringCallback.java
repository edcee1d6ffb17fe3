package unnamed;

final class IgnoringCallback implements ResultCallback {
    public IgnoringCallback() {
    }

    @Override
    public final void onResult(Object obj) {
        // The result is cast and then ignored; any other type throws ClassCastException.
        StatusResult status = (StatusResult) obj;
    }
}
