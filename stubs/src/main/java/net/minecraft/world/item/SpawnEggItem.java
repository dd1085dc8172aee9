// Stand-in for Minecraft's SpawnEggItem (host stand-in): the egg of one entity type.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private final EntityType<?> type;

    public SpawnEggItem(EntityType<?> type) {
        super(type.m_20675_().replace("entity.minecraft.", "minecraft:") + "_spawn_egg");
        this.type = type;
    }

    /** getType */
    public EntityType<?> m_43228_(CompoundTag tag) {
        return type;
    }
}
