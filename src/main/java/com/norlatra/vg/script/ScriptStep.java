package com.norlatra.vg.script;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.localization.Localization;
import com.norlatra.vg.script2.ScriptGroup;

/**
 * A dialogue option. When chosen it either jumps to another dialogue or advances the current one, and it carries a {@link ScriptGroup} that starts at "script_start".
 */
public final class ScriptStep implements Serializable
{
	int scriptId;
	/** If present, which dialogue to advance to next. Otherwise the current dialogue moves on to its next line. */
	private String nextDialogue;
	/** The line position the next dialogue is started at. */
	private int position;
	/** Reference to an external narrative script */
	ScriptGroup script;
	
	public ScriptStep()
	{
		// Every step built with this constructor resolves the same "Option" key rather than one of
		// its own.
		resolveScriptId("Option");
		script = new ScriptGroup("script_start");
	}
	
	/**
	 * Reads this step from the given JSON value. The value's name is used as the step's id.
	 */
	public ScriptStep(JsonValue json)
	{
		// No Json instance is passed, so read must only use the JsonValue.
		read(null, json);
	}
	
	/** Advance to the next line in the dialogue chain. */
	public final void advance()
	{
		DialogueManager manager = DialogueManager.instance;
		Dialogue latestDialogue = manager.current;
		// A set nextDialogue takes priority, and position is only used on this path.
		if (nextDialogue != null)
		{
			manager.play(nextDialogue, position);
			// latestDialogue was read before play, so this moves the dialogue that was current
			// before the jump, not the one just started.
			if (latestDialogue != null) latestDialogue.goToLine(-1);
		}
		else
		{
			if (latestDialogue != null) latestDialogue.goToLine(latestDialogue.currentIndex + 1);
		}
	}
	
	/** Get or create the id for the given key. */
	private void resolveScriptId(String id)
	{
		scriptId = Localization.findOrAddKey(id);
	}
	
	@Override
	public final void write(Json json)
	{
		// Default values are left out of the output, and read restores them as null and 0.
		if (nextDialogue != null) json.writeValue("next_dialogue", nextDialogue);
		if (position != 0) json.writeValue("position", position);
		script.write(json);
	}
	
	@Override
	public final void read(Json json, JsonValue jsonData)
	{
		/* * Use the name as a numeric id, or resolve it as a key if it is not a number */
		String name = jsonData.name();
		try
		{
			// A numeric name is taken as the id directly; any exception here, including one from a
			// null name, falls back to resolving the name as a key.
			scriptId = Integer.parseInt(name);
			Localization.markUsed(scriptId);
		}
		catch (Exception e)
		{
			resolveScriptId(name);
		}
		/* * Set fields from file */
		nextDialogue = jsonData.getString("next_dialogue", null);
		position = jsonData.getInt("position", 0);
		script = new ScriptGroup("script_start", jsonData);
	}
}
