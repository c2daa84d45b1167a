/*
 * Checks what MyApplication's onCreate asks SYSSWLSDK to start, depending on the process it runs
 * in. startedIn makes the process list hold one entry for this pid under a given name, clears the
 * log, then runs onCreate again. It returns the method name from each SYSSWLSDK log line. The test
 * expects initCloudChannel and then initPushRegister in the ":channel" process, and no calls in
 * any other process or when the name is null.
 */
package com.dorvolin.dslhhjcs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /** What the SDK was asked to start when the app starts in the named process. */
    private List<String> startedIn(String processName) {
        Application app = RuntimeEnvironment.getApplication();
        // Only this pid is listed, so a lookup of the current process's name finds processName.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
                Collections.singletonList(new ActivityManager.RunningAppProcessInfo(processName, Process.myPid(), null)));
        // Robolectric already ran onCreate once before the test, so that run's lines are dropped
        // first.
        ShadowLog.clear();
        app.onCreate();
        // SYSSWLSDK logs "<method> <details>", so the first space-separated word is the method
        // called.
        return ShadowLog.getLogsForTag("SYSSWLSDK").stream()
                .map(log -> log.msg.split(" ")[0]).collect(Collectors.toList());
    }

    @Test
    public void otherProcessesStartOnlyThePushChannelsOrNothing() {
        assertEquals(Arrays.asList("initCloudChannel", "initPushRegister"), startedIn("com.dorvolin.dslhhjcs:channel"));
        assertEquals(Collections.emptyList(), startedIn("com.dorvolin.dslhhjcs:other"));
        // A null name stands for a process found under this pid but with no name.
        assertEquals(Collections.emptyList(), startedIn(null));
    }
}
