// Stand-in for Minecraft's BlockEntity (intermediary class_2586): the state a placed block keeps.
package net.minecraft;

public class class_2586 {
}
