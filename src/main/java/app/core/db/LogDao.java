/*
 * Room data access for the log table: insert or update any number of rows, and look up one row by
 * url.
 */
package app.core.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.core.db.entity.LogCollect;

@Dao
public interface LogDao {

  @Insert
  void insert(final LogCollect... entity);

  @Update
  void update(final LogCollect... entity);

  @Query("SELECT * FROM logCollect WHERE url = (:url)")
  LogCollect findByUrl(final String url);
}
