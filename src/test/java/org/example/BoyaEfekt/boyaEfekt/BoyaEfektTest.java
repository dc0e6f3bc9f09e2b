/*
 * Exercises the BoyaEfekt plug-in end to end: every test loads it into a fresh Server from
 * target/classes and drives it with console lines through oyna, which joins their output and fails
 * on any error line. Results are read back from that text or from live player state: inventory
 * slots, potion effects, location and velocity. Slot numbers follow from items filling an empty
 * inventory in order, so the class bundle and guide book take slots 0 and 1 and later gifts come
 * after them. A player must be joined before any other line names them, because the server looks
 * players up by name and a missing one ends in an error.
 */
package org.example.BoyaEfekt.boyaEfekt;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.BundleMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The plug-in is loaded by the stand-in server from plugin.yml, as its start does, and played through console lines. */
class BoyaEfektTest {
    /**
     * Rebuilt for every test, so each test gets a new server holding a freshly constructed plug-in
     * instance.
     */
    private Server server;
    /**
     * Everything printed while the plug-in was loaded and enabled, checked by the startup test.
     */
    private String açılış;

    @BeforeEach
    void başlat() throws Exception {
        // With echo off, lines are only collected and not printed; the constructor also makes this
        // the server that Bukkit's static calls reach.
        server = new Server(false);
        açılış = server.load(new File("target/classes"));
    }

    // Satırları sırayla oynatır; eklentinin attığı bir hata testi düşürür
    private String oyna(String... satırlar) {
        StringBuilder çıktı = new StringBuilder();
        for (String satır : satırlar) çıktı.append(server.run(satır));
        // run turns a RuntimeException from the plug-in into an "error:" line instead of throwing,
        // so only this check makes such a failure fail the test, with the whole output as the
        // message.
        assertFalse(çıktı.toString().contains("error:"), çıktı.toString());
        return çıktı.toString();
    }

    private void öl(String ad, int kez) {
        // One line per death, so each fires its own death event and prints its own reply.
        for (int i = 0; i < kez; i++) oyna("die " + ad);
    }

    private Player oyuncu(String ad) { return server.getPlayer(ad); }
    private ItemStack slot(String ad, int i) { return oyuncu(ad).getInventory().getItem(i); }
    /**
     * Null when the player has no effect of that type, which several tests assert.
     */
    private PotionEffect efekt(String ad, PotionEffectType tür) { return oyuncu(ad).getPotionEffect(tür); }

    // Ali'nin 0. yuvasına bir Büyülü Sarı Boya üretir
    private void büyülüSarıYap() {
        // Eight yellow dyes go to slot 0 and the apple to slot 1; the grid takes one dye from slot
        // 0 for each outer cell and the apple for the centre, so all eight dyes are spent, and
        // later steps expect the result in slot 0.
        assertTrue(oyna("give Ali YELLOW_DYE 8", "give Ali GOLDEN_APPLE", "craft Ali 0 0 0 0 1 0 0 0 0").contains("Büyülü Sarı Boya"));
    }

    @Test
    void açılışKomutlarıBuSınıfaBağlar() {
        assertTrue(açılış.contains("BoyaEfekt v6.5 (Eksiksiz Kod) Aktif Edildi!"), açılış);
        assertFalse(açılış.contains("bulunamadı"), açılış);
        // load makes the plug-in's main class the executor of each declared command, so this
        // passes whether or not onEnable sets an executor itself.
        assertInstanceOf(BoyaEfekt.class, server.getPluginCommand("runner").getExecutor());
        assertInstanceOf(BoyaEfekt.class, server.getPluginCommand("hunter").getExecutor());
    }

    @Test
    void runnerKeseVeKitapAlır() {
        assertTrue(oyna("join Ali", "Ali /runner").contains("Runner sınıfını seçtin"));
        // The class items fill an empty inventory: the bundle in slot 0, the book in slot 1.
        BundleMeta kese = (BundleMeta) slot("Ali", 0).getItemMeta();
        assertEquals("§a§lRunner Kesesi", kese.getDisplayName());
        assertEquals(List.of(Material.RED_DYE, Material.BLUE_DYE, Material.LIME_DYE, Material.PINK_DYE, Material.BLACK_DYE, Material.LIGHT_BLUE_DYE),
                kese.getItems().stream().map(ItemStack::getType).toList());
        assertTrue(kese.getItems().stream().allMatch(i -> i.getAmount() == 16));
        BookMeta kitap = (BookMeta) slot("Ali", 1).getItemMeta();
        assertEquals("§aRunner Rehber Kitabı", kitap.getTitle());
        assertEquals("KalemUsta", kitap.getAuthor());
        assertEquals(1, kitap.getPages().size());
    }

