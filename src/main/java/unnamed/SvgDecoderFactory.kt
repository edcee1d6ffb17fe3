/*
 * Decodes SVG data with AndroidSVG into an AndroidSvgDocument. Equality and hash code rest on a
 * function reference to SvgParsing.parseSvg rather than on identity, so any adapter whose delegate
 * is that same reference compares equal. INSTANCE is a shared instance.
 */
package unnamed

import com.caverock.androidsvg.SVG
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import okio.BufferedSource

internal class SvgDecoder : VectorDocument.SvgDecoderFactory, FunctionAdapter {

    override fun decode(source: BufferedSource): VectorDocument =
        AndroidSvgDocument(SVG.getFromInputStream(source.inputStream()))

    override fun equals(other: Any?): Boolean {
        if (other is VectorDocument.SvgDecoderFactory && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * A new reference is built on each call; comparison relies on the reference's owner, name and
     * signature.
     */
    override fun getFunctionDelegate(): Function<*> {
        return FunctionReferenceImpl(
            1,
            SvgParsing::class.java,
            "parseSvg",
            "parseSvg(Lokio/BufferedSource;)Lcoil3/svg/Svg;",
            1
        )
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    companion object {
        @JvmField
        val INSTANCE = SvgDecoder()
    }
}
