/*
 * Creates and spawns server-side living entities for a fixed set of Bukkit entity types by looking
 * up the server entity class and its EntityTypes constant, then calling the class's constructor by
 * reflection. setup fills two static maps that every other method reads, so it has to run first;
 * before it, contains answers false and spawnEntity returns null for every type. spawnEntity is
 * the public path: createEntity builds the instance, the Bukkit teleport positions it and the
 * world then adds it.
 */
package su.quanezo.ama.nms.v1_14_1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.v1_14_R1.BlockPosition;
import net.minecraft.server.v1_14_R1.Entity;
import net.minecraft.server.v1_14_R1.EntityBat;
import net.minecraft.server.v1_14_R1.EntityCat;
import net.minecraft.server.v1_14_R1.EntityChicken;
import net.minecraft.server.v1_14_R1.EntityCod;
import net.minecraft.server.v1_14_R1.EntityCow;
import net.minecraft.server.v1_14_R1.EntityDolphin;
import net.minecraft.server.v1_14_R1.EntityFox;
import net.minecraft.server.v1_14_R1.EntityHorse;
import net.minecraft.server.v1_14_R1.EntityHorseDonkey;
import net.minecraft.server.v1_14_R1.EntityHorseMule;
import net.minecraft.server.v1_14_R1.EntityHorseSkeleton;
import net.minecraft.server.v1_14_R1.EntityHorseZombie;
import net.minecraft.server.v1_14_R1.EntityIronGolem;
import net.minecraft.server.v1_14_R1.EntityLiving;
import net.minecraft.server.v1_14_R1.EntityLlama;
import net.minecraft.server.v1_14_R1.EntityMushroomCow;
import net.minecraft.server.v1_14_R1.EntityOcelot;
import net.minecraft.server.v1_14_R1.EntityPanda;
import net.minecraft.server.v1_14_R1.EntityParrot;
import net.minecraft.server.v1_14_R1.EntityPig;
import net.minecraft.server.v1_14_R1.EntityPufferFish;
import net.minecraft.server.v1_14_R1.EntityRabbit;
import net.minecraft.server.v1_14_R1.EntitySalmon;
import net.minecraft.server.v1_14_R1.EntitySheep;
import net.minecraft.server.v1_14_R1.EntitySnowman;
import net.minecraft.server.v1_14_R1.EntitySquid;
import net.minecraft.server.v1_14_R1.EntityTropicalFish;
import net.minecraft.server.v1_14_R1.EntityTurtle;
import net.minecraft.server.v1_14_R1.EntityTypes;
import net.minecraft.server.v1_14_R1.EntityVillager;
import net.minecraft.server.v1_14_R1.EntityVillagerTrader;
import net.minecraft.server.v1_14_R1.EnumMobSpawn;
import net.minecraft.server.v1_14_R1.World;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;

import su.quanezo.ama.AMA;

public class EntityInjector {
	
	/**
	 * Maps each Bukkit type to its server entity class; its keys are what contains checks and what
	 * createEntity looks up.
	 */
	private static Map<EntityType, Class<? extends EntityLiving>> mobs = new HashMap<>();
	/**
	 * Maps each Bukkit type to the EntityTypes constant handed to that type's constructor; setup
	 * fills it on the same lines as mobs, so both maps have the same keys.
	 */
	private static Map<EntityType, EntityTypes<?>> types = new HashMap<>();
	
