package unnamed

/**
 * Coroutine que implementa um timeout de 1000ms para o NetworkRequestConstraintController.
 * Após esse tempo, registra que nem onCapabilitiesChanged() nem onLost() foram recebidos
 * e envia ConstraintsNotMet.
 */
internal class NetworkTimeoutCoroutine(
    @JvmField val controller: kz5,
    @JvmField val callback: zw6,
    completion: ff1?
) : lv8(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var label = 0
    
    companion object {
        /**
         * Timeout em milissegundos (1 segundo)
         */
        private const val TIMEOUT_MS = 1000L
    }

    override fun create(value: Any?, completion: ff1): ff1 =
        NetworkTimeoutCoroutine(controller, callback, completion)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope as th1, completion as ff1) as NetworkTimeoutCoroutine).invokeSuspend(do9.a)
    
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = vh1.COROUTINE_SUSPENDED
        // Label 1 is the only resume point, reached after the wait.
        if (label != 0) {
            if (label != 1) {
                q40.o("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            wl7.b(result)
        } else {
            wl7.b(result)
            // Aguarda 1000ms antes de enviar o resultado
            label = 1
            if (k02.a(TIMEOUT_MS, this) === suspended) {
                return suspended
            }
        }
        
        // Log de timeout
        j25.e().a(
            haa.a,
            "NetworkRequestConstraintController didn't receive neither " +
            "onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
        )
        
        val constraint = uc1.b(7)
        
        // Notifica o callback sobre o timeout
        callback.n(constraint)
        return do9.a
    }
}
