/*
 * Builds a report of the storage this app could clear and sends it to the web layer as a JSON
 * string under the key getCleanableData. analyze checks several categories in a fixed order: app
 * caches, external caches, OBB data, external temp folders, and, when all-files access is granted,
 * each top-level file in Downloads. Each category becomes a map in one list while its size is
 * added to a running total in bytes. The list and total are then written into a JSON object by
 * string templates. Sizes are measured and formatted through WebAppInterface helpers.
 */
package unnamed

import android.os.Build
import android.os.Environment
import android.util.Log
import java.io.File
import org.json.JSONObject

internal class CleanableDataAnalyzer(
    private val webAppInterface: WebAppInterface,
) {
    fun analyze() {
        try {
            // items gets one map per category that was found, or one per Downloads file; totalSize
            // adds up, in bytes, the sizes of the rows that count toward the total.
            val items = mutableListOf<Map<String, Any>>()
            var totalSize = 0L

            // WebView cache (estimated)
            try {
                // The WebView row always has size zero and estimatedSize true, and it is not added
                // to totalSize, so it shows in the list without changing the total.
                val webViewCacheSize = 0L
                webViewCacheSize.let {
                    items.add(mapOf(
                        Pair("category", "webview_cache"),
                        Pair("name", "WebView Cache"),
                        Pair("description", "Browser cache, history, and form data"),
                        Pair("size", it),
                        Pair("sizeFormatted", webAppInterface.formatSize(it)),
                        Pair("estimatedSize", true)
                    ))
                }
            } catch (e: Exception) {
                Log.e("DEMO (DemoVendor)", "Failed to check WebView cache: ${e.message}")
            }

            // App cache
            try {
                // Every category runs in its own try, so an exception there only logs and drops
                // that row; the other categories and the final result are still produced.
                val cacheDir = webAppInterface.context.cacheDir
                // If the directory is missing, no row is added at all, rather than a row with size
                // zero.
                if (cacheDir != null && cacheDir.exists()) {
                    val cacheSize = webAppInterface.directorySize(cacheDir)
                    totalSize += cacheSize
                    
                    items.add(mapOf(
                        Pair("category", "app_cache"),
                        Pair("name", "App Cache"),
                        Pair("description", "Internal app cache directory"),
                        Pair("size", cacheSize),
                        Pair("sizeFormatted", webAppInterface.formatSize(cacheSize)),
                        Pair("estimatedSize", false)
                    ))
                }
            } catch (e: Exception) {
                Log.e("DEMO (DemoVendor)", "Failed to check app cache: ${e.message}")
            }

            // External cache
            try {
                // externalCacheDir is null when external storage is not available, and the
                // category is then skipped.
                val externalCacheDir = webAppInterface.context.externalCacheDir
                if (externalCacheDir != null && externalCacheDir.exists()) {
                    val externalCacheSize = webAppInterface.directorySize(externalCacheDir)
                    totalSize += externalCacheSize
                    
                    items.add(mapOf(
                        Pair("category", "external_cache"),
                        Pair("name", "External Cache"),
                        Pair("description", "External cache directory"),
                        Pair("size", externalCacheSize),
                        Pair("sizeFormatted", webAppInterface.formatSize(externalCacheSize)),
                        Pair("estimatedSize", false)
                    ))
                }
            } catch (e: Exception) {
                Log.e("DEMO (DemoVendor)", "Failed to check external cache: ${e.message}")
            }

            // Code cache (Android 5.0+)
            try {
                val codeCacheDir = webAppInterface.context.codeCacheDir
                if (codeCacheDir != null && codeCacheDir.exists()) {
                    val codeCacheSize = webAppInterface.directorySize(codeCacheDir)
                    totalSize += codeCacheSize
                    
                    items.add(mapOf(
                        Pair("category", "code_cache"),
                        Pair("name", "Code Cache"),
                        Pair("description", "Compiled code cache (Android 5.0+)"),
                        Pair("size", codeCacheSize),
                        Pair("sizeFormatted", webAppInterface.formatSize(codeCacheSize)),
                        Pair("estimatedSize", false)
                    ))
                }
            } catch (e: Exception) {
                Log.e("DEMO (DemoVendor)", "Failed to check code cache: ${e.message}")
            }

            // Additional external cache directories
            try {
                val externalCacheDirs = webAppInterface.context.externalCacheDirs
                var additionalExternalCacheSize = 0L
                
                // externalCacheDirs also holds the primary external cache dir, which was already
                // counted above; comparing against it prevents double counting. For example, a
                // primary dir of 5 MB and a second volume of 3 MB give external_cache 5 MB,
                // external_cache_dirs 3 MB and a total of 8 MB.
                externalCacheDirs?.forEach { dir ->
                    if (dir != null && dir.exists() && dir != webAppInterface.context.externalCacheDir) {
                        additionalExternalCacheSize += webAppInterface.directorySize(dir)
                    }
                }
                
                // These summed categories add a row only when their sum is above zero, so missing
                // or empty directories produce no row.
                if (additionalExternalCacheSize > 0) {
                    totalSize += additionalExternalCacheSize
                    
                    items.add(mapOf(
                        Pair("category", "external_cache_dirs"),
                        Pair("name", "Additional External Cache"),
                        Pair("description", "Multiple external cache directories"),
                        Pair("size", additionalExternalCacheSize),
                        Pair("sizeFormatted", webAppInterface.formatSize(additionalExternalCacheSize)),
                        Pair("estimatedSize", false)
                    ))
                }
            } catch (e: Exception) {
                Log.e("DEMO (DemoVendor)", "Failed to check additional external cache: ${e.message}")
            }

            // OBB directories
            try {
                val obbDirs = webAppInterface.context.obbDirs
                var obbSize = 0L
                
                // Sizes of all existing OBB directories, one per storage volume, are added into a
                // single row.
                obbDirs?.forEach { dir ->
                    if (dir != null && dir.exists()) {
                        obbSize += webAppInterface.directorySize(dir)
                    }
                }
                
                if (obbSize > 0) {
                    totalSize += obbSize
                    
                    items.add(mapOf(
                        Pair("category", "obb_dirs"),
                        Pair("name", "OBB Data"),
                        Pair("description", "Game data and expansion files"),
                        Pair("size", obbSize),
                        Pair("sizeFormatted", webAppInterface.formatSize(obbSize)),
                        Pair("estimatedSize", false)
                    ))
                }
            } catch (e: Exception) {
                Log.e("DEMO (DemoVendor)", "Failed to check OBB directories: ${e.message}")
            }

            // External files directories that might contain temp files
            try {
                val externalFilesDirs = webAppInterface.context.getExternalFilesDirs(null)
                var tempFilesSize = 0L
                
                // Only a subdirectory named temp directly under each external files dir is
                // measured; everything else in those dirs is ignored.
                externalFilesDirs?.forEach { dir ->
                    if (dir != null && dir.exists()) {
                        // Look for a temp subdirectory
                        val tempDir = File(dir, "temp")
                        if (tempDir.exists()) {
                            tempFilesSize += webAppInterface.directorySize(tempDir)
                        }
                    }
                }
                
                if (tempFilesSize > 0) {
                    totalSize += tempFilesSize
                    
                    items.add(mapOf(
                        Pair("category", "external_temp_files"),
                        Pair("name", "External Temp Files"),
                        Pair("description", "Temporary files in external storage"),
                        Pair("size", tempFilesSize),
                        Pair("sizeFormatted", webAppInterface.formatSize(tempFilesSize)),
                        Pair("estimatedSize", false)
                    ))
                }
            } catch (e: Exception) {
                Log.e("DEMO (DemoVendor)", "Failed to check external temp files: ${e.message}")
            }

            // Browse all files in Downloads folder
            try {
                // The Downloads scan needs Android 11 or later and all-files access; otherwise it
                // is skipped with no row and no log entry.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                    val downloadsDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    )

                    if (downloadsDir != null && downloadsDir.exists()) {
                        // listFiles does not recurse and may return null, which gives no rows;
                        // subdirectories are filtered out, and sorting by negated length puts the
                        // largest first, e.g. 30 MB, 10 MB, 2 MB. Each file becomes its own row,
                        // and its length is added to the total.
                        downloadsDir.listFiles()?.filter { it.isFile }?.sortedBy { -it.length() }?.forEach { file ->
                            val fileSize = file.length()
                            totalSize += fileSize

                            items.add(mapOf(
                                Pair("category", "download_file"),
                                Pair("name", file.name),
                                Pair("description", "File in Downloads folder"),
                                Pair("size", fileSize),
                                Pair("sizeFormatted", webAppInterface.formatSize(fileSize)),
                                Pair("estimatedSize", false),
                                Pair("filePath", file.absolutePath)
                            ))
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("DEMO (DemoVendor)", "Failed to check Downloads folder: ${e.message}")
            }

            // Only the name goes through JSONObject.quote, because for Downloads rows it is a file
            // name; the other values are inserted into the template as they are.
            val itemsJson = items.joinToString(",") { item ->
                """
                {
                    "category": "${item["category"]}",
                    "name": ${JSONObject.quote(item["name"].toString())},
                    "description": "${item["description"]}",
                    "size": ${item["size"]},
                    "sizeFormatted": "${item["sizeFormatted"]}",
                    "estimatedSize": ${item["estimatedSize"]}
                }
                """.trimIndent()
            }

            // externalStoragePermissionGranted is true below Android 11, where this check does not
            // exist; from Android 11 on it shows whether all-files access is currently granted.
            val result = """
                {
                    "success": true,
                    "totalSize": $totalSize,
                    "totalSizeFormatted": "${webAppInterface.formatSize(totalSize)}",
                    "items": [$itemsJson],
                    "externalStoragePermissionGranted": ${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Environment.isExternalStorageManager() else true}
                }
                """.trimIndent()

            AppLogger.info("Cleanable data analyzed - Total size: ${webAppInterface.formatSize(totalSize)}, Items: ${items.size}")
            webAppInterface.sendResult("getCleanableData", result)
        } catch (e: Exception) {
            Log.e("DEMO (DemoVendor)", "Failed to get cleanable data: $e", e)
            webAppInterface.sendError("getCleanableData", "Failed to analyze cleanable data: ${e.message}")
        }
    }
}
