/*
 * Concrete pipeline that adds nothing to BasePipeline's behavior.
 */
package unnamed

class DefaultPipeline : BasePipeline()
