package unnamed

internal class SvgDecoder : VectorDocument.SvgDecoderFactory, FunctionAdapter {

    override fun decode(source: BufferedSource): VectorDocument =
        AndroidSvgDocument(SvgDocumentLoader.fromInputStream(source.inputStream()))

    /**
     * Any adapter whose delegate is the same parseSvg reference compares equal, regardless of its
     * class.
     */
    override fun equals(other: Any?): Boolean {
        if (other is VectorDocument.SvgDecoderFactory && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): FunctionDelegate {
        return FunctionReferenceImpl(
            1,
            SvgParsing::class.java,
            "parseSvg",
            "parseSvg(Lokio/BufferedSource;)Lcoil3/svg/Svg;",
            1
        )
    }

    /**
     * The hash is built from the same delegate as equals, which keeps the two consistent.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    companion object {
        @JvmField
        val INSTANCE = SvgDecoder()
    }
}
