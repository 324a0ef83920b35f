/*
 * Feeds ProcessNameResolver process names to show three rules. A name without ':' is the main
 * process. A suffix must match whole, so ":sdscanservice" is not ":service". When two suffixes
 * appear, only the first sets its flag.
 */
package com.special.base.process;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProcessNameResolverTest {

    @Test
    public void firstMatchingSuffixSetsOneFlag() {
        assertTrue("the app process has no ':'", ProcessNameResolver.getMainProcess());
        ProcessNameResolver.setCurrentProcess("com.yh.android.answerking:sdscanservice");
        assertFalse(":sdscanservice is not :service", ProcessNameResolver.getServiceProcess());
        ProcessNameResolver.setCurrentProcess("com.yh.android.answerking:service:worker");
        assertTrue(ProcessNameResolver.getServiceProcess());
        assertFalse("only the first match is set", ProcessNameResolver.getWorkerProcess());
        ProcessNameResolver.setCurrentProcess("com.yh.android.answerking:worker");
        assertTrue(ProcessNameResolver.getWorkerProcess());
    }
}
