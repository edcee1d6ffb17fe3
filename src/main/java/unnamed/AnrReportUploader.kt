/*
 * Gathers report files from the directory s94.b returns, maps each through o94.a.c, keeps those
 * whose a() is true, sorts them and passes at most five, as a JSON array keyed "anr_reports", to
 * s94.f; any throwable goes to ui1.a instead of escaping.
 */
package unnamed

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONArray

object AnrReportUploader {
    @JvmField
    val isUploading = AtomicBoolean(false)

    @JvmStatic
    fun uploadAnrReports() {
        if (ui1.a_4.contains(AnrReportUploader::class.java)) {
            return
        }
        try {
            if (com.facebook.internal.k0.s()) {
                return
            }
            val directory = s94.b()
            // get all the anr report files, or none if there is no report directory
            val anrFiles = directory?.listFiles(cj1(7)) ?: emptyArray<File>()
            val reports = anrFiles.map { o94.a.c(it) }.filter { it.a() }
                .sortedWith(vr0(7))
            // grab up to 5 valid reports
            val validReports = JSONArray()
            // With three reports the loop puts all three; with eight, only the first five after
            // sorting.
            for (i in 0 until Math.min(reports.size, 5)) {
                validReports.put(reports[i])
            }
            s94.f("anr_reports", validReports, i0(0, reports))
        } catch (throwable: Throwable) {
            ui1.a(AnrReportUploader::class.java, throwable)
        }
    }
}
