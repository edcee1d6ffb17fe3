/*
 * Stand-in for Coil SVG's file of its parseSvg function, the owner of the function reference that
 * the leftover SvgDecoder adapts: parseSvg reads an SVG document from a source.
 */
package unnamed

import com.caverock.androidsvg.SVG
import okio.BufferedSource

object SvgParsing {
    @JvmStatic
    fun parseSvg(source: BufferedSource): VectorDocument = AndroidSvgDocument(SVG.getFromInputStream(source.inputStream()))
}
