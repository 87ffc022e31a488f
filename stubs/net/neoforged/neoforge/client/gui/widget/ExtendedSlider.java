// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not the real class: only what the mod calls.
package net.neoforged.neoforge.client.gui.widget;

import java.util.Locale;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * A slider from minValue to maxValue snapped to stepSize, showing prefix + value + suffix. A click
 * or drag sets the value from the mouse position and calls applyValue when it changed; setValue
 * alone does not.
 */
public class ExtendedSlider extends AbstractWidget {
	protected Component prefix;
	protected Component suffix;
	protected double minValue;
	protected double maxValue;
	protected double stepSize;
	protected int precision;
	protected boolean drawString;
	/** The position from 0 (minValue) to 1 (maxValue). */
	protected double value;

	public ExtendedSlider(int x, int y, int width, int height, Component prefix, Component suffix, double minValue, double maxValue, double currentValue, double stepSize, int precision, boolean drawString) {
		super(x, y, width, height, Component.literal(""));
		this.prefix = prefix;
		this.suffix = suffix;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.stepSize = Math.abs(stepSize);
		this.precision = precision;
		this.drawString = drawString;
		this.value = snapToNearest((currentValue - minValue) / (maxValue - minValue));
		updateMessage();
	}

	public double getValue() {
		return value * (maxValue - minValue) + minValue;
	}

	public void setValue(double value) {
		this.value = snapToNearest((value - minValue) / (maxValue - minValue));
		updateMessage();
	}

	public String getValueString() {
		return String.format(Locale.ROOT, "%." + precision + "f", getValue());
	}

	@Override
	public void onClick(double mouseX, double mouseY) {
		setValueFromMouse(mouseX);
	}

	@Override
	protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) {
		setValueFromMouse(mouseX);
	}

	private void setValueFromMouse(double mouseX) {
		double old = value;
		value = snapToNearest((mouseX - (getX() + 4)) / (width - 8));
		if (old != value)
			applyValue();
		updateMessage();
	}

	private double snapToNearest(double position) {
		double clamped = Math.max(0, Math.min(1, position));
		if (stepSize <= 0)
			return clamped;
		double v = stepSize * Math.round((minValue + clamped * (maxValue - minValue)) / stepSize);
		v = Math.max(Math.min(minValue, maxValue), Math.min(Math.max(minValue, maxValue), v));
		return (v - minValue) / (maxValue - minValue);
	}

	protected void updateMessage() {
		setMessage(Component.literal(drawString ? prefix.getString() + getValueString() + suffix.getString() : ""));
	}

	protected void applyValue() {
	}
}
