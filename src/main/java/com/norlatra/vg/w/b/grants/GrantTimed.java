/*
 * Registers a countdown listener built from script arguments: an event type name, the expected
 * value text and the required count. The arguments from index 3 on form the completion call. Value
 * text is turned into the expected object by ValueParser.parseValue.
 */
package com.norlatra.vg.w.b.grants;

import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;

public final class GrantTimed extends Script {

	public GrantTimed() {
		super(6);
	}

	@Override
	public final void start(Object ...args) {
		super.start(args);
		if (args.length > 2) {
			EventType type = EventType.valueOf(toText(args[0]));
			String value = toText(args[1]);
			int count = toInt(args[2]);
			// An empty string turns value matching off; any other text, and null, keeps it on.
			boolean checkValue = value == null || value.length() > 0;
			Object expected = checkValue ? ValueParser.parseValue(value) : null;
			if (type != null)
				EventBus.addListener(new GrantCountdown(count, type, checkValue, expected, new ScriptCall(args, 3)));
		}		
	}
}
