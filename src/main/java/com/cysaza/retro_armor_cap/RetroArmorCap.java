/*
 * Mod entry point whose constructor does all the setup. It registers the COMMON config spec with
 * the mod loading context. It then attaches event-bus listeners for item attribute changes and
 * command registration, plus a tooltip listener on a client distribution only.
 */
package com.cysaza.retro_armor_cap;

import com.mojang.logging.LogUtils;
import com.cysaza.retro_armor_cap.command.DamageTestCommand;
import com.cysaza.retro_armor_cap.config.RetroArmorConfig;
import com.cysaza.retro_armor_cap.event.ModClientEvents;
import com.cysaza.retro_armor_cap.event.ModCommonEvents;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(RetroArmorCap.MODID)
public class RetroArmorCap {
    public static final String MODID = "retro_armor_cap";
    public static final Logger LOGGER = LogUtils.getLogger();

    public RetroArmorCap() {
        // 注册配置文件
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, RetroArmorConfig.COMMON_SPEC);

        // 注册通用事件监听器
        MinecraftForge.EVENT_BUS.addListener(ModCommonEvents::modifyItemAttributes);

        // 注册命令事件
        MinecraftForge.EVENT_BUS.addListener(this::onRegisterCommands);

        // 注册客户端事件
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // The dist check keeps the tooltip handler off a dedicated server, which has no
            // client-side classes.
            MinecraftForge.EVENT_BUS.addListener(ModClientEvents::onItemTooltip);
        }
    }

    // 命令注册方法
    private void onRegisterCommands(RegisterCommandsEvent event) {
        // Runs each time the event fires and adds the testdamage command to that event's
        // dispatcher.
        DamageTestCommand.register(event.getDispatcher());
    }
}
