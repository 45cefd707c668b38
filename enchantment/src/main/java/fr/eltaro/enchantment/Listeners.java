/*
 * Runs custom enchantment effects when Bukkit events happen to entities or players wearing or
 * holding enchanted items. Each handler walks every enchantment in EnchAPI.customs and, for each
 * one, checks the relevant entity's four armour slots, then its main hand, then its off hand. An
 * item qualifies when it carries the enchantment, its slot kind fits the enchantment's item
 * target, and the event matches the enchantment's trigger. Every qualifying item leads to one
 * enchantmentEffect call with the event and that item's level. The static armors list is shared by
 * all handlers and decides which targets count as armour.
 */
package fr.eltaro.enchantment;

import fr.eltaro.enchantment.api.CustomEnchantment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityAirChangeEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.inventory.ItemStack;

/**
 * One listener for every event type this plugin reacts to. It keeps no state of its own apart from
 * the static armors list, so all per-event decisions come from the event, the equipment and each
 * enchantment's target and triggers. The same enchantment can fire several times for one event,
 * once for each qualifying item, for example a helmet and a main-hand item that both carry an
 * ALL-target enchantment.
 */
public class Listeners implements Listener {

    // Targets checked on worn armour; any other target is checked on the held items
    static List<EnchantmentTarget> armors = new ArrayList<>(Arrays.asList(EnchantmentTarget.ARMOR,
            EnchantmentTarget.ARMOR_HEAD, EnchantmentTarget.ARMOR_TORSO, EnchantmentTarget.ARMOR_LEGS, EnchantmentTarget.ARMOR_FEET));

