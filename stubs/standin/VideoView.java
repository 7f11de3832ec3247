/*
 * Stand-in for the video player (decoder and renderer): a plain view that keeps what it was asked
 * to play, with the decoder type and hardware flag, the screen scale and whether it plays. It
 * draws no video.
 */
package standin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VideoView extends View {

    public String url;
    public int codecType;
    public boolean hardwareDecode;
    public int screenScale;
    public boolean playing;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play(String url, int codecType, boolean hardwareDecode) {
        this.url = url;
        this.codecType = codecType;
        this.hardwareDecode = hardwareDecode;
        playing = true;
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
    }

    public void stopPlayback() {
        playing = false;
    }
}
