// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not the real class: only what the mod calls.
package net.minecraft.core;

import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
	T value();

	Stream<TagKey<T>> tags();

	class Reference<T> implements Holder<T> {
		private final T value;
		private final Set<TagKey<T>> tags;

		Reference(T value, Set<TagKey<T>> tags) {
			this.value = value;
			this.tags = tags;
		}

		@Override
		public T value() {
			return value;
		}

		@Override
		public Stream<TagKey<T>> tags() {
			return tags.stream();
		}
	}
}
