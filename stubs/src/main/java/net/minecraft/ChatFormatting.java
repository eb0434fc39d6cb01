// Stand-in for Minecraft's ChatFormatting (the host is not available here): the styles the mod names.
package net.minecraft;

public enum ChatFormatting {
    DARK_AQUA, DARK_GRAY, GRAY, GOLD, GREEN, RED, YELLOW
}
