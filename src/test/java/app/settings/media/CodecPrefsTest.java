package app.settings.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import setting.MySettings;

@RunWith(RobolectricTestRunner.class)
public class CodecPrefsTest {

    int typeOf(CodecPrefs prefs, int choice) {
        MySettings.get().saveMediaCodec(choice);
        return prefs.getCodecType();
    }

    @Test
    public void choicesMapToTypesAndTheHardwareFlagReadsBack() {
        CodecPrefs prefs = new CodecPrefs(RuntimeEnvironment.getApplication());
        assertEquals(2, typeOf(prefs, 1));
        assertTrue(prefs.isHardwareDecode());
        // 3 and an unknown choice leave the flag as it is.
        assertEquals(3, typeOf(prefs, 3));
        assertEquals(2, typeOf(prefs, 9));
        assertTrue(prefs.isHardwareDecode());
        assertEquals(2, typeOf(prefs, 0));
        assertFalse(prefs.isHardwareDecode());
        assertEquals(5, typeOf(prefs, 6));
        assertTrue(prefs.isHardwareDecode());
    }
}
