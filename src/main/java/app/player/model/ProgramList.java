/*
 * A channel's programme guide in order, which can find the programme on air by comparing HH:mm
 * text.
 */
package app.player.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ProgramList extends ArrayList<Program> {

    /** The index of the programme on air now, or -1 when none is. */
    public int getLiveIndex() {
        // Locale.US keeps the digits ASCII so that they compare with the guide text. The time is
        // in the device's default time zone.
        return getLiveIndex(new SimpleDateFormat("HH:mm", Locale.US).format(new Date()));
    }

    /** The index of the programme whose start is at or before now (HH:mm) and whose end is after. */
    public int getLiveIndex(String now) {
        // When programmes overlap, the first match wins.
        for (int i = 0; i < size(); i++) {
            Program program = get(i);
            // The start is inclusive and the end exclusive: at "09:00", of 08:00–09:00 and
            // 09:00–10:00, index 1 is returned.
            if (program.startTime.compareTo(now) <= 0 && now.compareTo(program.endTime) < 0) {
                return i;
            }
        }
        return -1;
    }
}
