/*
 * Runs the launch path under Robolectric with the sample statuses, the messaging app, the
 * providers and a persisted folder grant all set up, then checks that the splash screen forwards
 * to MainActivity and that its list shows the seeded images.
 */
package com.studio.zm.statussaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher, with storage access granted, reaches MainActivity, whose image tab lists the sample images. */
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void launcherReachesMainActivityListingTheImages() throws Exception {
        TestSupport.seedStatuses();
        TestSupport.install("com.whatsapp");
        TestSupport.registerProviders();
        // The grant is taken before launch, so the test expects MainActivity to be the splash
        // screen's very next started activity.
        TestSupport.grantMediaTree();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.settle();
        RecyclerView images = main.findViewById(R.id.statuses_recycler_view);
        // The seeding writes a.jpg, b.jpg, c.jpg and d.mp4, so the image tab should count three
        // items.
        assertEquals(3, images.getAdapter().getItemCount());
    }
}
