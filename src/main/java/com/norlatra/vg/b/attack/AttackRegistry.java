/*
 * Holds one instance of every attack, card, skill and program in a single static list and looks
 * them up by numeric id. registerAll creates each instance, appends it, then sorts the list
 * ascending by attackId through Attack.compareTo. findById scans that list and returns the stored
 * instance itself, not a copy. registerAll must run before any lookup because the list is null
 * until then. Every attack that should be found by id must be both imported and added here.
 */
package com.norlatra.vg.b.attack;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.attacks.cards.AlphaBlast;
import com.norlatra.vg.attacks.cards.Lance;
import com.norlatra.vg.attacks.cards.LeafRazor;
import com.norlatra.vg.attacks.cards.LightRay;
import com.norlatra.vg.attacks.cards.LightSpeed;
import com.norlatra.vg.attacks.cards.RazorField;
import com.norlatra.vg.attacks.cards.MultiEdge;
import com.norlatra.vg.attacks.cards.Outburst;
import com.norlatra.vg.attacks.cards.PaladinSword;
import com.norlatra.vg.attacks.cards.LevelBomb;
import com.norlatra.vg.attacks.cards.ToxicWave;
import com.norlatra.vg.attacks.cards.PropelShot;
import com.norlatra.vg.attacks.cards.PulseBlast;
import com.norlatra.vg.attacks.cards.FatalRaid;
import com.norlatra.vg.attacks.cards.Rive;
import com.norlatra.vg.attacks.cards.ShockSword;
import com.norlatra.vg.attacks.cards.IceShot;
import com.norlatra.vg.attacks.cards.ShatterFrost;
import com.norlatra.vg.attacks.cards.Shuriken;
import com.norlatra.vg.attacks.cards.SpearRain;
import com.norlatra.vg.attacks.cards.StalkingFlame;
import com.norlatra.vg.attacks.cards.Storm;
import com.norlatra.vg.attacks.cards.Sunray1;
import com.norlatra.vg.attacks.cards.Sunray2;
import com.norlatra.vg.attacks.cards.Sunray3;
import com.norlatra.vg.attacks.cards.Sword;
import com.norlatra.vg.attacks.cards.Tesplasm;
import com.norlatra.vg.attacks.cards.AquaAbsorb;
import com.norlatra.vg.attacks.cards.ThunderStorm;
import com.norlatra.vg.attacks.cards.BigBomb;
import com.norlatra.vg.attacks.cards.VsgBlast;
import com.norlatra.vg.attacks.cards.CreepingVines;
import com.norlatra.vg.attacks.cards.WaterSummon;
import com.norlatra.vg.attacks.cards.WideBlade;
import com.norlatra.vg.attacks.cards.WoodAssault;
import com.norlatra.vg.attacks.cards.AquaBomb;
import com.norlatra.vg.attacks.cards.BinaryArrow;
import com.norlatra.vg.attacks.cards.BlindGrenade;
import com.norlatra.vg.attacks.cards.Blitzhagel;
import com.norlatra.vg.attacks.cards.CablePull;
import com.norlatra.vg.attacks.cards.Cannon;
import com.norlatra.vg.attacks.cards.PierceCannon;
import com.norlatra.vg.attacks.cards.CloudStaff;
import com.norlatra.vg.attacks.cards.CrystalCrawler;
import com.norlatra.vg.attacks.cards.CyberCannon;
import com.norlatra.vg.attacks.cards.DataHalberd;
import com.norlatra.vg.attacks.cards.DataLeak;
import com.norlatra.vg.attacks.cards.DeathStare;
import com.norlatra.vg.attacks.cards.DeltaGun;
import com.norlatra.vg.attacks.cards.ElecPistol;
import com.norlatra.vg.attacks.cards.FireSpiral;
import com.norlatra.vg.attacks.cards.FlareGun;
import com.norlatra.vg.attacks.cards.FreezerSpin;
import com.norlatra.vg.attacks.cards.GhostTotem;
import com.norlatra.vg.attacks.cards.Halo;
import com.norlatra.vg.attacks.cards.Humidity;
import com.norlatra.vg.attacks.cards.Hurricane;
import com.norlatra.vg.attacks.cards.HydroMg;
import com.norlatra.vg.attacks.cards.HydroWave;
import com.norlatra.vg.skill.attack.AncientGear;
import com.norlatra.vg.skill.attack.AreaGrab;
import com.norlatra.vg.skill.attack.AreaSwap;
import com.norlatra.vg.skill.attack.Blizzard;
import com.norlatra.vg.skill.attack.CreateIron;
import com.norlatra.vg.skill.attack.Desolation;
import com.norlatra.vg.skill.attack.Diffuse1;
import com.norlatra.vg.skill.attack.Diffuse2;
import com.norlatra.vg.skill.attack.ElementSphere;
import com.norlatra.vg.skill.attack.FieldBurner;
import com.norlatra.vg.skill.attack.Fissure1;
import com.norlatra.vg.skill.attack.Fissure2;
import com.norlatra.vg.skill.attack.Fissure3;
import com.norlatra.vg.skill.attack.GolemBreak;
import com.norlatra.vg.skill.attack.Growth;
import com.norlatra.vg.skill.attack.HealRound;
import com.norlatra.vg.skill.attack.PacketDrop;
import com.norlatra.vg.skill.attack.PanelEater;
import com.norlatra.vg.skill.attack.PanelGrab;
import com.norlatra.vg.skill.attack.Cruncher;
import com.norlatra.vg.skill.attack.Repair1;
import com.norlatra.vg.skill.attack.Repair2;
import com.norlatra.vg.skill.attack.FieldRift;
import com.norlatra.vg.skill.attack.Rupture;
import com.norlatra.vg.skill.attack.TrapCrush;
import com.norlatra.vg.battle.attack.skill.program.defense.Balloon;
import com.norlatra.vg.battle.attack.skill.program.defense.Barrier;
import com.norlatra.vg.battle.attack.skill.program.defense.Blocker;
import com.norlatra.vg.battle.attack.skill.program.defense.ColdStrike;
import com.norlatra.vg.battle.attack.skill.program.defense.Counter;
import com.norlatra.vg.battle.attack.skill.program.defense.Cube;
import com.norlatra.vg.battle.attack.skill.program.defense.DeployShield;
import com.norlatra.vg.battle.attack.skill.program.defense.Ensteel;
import com.norlatra.vg.battle.attack.skill.program.defense.FlameShield;
import com.norlatra.vg.battle.attack.skill.program.defense.GlowBarrier;
import com.norlatra.vg.battle.attack.skill.program.defense.GrassWalk;
import com.norlatra.vg.battle.attack.skill.program.defense.Guard;
import com.norlatra.vg.battle.attack.skill.program.defense.Heal;
import com.norlatra.vg.battle.attack.skill.program.defense.HealPanel;
import com.norlatra.vg.battle.attack.skill.program.defense.HealPlus;
import com.norlatra.vg.battle.attack.skill.program.defense.HealTotem;
import com.norlatra.vg.battle.attack.skill.program.defense.HoloShield;
import com.norlatra.vg.battle.attack.skill.program.defense.IceShield;
import com.norlatra.vg.battle.attack.skill.program.defense.Invincible;
import com.norlatra.vg.battle.attack.skill.program.defense.Invis;
import com.norlatra.vg.battle.attack.skill.program.defense.LeafShield;
import com.norlatra.vg.battle.attack.skill.program.defense.LuxBody;
import com.norlatra.vg.battle.attack.skill.program.defense.MediSacrifice;
import com.norlatra.vg.battle.attack.skill.program.defense.Rejuvenate;
import com.norlatra.vg.battle.attack.skill.program.defense.Revival;
import com.norlatra.vg.battle.attack.skill.program.defense.Sentinel;
import com.norlatra.vg.battle.attack.skill.program.defense.Shield;
import com.norlatra.vg.battle.attack.skill.program.defense.Unflame;
import com.norlatra.vg.battle.attack.skill.program.defense.Untouchable;
import com.norlatra.vg.card.skill.debuff.AttackPlus;
import com.norlatra.vg.card.skill.debuff.BurnPlus;
import com.norlatra.vg.card.skill.debuff.Chips;
import com.norlatra.vg.card.skill.debuff.ConditionZero;
import com.norlatra.vg.card.skill.debuff.Desync;
import com.norlatra.vg.card.skill.debuff.Discharge;
import com.norlatra.vg.card.skill.debuff.EbitSteal;
import com.norlatra.vg.card.skill.debuff.EmpAttack;
import com.norlatra.vg.card.skill.debuff.EbitCharge;
import com.norlatra.vg.card.skill.debuff.Induction;
import com.norlatra.vg.card.skill.debuff.MysterySkill;
import com.norlatra.vg.card.skill.debuff.LuminousAttribute;
import com.norlatra.vg.card.skill.debuff.Mirror;
import com.norlatra.vg.card.skill.debuff.WildCopycat;
import com.norlatra.vg.card.skill.debuff.ParalyzePlus;
import com.norlatra.vg.card.skill.debuff.PoisonPlus;
import com.norlatra.vg.card.skill.debuff.Sarcophagus;
import com.norlatra.vg.card.skill.debuff.StrikeLoad;
import com.norlatra.vg.card.skill.debuff.TimeEater;
import com.norlatra.vg.card.skill.debuff.TwoStep;
import com.norlatra.vg.card.skill.debuff.DebuffRecover;
import com.norlatra.vg.card.skill.buff.AuraDestroy;
import com.norlatra.vg.card.skill.buff.Batch;
import com.norlatra.vg.card.skill.buff.Dash;
import com.norlatra.vg.card.skill.buff.DashPlus;
import com.norlatra.vg.card.skill.buff.Deatom;
import com.norlatra.vg.card.skill.buff.DeatomPlus;
import com.norlatra.vg.card.skill.buff.DefDown;
import com.norlatra.vg.card.skill.buff.DefDownPlus;
import com.norlatra.vg.card.skill.buff.DefTotem;
import com.norlatra.vg.card.skill.buff.DefUp;
import com.norlatra.vg.card.skill.buff.DefUpPlus;
import com.norlatra.vg.card.skill.buff.Eject;
import com.norlatra.vg.card.skill.buff.EjectPlus;
import com.norlatra.vg.card.skill.buff.Empower;
import com.norlatra.vg.card.skill.buff.EmpowerPlus;
import com.norlatra.vg.card.skill.buff.Enervate;
import com.norlatra.vg.card.skill.buff.EnervatePlus;
import com.norlatra.vg.card.skill.buff.Exposure;
import com.norlatra.vg.card.skill.buff.Virus;
import com.norlatra.vg.card.skill.buff.VirusPlus;
import com.norlatra.vg.card.skill.buff.Protect;
import com.norlatra.vg.card.skill.buff.ProtectPlus;
import com.norlatra.vg.card.skill.buff.Refute;
import com.norlatra.vg.card.skill.buff.RefutePlus;
import com.norlatra.vg.card.skill.buff.ResDown;
import com.norlatra.vg.card.skill.buff.ResDownPlus;
import com.norlatra.vg.card.skill.buff.ResTotem;
import com.norlatra.vg.card.skill.buff.ResUp;
import com.norlatra.vg.card.skill.buff.ResUpPlus;
import com.norlatra.vg.card.skill.buff.Resilience;
import com.norlatra.vg.card.skill.buff.ResiliencePlus;
import com.norlatra.vg.card.skill.buff.Restatus;
import com.norlatra.vg.card.skill.buff.Rush;
import com.norlatra.vg.card.skill.buff.SpdDown;
import com.norlatra.vg.card.skill.buff.SpdDownPlus;
import com.norlatra.vg.card.skill.buff.SpdTotem;
import com.norlatra.vg.card.skill.buff.SpdUp;
import com.norlatra.vg.card.skill.buff.SpdUpPlus;
import com.norlatra.vg.card.skill.buff.StrDown;
import com.norlatra.vg.card.skill.buff.StrDownPlus;
import com.norlatra.vg.card.skill.buff.StrTotem;
import com.norlatra.vg.card.skill.buff.StrUp;
import com.norlatra.vg.card.skill.buff.StrUpPlus;
import com.norlatra.vg.b.a.a.shield.DivineShield;
import com.norlatra.vg.skill.impl.SitDownSkill;
import com.norlatra.vg.skill.impl.BombDropSkill;
import com.norlatra.vg.skill.impl.PatchSkill;
import com.norlatra.vg.skill.impl.HardenSkill;
import com.norlatra.vg.skill.impl.MiniBombSkill;
import com.norlatra.vg.skill.impl.LaunchSkill;

