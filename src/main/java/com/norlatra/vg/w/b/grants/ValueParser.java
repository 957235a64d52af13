/*
 * Registers a single-match countdown from script arguments, with the completion call starting at
 * index 2. Its static parseValue also serves the timed variant: it turns prefixed text into a
 * screen object, number, text, dialogue, item or voc entry.
 */
package com.norlatra.vg.w.b.grants;

import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.item.ItemDatabase;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.script.DialogueRegistry;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;
import com.norlatra.vg.voc.VocCatalog;

public final class ValueParser extends Script {

	public ValueParser() {
		super(4);
	}

	@Override
	public final void start(Object ...args) {
		super.start(args);
		if (args.length > 2) {
			EventType type = EventType.valueOf(toText(args[0]));
			String value = toText(args[1]);
			boolean checkValue = value == null || value.length() > 0;
			Object expected = checkValue ? parseValue(value) : null;
			if (type != null)
				EventBus.addListener(new GrantCountdown(type, checkValue, expected, new ScriptCall(args, 2)));
		}		
	}
	
	/**
	 * The prefix is compared in lower case, and the content is only the part between the first and
	 * second colon, so "n:5" and "N:5:7" both give the integer 5.
	 */
	public static Object parseValue(String value) {
		Object resultValue;
		// A prefix before ':' selects how the rest of the value is resolved
		if (value.contains(":")) {
			String[] valueSplit = value.split(":");
			
			String valueFormat = valueSplit[0].toLowerCase();
			String content = valueSplit[1];
			
			// "o" resolves the content as an object name on the current screen.
			if (valueFormat.equals("o"))
				return BaseScreen.getCurrent().findObject(content);
			
			if (valueFormat.equals("n"))
				return toInt(content);
			
			if (valueFormat.equals("t"))
				return toText(content);
			
			if (valueFormat.equals("s"))
				return toFloat(content);
			
			// "d" looks up a dialogue by name, while "i" and "v" look up an item and a voc entry
			// by numeric id.
			if (valueFormat.equals("d")) {			
				String copy = content;
				return DialogueRegistry.find(content);
			}
			
			if (valueFormat.equals("i")) {
				String copy = content;
				return ItemDatabase.findById(toInt(content));
			}
			
			if (valueFormat.equals("v")) {				
				String copy = content;
				return VocCatalog.findById(toInt(content));
			}
		}
		
		// Text with no colon or an unknown prefix is returned unchanged, so "x:1" stays "x:1",
		// while an empty string becomes null.
		resultValue = value.length() == 0 ? null : value;
		
		return resultValue;
	}
}
