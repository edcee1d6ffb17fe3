package com.calrodor.deviceinfo;

import org.json.JSONObject;

/**
 * The part of a collection read from the kernel's own files rather than the Android APIs: the
 * processor (architecture and cores) and the total memory line of /proc/meminfo.
 */
class NativeDataCollectorTask implements Runnable {

    static String PROC_MEMINFO_PATH = "/proc/meminfo";

    private final DataCollector dataCollector;

    NativeDataCollectorTask(DataCollector dataCollector) {
        this.dataCollector = dataCollector;
    }

    @Override
    public void run() {
        try {
            JSONObject cpu = new JSONObject();
            cpu.put("arch", System.getProperty("os.arch"));
            cpu.put("cores", Runtime.getRuntime().availableProcessors());
            dataCollector.addProperties("cpu", cpu);

            // "MemTotal:  3809036 kB" is the first line of meminfo.
            String memTotal = FileUtil.loadFirstLine(PROC_MEMINFO_PATH);
            if (memTotal != null) {
                dataCollector.addProperties("memTotal", memTotal.replaceFirst("^MemTotal:\\s*", "").trim());
            }
        } catch (Exception e) {
            dataCollector.prepareExceptionAndAddError(e);
        }
    }
}
