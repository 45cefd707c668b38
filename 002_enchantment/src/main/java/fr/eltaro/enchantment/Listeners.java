package fr.eltaro.enchantment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;

public class Listeners implements Listener {

	/**
	 * Targets counted as armour: they fire from worn armour only, other targets from held items
	 * only, while BREAKABLE and ALL fire from both.
	 */
	static List<EnchantmentTarget> armors = new ArrayList<>(Arrays.asList(EnchantmentTarget.ARMOR, EnchantmentTarget.ARMOR_HEAD, EnchantmentTarget.ARMOR_TORSO, EnchantmentTarget.ARMOR_LEGS, EnchantmentTarget.ARMOR_FEET));

	@EventHandler
	public void onDamage(EntityDamageEvent event) {
		if(!(event.getEntity() instanceof LivingEntity))
			return;
		for(CustomEnchantment ench : EnchAPI.customs) {
			// The damaged entity is the one whose gear is checked, so these effects belong to the
			// victim.
			LivingEntity entity = (LivingEntity) event.getEntity();
			for(ItemStack item : entity.getEquipment().getArmorContents()) {
				if(item != null)
					if(item.containsEnchantment(ench) && (armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE || ench.getItemTarget() == EnchantmentTarget.ALL) && ench.getDamageTrigger() == event.getCause())
						if(!(event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK || event.getCause() == EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK))
							ench.enchantmentEffect(event.getEntity(), null, item.getEnchantments().get(ench));
			}
			// Both hands are checked, so the same enchantment on both hands runs the effect twice
			// per hit.
			ItemStack item = entity.getEquipment().getItemInMainHand();
			if(item != null)
				if(item.containsEnchantment(ench) && (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE || ench.getItemTarget() == EnchantmentTarget.ALL) && ench.getDamageTrigger() == event.getCause())
					if(!(event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK || event.getCause() == EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK))
						ench.enchantmentEffect(event.getEntity(), null, item.getEnchantments().get(ench));
			item = entity.getEquipment().getItemInOffHand();
			if(item != null)
				if(item.containsEnchantment(ench) && (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE || ench.getItemTarget() == EnchantmentTarget.ALL) && ench.getDamageTrigger() == event.getCause())
					if(!(event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK || event.getCause() == EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK))
						ench.enchantmentEffect(event.getEntity(), null, item.getEnchantments().get(ench));
		}
	}

	@EventHandler
	public void onDamageByEntity(EntityDamageByEntityEvent event) {
		System.out.println(event.getEventName());
		// Projectiles and other non-living damagers are ignored, so a shot arrow never triggers an
		// effect.
		if(!(event.getDamager() instanceof LivingEntity))
			return;
		for(CustomEnchantment ench : EnchAPI.customs) {
			LivingEntity entity = (LivingEntity) event.getDamager();
			for(ItemStack item : entity.getEquipment().getArmorContents()) {
				if(item != null)
					if(item.containsEnchantment(ench) && (armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE || ench.getItemTarget() == EnchantmentTarget.ALL) && ench.getDamageTrigger() == event.getCause())
						ench.enchantmentEffect(event.getDamager(), event.getEntity(), item.getEnchantments().get(ench));
			}
			ItemStack item = entity.getEquipment().getItemInMainHand();
			if(item != null)
				if(item.containsEnchantment(ench) && (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE || ench.getItemTarget() == EnchantmentTarget.ALL) && ench.getDamageTrigger() == event.getCause())
					ench.enchantmentEffect(event.getDamager(), event.getEntity(), item.getEnchantments().get(ench));
			item = entity.getEquipment().getItemInOffHand();
			if(item != null)
				if(item.containsEnchantment(ench) && (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE || ench.getItemTarget() == EnchantmentTarget.ALL) && ench.getDamageTrigger() == event.getCause())
					ench.enchantmentEffect(event.getDamager(), event.getEntity(), item.getEnchantments().get(ench));
		}
	}

}
