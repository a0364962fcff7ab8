package app.core.db;

import app.core.AppContext;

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
    // getExternalFilesDir can return null. stringPlus then produces the text "null" followed by
    // the separator, so the resulting path is relative.
    @SuppressWarnings("ConstantConditions") final File file = AppContext.INSTANCE.getApplication()
        .getExternalFilesDir
            ("db");
    //noinspection ConstantConditions
    return Intrinsics.stringPlus(file != null ? file.getAbsolutePath() : null, File.separator);
  }
}
