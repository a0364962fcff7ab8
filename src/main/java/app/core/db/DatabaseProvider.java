/*
 * Lazy factory that opens the Room log database under the full path given by LogDatabaseHolder,
 * using TRUNCATE journal mode. The holder's Lazy invokes it on the first database access.
 */
package app.core.db;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.core.AppContext;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DatabaseProvider extends Lambda<LogDatabase> implements Function0<LogDatabase> {

  public static final DatabaseProvider INSTANCE = new DatabaseProvider();

  DatabaseProvider() {
    super(0);
  }

  @Override
  public final LogDatabase invoke() {
    return Room
        .databaseBuilder(AppContext.INSTANCE.getApplication(), LogDatabase.class,
            LogDatabaseHolder.INSTANCE.getDbName())
        .setJournalMode(RoomDatabase.JournalMode.TRUNCATE).build();
  }
}
