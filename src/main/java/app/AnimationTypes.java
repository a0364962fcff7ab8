package app;

import com.biki.bikicoin.R;

/**
 * Layouts of the load-more row.
 */
public final class AnimationTypes {

  public static final int NOTIFY = R.layout.brvah_quick_view_load_more;
}
