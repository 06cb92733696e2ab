/*
 * Robolectric tests of the tip of the day on the MRI centre screen and of its pinch-to-zoom. The
 * tip is served by WebServiceStub for the lab id that Home stores. The pinch is driven by
 * hand-built two-finger MotionEvents.
 */
package com.melrania.VitalImagingCentre;

import static com.melrania.VitalImagingCentre.Screens.expect;
import static com.melrania.VitalImagingCentre.Screens.open;
import static com.melrania.VitalImagingCentre.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TipOfTheDayTest {

    /**
     * Runs before every test, so each screen's tip request reaches the service and its background
     * work runs during the call.
     */
    @Before
    public void service() throws Exception {
        Screens.withService();
    }

    /**
     * Going through Home is what stores SelectedLabId; opening the centre alone gets no tip, as
     * the second test shows.
     */
    private static TextView tipFromHome() {
        AdreessLoctionMRI centre = open(AdreessLoctionMRI.class,
                expect(AdreessLoctionMRI.class, tap(open(Home.class), R.id.btnMri)));
        return centre.findViewById(R.id.tipofthedaymsg);
    }

    @Test
    public void showsTheCentreLabsTip() {
        assertEquals("Leave watches, keys and cards outside the MRI room.", tipFromHome().getText().toString());
    }

    @Test
    public void withoutATipOpensHomeAndToasts() {
        // Opened without Home, the screen is expected to send the user Home with fromLogout yes
        // and a toast read as plain text.
        AdreessLoctionMRI centre = open(AdreessLoctionMRI.class);
        assertEquals("yes", expect(Home.class, shadowOf(centre).getNextStartedActivity())
                .getStringExtra("fromLogout"));
        assertEquals(" No Any Tips ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spreadingTwoFingersResizesTheTipInSmallSteps() {
        TextView tip = tipFromHome();
        float before = tip.getTextSize();
        // Twelve spans from 300 to 420, 10 or 20 pixels apart, are expected to grow the text by
        // more than 3 and keep it at most 100.
        spread(tip, 300, 320, 330, 340, 350, 360, 370, 380, 390, 400, 410, 420);
        float grown = tip.getTextSize();
        assertTrue(grown > before + 3 && grown <= 100);

        // After one step of 20, the span jumps from 320 to 640, doubling in a single move. The
        // text size is expected to stay as it was.
        spread(tip, 300, 320, 640);
        assertEquals(grown, tip.getTextSize(), 0.01f);
    }

    /** Two fingers on the view, moved apart through the given spans, then lifted. */
    private static void spread(View view, float... spans) {
        // Every event shares the down time start, and event times rise by 10 ms per step.
        long start = SystemClock.uptimeMillis();
        // POINTER_DOWN and POINTER_UP carry the index of the changing pointer in their upper bits;
        // 1 shifted there names the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        float last = spans[spans.length - 1];
        // The first finger goes down alone as a one-pointer DOWN, then the second joins, as in a
        // real pinch.
        touch(view, start, start, MotionEvent.ACTION_DOWN, 1, spans[0]);
        touch(view, start, start, MotionEvent.ACTION_POINTER_DOWN | second, 2, spans[0]);
        for (int i = 1; i < spans.length; i++) {
            touch(view, start, start + 10 * i, MotionEvent.ACTION_MOVE, 2, spans[i]);
        }
        // The second finger lifts first, then a one-pointer UP ends the gesture.
        touch(view, start, start + 10 * spans.length, MotionEvent.ACTION_POINTER_UP | second, 2, last);
        touch(view, start, start + 10 * spans.length, MotionEvent.ACTION_UP, 1, last);
    }

    private static void touch(View view, long down, long time, int action, int fingers, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // The fingers sit symmetric about x 400 on one row, so their distance equals span. For
            // example, span 300 puts them at 250 and 550.
            coords[i].x = i == 0 ? 400 - span / 2 : 400 + span / 2;
            coords[i].y = 100;
        }
        // After coords come meta state 0, button state 0, x and y precision 1, device id 0, edge
        // flags 0, the touchscreen source and flags 0.
        MotionEvent event = MotionEvent.obtain(down, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool and is not used after dispatch.
        event.recycle();
    }
}
