/*
 * Stores one entity type's stats, localization keys, technical text keys, loot, attacks and AI
 * profiles, and converts them to and from JSON. Text fields are kept as integer keys into
 * Localization. Setters register text with findOrAddKey, and read accepts either a numeric key,
 * which it marks used, or a string, which it registers. write emits an object named by the id that
 * holds keys rather than text, and read takes the id back from that member name, so the two
 * round-trip. Instances sort and count by id.
 */
package com.norlatra.vg.battle.entity;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.ai.mode.AiProfile;
import com.norlatra.vg.b.attack.AbilityData;
import com.norlatra.vg.localization.Localization;
import com.norlatra.vg.util.Countable;
import com.norlatra.vg.util.Named;
import com.norlatra.vg.voc.Element;

/**
 * Holds enemy type parameters, loot, and other information.
 */
public class EntityData implements Json.Serializable, Countable, Named, Comparable {
    /**
     * Registering the default name, description and secret texts adds them as localization keys as
     * a side effect.
     */
    public EntityData(){
        this.setName("Unnamed");
        this.setDescription("");
        this.setSecret("");
        this.technicalIds = new Array<>();

        this.patchwork = 0;
        this.level = 0;
        this.element = Element.NORMAL;
        this.infoCost = 0;
        this.loot = new Rewards();
        this.attacks = new Array<>(AbilityData.class);
        this.attackModes = new Array<>(AiProfile.class);
    }

    /**
     * read fills every field. It never uses its json argument, so null is passed.
     */
    public EntityData(JsonValue jsonData){
        read(null, jsonData);
    }

    /**
     * The count reported is the id, not a tally.
     */
    @Override
    public final int count() {
        return this.id;
    }

    /**
     * Only the key is stored; name() looks the text up on each call.
     */
    public void setName(String name){
        this.nameId = Localization.findOrAddKey(name);
    }

    @Override
    public String name(){
        return Localization.getString(this.nameId);
    }

    private void setDescription(String desc){
        this.descriptionId = Localization.findOrAddKey(desc);
    }

    public final String getDescription(){
        return Localization.getString(this.descriptionId);
    }

    private void setSecret(String secret) { this.secretId = Localization.findOrAddKey(secret); }

    public final int getInfoCost() { return this.infoCost; }

    public final void setPatchwork(int amount){
        this.patchwork = amount;
    }

    public final int getPatchwork(){
        return this.patchwork;
    }

    public final void setLevel(int level){
        this.level = level;
    }

    public final int getLevel(){
        return this.level;
    }

    public final void setHealth(int health){
        this.health = health;
    }

    public final void setDefense(int defense){ this.defense = defense; }

    public final void setAttack(int attack){
        this.attack = attack;
    }

    public final void setSpeed(int speed){
        this.speed = speed;
    }

    public final void setElementalRes(int res){
        this.elementalRes = res;
    }

    public final void setVsgLv(int lv){
        this.vsgLv = lv;
    }

    /**
     * The cast goes through float, as in getExp, so values above 2^24, such as 16777217, come back
     * as 16777216.
     */
    public final int getHealth(){
        return (int)(float)this.health;
    }

    public final int getDefense() { return this.defense; }

    public final int getAttack(){
        return this.attack;
    }

    public final int getSpeed(){
        return this.speed;
    }

    public final int getElementalRes(){
        return this.elementalRes;
    }

    public final int getExp(){
        return (int)(float)this.exp;
    }

    public final Rewards getLoot(){
        return this.loot;
    }

