package ir.quarizo.nahiyehmoghadaseh.utils;

/**
 * Time text for the player; MainActivity.gotoLine looks for it as the subtitle tag name.
 */
public class Utilities {

    /**
     * Playback time in whole seconds as m:ss, or h:mm:ss from one hour on. Example: 75000 gives
     * "1:15".
     */
    public String milliSecondsToTimer(long milliseconds) {
        // Integer division drops the milliseconds: 75999 ms is still 75 s, giving "1:15".
        long seconds = milliseconds / 1000;
        if (seconds >= 3600)
            return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
