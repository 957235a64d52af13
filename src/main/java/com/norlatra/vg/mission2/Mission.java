/*
 * Describes a mission: localized title and description, a list of goals, loot, and vital and boss
 * flags. It serializes to and from JSON, writing each goal under a tag for its class and reading
 * tags back into the same classes. claimRewards applies the loot to items and the wallet.
 */
package com.norlatra.vg.mission2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.localization.LocalizedString;
import com.norlatra.vg.p.condition.ItemRequirement;
import com.norlatra.vg.p.condition.TileRequirement;
import com.norlatra.vg.p.condition.TradeRequirement;
import com.norlatra.vg.profile.Wallet;
import com.norlatra.vg.util.Named;

public class Mission implements Json.Serializable, Named {
    private LocalizedString title, description;

    private Array<Goal> goals;
    private Loot rewards;

    private boolean vital, boss;

    public Mission() {
        title = new LocalizedString();
        description = new LocalizedString();

        goals = new Array<Goal>();
        rewards = new Loot();

        // New missions get a placeholder title until read sets the key.
        title.setText("New Mission");
    }

    @Override
    public String name() {
        return title.toString();
    }

    public final String getDescription() {
        return description.toString();
    }

    public final boolean isBoss() {
        return boss;
    }

    public final boolean isVital() {
        return vital;
    }

    public final Array<Goal> getGoals() {
        return goals;
    }

    public final boolean hasGoal(Class goal) {
        for(int i = 0; i < goals.size; i++) {
            // This matches when the given class is the goal's own class or a subclass of it.
            // Passing a supertype such as Goal.class does not match an ItemRequirement goal.
            if (goals.get(i).getClass().isAssignableFrom(goal)) {
                return true;
            }
        }

        return false;
    }

    public final void claimRewards() {
        Loot loot = rewards;

        for(int i = 0; i < loot.entries.size; i++) {
            Reward reward = (Reward) loot.entries.get(i);

            // consume is called once per unit, so amount 3 calls it three times.
            for(int j = 0; j < reward.amount; j++) {
                reward.item.consume();
            }
        }

        // Data is added to the wallet after all items are consumed.
        Wallet.instance.addData(loot.data);
    }

    public final int getLootData() {
        return rewards.data;
    }

    public final String[] getRewardNames() {
        String[] text = new String[rewards.entries.size];

        for(int i = 0; i < rewards.entries.size; i++) {
            Reward reward = (Reward) rewards.entries.get(i);

            // Produces text such as "2x " followed by the item name.
            text[i] = reward.amount + "x " + reward.item.name();
        }

        return text;
    }

    @Override
    public void write(Json json) {
        // Writes the localization keys, not the text; read expects them as integers.
        json.writeValue("name", title.getKey());
        json.writeValue("description", description.getKey());

        json.writeValue("vital", vital);
        json.writeValue("boss", boss);

        json.writeObjectStart("goals");

        for(int i = 0; i < goals.size; i++) {
            Goal goal = goals.get(i);
            // The tag is chosen by goal class: ItemRequirement to "monster", TradeRequirement to
            // "item", TileRequirement to "noise", anything else to "". read maps the same tags
            // back and skips any other tag.
            json.writeObjectStart(goal instanceof ItemRequirement ? "monster" : goal instanceof TradeRequirement ? "item" : goal instanceof TileRequirement ? "noise" : "");
            goals.get(i).write(json);
            json.writeObjectEnd();
        }

        json.writeObjectEnd();

        json.writeObjectStart("rewards");
        rewards.write(json);
        json.writeObjectEnd();
    }

    @Override
    public void read(Json json, JsonValue jsonValue) {
        // Both keys are required integers; the flags below default to false when absent.
        title.setKey(jsonValue.getInt("name"));
        description.setKey(jsonValue.getInt("description"));

        JsonValue goals = jsonValue.get("goals");
        JsonValue goal = goals.child;

        // Goals are appended to the existing list, but rewards below are replaced outright.
        while(goal != null) {
            if (goal.name.equals("monster")) {
                this.goals.add(new ItemRequirement(goal));
            } else if (goal.name.equals("item")) {
                this.goals.add(new TradeRequirement(goal));
            } else if (goal.name.equals("noise")){
                this.goals.add(new TileRequirement(goal));
            }

            goal = goal.next;
        }

        vital = jsonValue.getBoolean("vital", false);
        boss = jsonValue.getBoolean("boss", false);

        rewards = new Loot(jsonValue.get("rewards"));
    }
}
