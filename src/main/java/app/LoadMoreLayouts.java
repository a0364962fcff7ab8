package app;

import com.biki.bikicoin.R;

/**
 * Layouts of the load-more row.
 */
public final class LoadMoreLayouts {

  public static final int DEFAULT = R.layout.brvah_quick_view_load_more;
}
