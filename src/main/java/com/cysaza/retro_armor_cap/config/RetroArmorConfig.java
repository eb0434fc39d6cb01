/*
 * Defines the mod's COMMON settings. The static block runs the builder once, yielding this single
 * instance and its ForgeConfigSpec as a pair, so COMMON and COMMON_SPEC come from the same build.
 * RetroArmorCap registers COMMON_SPEC, while other code reads values through COMMON. The private
 * constructor defines every value inside push/pop sections, giving paths such as
 * calculations.armorCoefficient.
 */
package com.cysaza.retro_armor_cap.config;

import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class RetroArmorConfig {
    public static final RetroArmorConfig COMMON;
    public static final ForgeConfigSpec COMMON_SPEC;

    // --- Mechanics Override ---
    public final ForgeConfigSpec.BooleanValue enableGlobalOldMechanics;
    /**
     * Each ForMobs flag is a separate value from its player counterpart, so players and non-player
     * entities can be configured independently. All four ForMobs flags default to false.
     */
    public final ForgeConfigSpec.BooleanValue enableGlobalOldMechanicsForMobs;

    // --- Item Mechanics Override ---
    public final ForgeConfigSpec.BooleanValue enableItemWhitelist;
    public final ForgeConfigSpec.BooleanValue enableItemWhitelistForMobs;
    /**
     * Entries are item ID strings such as minecraft:nether_star. The validator only checks that
     * each entry is a String, so a misspelled ID loads without error.
     */
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> allowedItems;

    // --- Advancement Mechanics Override ---
    public final ForgeConfigSpec.BooleanValue enableAdvancementWhitelist;
    /**
     * Holds advancement IDs with the same String-only validation as allowedItems. Neither
     * advancement switch has a ForMobs variant.
     */
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> requiredAdvancements;

    // --- Calculations ---
    public final ForgeConfigSpec.DoubleValue armorCoefficient;
    /**
     * Also a percentage. Divided by 100 it becomes the ceiling on total reduction, so 88.0 gives
     * 0.88 and at most 88% of damage is removed.
     */
    public final ForgeConfigSpec.DoubleValue globalMaxReduction;

    // --- Bonus Systems ---
    // Item Bonus
    public final ForgeConfigSpec.BooleanValue enableItemBonus;
    public final ForgeConfigSpec.BooleanValue enableItemBonusForMobs;
    /**
     * Entries use 'ItemID|BonusValue', but only the String type is validated, so a missing
     * separator or a non-numeric value is not caught at load time.
     */
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> itemBonuses;

    // Advancement Bonus
    public final ForgeConfigSpec.BooleanValue enableAdvancementBonus;
    /**
     * Same format and validation as itemBonuses, keyed by advancement ID.
     */
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> advancementBonuses;

    // --- Armor Penetration ---
    public final ForgeConfigSpec.BooleanValue enableItemPenetration;
    public final ForgeConfigSpec.BooleanValue enableItemPenetrationForMobs;
    /**
     * The value after the separator is in armor points, not a percentage as in the bonus lists.
     */
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> itemPenetrations;

    // --- Item Modifications ---
    public final ForgeConfigSpec.BooleanValue enhanceNetheriteArmor;
    // god_tier_armor
    public final ForgeConfigSpec.BooleanValue enableGodArmorThreshold;
    /**
     * Under the formula in its config comment, the lower bound 1.0 keeps the immunity threshold at
     * or above the armor that just reaches the cap, and 1000.0 limits it to 1000 times that.
     */
    public final ForgeConfigSpec.DoubleValue godArmorMultiplier;

    static {
        // configure passes a fresh Builder to the constructor, then builds the spec from the
        // values it defined. The right side of the pair is the spec and the left side is the
        // instance.
        final Pair<RetroArmorConfig, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder()
                .configure(RetroArmorConfig::new);
        COMMON_SPEC = specPair.getRight();
        COMMON = specPair.getLeft();
    }

    /**
     * Every push here is matched by a pop, and values defined between them land in that section.
     * Reordering the calls moves entries to different sections of the file.
     */
    private RetroArmorConfig(final ForgeConfigSpec.Builder builder) {

        // ============================================================
        // 1. 机制覆盖设定
        // ============================================================
        builder.push("mechanics_override");

        this.enableGlobalOldMechanics = builder
                .comment("Set to true to force old physical armor mechanics for ALL PLAYERS.")
                .comment("是否强制所有玩家使用旧版护甲机制（线性叠加）。")
                .define("enableGlobalOldMechanics", false);
        this.enableGlobalOldMechanicsForMobs = builder
                .comment("Set to true to force old physical armor mechanics for NON-PLAYER ENTITIES (Mobs).")
                .comment("是否允许非玩家生物(怪物)全局默认享有旧版护甲机制。")
                .define("enableGlobalOldMechanicsForMobs", false);

        this.enableItemWhitelist = builder
                .comment("Enable or disable the 'Item Whitelist' mechanic for players.")
                .comment("是否开启玩家的‘物品白名单’机制（持有特定物品时触发旧版计算）。")
                .define("enableItemWhitelist", true);
        this.enableItemWhitelistForMobs = builder
                .comment("Allow non-player entities (mobs) to trigger old mechanics by holding allowed items.")
                .comment("是否允许怪物通过手持特定物品来触发旧版机制。")
                .define("enableItemWhitelistForMobs", false);
        this.allowedItems = builder
                .comment("List of item IDs that enable Old Mechanics when equipped or held.")
                .comment("Example: 'minecraft:nether_star'")
                .comment("物品白名单列表。当实体手持或装备这些物品时触发旧版机制。")
                .defineList("allowedItems", Collections.emptyList(), o -> o instanceof String);

        this.enableAdvancementWhitelist = builder
                .comment("Enable or disable the 'Advancement Whitelist' mechanic.")
                .comment("是否开启‘成就白名单’机制（获得特定成就后触发旧版计算）。")
                .define("enableAdvancementWhitelist", true);
        this.requiredAdvancements = builder
                .comment("List of advancement IDs that enable Old Mechanics.")
                .comment("Example: 'minecraft:end/kill_dragon'")
                .comment("成就白名单列表。玩家获得这些成就后触发旧版机制。")
                .defineList("requiredAdvancements", Collections.emptyList(), o -> o instanceof String);

        // Closes mechanics_override, so the next push opens a sibling top-level section rather
        // than a nested one.
        builder.pop();

        // ============================================================
        // 2. 计算公式与上限
        // ============================================================
        builder.push("calculations");

        // Range is 0 to 100 per point. At the default 4.0, 22 armor gives 0.88, the default cap,
        // and 25 armor already reaches 100% before capping.
        this.armorCoefficient = builder
                .comment("The base physical reduction percentage per armor point in Old Mechanics.")
                .comment("Default: 4.0 means each armor point gives 4% damage reduction.")
                .comment("旧版机制下，每 1 点护甲提供的基础物理减伤百分比。默认 4.0 = 每点护甲 4% 减伤。")
                .defineInRange("armorCoefficient", 4.0, 0.0, 100.0);

        this.globalMaxReduction = builder
                .comment("The absolute maximum physical damage reduction a entity can have (Hard Cap).")
                .comment("Default: 88.0 means damage reduction is capped at 88%.")
                .comment("全局最高的物理减伤上限 (硬顶)。默认 88.0 = 最高减伤 88%。")
                .defineInRange("globalMaxReduction", 88.0, 0.0, 100.0);

        builder.pop();

        // ============================================================
        // 3. 额外加成系统
        // ============================================================
        builder.push("bonus_systems");

        this.enableItemBonus = builder
                .comment("Enable extra physical reduction calculation from specific items for players.")
                .comment("是否开启玩家手持特定物品时的额外独立减伤加成。")
                .define("enableItemBonus", true);
        this.enableItemBonusForMobs = builder
                .comment("Allow non-player entities to get bonus reduction from items.")
                .comment("是否允许怪物享有手持特定物品的独立减伤加成。")
                .define("enableItemBonusForMobs", false);
        this.itemBonuses = builder
                .comment("List of items and their bonus reduction percentage. Format: 'ItemID|BonusValue'.")
                .comment("Example: 'minecraft:shield|5.0' adds 5% extra reduction.")
                .comment("物品加成列表。格式: '物品ID|额外减伤百分比'。")
                .defineList("itemBonuses", Collections.emptyList(), o -> o instanceof String);

        this.enableAdvancementBonus = builder
                .comment("Enable extra physical reduction calculation from specific advancements.")
                .comment("是否开启玩家获得特定成就后的额外独立减伤加成。")
                .define("enableAdvancementBonus", true);
        this.advancementBonuses = builder
                .comment("List of advancements and their bonus reduction percentage.")
                .comment("Format: 'AdvancementID|BonusValue'.")
                .comment("成就加成列表。格式: '成就ID|额外减伤百分比'。")
                .defineList("advancementBonuses", Collections.emptyList(), o -> o instanceof String);

        builder.pop();

        // ============================================================
        // 4. 护甲穿透设定
        // ============================================================
        builder.push("armor_penetration");
        this.enableItemPenetration = builder
                .comment("Enable armor penetration for players holding specific weapons.")
                .comment("是否开启玩家武器的护甲穿透功能。")
                .define("enableItemPenetration", true);
        this.enableItemPenetrationForMobs = builder
                .comment("Allow non-player entities to use weapon armor penetration.")
                .comment("是否开启怪物手持特定武器时的护甲穿透功能。")
                .define("enableItemPenetrationForMobs", false);
        this.itemPenetrations = builder
                .comment("List of weapons and their flat armor penetration value.")
                .comment("Format: 'ItemID|PenetrationPoint'. Example: 'minecraft:iron_sword|2.0'")
                .comment("护甲穿透列表。格式: '武器ID|无视的护甲点数'。")
                .defineList("itemPenetrations", Collections.emptyList(), o -> o instanceof String);
        builder.pop();

        // ============================================================
        // 5. 物品数值修改
        // ============================================================
        builder.push("item_modifications");

        // A single on/off switch; the +1 amounts are not configurable here.
        this.enhanceNetheriteArmor = builder
                .comment("Enable Netherite Armor buffs (Chestplate +1, Leggings +1).")
                .comment("是否开启下界合金护甲数值增强 (胸甲+1, 护腿+1)。")
                .define("enhanceNetheriteArmor", true);

        // --- 神级护甲判定 ---
        builder.push("god_tier_armor");

        // Sits inside item_modifications, so its path is
        // item_modifications.god_tier_armor.enableGodArmorThreshold.
        this.enableGodArmorThreshold = builder
                .comment("Enable the God Tier Armor threshold (e.g., Avaritia armor).")
                .comment("If armor value is massively high, allow it to bypass the global reduction cap and reach 100% immunity.")
                .comment("是否开启神级护甲判定？(针对无尽贪婪等超高护甲模组，允许其打破减伤上限达到100%免疫物理伤害)")
                .define("enableGodArmorThreshold", true);

        this.godArmorMultiplier = builder
                .comment("The multiplier for the threshold. Formula: (MaxCap / ArmorCoefficient) * Multiplier.")
                .comment("Default: 10.0. Example: If 22 armor reaches the 88% cap, 22 * 10 = 220 armor is needed for 100% immunity.")
                .comment("触发绝对免疫的倍数。默认 10.0 (即：达到最高减伤界限所需护甲值的 10 倍)。")
                .defineInRange("godArmorMultiplier", 10.0, 1.0, 1000.0);
        // Closes god_tier_armor only. The following pop closes item_modifications, returning the
        // builder to the root level before configure builds the spec.
        builder.pop();

        builder.pop();
    }
}
