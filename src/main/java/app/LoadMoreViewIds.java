package app;

import com.biki.bikicoin.R;

/**
 * The views of the default load-more row that show each loading state.
 */
public final class LoadMoreViewIds {

  public static final int LOAD_END_VIEW = R.id.load_more_load_end_view;
  public static final int LOAD_FAIL_VIEW = R.id.load_more_load_fail_view;
  public static final int LOADING_VIEW = R.id.load_more_loading_view;
}
