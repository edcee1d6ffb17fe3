/*
 * Restarts the app as a relay: it reads a process id and the next Intent from its launch extras,
 * kills that process, starts the Intent, then finishes and exits its own process.
 */
package com.zaldeno.core.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

class ColdStartActivity : Activity() {

    companion object {
        private const val EXTRA_PID = "com.zaldeno.core.coldstart.PID"
        private const val EXTRA_NEXT_INTENT = "com.zaldeno.core.coldstart.NEXT_INTENT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pid = intent.getIntExtra(EXTRA_PID, -1)
        val next = intent.getParcelableExtra<Intent>(EXTRA_NEXT_INTENT)
        // A missing pid reads as -1 and fails this test, as does a missing Intent, so nothing is
        // killed and the activity only logs and finishes.
        if (pid > 0 && next != null) {
            // Kill the previous process, launch the next intent and exit this process
            android.os.Process.killProcess(pid)
            startActivity(next)
            finish()
            Runtime.getRuntime().exit(0)
        } else {
            Log.e("DEMO (DemoSoft)","[ColdStartActivity] Missing restart details (pid=$pid, intent=$next) - giving up")
            finish()
        }
    }
}
