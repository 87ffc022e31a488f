// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not the real class: only what the mod calls.
package net.minecraft.core;

import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
	Stream<TagKey<T>> tags();

	class Reference<T> implements Holder<T> {
		private final Set<TagKey<T>> tags;

		Reference(Set<TagKey<T>> tags) {
			this.tags = tags;
		}

		@Override
		public Stream<TagKey<T>> tags() {
			return tags.stream();
		}
	}
}