    @Override
    public void write(Json json) {
        // The member name is the id as text, such as "12". read parses it back with
        // Integer.parseInt, so write and read must stay in step.
        json.writeObjectStart(this.id + "");

        json.writeValue("name", this.nameId);
        json.writeValue("description", this.descriptionId);
        json.writeValue("secret", this.secretId);

        // Technical entries are written as keys, though read also accepts strings here.
        json.writeArrayStart("technical");
        {
            for (int i = 0; i < technicalIds.size; ++i) {
                json.writeValue(technicalIds.get(i));
            }
        }
        json.writeArrayEnd();

        json.writeValue("info_cost", this.infoCost);

        json.writeValue("patchwork", this.patchwork);
        json.writeValue("level", this.level);
        // The element is written by enum name to match Element.valueOf in read, where an unknown
        // name throws IllegalArgumentException.
        json.writeValue("element", this.element.name());

        json.writeValue("health", this.health);
        json.writeValue("attack", this.attack);
        json.writeValue("defense", this.defense);
        json.writeValue("speed", this.speed);
        json.writeValue("elemental_res", this.elementalRes);
        json.writeValue("vsg_lv", this.vsgLv);
        json.writeValue("exp", this.exp);

        json.writeValue("loot", this.loot);

        // Each attack and AI profile writes itself inside these objects, and read rebuilds them by
        // index from the same keys.
        json.writeObjectStart("attacks");
        {
            for (int i = 0; i < this.attacks.size; ++i) {
                ((AbilityData) this.attacks.get(i)).write(json);
            }
        }
        json.writeObjectEnd();

        json.writeObjectStart("attack_modes");
        {
            for (int i = 0; i < this.attackModes.size; ++i) {
                ((AiProfile) this.attackModes.get(i)).write(json);
            }
        }
        json.writeObjectEnd();

        json.writeObjectEnd();
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // jsonData.name must be a numeric string, or parseInt throws NumberFormatException.
        this.id = Integer.parseInt(jsonData.name);

        JsonValue value;
        // name and description are required, because a missing key makes get return null and the
        // call on it fails. A number is taken as an existing key, and anything else is registered
        // as new text.
        if ((value = jsonData.get("name")).isNumber()){
            Localization.markUsed(this.nameId = value.asInt());
        }
        else{
            this.setName(value.asString());
        }

        if ((value = jsonData.get("description")).isNumber()){
            Localization.markUsed(this.descriptionId = value.asInt());
        }
        else{
            this.setDescription(value.asString());
        }

        // Only secret is optional. When absent it gets the empty-text key, and when present it is
        // read with asInt.
        if ((value = jsonData.get("secret")) != null){
            Localization.markUsed(this.secretId = value.asInt());
        }
        else{
            this.setSecret("");
        }

        this.technicalIds = new Array<>();
        JsonValue array = jsonData.get("technical");
        // Numeric entries are reused as keys and marked used, and strings are registered. A JSON
        // null gives a null string and is skipped.
        for (int i = 0; i < array.size; ++i){
            JsonValue id;
            if ((id = array.get(i)).isNumber()){
                int key = id.asInt();
                this.technicalIds.add(key);
                Localization.markUsed(key);
            }
            else{
                String str = id.asString();
                if (str != null){
                    this.technicalIds.add(Localization.findOrAddKey(str));
                }
            }
        }

        // getInt throws IllegalArgumentException when the key is absent, so these fields are
        // required. The get(...).asInt() reads below fail with a NullPointerException instead.
        this.patchwork = jsonData.getInt("patchwork");
        this.level = jsonData.getInt("level");
        this.element = Element.valueOf(jsonData.getString("element"));

        this.health = jsonData.get("health").asInt();
        this.defense =  jsonData.get("defense").asInt();
        this.attack = jsonData.get("attack").asInt();
        this.speed = jsonData.get("speed").asInt();
        this.elementalRes = jsonData.get("elemental_res").asInt();
        this.vsgLv = jsonData.get("vsg_lv").asInt();
        this.exp = jsonData.get("exp").asInt();

        this.infoCost = jsonData.getInt("info_cost");

        // Loot is rebuilt from its own JSON node, the counterpart of json.writeValue("loot", ...)
        // in write.
        this.loot = new Rewards(jsonData.get("loot"));

        array = jsonData.get("attacks");
        this.attacks = new Array<>(AbilityData.class);

        for (int i = 0; i < array.size; ++i){
            attacks.add(new AbilityData(array.get(i)));
        }

        array = jsonData.get("attack_modes");
        this.attackModes= new Array<>(AiProfile.class);

        for (int i = 0; i < array.size; ++i){
            attackModes.add(new AiProfile(array.get(i)));
        }
    }

    /**
     * Orders ascending by id. Integer.compare avoids the overflow that subtracting ids could
     * cause. A non-EntityData argument throws ClassCastException.
     */
    @Override public int compareTo(Object o){
        return Integer.compare(this.id, ((EntityData)o).id);
    }

    /**
     * Identity of the type, which is also the JSON member name and the value of count().
     */
    int id;

    /**
     * Keys into Localization, not text.
     */
    private int nameId;
    private int secretId;
    private int descriptionId;
    /**
     * Localization keys of the technical entries.
     */
    private Array<Integer> technicalIds;

    int patchwork;
    private int level;

    Element element;

    private int health;
    int defense;
    int attack;
    int speed;
    int elementalRes;
    int vsgLv;
    private int exp;

    private int infoCost;

    private Rewards loot;

    Array<AbilityData> attacks;
    Array<AiProfile> attackModes;
}
