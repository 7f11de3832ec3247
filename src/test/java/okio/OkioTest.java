package okio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class OkioTest {

    @Test
    public void sourceReadsTheStreamIntoABufferThenEnds() throws Exception {
        Source source = Okio.source(new ByteArrayInputStream("hello".getBytes()));
        Buffer buffer = new Buffer();
        assertEquals(5, source.read(buffer, 100));
        assertEquals(-1, source.read(buffer, 100));
        assertEquals("hello", buffer.readUtf8());
    }

    @Test
    public void aReadFillsOnlyTheTailSegment() throws Exception {
        Buffer buffer = new Buffer().write(new byte[8000]);
        assertEquals(192, Okio.source(new ByteArrayInputStream(new byte[1000])).read(buffer, 1000));
        assertEquals(8192, buffer.size());
    }

    @Test
    public void negativeCountAndNullStreamAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> Okio.source(new ByteArrayInputStream(new byte[1])).read(new Buffer(), -1));
        assertThrows(IllegalArgumentException.class, () -> Okio.source(null));
    }
}
