package ir.valmenia.amlak.amlak;

import static org.junit.Assert.*;
import android.content.Intent;
import android.widget.VideoView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void video() {
        Intent i = new Intent().putExtra("VIDEOLINK", "http://x/a.mp4").putExtra("TITLELINK", "t").putExtra("TEXTLINK", "x");
        Video v = Robolectric.buildActivity(Video.class, i).setup().get();
        VideoView vv = v.findViewById(R.id.videoView);
        assertEquals("http://x/a.mp4", shadowOf(vv).getVideoURIString());
        Robolectric.buildActivity(Faveiort.class).setup();
        Robolectric.buildActivity(New.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
    }
}
