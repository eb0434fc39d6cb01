/*
 * Holds the state behind the armor rules: parsed config lists cached as item and advancement sets
 * and value maps, plus per-player advancement results keyed by UUID. A load or reload of the
 * common spec clears and refills the config caches, then recomputes each online player's results.
 * Those results are also computed at login and on each earned advancement, and dropped at logout.
 * Damage, penetration and tooltip code query everything through the public methods, which give
 * false or zero while a cache is empty.
 */
package com.cysaza.retro_armor_cap.util;

import com.cysaza.retro_armor_cap.RetroArmorCap;
import com.cysaza.retro_armor_cap.compat.CuriosCompat;
import com.cysaza.retro_armor_cap.config.RetroArmorConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MechanicsHandler {

    // 缓存集合
    private static final Set<ResourceLocation> ALLOWED_ITEMS_CACHE = new HashSet<>();
    /**
     * These maps are cleared and refilled only by refreshCaches. A config reload runs it on the
     * config watcher thread, so it and every method that reads them hold the class lock.
     */
    private static final Set<ResourceLocation> REQUIRED_ADVANCEMENTS_CACHE = new HashSet<>();
    /**
     * Values come from "id|value" entries and are added up per entity as percent points.
     */
    private static final Map<ResourceLocation, Float> ITEM_BONUS_CACHE = new HashMap<>();
    private static final Map<ResourceLocation, Float> ADVANCEMENT_BONUS_CACHE = new HashMap<>();
    private static final Map<ResourceLocation, Float> ITEM_PENETRATION_CACHE = new HashMap<>();

    // 玩家状态缓存，用于优化性能，避免每次减伤都查询进度
    private static final Map<UUID, Boolean> PLAYER_HAS_MECH_ADV_CACHE = new ConcurrentHashMap<>();
    /**
     * A player with no entry in either map reads as false and 0.
     */
    private static final Map<UUID, Float> PLAYER_ADV_BONUS_CACHE = new ConcurrentHashMap<>();

    // MOD 事件：处理配置自动重载
    @Mod.EventBusSubscriber(modid = RetroArmorCap.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEvents {
        @SubscribeEvent
        public static void onModConfigEvent(ModConfigEvent event) {
            if (event.getConfig().getSpec() == RetroArmorConfig.COMMON_SPEC) {
                refreshCaches();
                RetroArmorCap.LOGGER.info("Retro Armor Cap configs reloaded and caches refreshed.");
            }
        }
    }

    // FORGE 事件：处理玩家登录、登出和进度变化
    @Mod.EventBusSubscriber(modid = RetroArmorCap.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ForgeEvents {

        // 玩家登录时计算一次状态
        @SubscribeEvent
        public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                recalculatePlayerAdvancements(player);
            }
        }

        // 玩家登出时清理内存
        @SubscribeEvent
        public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
            UUID uuid = event.getEntity().m_20148_();
            // Removing both entries keeps the maps limited to online players; a returning player
            // is recomputed at login.
            PLAYER_HAS_MECH_ADV_CACHE.remove(uuid);
            PLAYER_ADV_BONUS_CACHE.remove(uuid);
        }

        // 玩家获得进度时（例如刚完成白名单进度），立即更新缓存，确保下一刀就生效
        @SubscribeEvent
        public static void onAdvancementEarned(AdvancementEvent.AdvancementEarnEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                // Recomputing on each earned advancement lets the very next hit see the new state.
                recalculatePlayerAdvancements(player);
            }
        }
    }

    // --- 核心逻辑 ---

    public static synchronized boolean shouldUseOldMechanics(LivingEntity entity) {
        boolean isPlayer = entity instanceof Player;

        // 1. 全局强制原版机制
        if (isPlayer && RetroArmorConfig.COMMON.enableGlobalOldMechanics.get()) return true;
        // 生物版原版机制开关
        if (!isPlayer && RetroArmorConfig.COMMON.enableGlobalOldMechanicsForMobs.get()) return true;

        // 2. 物品白名单
        // 检查是否启用了物品白名单功能 (分开控制：玩家 vs 生物)
        boolean checkWhitelist = (isPlayer && RetroArmorConfig.COMMON.enableItemWhitelist.get()) ||
                (!isPlayer && RetroArmorConfig.COMMON.enableItemWhitelistForMobs.get());

        if (checkWhitelist && !ALLOWED_ITEMS_CACHE.isEmpty()) {
            // 检查装备栏
            for (ItemStack stack : entity.m_6168_()) if (isAllowedItem(stack)) return true;
            // 检查手持
            for (ItemStack stack : entity.m_6167_()) if (isAllowedItem(stack)) return true;
            // 检查饰品栏 (通过兼容辅助类)
            if (ModList.get().isLoaded("curios") && CuriosCompat.isWearingAllowedCurio(entity)) return true;
        }

        // 3. 进度白名单 (仅限玩家)
        if (isPlayer && RetroArmorConfig.COMMON.enableAdvancementWhitelist.get()) {
            // 直接查缓存
            return PLAYER_HAS_MECH_ADV_CACHE.getOrDefault(entity.m_20148_(), false);
        }

        return false;
    }

    /**
     * Adds up percent points from each stack in m_6168_ and m_6167_ and from curios, plus the
     * player's cached advancement total, then divides by 100, so items worth 5 and 1.4 return
     * 0.064.
     */
    public static synchronized float calculateExtraBonusReduction(LivingEntity entity) {
        float totalBonus = 0.0F;
        boolean isPlayer = entity instanceof Player;

        // 物品加成 (区分玩家和生物)
        boolean canUseItemBonus = (isPlayer && RetroArmorConfig.COMMON.enableItemBonus.get()) || (!isPlayer && RetroArmorConfig.COMMON.enableItemBonusForMobs.get());

        if (canUseItemBonus && !ITEM_BONUS_CACHE.isEmpty()) {
            for (ItemStack stack : entity.m_6168_()) totalBonus += getItemBonusValue(stack);
            // 检查手持
            for (ItemStack stack : entity.m_6167_()) totalBonus += getItemBonusValue(stack);
            // 检查饰品栏
            if (ModList.get().isLoaded("curios")) totalBonus += CuriosCompat.getCuriosTotalBonus(entity);
        }

        // 进度加成 (仅限玩家)
        if (isPlayer && RetroArmorConfig.COMMON.enableAdvancementBonus.get()) {
            // 直接查缓存
            totalBonus += PLAYER_ADV_BONUS_CACHE.getOrDefault(entity.m_20148_(), 0.0F);
        }

        return totalBonus / 100.0F;
    }

    // 获取装甲穿透值
    public static synchronized float getArmorPenetration(LivingEntity attacker) {
        boolean isPlayer = attacker instanceof Player;
        boolean canUsePenetration = (isPlayer && RetroArmorConfig.COMMON.enableItemPenetration.get()) ||
                (!isPlayer && RetroArmorConfig.COMMON.enableItemPenetrationForMobs.get());

        if (canUsePenetration && !ITEM_PENETRATION_CACHE.isEmpty()) {
            float penetration = 0.0F;

            // 通用逻辑：检查主副手
            penetration += getPenetrationValue(attacker.m_21205_());
            penetration += getPenetrationValue(attacker.m_21206_());

            return penetration;
        }
        return 0.0F;
    }

    // --- 缓存与工具方法 ---

    public static synchronized boolean isAllowedItem(ItemStack stack) {
        if (stack.m_41619_()) return false;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id != null && ALLOWED_ITEMS_CACHE.contains(id);
    }

    public static synchronized float getItemBonusValue(ItemStack stack) {
        if (stack.m_41619_()) return 0.0F;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id == null ? 0.0F : ITEM_BONUS_CACHE.getOrDefault(id, 0.0F);
    }

    private static float getPenetrationValue(ItemStack stack) {
        if (stack.m_41619_()) return 0.0F;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id == null ? 0.0F : ITEM_PENETRATION_CACHE.getOrDefault(id, 0.0F);
    }

    /**
     * Looks up by id alone, so tooltip code can query without a stack or registry lookup.
     */
    public static synchronized float checkItemBonusForTooltip(ResourceLocation itemId) {
        return ITEM_BONUS_CACHE.getOrDefault(itemId, 0.0F);
    }

    public static synchronized float checkItemPenetrationForTooltip(ResourceLocation itemId) {
        return ITEM_PENETRATION_CACHE.getOrDefault(itemId, 0.0F);
    }

    /**
     * Clearing first makes entries removed from the config disappear. The player pass runs last
     * because it reads the freshly loaded advancement caches, and without a running server, player
     * results stay until login or logout.
     */
    private static synchronized void refreshCaches() {
        ALLOWED_ITEMS_CACHE.clear();
        REQUIRED_ADVANCEMENTS_CACHE.clear();
        ITEM_BONUS_CACHE.clear();
        ADVANCEMENT_BONUS_CACHE.clear();
        ITEM_PENETRATION_CACHE.clear();

        safeLoadListToSet(RetroArmorConfig.COMMON.allowedItems.get(), ALLOWED_ITEMS_CACHE);
        safeLoadListToSet(RetroArmorConfig.COMMON.requiredAdvancements.get(), REQUIRED_ADVANCEMENTS_CACHE);
        safeLoadListToMap(RetroArmorConfig.COMMON.itemBonuses.get(), ITEM_BONUS_CACHE);
        safeLoadListToMap(RetroArmorConfig.COMMON.advancementBonuses.get(), ADVANCEMENT_BONUS_CACHE);
        safeLoadListToMap(RetroArmorConfig.COMMON.itemPenetrations.get(), ITEM_PENETRATION_CACHE);

        // 重载配置后，强制刷新所有在线玩家缓存
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                recalculatePlayerAdvancements(player);
            }
        }
    }

    /**
     * Each entry is trimmed, and one the ResourceLocation constructor rejects is dropped silently
     * while the rest still load.
     */
    private static void safeLoadListToSet(List<? extends String> configList, Set<ResourceLocation> targetSet) {
        if (configList == null) return;
        for (String str : configList) {
            try {
                targetSet.add(new ResourceLocation(str.trim()));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Entries split on '|', so "mod:item|5" maps to 5.0. Fields after the second are ignored,
     * entries without '|' are skipped silently, parse failures are logged and skipped, and a
     * repeated id keeps its last value.
     */
    private static void safeLoadListToMap(List<? extends String> configList, Map<ResourceLocation, Float> targetMap) {
        if (configList == null) return;
        for (String entry : configList) {
            String[] parts = entry.split("\\|");
            if (parts.length >= 2) {
                try {
                    targetMap.put(new ResourceLocation(parts[0].trim()), Float.parseFloat(parts[1].trim()));
                } catch (Exception e) {
                    RetroArmorCap.LOGGER.error("Failed to parse config entry: '{}'.", entry);
                }
            }
        }
    }

    // 重新计算玩家所有相关进度并缓存
    private static synchronized void recalculatePlayerAdvancements(ServerPlayer player) {
        // Returns with the player's cached values unchanged when there is no server.
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        UUID uuid = player.m_20148_();

        boolean hasMechanicAdv = false;

        // 1. 检查是否拥有白名单进度
        if (!REQUIRED_ADVANCEMENTS_CACHE.isEmpty()) {
            for (ResourceLocation advId : REQUIRED_ADVANCEMENTS_CACHE) {
                Advancement adv = server.m_129889_().m_136041_(advId);
                if (adv != null && player.m_8960_().m_135996_(adv).m_8193_()) {
                    hasMechanicAdv = true;
                    break; // 只要有一个就行
                }
            }
        }
        PLAYER_HAS_MECH_ADV_CACHE.put(uuid, hasMechanicAdv);

        // 2. 计算进度加成总值
        float totalAdvBonus = 0.0F;
        // Unlike the flag, bonuses add up over every completed advancement, so 2 and 3 give 5
        // percent points.
        if (!ADVANCEMENT_BONUS_CACHE.isEmpty()) {
            for (Map.Entry<ResourceLocation, Float> entry : ADVANCEMENT_BONUS_CACHE.entrySet()) {
                Advancement adv = server.m_129889_().m_136041_(entry.getKey());
                if (adv != null && player.m_8960_().m_135996_(adv).m_8193_()) {
                    totalAdvBonus += entry.getValue();
                }
            }
        }
        PLAYER_ADV_BONUS_CACHE.put(uuid, totalAdvBonus);
    }
}
