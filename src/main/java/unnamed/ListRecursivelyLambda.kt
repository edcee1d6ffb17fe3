package unnamed

/** Suspend lambda behind okio's commonListRecursively sequence builder. */
internal class ListRecursivelyLambda protected constructor() :
    ml7(0, null),
    (Any?, Any?) -> Any? {
    override fun create(
        value: Any?,
        completion: ff1,
    ): ff1 {
        throw NullPointerException()
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // These unchecked casts throw ClassCastException for arguments of other types, before the
        // throw below.
        val scope = p1 as o18
        val completion = p2 as ff1
        throw NullPointerException()
    }

    override fun invokeSuspend(result: Any?): Any? {
        throw NullPointerException()
    }
}
