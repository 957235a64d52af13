package com.norlatra.vg.voc;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.items.Item;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.node.check.NodeFailureCondition;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.localization.Localization;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.n.d.battle.BattleUtils;

/**
 * A Voc card definition.
 */
public final class Voc implements Json.Serializable, Item, Comparable {
	
	/**
	 * Defaults to -1, which is kept only when the copy constructor is given null. Equality,
	 * ordering and catalog lookups use id alone.
	 */
	int				id 			= -1;
	private int		attackId;
	private int		nameId;
	int				level;
	private int		power;
	private int		descriptionId;
	Role			role;
	Element			element;	
	private Rarity	rarity;
	private int		imageId;
	private Tier	tier;
	private Tier	baseTier;
	private int		downgradeId;
	private int		upgradeId;
	private String	jsonName;
	
	@Override
	public void consume() {
		// Adds a new copy to the collection, so this definition object is not what gets stored.
		ProgramManager.instance.addCard(copy());
	}
	
	/**
	 * Create a copy of this VoC.
	 * @return A new VoC.
	 */
	public Voc copy() {
		return new Voc(this);
	}
	
	@Override
	public String toString(){
		return id + "";
	}
	@Override
	
	public int count() {
		return id;
	}
	
	@Override
	public String name() {
		return Localization.getString(nameId);
	}
	
	@Override
	public String getDescription() {
		return Localization.getString(descriptionId);
	}

	public int getAttackId() {
		return attackId;
	}

	public Element getElement() {
		return element;
	}

	public Role getRole() {
		return role;
	}
	
	/**
	 * Non-serial constructor for creating a fresh Voc.
	 */
	public Voc() {
		// Upgrade and downgrade of -1 mean none, and write() then leaves those keys out.
		id = 0;
		setLevel(1);
		jsonName = "";
		nameId = Localization.findOrAddKey("Unnamed");
		descriptionId = Localization.findOrAddKey("");
		element = Element.NORMAL; 
		role = Role.ATTACK;
		rarity = Rarity.COMMON;
		setBaseTier(Tier.S);
		upgradeId = -1;
		downgradeId = -1;
	}
	
	@Override
	public int compareTo(Object o) {
		return compareId((Voc) o);
	}
	
	public int compareId(Voc o){
		// A null other Voc counts as equal.
		if(o == null){
			return 0; //Equal
		}
		return id - o.id;
	}
	
	/**
	 * Check if another object is equal to this one.
	 * <br><br>
	 * Equality comparison is only based on the VoC's ID. 
	 */
	@Override
	public boolean equals(Object o){
		if(!(o instanceof Voc)){
			return false; //Not equal if not the same type
		}
		return (compareId((Voc)o) == 0)?true:false;
	}
	
	/**
	 * Creates a copy of the given Voc, using its effective power and current tier.
	 * @param definition The Voc to copy.
	 */
	private Voc(Voc definition) {
		if(definition == null){
			return;
		}
		
		id 				= definition.id;
		attackId 		= definition.attackId;
		nameId			= definition.nameId;
		// Takes the stored power, so a DARKNESS copy keeps the same stored value as its source.
		power 			= definition.power;
		descriptionId 	= definition.descriptionId;
		role 			= definition.role;
		element			= definition.element;
		rarity 			= definition.rarity;
		imageId 		= definition.imageId;
		// Both tiers take the source's current tier, so the copy's base tier can differ from the
		// source's. jsonName keeps its Java default.
		tier 			= baseTier = definition.tier;
		upgradeId 		= definition.upgradeId;
		downgradeId 	= definition.downgradeId;
		setLevel(definition.level);
	}
	
	/**
	 * Get the Voc's power value, doubled for {@link Element#DARKNESS} Vocs.
	 * @return A power value.
	 */
	public int getEffectivePower() {
		return power * (	element==Element.DARKNESS? 
							2 : 
							1
						);
	}
	
	public int getLevel() {
		return level;
	}
	
	public Tier getTier() {
		return tier;
	}
	
	/**
	 * Set this Voc's level, clamped to be at least 0.
	 * @param level The level to set.
	 */
	private void setLevel(int level) {
		if(level < 0){
			level = 0;
		}
		this.level = level;
	}
	
	private void setBaseTier(Tier k) {
		this.baseTier = k;
		tier = k;
	}
	
	public Tier getBaseTier() {
		return baseTier;
	}

	/**
	 * Construct a Voc from a JSON.
	 * @param jData The serialized JSON representing this Voc.
	 */
	public Voc(JsonValue jData){
		// Passes a null Json, which read() never uses.
		read(null, jData);
	}
	
	private Sprite getSprite(){
		// imageId indexes the shared vocImages array directly, so it must be within its bounds.
		return NodeFailureCondition.vocImages[imageId];
	}
	
	/**
	 * Draw this Voc's element as an icon.
	 * <br><br>
	 * Batch must be in drawing mode.
	 * @param x The left coordinate of the icon.
	 * @param y The bottom coordinate of the icon.
	 */
	public void drawAt(float x, float y){
		if(element != null) {
			((Sprite) NodeFailureCondition.elementIcons.get(element)).draw(BaseScreen.getBatch(), x, y, 0.0f);
		}
	}
	
	/**
	 * Draw this Voc's image onto the batch.
	 * @param batch A SpriteBatch, it should be in drawing mode.
	 * @param x The left coordinate for the image.
	 * @param y The bottom coordinate for the image.
	 */
	public void draw(SpriteBatch batch, float x, float y){
		drawFaded(batch, x, y, false);
	}
	
	private void drawFaded(SpriteBatch batch, float x, float y, boolean selected){
		drawScaled(batch, x, y, 1.0f, selected);
	}
	
