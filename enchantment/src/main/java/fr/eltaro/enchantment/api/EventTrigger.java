/*
 * Bukkit event types that an enchantment can name as its trigger.
 */
package fr.eltaro.enchantment.api;

public enum EventTrigger {
	
	EntityDamageEvent,
	EntityDamageByEntityEvent,
	EntityDamageByBlockEvent,
	EntityAirChangeEvent,
	EntityCombustEvent,
	BlockBreakEvent,
	PlayerFishEvent,
	PlayerAnimationEvent,
	PlayerDeathEvent,
	PlayerItemDamageEvent;

}
