/*
 * Builds the database file path by appending sdk_log.db to the holder's directory path, which
 * already ends in a file separator.
 */
package app.core.db;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DbNameProvider extends Lambda<String> implements Function0<String> {

  public static final DbNameProvider INSTANCE = new DbNameProvider();

  DbNameProvider() {
    super(0);
  }

  @Override
  public final String invoke() {
    return LogDatabaseHolder.dirPathOf(LogDatabaseHolder.INSTANCE) + "sdk_log.db";
  }
}
