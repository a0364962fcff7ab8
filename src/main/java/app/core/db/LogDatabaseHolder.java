/*
 * Lazily builds four values, each at most once: directory path, database file name, Room database
 * and DAO. Asking for the DAO pulls in the database, which pulls in the name, which pulls in the
 * path. Each Lazy uses Kotlin's default synchronized mode. The first access needs AppContext's
 * application to be set. The static dirPathOf and databaseOf let the package's providers reach the
 * private getters.
 */
package app.core.db;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LogDatabaseHolder {

  public static final LogDatabaseHolder INSTANCE = new LogDatabaseHolder();

  private LogDatabaseHolder() {
    // no-op
  }

  public static final String dirPathOf(LogDatabaseHolder holder) {
    return holder.getDirPath();
  }

  public static final LogDatabase databaseOf(LogDatabaseHolder holder) {
    return holder.getDatabase();
  }

  private static final Lazy dirPath = LazyKt.lazy(DirPathProvider.INSTANCE);

  private String getDirPath() {
    return (String) dirPath.getValue();
  }

  private static final Lazy dbName = LazyKt.lazy(DbNameProvider.INSTANCE);

  public final String getDbName() {
    return (String) dbName.getValue();
  }

  private static final Lazy database = LazyKt.lazy(DatabaseProvider.INSTANCE);

  private LogDatabase getDatabase() {
    return (LogDatabase) database.getValue();
  }

  private static final Lazy logDao = LazyKt.lazy(LogDaoProvider.INSTANCE);

  public final LogDao getLogDao() {
    return (LogDao) logDao.getValue();
  }
}