/**
 * All members are static, so the registry is shared state for the whole program rather than
 * something callers create.
 */
public final class AttackRegistry {
    /**
     * A raw libGDX Array whose elements are all Attack instances. It stays null until registerAll
     * assigns it, so findById depends on that call having happened.
     */
    private static Array attacks;

    public static void registerAll() {
        // The initial capacity of 100 is only a starting size: libGDX Array grows on add, so the
        // 184 entries below fit. Calling registerAll again replaces the whole list with fresh
        // instances, and anything holding instances from the previous list keeps those old
        // objects.
        attacks = new Array(100);
        // Each constructor runs Attack's constructor, which looks up or adds the name key in
        // Localization and copies the effect preset, so building the list performs that work once
        // for every entry.
        AttackRegistry.attacks.add(new AlphaBlast());
        AttackRegistry.attacks.add(new AncientGear());
        AttackRegistry.attacks.add(new AquaAbsorb());
        AttackRegistry.attacks.add(new AquaBomb());
        AttackRegistry.attacks.add(new AreaSwap());
        AttackRegistry.attacks.add(new BinaryArrow());
        // The order of the add calls does not decide the final order, because the sort at the end
        // reorders everything by attackId. A new entry can be appended anywhere in this block
        // without changing lookup results, as long as its id is unique.
        AttackRegistry.attacks.add(new AttackPlus());
        AttackRegistry.attacks.add(new AuraDestroy());
        AttackRegistry.attacks.add(new Balloon());
        AttackRegistry.attacks.add(new Barrier());

        // Entries here and below come from several packages (cards, skill attacks, defense
        // programs, buffs, debuffs), yet they share one id space. Two classes that report the same
        // attackId would collide in findById.
        AttackRegistry.attacks.add(new Batch());
        AttackRegistry.attacks.add(new BlindGrenade());
        AttackRegistry.attacks.add(new Blitzhagel());
        AttackRegistry.attacks.add(new Blizzard());
        AttackRegistry.attacks.add(new BurnPlus());


        // Each add creates one new instance. Removing a line makes findById return null for that
        // class's id, even though the class still exists and is imported.
        AttackRegistry.attacks.add(new CablePull());
        AttackRegistry.attacks.add(new Cannon());

        // Roughly alphabetical insertion keeps the block easy to scan when searching for an entry,
        // but correctness depends only on the ids and the sort.
        AttackRegistry.attacks.add(new Chips());
        AttackRegistry.attacks.add(new CloudStaff());
        AttackRegistry.attacks.add(new ColdStrike());
        AttackRegistry.attacks.add(new ConditionZero());
        AttackRegistry.attacks.add(new Counter());
        AttackRegistry.attacks.add(new CreateIron());
        AttackRegistry.attacks.add(new CrystalCrawler());
        AttackRegistry.attacks.add(new Cube());
        AttackRegistry.attacks.add(new CyberCannon());
        AttackRegistry.attacks.add(new Dash());
        AttackRegistry.attacks.add(new DashPlus());
        AttackRegistry.attacks.add(new DataHalberd());
        AttackRegistry.attacks.add(new DataLeak());
        AttackRegistry.attacks.add(new DeathStare());
        AttackRegistry.attacks.add(new Deatom());
        AttackRegistry.attacks.add(new DeatomPlus());
        AttackRegistry.attacks.add(new DefTotem());
        AttackRegistry.attacks.add(new DeltaGun());
        AttackRegistry.attacks.add(new DeployShield());
        AttackRegistry.attacks.add(new Desolation());
        AttackRegistry.attacks.add(new Desync());
        // Numbered variants such as these are separate classes with separate ids, so each needs
        // its own add line.
        AttackRegistry.attacks.add(new Diffuse1());
        AttackRegistry.attacks.add(new Diffuse2());
        AttackRegistry.attacks.add(new Discharge());
        AttackRegistry.attacks.add(new EbitCharge());
        AttackRegistry.attacks.add(new EbitSteal());
        AttackRegistry.attacks.add(new Eject());
        AttackRegistry.attacks.add(new EjectPlus());
        AttackRegistry.attacks.add(new ElecPistol());
        AttackRegistry.attacks.add(new ElementSphere());
        AttackRegistry.attacks.add(new EmpAttack());
        AttackRegistry.attacks.add(new Empower());
        AttackRegistry.attacks.add(new EmpowerPlus());
        AttackRegistry.attacks.add(new Enervate());
        AttackRegistry.attacks.add(new EnervatePlus());
        AttackRegistry.attacks.add(new Ensteel());
        AttackRegistry.attacks.add(new Exposure());
        AttackRegistry.attacks.add(new FieldBurner());
        AttackRegistry.attacks.add(new FireSpiral());
        AttackRegistry.attacks.add(new Fissure1());
        AttackRegistry.attacks.add(new Fissure2());
        AttackRegistry.attacks.add(new Fissure3());
        AttackRegistry.attacks.add(new FlameShield());
        AttackRegistry.attacks.add(new FlareGun());
        AttackRegistry.attacks.add(new FreezerSpin());
        AttackRegistry.attacks.add(new GhostTotem());
        AttackRegistry.attacks.add(new GlowBarrier());
        AttackRegistry.attacks.add(new GolemBreak());
        AttackRegistry.attacks.add(new GrassWalk());
        AttackRegistry.attacks.add(new Growth());
        AttackRegistry.attacks.add(new Guard());
        AttackRegistry.attacks.add(new Halo());
        AttackRegistry.attacks.add(new HealPanel());
        AttackRegistry.attacks.add(new HealRound());
        AttackRegistry.attacks.add(new HealTotem());
        AttackRegistry.attacks.add(new HoloShield());
        AttackRegistry.attacks.add(new Humidity());
        AttackRegistry.attacks.add(new Hurricane());
        AttackRegistry.attacks.add(new HydroMg());
        AttackRegistry.attacks.add(new HydroWave());
        AttackRegistry.attacks.add(new IceShield());
        // Buff classes are mixed in among the cards and programs here; they enter the same list
        // and follow the same id rules as every other entry.
        AttackRegistry.attacks.add(new Virus());
        AttackRegistry.attacks.add(new VirusPlus());
        AttackRegistry.attacks.add(new Induction());
        AttackRegistry.attacks.add(new Invincible());
        AttackRegistry.attacks.add(new Invis());
        AttackRegistry.attacks.add(new MysterySkill());
        AttackRegistry.attacks.add(new Lance());
        AttackRegistry.attacks.add(new LeafRazor());
        AttackRegistry.attacks.add(new LeafShield());
        AttackRegistry.attacks.add(new LightRay());
        AttackRegistry.attacks.add(new LightSpeed());
        AttackRegistry.attacks.add(new LuminousAttribute());
        AttackRegistry.attacks.add(new LuxBody());
        AttackRegistry.attacks.add(new MediSacrifice());
        AttackRegistry.attacks.add(new Mirror());
        AttackRegistry.attacks.add(new RazorField());
        AttackRegistry.attacks.add(new MultiEdge());
        AttackRegistry.attacks.add(new WildCopycat());
        AttackRegistry.attacks.add(new Outburst());
        AttackRegistry.attacks.add(new PacketDrop());
        AttackRegistry.attacks.add(new PaladinSword());
        AttackRegistry.attacks.add(new PanelEater());
        AttackRegistry.attacks.add(new ParalyzePlus());
        AttackRegistry.attacks.add(new Cruncher());
        AttackRegistry.attacks.add(new LevelBomb());
        AttackRegistry.attacks.add(new PoisonPlus());
        AttackRegistry.attacks.add(new ToxicWave());
        AttackRegistry.attacks.add(new PropelShot());
        AttackRegistry.attacks.add(new Protect());
        AttackRegistry.attacks.add(new ProtectPlus());
        AttackRegistry.attacks.add(new PulseBlast());
        AttackRegistry.attacks.add(new FatalRaid());
        AttackRegistry.attacks.add(new Refute());
        AttackRegistry.attacks.add(new RefutePlus());
        AttackRegistry.attacks.add(new Rejuvenate());
        AttackRegistry.attacks.add(new Repair1());
        AttackRegistry.attacks.add(new Repair2());
        AttackRegistry.attacks.add(new Resilience());
        AttackRegistry.attacks.add(new ResiliencePlus());
        AttackRegistry.attacks.add(new Restatus());
        AttackRegistry.attacks.add(new ResTotem());
        AttackRegistry.attacks.add(new Revival());
        AttackRegistry.attacks.add(new FieldRift());
        AttackRegistry.attacks.add(new Rive());
        AttackRegistry.attacks.add(new AreaGrab());
        AttackRegistry.attacks.add(new Rupture());
        AttackRegistry.attacks.add(new Rush());
        AttackRegistry.attacks.add(new Sarcophagus());
        AttackRegistry.attacks.add(new Sentinel());
        AttackRegistry.attacks.add(new Shield());
        AttackRegistry.attacks.add(new ShockSword());
        AttackRegistry.attacks.add(new IceShot());
        AttackRegistry.attacks.add(new ShatterFrost());
        AttackRegistry.attacks.add(new Shuriken());
        AttackRegistry.attacks.add(new SpdTotem());
        AttackRegistry.attacks.add(new SpearRain());
        AttackRegistry.attacks.add(new StalkingFlame());
        AttackRegistry.attacks.add(new Storm());
        AttackRegistry.attacks.add(new StrikeLoad());
        AttackRegistry.attacks.add(new StrTotem());
        // Sunray1, Sunray2 and Sunray3 are three distinct registrations, so a lookup for one level
        // never returns another.
        AttackRegistry.attacks.add(new Sunray1());
        AttackRegistry.attacks.add(new Sunray2());
        AttackRegistry.attacks.add(new Sunray3());
        AttackRegistry.attacks.add(new Sword());
        AttackRegistry.attacks.add(new Tesplasm());
        AttackRegistry.attacks.add(new ThunderStorm());
        AttackRegistry.attacks.add(new TimeEater());
        AttackRegistry.attacks.add(new TrapCrush());
        AttackRegistry.attacks.add(new TwoStep());
        AttackRegistry.attacks.add(new Unflame());
        AttackRegistry.attacks.add(new DebuffRecover());
        AttackRegistry.attacks.add(new Untouchable());
        AttackRegistry.attacks.add(new BigBomb());
        AttackRegistry.attacks.add(new CreepingVines());
        AttackRegistry.attacks.add(new VsgBlast());
        AttackRegistry.attacks.add(new WaterSummon());
        AttackRegistry.attacks.add(new WideBlade());
        AttackRegistry.attacks.add(new WoodAssault());
        // The stat up, stat down, heal, blocker and grab entries below break the alphabetical run;
        // the final sort makes their position here irrelevant to lookup.
        AttackRegistry.attacks.add(new StrUp());
        AttackRegistry.attacks.add(new StrUpPlus());
        AttackRegistry.attacks.add(new DefUp());
        AttackRegistry.attacks.add(new DefUpPlus());
        AttackRegistry.attacks.add(new ResUp());
        AttackRegistry.attacks.add(new ResUpPlus());
        AttackRegistry.attacks.add(new SpdUp());
        AttackRegistry.attacks.add(new SpdUpPlus());
        AttackRegistry.attacks.add(new Heal());
        AttackRegistry.attacks.add(new HealPlus());
        AttackRegistry.attacks.add(new Blocker());
        AttackRegistry.attacks.add(new PanelGrab());
        AttackRegistry.attacks.add(new StrDown());
        AttackRegistry.attacks.add(new StrDownPlus());
        AttackRegistry.attacks.add(new DefDown());
        AttackRegistry.attacks.add(new DefDownPlus());
        AttackRegistry.attacks.add(new ResDown());
        AttackRegistry.attacks.add(new ResDownPlus());
        AttackRegistry.attacks.add(new SpdDown());
        AttackRegistry.attacks.add(new SpdDownPlus());
        // Entries from other packages are accepted as long as they extend Attack, because findById
        // casts every element to Attack.
        AttackRegistry.attacks.add(new DivineShield());
        AttackRegistry.attacks.add(new PierceCannon());
        // The skill implementation classes come last in insertion order; after sorting, their ids
        // alone decide where they sit.
        AttackRegistry.attacks.add(new SitDownSkill());
        AttackRegistry.attacks.add(new BombDropSkill());
        AttackRegistry.attacks.add(new PatchSkill());
        AttackRegistry.attacks.add(new HardenSkill());
        AttackRegistry.attacks.add(new MiniBombSkill());
        AttackRegistry.attacks.add(new LaunchSkill());
        // Array.sort with no comparator uses natural ordering, so each element must be Comparable.
        // Attack.compareTo casts its argument to Attack and compares ids ascending; for example,
        // ids added as 7, 2, 5 end as 2, 5, 7. Equal ids keep their insertion order because the
        // sort is stable. A non-Attack element would make the cast throw ClassCastException.
        AttackRegistry.attacks.sort();
    }

    /**
     * Lookup is a linear scan from index 0, so it does not use the sorted order; with 184 entries
     * it makes at most 184 comparisons. The returned object is the shared registered instance, so
     * setting its user, target or cooldown affects every caller holding it; Attack.copy() gives a
     * separate instance.
     */
    public static Attack findById(int id) {
        int i = 0;
        // Iterates up to size (the element count), not the backing capacity. If registerAll has
        // not run, attacks is null and reading size throws a NullPointerException.
        while (i < AttackRegistry.attacks.size) {
            // The cast is needed because the raw Array returns Object.
            Attack a = (Attack)AttackRegistry.attacks.get(i);
            // The first match in sorted order wins, so if two entries share an id, only the one
            // added earlier is ever returned.
            if (a.attackId == id) {
                return a;
            }
            ++i;
        }
        // An id that was never registered yields null, so callers must check the result before
        // use.
        return null;
    }
}
