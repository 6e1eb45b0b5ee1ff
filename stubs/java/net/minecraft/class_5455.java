// Stand-in for Minecraft's DynamicRegistryManager (intermediary class_5455); the stand-in's
// recipes need nothing from it.
package net.minecraft;

public final class class_5455 {
}