    @Test
    void hunterKeseVeKitapAlırKonsolYokSayılır() {
        // A console reply would print as a [console] line, so empty output means the plug-in sent
        // the console nothing.
        assertEquals("", oyna("/hunter"));
        assertTrue(oyna("join Ali", "Ali /hunter").contains("Hunter sınıfını seçtin"));
        BundleMeta kese = (BundleMeta) slot("Ali", 0).getItemMeta();
        assertEquals("§c§lHunter Kesesi", kese.getDisplayName());
        assertEquals(List.of(Material.GREEN_DYE, Material.MAGENTA_DYE, Material.BLACK_DYE, Material.LIGHT_BLUE_DYE, Material.YELLOW_DYE),
                kese.getItems().stream().map(ItemStack::getType).toList());
        BookMeta kitap = (BookMeta) slot("Ali", 1).getItemMeta();
        assertEquals("§6Hunter Rehber Kitabı", kitap.getTitle());
        assertEquals(2, kitap.getPages().size());
    }

    @Test
    void eldekiBoyaHerSaniyeEfektVerir() {
        // The red dye goes to slot 2 after the bundle and book; after one tick it gives Strength
        // II for 40 ticks plus Resistance I.
        oyna("join Ali", "Ali /runner", "give Ali RED_DYE", "hold Ali 2", "tick");
        assertEquals(1, efekt("Ali", PotionEffectType.STRENGTH).getAmplifier());
        assertEquals(40, efekt("Ali", PotionEffectType.STRENGTH).getDuration());
        assertEquals(0, efekt("Ali", PotionEffectType.RESISTANCE).getAmplifier());
    }

    @Test
    void efektlerSınıfaVeİkiEleGöre() {
        // Hunter Av holds red with green in the off hand, runner Koşan holds pink with green in
        // the off hand, and Ali has no class; "hold n off" swaps slot n into the off hand.
        oyna("join Av", "Av /hunter", "give Av RED_DYE", "hold Av 2", "give Av GREEN_DYE", "hold Av 3 off",
                "join Koşan", "Koşan /runner", "give Koşan PINK_DYE", "hold Koşan 2", "give Koşan GREEN_DYE", "hold Koşan 3 off",
                "join Ali", "give Ali RED_DYE", "give Ali BLUE_DYE", "hold Ali 1 off", "tick");
        // Red gives the hunter nothing, green in the off hand still gives the hunter Haste III,
        // the runner gets no Haste from green, and a player with no class gets no effect at all.
        assertNull(efekt("Av", PotionEffectType.STRENGTH));
        assertEquals(2, efekt("Av", PotionEffectType.HASTE).getAmplifier());
        assertEquals(2, efekt("Koşan", PotionEffectType.REGENERATION).getAmplifier());
        assertNotNull(efekt("Koşan", PotionEffectType.SATURATION));
        assertNull(efekt("Koşan", PotionEffectType.HASTE));
        assertTrue(oyuncu("Ali").getActivePotionEffects().isEmpty());
    }

    @Test
    void karşıSınıfınBoyasıReddedilirOrtakBoyalarAçık() {
        oyna("join Koşan", "Koşan /runner", "give Koşan GREEN_DYE", "hold Koşan 2", "join Av", "Av /hunter", "give Av RED_DYE", "hold Av 2");
        String koşan = oyna("use Koşan"), av = oyna("use Av");
        // Each must both be told that the dye belongs to the other class and have the right-click
        // cancelled.
        assertTrue(koşan.contains("sadece Hunterlar") && koşan.contains("cancelled"), koşan);
        assertTrue(av.contains("sadece Runnerlar") && av.contains("cancelled"), av);
        // Yellow is open to both classes: it goes to slot 3 and a right-click gives Absorption.
        oyna("give Koşan YELLOW_DYE", "hold Koşan 3", "use Koşan", "give Av YELLOW_DYE", "hold Av 3", "use Av");
        assertNotNull(efekt("Koşan", PotionEffectType.ABSORPTION));
        assertNotNull(efekt("Av", PotionEffectType.ABSORPTION));
    }

    @Test
    void büyülüSarıBirKezKullanılırSonraBekletir() {
        oyna("join Ali");
        büyülüSarıYap();
        // Two in the stack, so the check below sees one use spend exactly one.
        slot("Ali", 0).setAmount(2);
        oyna("use Ali", "tick");
        // Amplifier 9 is Absorption X.
        assertEquals(9, efekt("Ali", PotionEffectType.ABSORPTION).getAmplifier());
        assertEquals(1, slot("Ali", 0).getAmount());
        assertTrue(oyna("use Ali").contains("saniye beklemelisin"));
        // 3599 is the 3600 ticks set by the first use less the one tick run; a fresh effect would
        // read 3600 again, so the refused use applied nothing.
        assertEquals(3599, efekt("Ali", PotionEffectType.ABSORPTION).getDuration());
        assertEquals(1, slot("Ali", 0).getAmount());
    }

