package ir.quarizo.nahiyehmoghadaseh;

import android.content.res.AssetFileDescriptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/**
 * The host's part of playing a recitation: Robolectric decodes no audio, so each raw recitation
 * is given the duration of its file, as a device's decoder would read it.
 */
class Recitations {
    static final int[] RAW = {R.raw.mirdamad, R.raw.meisam, R.raw.akraf, R.raw.farahmand};
    /**
     * Seconds for each file in RAW, in the same order; both arrays must stay the same length.
     */
    static final int[] SECONDS = {24, 36, 48, 60};

    static void install() throws IOException {
        // a raw file is known by its place in the app's resources, whichever descriptor opens it
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        for (int i = 0; i < RAW.length; i++)
            ShadowMediaPlayer.addMediaInfo(source(RAW[i]), new ShadowMediaPlayer.MediaInfo(SECONDS[i] * 1000, 0));
    }

    static DataSource source(int raw) throws IOException {
        AssetFileDescriptor pointer = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(raw);
        DataSource source = DataSource.toDataSource(pointer.getFileDescriptor(), pointer.getStartOffset(), pointer.getLength());
        // The key holds only the offset, so the descriptor can be closed at once.
        pointer.close();
        return source;
    }
}
