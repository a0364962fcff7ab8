/*
 * Room database at schema version 1, whose single table comes from the LogCollect entity.
 */
package app.core.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.core.db.entity.LogCollect;

@Database(entities = {LogCollect.class}, version = 1)
public abstract class LogDatabase extends RoomDatabase {

  public abstract LogDao logDao();
}