    @Test
    void büyülüTuruncuBeklemeden() {
        oyna("join Ali");
        büyülüSarıYap();
        // Gold blocks refill slot 1, which the apple left empty; the magic yellow from slot 0 sits
        // in the centre of a ring of eight gold blocks.
        assertTrue(oyna("give Ali GOLD_BLOCK 8", "craft Ali 1 1 1 1 0 1 1 1 1").contains("Büyülü Turuncu Boya"));
        slot("Ali", 0).setAmount(2);
        // Both uses of the two-item stack go through with no cooldown message, leaving slot 0
        // empty.
        assertFalse(oyna("use Ali", "use Ali").contains("beklemelisin"));
        // Absorption XV.
        assertEquals(14, efekt("Ali", PotionEffectType.ABSORPTION).getAmplifier());
        assertEquals(Material.AIR, slot("Ali", 0).getType());
    }

    @Test
    void düzSarıHarcanmazAmaBekletir() {
        // A plain yellow dye gives Absorption V and stays in the slot, but a cooldown starts.
        oyna("join Ali", "give Ali YELLOW_DYE", "use Ali", "tick");
        assertEquals(4, efekt("Ali", PotionEffectType.ABSORPTION).getAmplifier());
        assertTrue(oyna("use Ali").contains("saniye beklemelisin"));
        assertEquals(3599, efekt("Ali", PotionEffectType.ABSORPTION).getDuration());
        assertEquals(1, slot("Ali", 0).getAmount());
    }

    @Test
    void açıkMaviBakılanBloğaIşınlar() {
        oyna("join Ali", "give Ali LIGHT_BLUE_DYE", "at Ali 0 64 0 1 0 0");
        // Facing +x through empty air, no block is hit, so the use does nothing and prints
        // nothing, not even a cancellation.
        assertEquals("", oyna("use Ali"));
        // The eyes are at y 65.62, so the ray along +x meets the stone at block 5,65,0; Ali lands
        // on its top centre at 5.5, 66, 0.5 and keeps facing +x.
        oyna("block 5 65 0 STONE", "use Ali");
        assertEquals("5.50 66.00 0.50", oyuncu("Ali").getLocation().toString());
        assertEquals("1.00 0.00 0.00", oyuncu("Ali").getLocation().getDirection().toString());
        assertTrue(oyna("use Ali").contains("saniye beklemelisin"));
        // The teleport also guards the next landing.
        assertTrue(oyna("fall Ali").contains("cancelled"));
    }

    @Test
    void siyahBoyaBakılanıİter() {
        // Bob stands 10 blocks along +x while Ali faces -x, away from him, so he is not pushed.
        oyna("join Ali", "join Bob", "at Bob 10 64 0", "give Ali BLACK_DYE", "at Ali 0 64 0 -1 0 0", "use Ali");
        assertEquals("0.00 0.00 0.00", oyuncu("Bob").getVelocity().toString());
        oyna("at Ali 0 64 0 1 0 0", "use Ali");
        // Facing Bob, the push sets his velocity to 1.4 along x and 0.4 upward.
        assertEquals("1.40 0.40 0.00", oyuncu("Bob").getVelocity().toString());
        assertTrue(oyna("use Ali").contains("saniye beklemelisin"));
    }

    @Test
    void siyahBoyaylaVuranHavalanır() {
        // "hold Ali 0 off" moves the black dye into the off hand, and a hit made with it there
        // still triggers the launch.
        String çıktı = oyna("join Ali", "join Bob", "give Ali BLACK_DYE", "hold Ali 0 off", "hit Ali Bob");
        // Ali is launched upward at 1.3.
        assertEquals(1.3, oyuncu("Ali").getVelocity().getY(), 1e-9);
        assertTrue(çıktı.contains("particle WIND_BURST") && çıktı.contains("ENTITY_CHICKEN_EGG") && çıktı.contains("Wind Burst tetiklendi"), çıktı);
    }

    @Test
    void düşmeKorumasıBirKezVeÖlünceSilinir() {
        // With the black dye in slot 0, hitting Bob launches Ali and arms one fall protection.
        oyna("join Ali", "join Bob", "give Ali BLACK_DYE", "hit Ali Bob");
        assertTrue(oyna("fall Ali").contains("cancelled"));
        // The protection covers only the first landing.
        assertTrue(oyna("fall Ali").contains("takes fall damage"));
        // Protection is armed twice here, by a new hit and by a light blue teleport, and the death
        // clears it anyway.
        oyna("hit Ali Bob", "give Ali LIGHT_BLUE_DYE", "hold Ali 1", "block 5 65 0 STONE", "at Ali 0 64 0 1 0 0", "use Ali", "die Ali");
        assertTrue(oyna("fall Ali").contains("takes fall damage"));
    }

