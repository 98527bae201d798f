// Stand-in for the Unity engine's UnityPlayer: UnitySendMessage prints each message that the
// game would receive and keeps it, so the start and the tests can read them.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    /** Each message as {gameObject, method, payload}, oldest first. */
    public static final List<String[]> messages = new ArrayList<>();

    /**
     * Nothing is delivered to a game object here, unlike Unity, where UnitySendMessage calls the
     * named method on the named GameObject.
     */
    public static synchronized void UnitySendMessage(String gameObject, String method, String payload) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + " " + payload);
        messages.add(new String[]{gameObject, method, payload});
    }
}
