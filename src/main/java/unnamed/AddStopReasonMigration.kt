/*
 * Room migration that runs a single ALTER TABLE on the given connection. Because the new column is
 * NOT NULL, every existing WorkSpec row gets the default value -256.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

// Adds the stop_reason column to WorkSpec.
internal class AddStopReasonMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `WorkSpec` ADD COLUMN `stop_reason` INTEGER NOT NULL DEFAULT -256"
        )
    }
}
