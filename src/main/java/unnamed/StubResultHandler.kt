/*
 * Runs RuntimeChecks.verify(), then throws NullPointerException; the callback is never used.
 */
package unnamed

class StubResultHandler<T> : ResultHandler {

    override fun handle(resultCallback: ResultCallback): Any {
        RuntimeChecks.verify()
        throw NullPointerException()
    }
}
