package com.garvavel.anotherwordgame.zz;

import com.garvavel.anotherwordgame.TestServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void count() throws Exception {
        server.startSignedIn("Alice");
        long n = ShadowLog.getLogs().stream().filter(l -> l.msg.equals("setPlayerAccount")).count();
        System.out.println("SETPLAYER COUNT " + n);
        ShadowLog.getLogs().stream().filter(l -> l.msg.contains("Activity is dead") || l.msg.contains("setPlayer")).limit(20).forEach(l -> System.out.println("LOG " + l.tag + " " + l.msg));
    }
}
