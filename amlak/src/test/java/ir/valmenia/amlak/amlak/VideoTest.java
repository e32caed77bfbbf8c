/*
 * Opens the video screen with all three extras. Through the VideoView shadow it checks that the
 * link was set as the URI, that playback was started, and that the title extra is shown.
 */
package ir.valmenia.amlak.amlak;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void playsTheGivenLink() {
        Intent intent = new Intent().putExtra("VIDEOLINK", "http://media.example/7.mp4")
                .putExtra("TITLELINK", "فروش آپارتمان 120 متر").putExtra("TEXTLINK", "قیمت  : 1 تومان");
        Video activity = Robolectric.buildActivity(Video.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        // The shadow records the URI and the playback state instead of playing any media.
        assertEquals("http://media.example/7.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("فروش آپارتمان 120 متر", ((TextView) activity.findViewById(R.id.tbtitlevideo)).getText().toString());
    }
}
