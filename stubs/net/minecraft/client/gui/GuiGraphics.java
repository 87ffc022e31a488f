// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not the real class: only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Draws nothing: records each text with its position and each texture missing from the resources. */
public class GuiGraphics {
	private final List<String> texts = new ArrayList<>();
	private final Set<String> missingTextures = new LinkedHashSet<>();
	private int offsetX, offsetY;

	public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
		texts.add("\"" + text + "\" at " + (x + offsetX) + "," + (y + offsetY));
		return x + font.width(text);
	}

	public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
		return drawString(font, text.getString(), x, y, color, dropShadow);
	}

	public void fill(int minX, int minY, int maxX, int maxY, int color) {
	}

	public void blit(ResourceLocation texture, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
		if (GuiGraphics.class.getResource("/assets/" + texture.getNamespace() + "/" + texture.getPath()) == null)
			missingTextures.add(texture.toString());
	}

	/** Moves what is drawn next, as the pose translation does. */
	public void translate(int x, int y) {
		offsetX += x;
		offsetY += y;
	}

	public List<String> texts() {
		return texts;
	}

	public Set<String> missingTextures() {
		return missingTextures;
	}
}