    /**
     * Handles damage to any entity by looking at the damaged entity's own gear. Each enchantment
     * gets two passes over the same equipment. The first pass skips melee and sweep causes and the
     * second takes only those. Damage by a block or by a living entity is left to its own handler.
     */
    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        // Block damage goes to onDamageByBlock and living-damager damage goes to onDamageByEntity,
        // so returning here keeps those events from reaching effects twice. An entity-damage event
        // whose damager is not living, such as a projectile, stays here: onDamageByEntity returns
        // at once for it, so only the victim's gear is checked.
        if (event instanceof EntityDamageByBlockEvent || (event instanceof EntityDamageByEntityEvent
                && ((EntityDamageByEntityEvent) event).getDamager() instanceof LivingEntity)) return;
        // Enchantments are handled one after another in the order EnchAPI.customs yields them. If
        // the collection is empty, the handler does nothing.
        for (CustomEnchantment ench : EnchAPI.customs) {
            // Since the entity never changes between iterations, this return fires on the first
            // enchantment or never, and ends the whole handler for a non-living entity.
            if (!(event.getEntity() instanceof LivingEntity)) return;
            LivingEntity entity = (LivingEntity)event.getEntity();
            // Armour slots can be empty, which the null check covers. Each slot is checked on its
            // own, so two worn pieces with the same enchantment give two effect calls.
            for (ItemStack item : entity.getEquipment().getArmorContents()) {
                if (item == null) continue;
                if (!item.containsEnchantment(ench)) continue;
                // On armour, an item passes if the target is one of the armors entries, BREAKABLE
                // or ALL. For example, an ARMOR_FEET enchantment on boots passes, while a
                // BOW-target enchantment found on a helmet is skipped.
                if (!armors.contains(ench.getItemTarget()) && !(ench.getItemTarget() == EnchantmentTarget.BREAKABLE) &&
                        !(ench.getItemTarget() == EnchantmentTarget.ALL)) continue;
                // The event matches if its damage cause equals the enchantment's damage trigger,
                // or if the event's name equals the event trigger converted to text. Bukkit's
                // default event name is the simple class name, such as "EntityDamageEvent". Either
                // match is enough.
                if (!(ench.getDamageTrigger() == event.getCause()) && !(event.getEventName().equals(String.valueOf(ench.getEventTrigger()))))continue;
                // This first pass leaves out melee and sweep causes. The second pass below takes
                // only those, so each item is handled in exactly one of the two passes.
                if (event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK
                        || event.getCause() == EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK) continue;
                // The level is read from the item's enchantment map. That map holds this
                // enchantment because containsEnchantment passed above.
                ench.enchantmentEffect(event, item.getEnchantments().get(ench));
            }
            // The hands use the opposite target rule to the armour slots. A hand item passes
            // unless the target is one of the armors entries, with BREAKABLE and ALL passing in
            // both places.
            ItemStack item = entity.getEquipment().getItemInMainHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                // For example, a TOOL-target enchantment in the main hand passes here, but an
                // ARMOR_HEAD enchantment on a held helmet is skipped, because armour targets count
                // only in the armour slots.
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if ((ench.getDamageTrigger() == event.getCause()) || event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        if (event.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK
                                && event.getCause() != EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK) {
                            ench.enchantmentEffect(event, item.getEnchantments().get(ench));
                        }
                    }
                }
            }
            // The off hand is checked independently of the main hand, so the same enchantment on
            // both held items gives two calls.
            item = entity.getEquipment().getItemInOffHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if ((ench.getDamageTrigger() == event.getCause()) || event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        if (event.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK
                                && event.getCause() != EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK) {
                            ench.enchantmentEffect(event, item.getEnchantments().get(ench));
                        }
                    }
                }
            }
            // This is a second pass over the same entity's equipment, for ENTITY_ATTACK and
            // ENTITY_SWEEP_ATTACK only, so each item reaches enchantmentEffect once.
            if (event.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK
                    && event.getCause() != EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK) continue;
            // Here the cause is ENTITY_ATTACK or ENTITY_SWEEP_ATTACK. The armour checks match the
            // first pass except for the cause exclusion, and the level comes from
            // getEnchantmentLevel instead of the map.
            for (ItemStack armorItem : entity.getEquipment().getArmorContents()) {
                if (armorItem == null) continue;
                if (!armorItem.containsEnchantment(ench)) continue;
                if (!armors.contains(ench.getItemTarget()) && !(ench.getItemTarget() == EnchantmentTarget.BREAKABLE) &&
                        !(ench.getItemTarget() == EnchantmentTarget.ALL)) continue;
                if (!(ench.getDamageTrigger() == event.getCause()) && !(event.getEventName().equals(String.valueOf(ench.getEventTrigger()))))continue;
                // For example, a level-2 enchantment on a chestplate passes 2 as the level
                // argument.
                ench.enchantmentEffect(event, armorItem.getEnchantmentLevel(ench));
            }
            // For a melee or sweep cause, the main hand gets the same target and trigger test as
            // in the first pass.
            item = entity.getEquipment().getItemInMainHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if ((ench.getDamageTrigger() == event.getCause()) || event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
            // Off-hand counterpart of the main-hand check just above, for the melee and sweep
            // causes only.
            item = entity.getEquipment().getItemInOffHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if ((ench.getDamageTrigger() == event.getCause()) || event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
        }
    }

    /**
     * Handles damage dealt by one entity to another by checking both sides: first the damager's
     * armour and hands, then the victim's. Each side uses the same target and trigger tests, so
     * one enchantment can fire for the attacker's gear and again for the victim's gear. The effect
     * receives the same event both times and must use the event itself to tell the two roles
     * apart.
     */
    @EventHandler
    public void onDamageByEntity(EntityDamageByEntityEvent event) {
        for (CustomEnchantment ench : EnchAPI.customs) {
            // The damager stays the same for every enchantment, so a non-living damager, such as a
            // projectile, ends the handler on the first iteration and neither side is checked.
            // That case is handled by onDamage, which looks at the victim's gear.
            if (!(event.getDamager() instanceof LivingEntity)) return;
            LivingEntity entity = (LivingEntity) event.getDamager();
            // Damager's armour comes first. An ARMOR-target enchantment on the attacker's
            // chestplate can react to the hit it deals.
            for (ItemStack item : entity.getEquipment().getArmorContents()) {
                if (item == null) continue;
                if (!item.containsEnchantment(ench)) continue;
                if (!armors.contains(ench.getItemTarget()) && !(ench.getItemTarget() == EnchantmentTarget.BREAKABLE) &&
                        !(ench.getItemTarget() == EnchantmentTarget.ALL)) continue;
                if (!(ench.getDamageTrigger() == event.getCause()) && !(event.getEventName().equals(String.valueOf(ench.getEventTrigger()))))continue;
                ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
            }
            // The damager's main hand is where a held weapon's enchantment is found. For example,
            // a WEAPON-target enchantment on a sword passes the target test because WEAPON is not
            // in armors.
            ItemStack item = entity.getEquipment().getItemInMainHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if ((ench.getDamageTrigger() == event.getCause()) || event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
            // The damager's off hand is checked in the same way.
            item = entity.getEquipment().getItemInOffHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if ((ench.getDamageTrigger() == event.getCause()) || event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
            // A non-living victim has no gear, so only this enchantment's victim checks are
            // skipped; the next enchantment is still checked on both sides.
            if (!(event.getEntity() instanceof LivingEntity)) continue;
            // The entity variable is reused for the victim. From here on, the checks read the
            // victim's equipment, not the attacker's.
            entity = (LivingEntity) event.getEntity();
            // Victim's armour is checked with the same rules, so a protective ARMOR enchantment
            // fires on the same event the attacker's sword enchantment fired on.
            for (ItemStack armorItem : entity.getEquipment().getArmorContents()) {
                if (armorItem == null) continue;
                if (!armorItem.containsEnchantment(ench)) continue;
                if (!armors.contains(ench.getItemTarget()) && !(ench.getItemTarget() == EnchantmentTarget.BREAKABLE) &&
                        !(ench.getItemTarget() == EnchantmentTarget.ALL)) continue;
                if (!(ench.getDamageTrigger() == event.getCause()) && !(event.getEventName().equals(String.valueOf(ench.getEventTrigger()))))continue;
                ench.enchantmentEffect(event, armorItem.getEnchantmentLevel(ench));
            }
            // Victim's held items also count, for example a shield or weapon carrying a BREAKABLE
            // or ALL enchantment.
            item = entity.getEquipment().getItemInMainHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if ((ench.getDamageTrigger() == event.getCause()) || event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
            item = entity.getEquipment().getItemInOffHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if ((ench.getDamageTrigger() == event.getCause()) || event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
        }
    }

    /**
     * Handles damage from a block and checks the damaged entity's gear, as the damager is a block.
     * A non-living entity ends the handler, as in onDamage.
     */
    @EventHandler
    public void onDamageByBlock(EntityDamageByBlockEvent event) {
        // Every enchantment is checked against the damaged entity's equipment. A match needs
        // either the damage cause to equal the damage trigger or the event name to equal the event
        // trigger.
        for (CustomEnchantment ench : EnchAPI.customs) {
            if (!(event.getEntity() instanceof LivingEntity)) return;
            LivingEntity entity = (LivingEntity) event.getEntity();
            // For example, a FEET-armour enchantment whose damage trigger is the cause of this
            // block damage fires with the level read from the boots.
            for (ItemStack item : entity.getEquipment().getArmorContents()) {
                if (item == null) continue;
                if (!item.containsEnchantment(ench)) continue;
                if (!armors.contains(ench.getItemTarget()) && !(ench.getItemTarget() == EnchantmentTarget.BREAKABLE) &&
                        !(ench.getItemTarget() == EnchantmentTarget.ALL)) continue;
                if (!(ench.getDamageTrigger() == event.getCause()) && !(event.getEventName().equals(String.valueOf(ench.getEventTrigger()))))continue;
                ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
            }
            // Held items follow the hand target rule, so only non-armour targets, BREAKABLE and
            // ALL are handled here.
            ItemStack item = entity.getEquipment().getItemInMainHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if ((ench.getDamageTrigger() == event.getCause()) || event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
            item = entity.getEquipment().getItemInOffHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if ((ench.getDamageTrigger() == event.getCause()) || event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
        }
    }

    /**
     * Runs effects when a player breaks a block. The event always names a player, so no type check
     * is needed before reading the equipment. Only the event trigger counts here, and the damage
     * trigger plays no part.
     */
    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        for (CustomEnchantment ench : EnchAPI.customs) {
            Player entity = event.getPlayer();
            for (ItemStack item : entity.getEquipment().getArmorContents()) {
                if (item == null) continue;
                if (!item.containsEnchantment(ench)) continue;
                if (!armors.contains(ench.getItemTarget()) && !(ench.getItemTarget() == EnchantmentTarget.BREAKABLE) &&
                        !(ench.getItemTarget() == EnchantmentTarget.ALL)) continue;
                // For example, an enchantment whose event trigger reads "BlockBreakEvent" fires
                // here, and one with any other trigger is skipped even if its damage trigger is
                // set.
                if (!event.getEventName().equals(String.valueOf(ench.getEventTrigger())))continue;
                ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
            }
            // A pickaxe-style tool enchantment is normally found in this slot. It passes when its
            // target is not an armour target.
            ItemStack item = entity.getEquipment().getItemInMainHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if (event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
            item = entity.getEquipment().getItemInOffHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if (event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
        }
    }

    /**
     * Runs effects for fishing events on the fishing player's gear. Matching uses the event name
     * alone, so an enchantment with a "PlayerFishEvent" event trigger reacts to every fishing
     * state the event reports, and any filtering by state is left to enchantmentEffect.
     */
    @EventHandler
    public void onFish(PlayerFishEvent event) {
        for (CustomEnchantment ench : EnchAPI.customs) {
            Player entity = event.getPlayer();
            for (ItemStack item : entity.getEquipment().getArmorContents()) {
                if (item == null) continue;
                if (!item.containsEnchantment(ench)) continue;
                if (!armors.contains(ench.getItemTarget()) && !(ench.getItemTarget() == EnchantmentTarget.BREAKABLE) &&
                        !(ench.getItemTarget() == EnchantmentTarget.ALL)) continue;
                if (!event.getEventName().equals(String.valueOf(ench.getEventTrigger())))continue;
                ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
            }
            // The rod is usually held here, but the off-hand check below lets the enchantment fire
            // from either hand.
            ItemStack item = entity.getEquipment().getItemInMainHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if (event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
            item = entity.getEquipment().getItemInOffHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if (event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
        }
    }

    /**
     * Runs effects when a player plays an arm animation, such as a swing. The player's armour and
     * both hands are checked. Only enchantments whose event trigger text equals this event's name
     * react.
     */
    @EventHandler
    public void onAnimations(PlayerAnimationEvent event) {
        for (CustomEnchantment ench : EnchAPI.customs) {
            Player entity = event.getPlayer();
            for (ItemStack item : entity.getEquipment().getArmorContents()) {
                if (item == null) continue;
                if (!item.containsEnchantment(ench)) continue;
                if (!armors.contains(ench.getItemTarget()) && !(ench.getItemTarget() == EnchantmentTarget.BREAKABLE) &&
                        !(ench.getItemTarget() == EnchantmentTarget.ALL)) continue;
                // Armour enchantments can react to swings too, because the event-name match does
                // not depend on the item's slot.
                if (!event.getEventName().equals(String.valueOf(ench.getEventTrigger())))continue;
                ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
            }
            ItemStack item = entity.getEquipment().getItemInMainHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if (event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
            item = entity.getEquipment().getItemInOffHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if (event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
        }
    }

    /**
     * Runs effects when an entity's remaining air changes, for example while underwater. A
     * non-living entity ends the handler on the first enchantment, as in onDamage.
     */
    @EventHandler
    public void onAirChange(EntityAirChangeEvent event) {
        for (CustomEnchantment ench : EnchAPI.customs) {
            if (!(event.getEntity() instanceof LivingEntity)) return;
            LivingEntity entity = (LivingEntity)event.getEntity();
            for (ItemStack item : entity.getEquipment().getArmorContents()) {
                if (item == null) continue;
                if (!item.containsEnchantment(ench)) continue;
                if (!armors.contains(ench.getItemTarget()) && !(ench.getItemTarget() == EnchantmentTarget.BREAKABLE) &&
                        !(ench.getItemTarget() == EnchantmentTarget.ALL)) continue;
                // Only the event name is compared, so an armour piece whose enchantment's event
                // trigger reads "EntityAirChangeEvent" fires on each air change.
                if (!event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) continue;
                ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
            }
            // Held items are checked too, so air-related effects can come from a held item whose
            // target is not an armour target.
            ItemStack item = entity.getEquipment().getItemInMainHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if (event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
            item = entity.getEquipment().getItemInOffHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if (event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
        }
    }

    /**
     * Runs effects when an entity catches fire, using the burning entity's own gear. A non-living
     * entity ends the handler on the first iteration.
     */
    @EventHandler
    public void onBurn(EntityCombustEvent event) {
        for (CustomEnchantment ench : EnchAPI.customs) {
            if (!(event.getEntity() instanceof LivingEntity)) return;
            LivingEntity entity = (LivingEntity)event.getEntity();
            for (ItemStack item : entity.getEquipment().getArmorContents()) {
                if (item == null) continue;
                if (!item.containsEnchantment(ench)) continue;
                if (!armors.contains(ench.getItemTarget()) && !(ench.getItemTarget() == EnchantmentTarget.BREAKABLE) &&
                        !(ench.getItemTarget() == EnchantmentTarget.ALL)) continue;
                // The name compared is the event's name, which by default is the simple class
                // name. If a subclass of this event arrives, its name differs from
                // "EntityCombustEvent", and a trigger set to that text does not match.
                if (!event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) continue;
                ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
            }
            // Main-hand items pass with BREAKABLE, ALL or any non-armour target and the same name
            // match.
            ItemStack item = entity.getEquipment().getItemInMainHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if (event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
            item = entity.getEquipment().getItemInOffHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if (event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
        }
    }

    /**
     * Runs effects when a player dies, reading the dying player's armour and hands as they are
     * when this event is handled. Matching uses only the event name.
     */
    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        for (CustomEnchantment ench : EnchAPI.customs) {
            Player entity = event.getEntity();
            for (ItemStack item : entity.getEquipment().getArmorContents()) {
                if (item == null) continue;
                if (!item.containsEnchantment(ench)) continue;
                if (!armors.contains(ench.getItemTarget()) && !(ench.getItemTarget() == EnchantmentTarget.BREAKABLE) &&
                        !(ench.getItemTarget() == EnchantmentTarget.ALL)) continue;
                if (!event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) continue;
                ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
            }
            // The hand checks reuse the item variable, first for the main hand and then for the
            // off hand.
            ItemStack item = entity.getEquipment().getItemInMainHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if (event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
            item = entity.getEquipment().getItemInOffHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if (event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
        }
    }

    /**
     * Runs effects when one of a player's items is about to lose durability. The player's full
     * equipment is checked, not just the damaged item, so an enchanted helmet can react while a
     * sword is the item being worn down.
     */
    @EventHandler
    public void onItemDamage(PlayerItemDamageEvent event) {
        for (CustomEnchantment ench : EnchAPI.customs) {
            Player entity = event.getPlayer();
            for (ItemStack item : entity.getEquipment().getArmorContents()) {
                if (item == null) continue;
                if (!item.containsEnchantment(ench)) continue;
                if (!armors.contains(ench.getItemTarget()) && !(ench.getItemTarget() == EnchantmentTarget.BREAKABLE) &&
                        !(ench.getItemTarget() == EnchantmentTarget.ALL)) continue;
                if (!event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) continue;
                // The level passed is the level of the item being scanned here, which may differ
                // from the item this event is about.
                ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
            }
            ItemStack item = entity.getEquipment().getItemInMainHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if (event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
            // Off-hand check, the last step for each enchantment before the loop moves on to the
            // next one.
            item = entity.getEquipment().getItemInOffHand();
            if ((item != null) && (item.containsEnchantment(ench))) {
                if (!armors.contains(ench.getItemTarget()) || ench.getItemTarget() == EnchantmentTarget.BREAKABLE
                        || ench.getItemTarget() == EnchantmentTarget.ALL) {
                    if (event.getEventName().equals(String.valueOf(ench.getEventTrigger()))) {
                        ench.enchantmentEffect(event, item.getEnchantmentLevel(ench));
                    }
                }
            }
        }
    }
}
