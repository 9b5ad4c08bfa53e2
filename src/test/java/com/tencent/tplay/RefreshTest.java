package com.tencent.tplay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** In a process of its own: the 30 s refresh starts with the first setParams. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest extends GameCase {

    @Test
    public void listIsAskedForAgainEvery30Seconds() {
        signIn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await("the refresh at 30 s", () -> sent(2004) == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await("the refresh at 60 s", () -> sent(2004) == 3);
    }
}