	/**
	 * Each entry goes into both maps at once; calling it again puts the same values under the same
	 * keys, so the maps do not grow.
	 */
	public static void setup() {
		mobs.put(EntityType.BAT, EntityBat.class); types.put(EntityType.BAT, EntityTypes.BAT);
		mobs.put(EntityType.COW, EntityCow.class); types.put(EntityType.COW, EntityTypes.COW);
		mobs.put(EntityType.CHICKEN, EntityChicken.class); types.put(EntityType.CHICKEN, EntityTypes.CHICKEN);
		mobs.put(EntityType.DONKEY, EntityHorseDonkey.class); types.put(EntityType.DONKEY, EntityTypes.DONKEY);
		mobs.put(EntityType.HORSE, EntityHorse.class); types.put(EntityType.HORSE, EntityTypes.HORSE);
		mobs.put(EntityType.IRON_GOLEM, EntityIronGolem.class); types.put(EntityType.IRON_GOLEM, EntityTypes.IRON_GOLEM);
		mobs.put(EntityType.LLAMA, EntityLlama.class); types.put(EntityType.LLAMA, EntityTypes.LLAMA);
		mobs.put(EntityType.MULE, EntityHorseMule.class); types.put(EntityType.MULE, EntityTypes.MULE);
		// The Bukkit and server names differ here, MUSHROOM_COW going to MOOSHROOM, just as
		// SNOWMAN goes to SNOW_GOLEM below.
		mobs.put(EntityType.MUSHROOM_COW, EntityMushroomCow.class); types.put(EntityType.MUSHROOM_COW, EntityTypes.MOOSHROOM);
		mobs.put(EntityType.OCELOT, EntityOcelot.class); types.put(EntityType.OCELOT, EntityTypes.OCELOT);
		mobs.put(EntityType.PARROT, EntityParrot.class); types.put(EntityType.PARROT, EntityTypes.PARROT);
		mobs.put(EntityType.PIG, EntityPig.class); types.put(EntityType.PIG, EntityTypes.PIG);
		mobs.put(EntityType.RABBIT, EntityRabbit.class); types.put(EntityType.RABBIT, EntityTypes.RABBIT);
		mobs.put(EntityType.SHEEP, EntitySheep.class); types.put(EntityType.SHEEP, EntityTypes.SHEEP);
		mobs.put(EntityType.SKELETON_HORSE, EntityHorseSkeleton.class); types.put(EntityType.SKELETON_HORSE, EntityTypes.SKELETON_HORSE);
		mobs.put(EntityType.SNOWMAN, EntitySnowman.class); types.put(EntityType.SNOWMAN, EntityTypes.SNOW_GOLEM);
		mobs.put(EntityType.SQUID, EntitySquid.class); types.put(EntityType.SQUID, EntityTypes.SQUID);
		mobs.put(EntityType.VILLAGER, EntityVillager.class); types.put(EntityType.VILLAGER, EntityTypes.VILLAGER);
		mobs.put(EntityType.ZOMBIE_HORSE, EntityHorseZombie.class); types.put(EntityType.ZOMBIE_HORSE, EntityTypes.ZOMBIE_HORSE);
		mobs.put(EntityType.COD, EntityCod.class); types.put(EntityType.COD, EntityTypes.COD);
		mobs.put(EntityType.TURTLE, EntityTurtle.class); types.put(EntityType.TURTLE, EntityTypes.TURTLE);
		mobs.put(EntityType.DOLPHIN, EntityDolphin.class); types.put(EntityType.DOLPHIN, EntityTypes.DOLPHIN);
		mobs.put(EntityType.PUFFERFISH, EntityPufferFish.class); types.put(EntityType.PUFFERFISH, EntityTypes.PUFFERFISH);
		mobs.put(EntityType.SALMON, EntitySalmon.class); types.put(EntityType.SALMON, EntityTypes.SALMON);
		mobs.put(EntityType.TROPICAL_FISH, EntityTropicalFish.class); types.put(EntityType.TROPICAL_FISH, EntityTypes.TROPICAL_FISH);
		mobs.put(EntityType.CAT, EntityCat.class); types.put(EntityType.CAT, EntityTypes.CAT);
		mobs.put(EntityType.FOX, EntityFox.class); types.put(EntityType.FOX, EntityTypes.FOX);
		mobs.put(EntityType.PANDA, EntityPanda.class); types.put(EntityType.PANDA, EntityTypes.PANDA);
		mobs.put(EntityType.WANDERING_TRADER, EntityVillagerTrader.class); types.put(EntityType.WANDERING_TRADER, EntityTypes.WANDERING_TRADER);
	}

	/**
	 * Answers from the class map alone, so a type counts as spawnable here exactly when setup
	 * listed it.
	 */
	public static boolean contains(EntityType type) {
		return mobs.containsKey(type);
	}
	
	/**
	 * Returns null both for an unmapped type and for a failed construction, so callers cannot tell
	 * the two apart from the result.
	 */
	private static EntityLiving createEntity(EntityType type, World world) {
		EntityLiving entity = null;
		Class<? extends EntityLiving> clazz = mobs.get(type);

		if (clazz != null) {
			try {
				// Each mapped class needs a public constructor taking (EntityTypes, World), since
				// getConstructor finds only public ones; any reflective failure lands in the catch
				// below.
				entity = clazz.getConstructor(EntityTypes.class, World.class).newInstance(types.get(type), world);
			}
			catch (Exception ex) {
				// The failure is printed and logged with the type name, and null is returned
				// rather than an exception thrown.
				ex.printStackTrace();
				AMA.getInstance().error("Unable to create entity: " + type.name());
			}
		}
		
		return entity;
	}
	
	/**
	 * Returns the created entity once it has been added to the world, or null when createEntity
	 * produced nothing, in which case the world is left untouched.
	 */
	public static Entity spawnEntity(EntityType type, World world, Location location) {
		Entity entity = createEntity(type, world);
		if (entity == null) return null;
		
		types.get(type).b(world, null, null, null, new BlockPosition(location.getX(), location.getY(), location.getZ()), EnumMobSpawn.COMMAND, false, false);
		// The position is set before adding, through the Bukkit teleport, which applies the full
		// Location including yaw and pitch, so the mob is added where it spawns.
		entity.getBukkitEntity().teleport(location);
		world.addEntity(entity);

		// The result is the server entity; its Bukkit view is reachable through getBukkitEntity,
		// as used for the teleport above.
		return entity;
	}
}
