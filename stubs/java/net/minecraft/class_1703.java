// Stand-in for Minecraft's ScreenHandler (intermediary class_1703): a player's open screen.
package net.minecraft;

public final class class_1703 {
    /** Sends changed slots to the client; there is no client here. */
    public void method_7623() {
    }
}
