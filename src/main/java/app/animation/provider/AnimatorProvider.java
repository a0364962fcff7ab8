/*
 * Declares one method returning the Animators to run for a given View.
 */
package app.animation.provider;

import android.animation.Animator;
import android.view.View;

public interface AnimatorProvider {

  Animator[] provideAnimators(View item);
}
