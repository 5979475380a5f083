// Stand-in for TalkingData's game analytics SDK (com.tendcloud.tenddata), which is not served here.
// The analytics service is not rebuilt: each call is recorded with its values and printed.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TalkingDataGA {
	/** Every analytics call, in order, as "name value...". */
	public static final List<String> record = new CopyOnWriteArrayList<String>();

	static void record(String call) {
		record.add(call);
		System.out.println("TalkingData <- " + call);
	}

	public static void init(Context context, String appId, String channelId) {
		record("init " + appId + " " + channelId);
	}
}