	public void drawScaled(SpriteBatch batch, float x, float y, float scale, boolean selected) {
		// Shifts by half the shrinkage so the scaled image stays centered: width 32 at scale 0.5
		// shifts by 8. Both axes use the width, so this assumes a square sprite.
		float finalX = x + (0.5f*getSprite().getPixelWidth()*(1f - scale));
		float finalY = y + (0.5f*getSprite().getPixelWidth()*(1f - scale));
		// A selected image is drawn at half brightness in red, green and blue, with alpha
		// unchanged.
		float black = selected? 0.5f: 1f;
		getSprite().draw(
			batch,
			finalX,
			finalY,
			scale,
			scale,
			0.0f,
			black,
			black,
			black,
			1.0f
		);
	
		if(tier == Tier.M){
			// Only tier M gets the overlay. Its alpha oscillates between 0.75 and 1.
			NodeFailureCondition.overlay.draw(batch, finalX, finalY, scale, scale, 0.0f, 1.0f, 1.0f, 1.0f, BattleUtils.lerpOscillating(0.75f, 1.0f, 0.5f));
		}
		
		if(baseTier != Tier.A) {
			// Icons are indexed from level 1, so level must be at least 1 whenever the base tier
			// is not A.
			NodeFailureCondition.levelIcons[level - 1].draw(batch, finalX, finalY, scale, scale);
		}
	}
	
	public void drawWithState(float x, float y, boolean selected) {
		// Maps to drawCard's states: 1 selected, 0 normal. The card back (-1) is reachable only
		// through drawCard.
		drawCard(x, y, selected? 1 : 0);
	}
	
	public void drawCard(float x, float y, int selected){
		SpriteBatch batch = BaseScreen.getBatch();
		
		// -1 draws the card back instead of the image.
		if(selected != -1) {
			drawFaded(batch, x + 1, y + 1, selected == 1);
		}else {
			NodeFailureCondition.cardBack.draw(batch, x + 1, y + 1);
		}
		
		NodeFailureCondition.frame.draw(batch, x, y);
		
		FontRegistry.draw(batch, level + "", x + 31, y + 14, 1, -1, "font_tiny");
		
		((Sprite) NodeFailureCondition.roleIcons.get(role)).draw(batch, x + 20, y + 5);
		((Sprite) NodeFailureCondition.elementBars.get(element)).draw(batch, x + 21, y + 1);
	}
	
	/**
	 * Draw a summary of the Voc's values.
	 * The base X offsets below are used:
	 * <b>X=1</b>  Image
	 * <b>X=35</b> Role icon
	 * <b>X=21</b> Element icon
	 * <b>X=46</b> Level
	 * @param x The leftmost X coordinate of the summary.
	 * @param y The bottom Y coordinate of the summary.
	 */
	public void drawSummary(float x, float y, int amount, int cap) {
		SpriteBatch batch = BaseScreen.getBatch();
		
		draw(batch, x + 1, y + 4);
		
		NodeFailureCondition.summaryFrame.draw(batch, x, y);

		FontRegistry.draw(batch, level + "", x + 46, y + 17, 1, -1, "font_tiny");
		
		((Sprite) NodeFailureCondition.roleIcons.get(role)).draw(batch, x + 35, y + 9);
		((Sprite) NodeFailureCondition.elementIcons.get(element)).draw(batch, x + 21, y + 9);
		
		FontRegistry.draw(batch, amount + "/" + cap, x + 22, y + 2, "font_tiny");
	}
	
	@Override
	public void write(Json json) {
		// Fields go under an object named jsonName, which read() took from definition.name.
		json.writeObjectStart(jsonName);
		json.writeValue("id", id);
		json.writeValue("attack_id", attackId);
		json.writeValue("name", nameId);
		json.writeValue("level", level);
		json.writeValue("power", power);
		json.writeValue("description", descriptionId);
		json.writeValue("image", imageId);
		json.writeValue("element", element.name());
		json.writeValue("role", role.name());
		// Only baseTier is saved, under "type". The current tier is not saved.
		json.writeValue("type", baseTier.name());
		json.writeValue("rarity", rarity.name());
		// -1 means none, so the key is omitted. read() restores -1 when a key is missing.
		if(downgradeId != -1) {
			json.writeValue("downgrade", downgradeId);
		}
		if(upgradeId != -1) {
			json.writeValue("upgrade", upgradeId);
		}
		json.writeObjectEnd();
	}
	
	
	@Override
	public void read(Json json, JsonValue definition) {
		jsonName = definition.name;
		id 				= definition.getInt("id");
		// attack_id, element, rarity, downgrade and upgrade have defaults. id, name, description,
		// level, power, role and image have none.
		attackId 		= definition.getInt("attack_id", 0);
		int name 		= definition.getInt("name");
		// Each localization key is marked used before it is stored.
		Localization.markUsed(name);
		nameId 			= name;
		int description = definition.getInt("description");
		Localization.markUsed(description);
		descriptionId 	= description;
		// Level is taken as is, without setLevel's clamp to 0.
		level 			= definition.getInt("level");
		power			= definition.getInt("power");
		if(definition.has("type")) {
			// Without "type", tier and baseTier stay as they were, which is null for a Voc built
			// from JSON.
			setBaseTier(Tier.valueOf(definition.getString("type")));
		}
		element			= Element.valueOf(definition.getString("element", Element.NORMAL.name()));
		role 			= Role.valueOf(definition.getString("role"));
		rarity 			= Rarity.valueOf(definition.getString("rarity", Rarity.COMMON.name()));
		imageId 		= definition.getInt("image");
		downgradeId 	= definition.getInt("downgrade", -1);
		upgradeId 		= definition.getInt("upgrade", -1);
	}
}
