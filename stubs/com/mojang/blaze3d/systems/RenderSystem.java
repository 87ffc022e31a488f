// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not the real class: only what the mod calls.
package com.mojang.blaze3d.systems;

/** Nothing is rendered: the render state calls do nothing. */
public class RenderSystem {
	public static void setShaderColor(float r, float g, float b, float a) {
	}

	public static void enableBlend() {
	}

	public static void defaultBlendFunc() {
	}

	public static void disableBlend() {
	}
}
