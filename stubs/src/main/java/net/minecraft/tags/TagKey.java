// Stand-in for Minecraft's TagKey (the host is not available here): a tag, known by identity.
package net.minecraft.tags;

public class TagKey {
}
