// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.level.*;

public abstract class LivingEntity {
	private final Level level;
	private final UUID uuid;
	protected LivingEntity(Level level, UUID uuid) { this.level = level; this.uuid = uuid; }
	public UUID getUUID() { return uuid; }
	public Level level() { return level; }
}
