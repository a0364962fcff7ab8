package app.core.db;

import app.core.AppContext;

import android.content.Context;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DirPathProvider extends Lambda<String> implements Function0<String> {

  public static final DirPathProvider INSTANCE = new DirPathProvider();

  DirPathProvider() {
    super(0);
  }

  @Override
  public final String invoke() {
    // getExternalFilesDir can return null. An app-private internal directory is used in that
    // case, so the resulting path stays absolute.
    @SuppressWarnings("ConstantConditions") final File file = AppContext.INSTANCE.getApplication()
        .getExternalFilesDir
            ("db");
    //noinspection ConstantConditions
    return Intrinsics.stringPlus(file != null ? file.getAbsolutePath() : AppContext.INSTANCE.getApplication()
        .getDir("db", Context.MODE_PRIVATE).getAbsolutePath(), File.separator);
  }
}
