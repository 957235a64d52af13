package com.norlatra.vg.script;

public enum PopupType
{
	/* @formatter:off */
	PERK_CONFLICT("other.perk_conflict"), 
	QUIT_GAME("other.quit_game"), 
	OVERWRITE_SAVE("other.overwrite_save"), 
	DELETE_SAVE("other.delete_save"), 
	SAVING_GAME("other.saving_game"),
	DANGEROUS_NOISE("other.dangerous_noise"), 
	NOISE_DECRYPT("other.noise_decrypt");
	/* @formatter:on */
	private String key;
	
	private PopupType(String key)
	{
		this.key = key;
	}
	
	/** Feeds the given key to the dialogue manager's {@link DialogueManager#play(String, int) play} method. */
	public final void showPrompt()
	{
		// The key is used as a dialogue name and always played from position 0.
		DialogueManager.instance.play(key, 0);
	}
}
