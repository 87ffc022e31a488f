// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not the real class: only what the mod calls.
package net.minecraft.world.level.material;

public class Fluid {
	private final FluidState defaultState;

	public Fluid(boolean source) {
		this.defaultState = new FluidState(source);
	}

	public FluidState defaultFluidState() {
		return defaultState;
	}
}
