// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not the real class: only what the mod calls.
package net.minecraft.client.gui;

/** Every character is 6 pixels wide. */
public class Font {
	public int width(String text) {
		return 6 * text.codePointCount(0, text.length());
	}

	/** The longest start of the text that fits in maxWidth pixels. */
	public String plainSubstrByWidth(String text, int maxWidth) {
		int chars = Math.max(0, Math.min(text.codePointCount(0, text.length()), maxWidth / 6));
		return text.substring(0, text.offsetByCodePoints(0, chars));
	}
}
