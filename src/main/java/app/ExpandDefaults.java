package app;

import com.biki.bikicoin.R;

/**
 * The views of the default load-more row that show each loading state.
 */
public final class ExpandDefaults {

  public static final int DEFAULT_CHILD_COUNT = R.id.load_more_load_end_view;
  public static final int DEFAULT_EXPAND_COUNT = R.id.load_more_load_fail_view;
  public static final int DEFAULT_COLLAPSE_COUNT = R.id.load_more_loading_view;
}
