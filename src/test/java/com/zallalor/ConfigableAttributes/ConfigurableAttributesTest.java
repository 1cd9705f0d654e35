/*
 * Drives the mod end to end through ExampleHost, using config files in a temporary game directory.
 * Each test writes the TOML lists it needs and starts a host. It then checks one of these: the
 * mod's parsed static state, the values of spawned entities, an item's modifier lines, the reload
 * command or the config screen. The mod's state and the host's singletons are static, so each test
 * depends on its new host clearing and reloading them.
 */
package com.zallalor.ConfigableAttributes;

import static org.junit.jupiter.api.Assertions.*;

import com.zallalor.ConfigableAttributes.main.ConfigurableAttributes;
import com.zallalor.ConfigableAttributes.modconfig.ModConfigHandler;
import com.zallalor.example.ExampleHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigurableAttributesTest {
    /**
     * JUnit injects a new empty directory for each test, so one test's config files never reach
     * another.
     */
    @TempDir
    Path game;

    /**
     * A null argument leaves that file unwritten, so the host creates it with its defaults.
     * Otherwise the argument is the raw text inside the TOML brackets, such as
     * "\"pig;generic.max_health;16.0\"".
     */
    private ExampleHost start(String mobs, String items) throws Exception {
        Files.createDirectories(game.resolve("config"));
        if (mobs != null) Files.writeString(game.resolve("config/mob_attributes.toml"), "[mob_attributes]\nMobAttributes = [" + mobs + "]");
        if (items != null) Files.writeString(game.resolve("config/item_attributes.toml"), "[item_attributes]\nItemAttributes = [" + items + "]");
        return new ExampleHost(game, Dist.CLIENT, true);
    }

    /**
     * Null when the entity lacks the attribute; otherwise its current value with all modifiers
     * applied.
     */
    private static Double value(LivingEntity entity, String attribute) {
        var instance = entity.m_21204_().m_22146_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation(attribute)));
        return instance == null ? null : instance.m_22135_();
    }

    @Test
    void startLoadsTheConfigFilesAndWritesAMissingOneWithItsDefaults() throws Exception {
        start("\"minecraft:pig;generic.max_health;16.0\"", null);
        // The key "minecraft:pig" equals new ResourceLocation("pig"), because a missing namespace
        // becomes minecraft.
        assertEquals(Map.of(new ResourceLocation("pig"), Map.of(new ResourceLocation("generic.max_health"), 16.0)), ConfigurableAttributes.entityAttributesMap);
        // The item file was not written, so this checks the default that the host wrote back.
        assertTrue(Files.readString(game.resolve("config/item_attributes.toml")).contains("\"minecraft:diamond_sword;generic.attack_damage;7.0;A;M\""));
    }

    @Test
    void aJoiningMobEndsAtTheConfiguredValuesWithFullHealth() throws Exception {
        ExampleHost host = start("\"minecraft:zombie;generic.max_health;40.0\", \"minecraft:zombie;generic.attack_damage;5.5\"", null);
        // The zombie joins twice, once in spawn and once here, and the expected 40, 40 and 5.5
        // show that the second join must not stack the change.
        LivingEntity zombie = host.join(host.spawn("zombie"));
        // A zombie starts at 20 health from its default maximum, so 40 means health was raised to
        // the new maximum.
        assertEquals(List.of(40.0, 40.0, 5.5), List.of(value(zombie, "generic.max_health"), (double) zombie.m_21223_(), value(zombie, "generic.attack_damage")));
    }

    @Test
    void mobEntriesForAnAttributeTheTypeLacksOrThatAreInvalidChangeNothing() throws Exception {
        // The three entries are an attribute the pig lacks, a value that is not a number, and an
        // entry with no value.
        ExampleHost host = start("\"pig;generic.attack_damage;9.0\", \"skeleton;generic.max_health;abc\", \"skeleton;generic.armor\"", null);
        assertNull(value(host.spawn("pig"), "generic.attack_damage"));
        // The expected 20.0 and 0.0 are the skeleton's defaults.
        assertEquals(20.0, value(host.spawn("skeleton"), "generic.max_health"));
        assertEquals(0.0, value(host.spawn("skeleton"), "generic.armor"));
    }

    @Test
    void itemEntriesAddModifiersOrRemoveTheAttributeInTheirSlot() throws Exception {
        ExampleHost host = start(null, "\"minecraft:diamond_sword;generic.attack_damage;7.0;A;M\", \"diamond_sword;generic.attack_speed;REMOVE;M\"");
        // The item's default 6.0 comes first and the configured 7.0 follows. No attack_speed line
        // is expected, so the REMOVE entry takes out whatever modifier the slot had for that
        // attribute.
        assertEquals(List.of("generic.attack_damage 6.0 ADDITION", "generic.attack_damage 7.0 ADDITION"), host.modifiers("diamond_sword", EquipmentSlot.MAINHAND));
        // Both entries name M, so the offhand gets nothing.
        assertEquals(List.of(), host.modifiers("diamond_sword", EquipmentSlot.OFFHAND));
    }

    @Test
    void itemEntriesParseTheirLettersAndInvalidOnesAreSkipped() throws Exception {
        start(null, "\"a;b;1;MB;O\", \"a;b;2;mt;C\", \"a;b;3;X;L\", \"a;b;REMOVE;B\", \"a;b;4;A;Z\", \"a;b\", \"A;b;1;A;H\", \"a;b;REMOVE\", \"a;b;4;A\", \"a;b;x;A;M\"");
        // The expected list keeps five entries in input order. Letters are case-insensitive (mt is
        // MULTIPLY_TOTAL), X still gives ADDITION, and O, C, L, B and M give OFFHAND, CHEST, LEGS,
        // FEET and MAINHAND. Slot Z, too few parts, an uppercase id and the entries that lack a
        // slot are dropped.
        assertEquals(List.of("MULTIPLY_BASE OFFHAND false", "MULTIPLY_TOTAL CHEST false", "ADDITION LEGS false", "ADDITION FEET true", "ADDITION MAINHAND false"),
                ConfigurableAttributes.itemAttributes.stream().map(data -> data.operation + " " + data.slot + " " + data.remove).toList());
    }

    @Test
    void theReloadCommandAppliesAChangedConfigOnlyForAnOperator() throws Exception {
        ExampleHost host = start("\"zombie;generic.max_health;40.0\"", null);
        // Changes only the file-backed value; the mod's parsed state stays as it was until a
        // reload.
        ModConfigHandler.MOB_ATTRIBUTE_LIST.set(List.of("zombie;generic.max_health;30.0"));
        // At permission level 0 the command is refused before it runs, so the zombie below still
        // gets 40.
        assertThrows(IllegalArgumentException.class, () -> host.command("configurableattributes reload", 0));
        assertEquals(40.0, value(host.spawn("zombie"), "generic.max_health"));
        var itemReader = ConfigurableAttributes.itemAttributes.iterator(); // read on the server thread
        host.command("configurableattributes reload", 4);
        // An iterator taken before the reload must still work afterwards, so the reload cannot
        // change the list that readers hold in a way that makes an older iterator fail.
        assertNotNull(itemReader.next());
        assertEquals(30.0, value(host.spawn("zombie"), "generic.max_health"));
    }

    @Test
    void savingTheConfigScreenWritesTheFileAndAppliesIt() throws Exception {
        ExampleHost host = start(null, null);
        // Saving the screen must both write the file and apply the new list, with no reload
        // command.
        ExampleHost.save(host.openConfigScreen(), "Mob Attributes", List.of("zombie;generic.max_health;50.0"));
        assertTrue(Files.readString(game.resolve("config/mob_attributes.toml")).contains("[\"zombie;generic.max_health;50.0\"]"));
        // spawn joins once, so the health shows the saved maximum.
        assertEquals(50.0f, host.spawn("zombie").m_21223_());
    }

    @Test
    void noConfigScreenOnADedicatedServerOrWithoutClothConfig() throws Exception {
        // One host runs on a dedicated server and one runs without Cloth Config; neither may offer
        // a screen.
        assertNull(new ExampleHost(game, Dist.DEDICATED_SERVER, true).openConfigScreen());
        assertNull(new ExampleHost(game, Dist.CLIENT, false).openConfigScreen());
    }
}