    @Test
    void hunterÖlümleriSayılırOnBeşinciKitapVerir() {
        oyna("join Ali", "Ali /hunter");
        // The first hunter death counts 1 of 15; thirteen more bring it to 14, so the next one is
        // the 15th.
        assertTrue(oyna("die Ali").contains("1/15"));
        öl("Ali", 13);
        assertTrue(oyna("die Ali").contains("15 kere öldün"));
        // Slot 2 is the first free slot after the bundle and the guide book.
        ItemStack kitap = slot("Ali", 2);
        assertEquals(Material.ENCHANTED_BOOK, kitap.getType());
        assertEquals("§d§lHunter'ın Örs gerektirmeyen Şans Kitabı", kitap.getItemMeta().getDisplayName());
        // The count starts over once the book is given.
        assertTrue(oyna("die Ali").contains("1/15"));
    }

    @Test
    void hunterSeçimiSayacıSıfırlarRunnerSayılmaz() {
        oyna("join Ali", "Ali /hunter");
        öl("Ali", 3);
        // After three counted deaths, choosing hunter again starts the count over, so the next
        // death shows 1/15.
        assertTrue(oyna("Ali /hunter", "die Ali").contains("1/15"));
        oyna("join Bob", "Bob /runner");
        // A runner's death prints only the server's own line.
        assertEquals("Bob died\n", oyna("die Bob"));
    }

    @Test
    void şansKitabıZırhVeSilahaBirBüyüBasar() {
        // After the class items the slots hold 2 chestplate, 3 sword, 4 axe, 5 bow, 6 pickaxe, 7
        // plain enchanted book and 8 sword; the plain book is then dropped on the sword in slot 8.
        oyna("join Ali", "Ali /hunter", "give Ali DIAMOND_CHESTPLATE", "give Ali DIAMOND_SWORD", "give Ali DIAMOND_AXE", "give Ali BOW",
                "give Ali DIAMOND_PICKAXE", "give Ali ENCHANTED_BOOK", "give Ali DIAMOND_SWORD", "drop Ali 7 8");
        // Slot 7 ends up with either the book put back or the swapped sword, so no enchantment
        // there means the plain book enchanted nothing.
        assertTrue(slot("Ali", 7).getItemMeta().getEnchants().isEmpty());
        for (int hedef = 2; hedef <= 6; hedef++) {
            // Each 15 deaths give one luck book, which lands in slot 9 as the first free slot and
            // is then dropped on slots 2 to 6 in turn.
            öl("Ali", 15);
            oyna("drop Ali 9 " + hedef);
        }
        for (int hedef = 2; hedef <= 5; hedef++) {
            Map<Enchantment, Integer> büyüler = slot("Ali", hedef).getItemMeta().getEnchants();
            // Each of the chestplate, sword, axe and bow must carry exactly one of these three
            // enchantments at the listed level.
            assertTrue(List.of(Map.of(Enchantment.PROTECTION, 4), Map.of(Enchantment.SHARPNESS, 2), Map.of(Enchantment.POWER, 2)).contains(büyüler),
                    slot("Ali", hedef).toString());
        }
        // The pickaxe was swapped out rather than enchanted, so the last book sits in slot 6 and
        // the pickaxe in slot 9.
        assertEquals(Material.DIAMOND_PICKAXE, slot("Ali", 9).getType());
        assertTrue(slot("Ali", 9).getItemMeta().getEnchants().isEmpty());
        assertEquals(Material.ENCHANTED_BOOK, slot("Ali", 6).getType());
    }

    @Test
    void tariflerYalnızDoğruMalzemeyle() {
        oyna("join Ali", "give Ali DIAMOND_BLOCK", "give Ali GOLD_BLOCK", "give Ali STICK");
        // Diamond block over gold block over stick in the middle column gives the totem, which
        // lands in slot 0 once the single diamond block is used up.
        assertTrue(oyna("craft Ali - 0 - - 1 - - 2 -").contains("Runner Özel Totemi"));
        assertEquals(Material.TOTEM_OF_UNDYING, slot("Ali", 0).getType());
        oyna("give Ali GOLD_BLOCK 8", "give Ali YELLOW_DYE");
        // A plain yellow dye in place of the magic one matches no recipe; the exact output shows
        // that nothing else happened.
        assertEquals("nothing crafted\n", oyna("craft Ali 1 1 1 1 2 1 1 1 1"));
    }
}
