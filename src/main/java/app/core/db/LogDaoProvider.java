/*
 * Lazy factory for the DAO; calling it forces the holder to build the Room database first if that
 * has not happened yet.
 */
package app.core.db;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LogDaoProvider extends Lambda<LogDao> implements Function0<LogDao> {

  public static final LogDaoProvider INSTANCE = new LogDaoProvider();

  LogDaoProvider() {
    super(0);
  }

  @Override
  public final LogDao invoke() {
    return LogDatabaseHolder.databaseOf(LogDatabaseHolder.INSTANCE).logDao();
  }
}
