package app.core.lifecycle;

/**
 * Callback receiving either a result or an error.
 *
 * @param <T> the result type
 */
public abstract class LogCallback<T> {

  public abstract void onSuccess(final T entity);

  /**
   * Subclasses implement both paths: the result, or two message strings.
   */
  public abstract void onError(String errorMessage, String message);
}
