// Stand-in: server internals of v1_14_R1.
package net.minecraft.server.v1_14_R1;

import java.util.function.BiFunction;

public class EntityTypes<T extends Entity> {
    public static final EntityTypes<?> BAT = new EntityTypes<>(EntityBat::new);
    public static final EntityTypes<?> COW = new EntityTypes<>(EntityCow::new);
    public static final EntityTypes<?> CHICKEN = new EntityTypes<>(EntityChicken::new);
    public static final EntityTypes<?> DONKEY = new EntityTypes<>(EntityHorseDonkey::new);
    public static final EntityTypes<?> HORSE = new EntityTypes<>(EntityHorse::new);
    public static final EntityTypes<?> IRON_GOLEM = new EntityTypes<>(EntityIronGolem::new);
    public static final EntityTypes<?> LLAMA = new EntityTypes<>(EntityLlama::new);
    public static final EntityTypes<?> MULE = new EntityTypes<>(EntityHorseMule::new);
    public static final EntityTypes<?> MOOSHROOM = new EntityTypes<>(EntityMushroomCow::new);
    public static final EntityTypes<?> OCELOT = new EntityTypes<>(EntityOcelot::new);
    public static final EntityTypes<?> PARROT = new EntityTypes<>(EntityParrot::new);
    public static final EntityTypes<?> PIG = new EntityTypes<>(EntityPig::new);
    public static final EntityTypes<?> RABBIT = new EntityTypes<>(EntityRabbit::new);
    public static final EntityTypes<?> SHEEP = new EntityTypes<>(EntitySheep::new);
    public static final EntityTypes<?> SKELETON_HORSE = new EntityTypes<>(EntityHorseSkeleton::new);
    public static final EntityTypes<?> SNOW_GOLEM = new EntityTypes<>(EntitySnowman::new);
    public static final EntityTypes<?> SQUID = new EntityTypes<>(EntitySquid::new);
    public static final EntityTypes<?> VILLAGER = new EntityTypes<>(EntityVillager::new);
    public static final EntityTypes<?> ZOMBIE_HORSE = new EntityTypes<>(EntityHorseZombie::new);
    public static final EntityTypes<?> COD = new EntityTypes<>(EntityCod::new);
    public static final EntityTypes<?> TURTLE = new EntityTypes<>(EntityTurtle::new);
    public static final EntityTypes<?> DOLPHIN = new EntityTypes<>(EntityDolphin::new);
    public static final EntityTypes<?> PUFFERFISH = new EntityTypes<>(EntityPufferFish::new);
    public static final EntityTypes<?> SALMON = new EntityTypes<>(EntitySalmon::new);
    public static final EntityTypes<?> TROPICAL_FISH = new EntityTypes<>(EntityTropicalFish::new);
    public static final EntityTypes<?> CAT = new EntityTypes<>(EntityCat::new);
    public static final EntityTypes<?> FOX = new EntityTypes<>(EntityFox::new);
    public static final EntityTypes<?> PANDA = new EntityTypes<>(EntityPanda::new);
    public static final EntityTypes<?> WANDERING_TRADER = new EntityTypes<>(EntityVillagerTrader::new);
    public static final EntityTypes<?> ARMOR_STAND = new EntityTypes<>(EntityArmorStand::new);
    public static final EntityTypes<?> SHULKER = new EntityTypes<>(EntityShulker::new);

    private final BiFunction<EntityTypes<T>, World, T> factory;

    private EntityTypes(BiFunction<EntityTypes<T>, World, T> factory) { this.factory = factory; }

    /** Builds a fresh entity of this type at the centre of the block; it is not added to the world. */
    public T b(World world, Object nbt, IChatBaseComponent name, Object spawner, BlockPosition pos, EnumMobSpawn reason, boolean flag, boolean flag1) {
        // The nbt, name, spawner, reason and both flags are ignored, whereas the server applies
        // the name and data and lets the mob prepare for spawning.
        T entity = this.factory.apply(this, world);
        // Yaw is always 0 and y is the block's own y, whereas the server picks a random yaw.
        entity.setLocation(pos.x + 0.5, pos.y, pos.z + 0.5, 0F, 0F);
        return entity;
    }
}
