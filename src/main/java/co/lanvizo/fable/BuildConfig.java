/**
 * Build constants of the app, in the form Gradle generates them.
 */
package co.lanvizo.fable;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "co.lanvizo.fable";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 19653;
  public static final String VERSION_NAME = "0.207.19653";
}
