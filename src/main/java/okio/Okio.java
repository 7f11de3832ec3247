/*
 * Wraps an InputStream as a Source with a fresh Timeout, and rejects null with
 * IllegalArgumentException.
 */
package okio;

import java.io.InputStream;
import java.util.logging.Logger;

public final class Okio {
  static {
    Logger.getLogger(Okio.class.getName());
  }

  public static Source source(InputStream in) {
      Timeout timeout = new Timeout();
      if (in == null) {
          throw new IllegalArgumentException("in == null");
      }
      return new InputStreamSource(timeout, in);
  }
}
