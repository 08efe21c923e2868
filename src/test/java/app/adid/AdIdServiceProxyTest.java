/*
 * Calls AdIdServiceProxy against a local service stub under Robolectric and checks that reads
 * return the stub's values and that a tracking change is seen by later reads.
 */
package app.adid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import playservices.AdIdServiceStub;

@RunWith(RobolectricTestRunner.class)
public class AdIdServiceProxyTest {

    @Test
    public void readsTheIdAndFlagAndSetsTrackingThroughTheBinder() throws Exception {
        AdIdServiceProxy proxy = new AdIdServiceProxy(new AdIdServiceStub("38400000-8cf0-11bd-b23e-10b96e40000d", false));
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", proxy.getAdId());
        assertFalse(proxy.isAdTrackingLimited());

        // The stub keeps its state across calls: setting tracking returns the new enabled value,
        // and limited reads as its inverse.
        assertFalse(proxy.setAdTrackingEnabled(false));
        assertTrue(proxy.isAdTrackingLimited());
        assertTrue(proxy.setAdTrackingEnabled(true));
        assertFalse(proxy.isAdTrackingLimited());
    }
}
