/*
 * Adapts a blocking InputStream to okio's Source: each read copies bytes from the stream straight
 * into the free space of the sink buffer's tail segment.
 */
package okio;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamSource implements Source {
  public final Timeout timeout;
  public final InputStream input;

  public InputStreamSource(Timeout timeout, InputStream in) {
    this.timeout = timeout;
    this.input = in;
  }

  @Override
  public long read(Buffer sink, long byteCount) throws IOException {
    if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);
    if (byteCount == 0) return 0;
    try {
      // Checks the timeout once, before reading; a read that then blocks is not cut short by it.
      timeout.throwIfReached();
      Segment tail = sink.writableSegment(1);
      // Copies no more than was asked and no more than fits in the tail. With byteCount 500 and
      // 100 bytes free, maxToCopy is 100, so a read may return fewer bytes than asked.
      int maxToCopy = (int) Math.min(byteCount, Segment.SIZE - tail.limit);
      int bytesRead = input.read(tail.data, tail.limit, maxToCopy);
      // At end of stream, returns -1 and leaves the sink's limit and size unchanged.
      if (bytesRead == -1) return -1;
      tail.limit += bytesRead;
      sink.size += bytesRead;
      return bytesRead;
    } catch (AssertionError e) {
      if (e.getCause() != null && e.getMessage() != null
              && e.getMessage().contains("getsockname failed")) {
        throw new IOException(e);
      }
      throw e;
    }
  }

  @Override
  public Timeout timeout() {
    return timeout;
  }

  @Override
  public void close() throws IOException {
    input.close();
  }

  @Override
  public String toString() {
    return new StringBuilder("source(").append(input).append(")").toString();
  }
}
