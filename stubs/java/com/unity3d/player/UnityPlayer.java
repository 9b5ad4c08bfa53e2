// Stands in for Unity's UnityPlayer: prints each message the game would get and keeps it as "gameObject|method|message".
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
	public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	public static void UnitySendMessage(String gameObject, String method, String message) {
		String line = gameObject + "|" + method + "|" + message;
		System.out.println("UnitySendMessage " + line);
		messages.add(line);
	}
}
