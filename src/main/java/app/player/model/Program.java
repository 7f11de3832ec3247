/*
 * Holds one programme's start time, end time and title as given text. ProgramList compares these
 * times as strings, so they must be zero-padded.
 */
package app.player.model;

/** One programme of a channel, with its times as HH:mm. */
public class Program {

    public String startTime;
    public String endTime;
    public String title;

    public Program(String startTime, String endTime, String title) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
    }
}
