// Stand-in for Mojang's DataFixerUpper Type, not the real class.
package com.mojang.datafixers.types;

/** A data-fixer type; only passed around (as null) by block entity type builders. */
public interface Type<A> {
}
