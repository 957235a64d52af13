package com.norlatra.vg.skill;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.message.ShortMessage;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.voc.Role;
import com.norlatra.vg.voc.Voc;
import com.norlatra.vg.voc.VocCatalog;

/**
 * Skill table where entry i of skillIds unlocks when level reaches entry i of levelThresholds.
 * Only level is saved; the type and tables come from the subclass constructor.
 */
public abstract class AceSkill implements Json.Serializable {
    /** The type of the skill ({@link Role}) */
    private Role skillType;
    /** Array of unlockable skill IDs */
    private int[] skillIds;
    /** Skill unlock thresholds per skill ID*/
    private int[] levelThresholds;
    /** Current level of the skill */
    private int level;

    /**
     * The arrays are kept as given. skillIds must be at least as long as levelThresholds, because
     * advanceLevel indexes skillIds by the threshold index.
     */
    public AceSkill(Role skillType, int[] skillIds, int[] levelThresholds) {
        this.skillType = skillType;
        this.skillIds = skillIds;
        this.levelThresholds = levelThresholds;
    }

    /**
     * Retrieves the ace skill's type ({@link Role})
     * @return the skill type
     */
    public final Role getSkillType() {
        return skillType;
    }

    /**
     * Increases the ace skill's level, adding any unlockable ranks to the {@link ProgramManager}
     * @param boost not used
     */
    public final void advanceLevel(final int boost) {
        /// handle leveling
        level += 1;
        /// handle skill unlocks
        for (int i = 0; i < levelThresholds.length; i++)
            if (levelThresholds[i] == level) {
                // A skill unlocks only when a threshold equals the new level exactly. Levels
                // raised through setLevel or read never add cards.
                Voc identity = VocCatalog.findById(skillIds[i]);
                ProgramManager.instance.addCard(identity);
                String str = "YOU UNLOCKED THE LV" + identity.getLevel() + " " + identity.name().toUpperCase() + " ACE SKILL";
                BaseScreen.getCurrent().showMessage(new ShortMessage(str));
            }
    }

    /**
     * Sets the skill's current level
     * @param level new level
     */
    public final void setLevel(int level) {
        this.level = level;
    }

    /**
     * Retrieves the skill's current level
     * @return the current level
     */
    public final int getLevel() {
        return level;
    }

    /**
     * Returns true if the level is at the max
     * @return a boolean
     */
    public final boolean isMaxLevel() {
        // Level 20 is the last threshold in every subclass table.
        return level == 20;
    }

    /**
     * Counts the amount of already unlocked skills
     * @return the total amount of unlocked skills
     */
    public final int countUnlockedSkills() {
        int count = 0;

        for (int i = 0; i < levelThresholds.length; i++) {
            // A threshold at or below the level counts as unlocked. At level 4 with thresholds {1,
            // 3, 4, 7, ...} the count is 3.
            if (level >= levelThresholds[i])
                ++count;
        }
        return count;
    }

    /**
     * Retrieves the next skill unlock threshold
     * @return the next threshold
     */
    public final int getNextThreshold() {
        // Returns 0 when no threshold lies above the level, e.g. at 20. A target of 0 also marks
        // "none found yet", so thresholds must be positive. At level 5 with {1, 3, 4, 7, 9} the
        // result is 7.
        int closest = 0, target = 0;

        for (int i = 0; i < levelThresholds.length; i++) {
            if (level < levelThresholds[i] && (target == 0 || levelThresholds[i] - level < closest)) {
                target = levelThresholds[i];
                closest = target - level;
            }
        }
        return target;
    }

    /**
     * Retrieves the ID of the next skill to be unlocked
     * @return the skill's ID
     */
    public final int getNextSkillId() {
        // Same search as getNextThreshold, returning the ID instead; 0 when nothing is left. On
        // equal distances the first index wins.
        int closest = 0, target = 0;

        for (int i = 0; i < levelThresholds.length; i++) {
            if (level < levelThresholds[i] && (target == 0 || levelThresholds[i] - level < closest)) {
                closest = levelThresholds[i] - level;
                target = skillIds[i];
            }
        }
        return target;
    }

    /**
     * Retrieves the total amount of unlockable skills
     * @return the number of unlock thresholds
     */
    public final int getLevelCount() {
        return levelThresholds.length;
    }

    @Override
    public void read(final Json json, final JsonValue data) {
        // Only the level is restored; unlocked cards are not re-added here.
        level = data.getInt("level");
    }

    @Override
    public void write(final Json json) {
        json.writeValue("level", level);
    }
}
