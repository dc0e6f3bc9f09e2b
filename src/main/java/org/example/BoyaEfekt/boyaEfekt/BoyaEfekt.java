/*
 * Turns dyes held or right-clicked into powers for two player roles, which the runner and hunter
 * commands assign. On enable it registers itself as listener and command executor, creates the
 * persistent-data keys, registers three shaped recipes and starts a once-per-second task that
 * refreshes short potion effects from the dye in either hand. Right-clicks spend dyes for
 * absorption, a teleport or a knockback push. Hitting while holding black dye launches the
 * attacker upward, and fall damage is cancelled inside short windows that those actions open.
 * Roles, cooldowns, protection windows and hunter death counts live only in in-memory maps keyed
 * by player UUID, and nothing here saves them.
 */
package org.example.BoyaEfekt.boyaEfekt;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.BundleMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Acts as both event listener and command executor; onEnable hands the same instance to the plugin
 * manager and to both commands, so every map below is shared by the timer, the commands and all
 * handlers.
 */
public final class BoyaEfekt extends JavaPlugin implements Listener, CommandExecutor {

    /**
     * Holds "RUNNER" or "HUNTER" per player. Players with no entry are read as "NONE" through
     * getOrDefault, and running the other command later overwrites the role.
     */
    private final HashMap<UUID, String> oyuncuRolleri = new HashMap<>();
    /**
     * Counts hunter deaths. It is reset to 0 each time the hunter command runs and again when the
     * count reaches 15.
     */
    private final HashMap<UUID, Integer> hunterÖlümSayacı = new HashMap<>();

    /**
     * These cooldown maps store absolute expiry times in milliseconds, not durations. Entries are
     * never removed; a use is allowed once the current time passes the stored value. The periods
     * are 60 s for plain and magic yellow, 5 s for light blue and 15 s for black.
     */
    private final HashMap<UUID, Long> düzSarıBekleme = new HashMap<>();
    private final HashMap<UUID, Long> büyülüSarıBekleme = new HashMap<>();
    private final HashMap<UUID, Long> açıkMaviBoyaBekleme = new HashMap<>();
    private final HashMap<UUID, Long> siyahSağTıkBekleme = new HashMap<>();

    /**
     * Each value is the end time of a 3-second window in which fall damage is cancelled. An entry
     * is removed on the player's first fall-damage event or on death.
     */
    private final HashMap<UUID, Long> rüzgarKorumasıSüresi = new HashMap<>();
    private final HashMap<UUID, Long> ışınlanmaKorumasıSüresi = new HashMap<>();

    /**
     * These keys are assigned in onEnable and must exist before the recipes are built, because the
     * recipe results and the interact and click checks all test for them.
     */
    private NamespacedKey sarıBoyaAnahtarı;
    private NamespacedKey turuncuBoyaAnahtarı;
    private NamespacedKey özelKitapAnahtarı;

    /**
     * Picks which of three enchantments the hunter's book applies.
     */
    private final Random random = new Random();

    @Override
    public void onEnable() {
        // Registers every @EventHandler method of this class, so none of the handlers below fire
        // without this call.
        getServer().getPluginManager().registerEvents(this, this);

        // getCommand returns null when the command is not declared in plugin.yml, so both results
        // are checked instead of setting executors on null.
        PluginCommand runnerCmd = getCommand("runner");
        PluginCommand hunterCmd = getCommand("hunter");

        if (runnerCmd != null) {
            runnerCmd.setExecutor(this);
        } else {
            getLogger().warning("UYARI: 'runner' komutu plugin.yml içinde bulunamadı!");
        }

        if (hunterCmd != null) {
            hunterCmd.setExecutor(this);
        } else {
            getLogger().warning("UYARI: 'hunter' komutu plugin.yml içinde bulunamadı!");
        }

        sarıBoyaAnahtarı = new NamespacedKey(this, "buyulu_sari");
        turuncuBoyaAnahtarı = new NamespacedKey(this, "buyulu_turuncu");
        özelKitapAnahtarı = new NamespacedKey(this, "hunter_sans_kitap");

        // Runs after the keys are assigned, since the magic dye results carry flags under those
        // keys.
        EşyaTarifleriniKaydet();
        EfektZamanlayıcısınıBaşlat();
        getLogger().info("BoyaEfekt v6.5 (Eksiksiz Kod) Aktif Edildi!");
    }

    // Her saniye elde tutulan boyaya göre kısa süreli efektleri yeniler
    private void EfektZamanlayıcısınıBaşlat() {
        // The timer runs every 20 ticks (1 s) while each effect lasts 40 ticks. The effects
        // therefore overlap and do not lapse while a dye stays in hand.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Both hands are checked separately, so holding one dye in each hand grants both
                // sets of effects.
                for (Player player : Bukkit.getOnlinePlayers()) {
                    ItemStack anaEl = player.getInventory().getItemInMainHand();
                    ItemStack ikinciEl = player.getInventory().getItemInOffHand();
                    // Non-dye items are passed through as well; the switch below has no case for
                    // them, so nothing happens.
                    if (anaEl != null && anaEl.getType() != Material.AIR) EfektleriUygula(player, anaEl.getType());
                    if (ikinciEl != null && ikinciEl.getType() != Material.AIR) EfektleriUygula(player, ikinciEl.getType());
                }
            }
        }.runTaskTimer(this, 0L, 20L);
    }

    /**
     * Checks the role first and returns early for dyes the role may not use. Runners lose green
     * and magenta, hunters lose red, blue, lime and pink, and players without a role lose all six.
     * Black, light blue and yellow have no case in the switch, so they give no passive effect.
     */
    private void EfektleriUygula(Player player, Material boyaTürü) {
        String rol = oyuncuRolleri.getOrDefault(player.getUniqueId(), "NONE");

        if (rol.equals("RUNNER")) {
            if (boyaTürü == Material.GREEN_DYE || boyaTürü == Material.MAGENTA_DYE) return;
        }
        else if (rol.equals("HUNTER")) {
            if (boyaTürü == Material.RED_DYE || boyaTürü == Material.BLUE_DYE || boyaTürü == Material.LIME_DYE || boyaTürü == Material.PINK_DYE) return;
        }
        else {
            if (boyaTürü == Material.RED_DYE || boyaTürü == Material.BLUE_DYE || boyaTürü == Material.LIME_DYE || boyaTürü == Material.PINK_DYE || boyaTürü == Material.GREEN_DYE || boyaTürü == Material.MAGENTA_DYE) return;
        }

        switch (boyaTürü) {
            case RED_DYE -> { player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 40, 1, true, false, true)); player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 40, 0, true, false, true)); }
            case BLUE_DYE -> player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 40, 1, true, false, true));
            case LIME_DYE -> player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP_BOOST, 40, 3, true, false, true));
            case PINK_DYE -> { player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 40, 2, true, false, true)); player.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, 40, 0, true, false, true)); }
            case GREEN_DYE -> player.addPotionEffect(new PotionEffect(PotionEffectType.HASTE, 40, 2, true, false, true));
            case MAGENTA_DYE -> player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 40, 0, true, false, true));
        }
    }

    /**
     * A sender that is not a player gets true with nothing done, so no usage message is shown. The
     * method returns false only for commands other than these two.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) return true;

        if (command.getName().equalsIgnoreCase("runner")) {
            // No check prevents repeats, so each run of the command hands out another full kit.
            oyuncuRolleri.put(player.getUniqueId(), "RUNNER");
            player.sendMessage("§a§l[Sınıf] §aRunner sınıfını seçtin! Kese ve Rehber Kitabı verildi.");

            // Builds a bundle holding six stacks of 16 dyes. If the meta is null the bundle is
            // given empty and unnamed.
            ItemStack runnerKesesi = new ItemStack(Material.BUNDLE);
            BundleMeta meta = (BundleMeta) runnerKesesi.getItemMeta();
            if (meta != null) {
                meta.setDisplayName("§a§lRunner Kesesi");
                meta.addItem(new ItemStack(Material.RED_DYE, 16));
                meta.addItem(new ItemStack(Material.BLUE_DYE, 16));
                meta.addItem(new ItemStack(Material.LIME_DYE, 16));
                meta.addItem(new ItemStack(Material.PINK_DYE, 16));
                meta.addItem(new ItemStack(Material.BLACK_DYE, 16));
                meta.addItem(new ItemStack(Material.LIGHT_BLUE_DYE, 16));
                runnerKesesi.setItemMeta(meta);
            }

            ItemStack runnerKitabı = new ItemStack(Material.WRITTEN_BOOK);
            BookMeta rMeta = (BookMeta) runnerKitabı.getItemMeta();
            if (rMeta != null) {
                rMeta.setTitle("§aRunner Rehber Kitabı");
                rMeta.setAuthor("KalemUsta");
                rMeta.setPages(Arrays.asList(
                        "§l§2Runner Özel Craftı:\n\n§0En Alt Satıra: Çubuk\nOrtaya: Altın Blok\nÜste: Elmas Blok\n\n§dEşya: Runner Özel Totemi\n\n§7Hunterlardan kaçarken bu özel totemi üretmeyi unutma!"
                ));
                runnerKitabı.setItemMeta(rMeta);
            }

            player.getInventory().addItem(runnerKesesi);
            player.getInventory().addItem(runnerKitabı);
            return true;
        }

        if (command.getName().equalsIgnoreCase("hunter")) {
            oyuncuRolleri.put(player.getUniqueId(), "HUNTER");
            // Choosing hunter again restarts the death count at zero.
            hunterÖlümSayacı.put(player.getUniqueId(), 0);
            player.sendMessage("§c§l[Sınıf] §cHunter sınıfını seçtin! Kese ve Gelişmiş Kitap verildi.");

            // The hunter bundle holds five dye stacks, including yellow, which only hunters
            // receive here.
            ItemStack hunterKesesi = new ItemStack(Material.BUNDLE);
            BundleMeta meta = (BundleMeta) hunterKesesi.getItemMeta();
            if (meta != null) {
                meta.setDisplayName("§c§lHunter Kesesi");
                meta.addItem(new ItemStack(Material.GREEN_DYE, 16));
                meta.addItem(new ItemStack(Material.MAGENTA_DYE, 16));
                meta.addItem(new ItemStack(Material.BLACK_DYE, 16));
                meta.addItem(new ItemStack(Material.LIGHT_BLUE_DYE, 16));
                meta.addItem(new ItemStack(Material.YELLOW_DYE, 16));
                hunterKesesi.setItemMeta(meta);
            }

            ItemStack tarifKitabı = new ItemStack(Material.WRITTEN_BOOK);
            BookMeta bMeta = (BookMeta) tarifKitabı.getItemMeta();
            if (bMeta != null) {
                bMeta.setTitle("§6Hunter Rehber Kitabı");
                bMeta.setAuthor("KalemUsta");
                bMeta.setPages(Arrays.asList(
                        "§lCraft Tarifleri:\n\n§0Ortaya: Altın Elma\nEtrafına: 8x Sarı Boya\n\n§dEtki: +10 Kalp\n§c(1 dk Cooldown)\n\n§0Ortaya: Büyülü Sarı\nEtrafına: 8x Altın Blok\n\n§dEtki: +15 Kalp",
                        "§l§4Özel Hunter Gücü:\n\n§0Eğer oyun boyunca tam §c15 kere§0 ölürseniz, size otomatik olarak örs gerektirmeyen bir §dŞans Kitabı§0 verilir.\n\nZırh veya silahınıza sürüklediğinizde rastgele §eKoruma IV, Keskinlik II veya Güç II§0 basar!"
                ));
                tarifKitabı.setItemMeta(bMeta);
            }

            player.getInventory().addItem(hunterKesesi);
            player.getInventory().addItem(tarifKitabı);
            return true;
        }
        return false;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Action action = event.getAction();

        if (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) {
            ItemStack item = event.getItem();
            if (item == null || item.getType() == Material.AIR) return;

            String rol = oyuncuRolleri.getOrDefault(player.getUniqueId(), "NONE");
            Material tür = item.getType();

            // Açık mavi, siyah ve sarı boya her iki sınıfa da açıktır
            if (tür == Material.LIGHT_BLUE_DYE || tür == Material.BLACK_DYE || tür == Material.YELLOW_DYE) {}
            else if (rol.equals("RUNNER") && (tür == Material.GREEN_DYE || tür == Material.MAGENTA_DYE)) {
                // Cancelling here stops the click from also acting on the block, and returning
                // skips every power below.
                player.sendMessage("§cBu boyayı sadece Hunterlar kullanabilir!"); event.setCancelled(true); return;
            }
            else if (rol.equals("HUNTER") && (tür == Material.RED_DYE || tür == Material.BLUE_DYE || tür == Material.LIME_DYE || tür == Material.PINK_DYE)) {
                player.sendMessage("§cBu boyayı sadece Runnerlar kullanabilir!"); event.setCancelled(true); return;
            }

            // Magic dyes are recognised by a byte flag in the persistent data, not by material.
            // The flag checks must come before the plain yellow branch, because magic yellow is
            // itself YELLOW_DYE and would otherwise be treated as plain.
            ItemMeta meta = item.getItemMeta();
            long şimdikiZaman = System.currentTimeMillis();

            if (meta != null && meta.getPersistentDataContainer().has(sarıBoyaAnahtarı, PersistentDataType.BYTE)) {
                event.setCancelled(true);
                if (büyülüSarıBekleme.containsKey(player.getUniqueId())) {
                    // The remaining time is shown by integer division, so 59 500 ms left is
                    // reported as 59 seconds.
                    long kalan = büyülüSarıBekleme.get(player.getUniqueId()) - şimdikiZaman;
                    if (kalan > 0) { player.sendMessage("§cBu boyayı tekrar kullanmak için " + (kalan / 1000) + " saniye beklemelisin!"); return; }
                }
                // Absorption lasts 3600 ticks (3 minutes) at amplifier 9. The effect is not
                // ambient and shows no particles.
                player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 3600, 9, false, false, true));
                player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_BURP, 1.0f, 1.0f);
                // One dye is consumed per use; setting the amount to 0 removes the stack.
                item.setAmount(item.getAmount() - 1);
                büyülüSarıBekleme.put(player.getUniqueId(), şimdikiZaman + 60000L);
                player.sendMessage("§eBüyülü Sarı Boya Kullanıldı! (+10 Kalp)");
            }
            else if (meta != null && meta.getPersistentDataContainer().has(turuncuBoyaAnahtarı, PersistentDataType.BYTE)) {
                event.setCancelled(true);
                player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 3600, 14, false, false, true));
                player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_BURP, 1.2f, 1.0f);
                item.setAmount(item.getAmount() - 1);
                player.sendMessage("§6Büyülü Turuncu Boya Kullanıldı! (+15 Kalp)");
            }
            else if (tür == Material.YELLOW_DYE) {
                event.setCancelled(true);
                if (düzSarıBekleme.containsKey(player.getUniqueId())) {
                    long kalan = düzSarıBekleme.get(player.getUniqueId()) - şimdikiZaman;
                    if (kalan > 0) { player.sendMessage("§cNormal sarı boyayı kullanmak için " + (kalan / 1000) + " saniye beklemelisin!"); return; }
                }
                player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 3600, 4, false, false, true));
                player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_BURP, 0.9f, 1.1f);
                düzSarıBekleme.put(player.getUniqueId(), şimdikiZaman + 60000L);
                player.sendMessage("§6Normal Sarı Boya Kullanıldı! (+5 Kalp)");
            }
            else if (tür == Material.LIGHT_BLUE_DYE) {
                // The cooldown is checked before targeting, but it is set only when a teleport
                // happens, so aiming at nothing does not start it.
                if (açıkMaviBoyaBekleme.containsKey(player.getUniqueId())) {
                    long kalan = açıkMaviBoyaBekleme.get(player.getUniqueId()) - şimdikiZaman;
                    if (kalan > 0) { player.sendMessage("§cIşınlanmak için " + (kalan / 1000) + " saniye beklemelisin!"); return; }
                }
                // Looks up to 40 blocks along the line of sight and returns null when nothing is
                // hit. The event is cancelled only on success, so a miss leaves the normal click
                // alone.
                Block hedefBlok = player.getTargetBlockExact(40);
                if (hedefBlok != null && hedefBlok.getType() != Material.AIR) {
                    event.setCancelled(true);
                    player.getWorld().spawnParticle(Particle.PORTAL, player.getLocation(), 50, 0.5, 1, 0.5);
                    player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_FLAP, 1.0f, 1.2f);
                    // The fall-protection window opens before the teleport, so damage from landing
                    // at the destination is covered for 3 seconds.
                    ışınlanmaKorumasıSüresi.put(player.getUniqueId(), şimdikiZaman + 3000L);
                    // A block's location is its lower corner. Adding 0.5, 1, 0.5 puts the player
                    // at the centre of its top face, and setDirection keeps the player's current
                    // facing.
                    player.teleport(hedefBlok.getLocation().add(0.5, 1, 0.5).setDirection(player.getLocation().getDirection()));
                    // After the teleport, getLocation returns the destination, so these effects
                    // play where the player arrives.
                    player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ENDER_DRAGON_FLAP, 1.2f, 1.0f);
                    player.getWorld().spawnParticle(Particle.EXPLOSION, player.getLocation().add(0, 1, 0), 5);
                    player.getWorld().spawnParticle(Particle.PORTAL, player.getLocation(), 50, 0.5, 1, 0.5);
                    açıkMaviBoyaBekleme.put(player.getUniqueId(), şimdikiZaman + 5000L);
                }
            }
            else if (tür == Material.BLACK_DYE) {
                // As with light blue, the 15-second cooldown starts only when a target is found
                // and pushed.
                if (siyahSağTıkBekleme.containsKey(player.getUniqueId())) {
                    long kalan = siyahSağTıkBekleme.get(player.getUniqueId()) - şimdikiZaman;
                    if (kalan > 0) { player.sendMessage("§cSavurma özelliğini kullanmak için " + (kalan / 1000) + " saniye beklemelisin!"); return; }
                }
                LivingEntity hedef = getTargetLivingEntity(player, 20);
                if (hedef != null) {
                    event.setCancelled(true);
                    Vector fırlat = hedef.getLocation().toVector().subtract(player.getLocation().toVector()).setY(0);
                    // Only the horizontal direction is kept, scaled to 1.4, and Y is replaced by a
                    // fixed 0.4 lift. When the target stands straight above or below there is no
                    // direction to normalize, so the target gets a straight upward push instead.
                    if (fırlat.lengthSquared() > 0) fırlat.normalize().multiply(1.4).setY(0.4);
                    else fırlat = new Vector(0, 0.4, 0);
                    // The push is added to the target's existing velocity rather than replacing
                    // it. For example, a target 3 blocks east and 4 north gives (3, 0, -4), length
                    // 5, normalized to (0.6, 0, -0.8), scaled to (0.84, 0, -1.12), with Y set to
                    // 0.4.
                    hedef.setVelocity(hedef.getVelocity().add(fırlat));
                    hedef.getWorld().playSound(hedef.getLocation(), Sound.ENTITY_WIND_CHARGE_THROW, 1.0f, 1.4f);
                    player.sendMessage("§8[Ortak] §aKarşı taraf uzağa savruldu!");
                    siyahSağTıkBekleme.put(player.getUniqueId(), şimdikiZaman + 15000L);
                }
            }
        }
    }

    // Oyuncunun bakış yönüne çok yakın duran ve görüş hattındaki ilk canlıyı döndürür
    private LivingEntity getTargetLivingEntity(Player player, int mesafe) {
        // Searches a box extending mesafe blocks in each direction. The first matching entity in
        // the returned list's order wins, and the code does not sort by distance.
        for (Entity ent : player.getNearbyEntities(mesafe, mesafe, mesafe)) {
            if (ent instanceof LivingEntity canlı && player.hasLineOfSight(ent)) {
                // Measures from the eye to the entity's feet location. A dot product above 0.95
                // means the entity lies within about 18 degrees of the view direction.
                Vector eyeToEntity = ent.getLocation().toVector().subtract(player.getEyeLocation().toVector());
                if (player.getEyeLocation().getDirection().dot(eyeToEntity.normalize()) > 0.95) return canlı;
            }
        }
        return null;
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        // Only a player dealing damage directly qualifies; arrow hits report the projectile as
        // damager, so they do not trigger this.
        if (!(event.getDamager() instanceof Player saldıran)) return;
        if (!(event.getEntity() instanceof LivingEntity)) return;

        ItemStack anaEl = saldıran.getInventory().getItemInMainHand();
        ItemStack ikinciEl = saldıran.getInventory().getItemInOffHand();

        // Either hand counts. There is no cooldown and no role check, so every qualifying hit
        // while holding black dye launches the attacker again.
        boolean siyahBoyaVar = (anaEl != null && anaEl.getType() == Material.BLACK_DYE) ||
                (ikinciEl != null && ikinciEl.getType() == Material.BLACK_DYE);

        if (siyahBoyaVar) {
            // Adds 1.3 upward to the current velocity. The hit itself is not cancelled, so the
            // target still takes damage.
            saldıran.setVelocity(saldıran.getVelocity().add(new Vector(0, 1.3, 0)));
            rüzgarKorumasıSüresi.put(saldıran.getUniqueId(), System.currentTimeMillis() + 3000L);

            try {
                // Particle.valueOf throws IllegalArgumentException when no constant has that name,
                // and the catch then falls back to an explosion particle.
                saldıran.getWorld().spawnParticle(Particle.valueOf("WIND_BURST"), saldıran.getLocation().add(0, 0.5, 0), 1);
            } catch (Exception e) {
                saldıran.getWorld().spawnParticle(Particle.EXPLOSION, saldıran.getLocation().add(0, 0.5, 0), 1);
            }

            saldıran.getWorld().playSound(saldıran.getLocation(), Sound.ENTITY_CHICKEN_EGG, 1.5f, 1.2f);
            saldıran.sendMessage("§8[Ortak] §fWind Burst tetiklendi! Kendini havaya uçurdun.");
        }
    }

    @EventHandler
    public void onFallDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player p)) return;

        if (event.getCause() == EntityDamageEvent.DamageCause.FALL) {
            long şimdikiZaman = System.currentTimeMillis();
            if (rüzgarKorumasıSüresi.containsKey(p.getUniqueId())) {
                long bitiş = rüzgarKorumasıSüresi.get(p.getUniqueId());
                if (şimdikiZaman <= bitiş) event.setCancelled(true);
                // The entry is removed even when it has already expired, so each window covers at
                // most one fall.
                rüzgarKorumasıSüresi.remove(p.getUniqueId());
            } else if (ışınlanmaKorumasıSüresi.containsKey(p.getUniqueId())) {
                long bitiş = ışınlanmaKorumasıSüresi.get(p.getUniqueId());
                if (şimdikiZaman <= bitiş) event.setCancelled(true);
                ışınlanmaKorumasıSüresi.remove(p.getUniqueId());
            }
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        String rol = oyuncuRolleri.getOrDefault(player.getUniqueId(), "NONE");

        rüzgarKorumasıSüresi.remove(player.getUniqueId());
        ışınlanmaKorumasıSüresi.remove(player.getUniqueId());

        if (rol.equals("HUNTER")) {
            int ölümler = hunterÖlümSayacı.getOrDefault(player.getUniqueId(), 0) + 1;
            hunterÖlümSayacı.put(player.getUniqueId(), ölümler);

            // The count resets to 0 when the book is given, so a book arrives on every 15th death.
            // For example, death 14 shows "14/15" and death 15 gives the book.
            if (ölümler >= 15) {
                hunterÖlümSayacı.put(player.getUniqueId(), 0);

                // The book carries no stored enchantments; it is recognised only by the byte flag
                // under the special-book key.
                ItemStack özelKitap = new ItemStack(Material.ENCHANTED_BOOK);
                ItemMeta meta = özelKitap.getItemMeta();
                if (meta != null) {
                    meta.setDisplayName("§d§lHunter'ın Örs gerektirmeyen Şans Kitabı");
                    meta.setLore(Arrays.asList("§7Zırh, Silah veya Yay üzerine sürükle bırak!", "§6Şansına rastgele 1 büyük büyü basar."));
                    meta.getPersistentDataContainer().set(özelKitapAnahtarı, PersistentDataType.BYTE, (byte) 1);
                    özelKitap.setItemMeta(meta);
                }

                player.getInventory().addItem(özelKitap);
                player.sendMessage("§c§l[GÜÇ] §e15 kere öldün! Örs gerektirmeyen Şans Kitabı envanterine eklendi.");
            } else {
                player.sendMessage("§c§l[Hunter] §7Ölme Sayın: §e" + ölümler + "/15. §715 olunca rastgele şans kitabı verilecek.");
            }
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // A click outside any inventory window has no clicked inventory and is ignored.
        if (event.getClickedInventory() == null) return;

        ItemStack imleçteki = event.getCursor();
        ItemStack tıklanan = event.getCurrentItem();

        if (imleçteki == null || imleçteki.getType() != Material.ENCHANTED_BOOK) return;
        ItemMeta meta = imleçteki.getItemMeta();
        if (meta == null || !meta.getPersistentDataContainer().has(özelKitapAnahtarı, PersistentDataType.BYTE)) return;

        if (tıklanan != null && tıklanan.getType() != Material.AIR) {
            Material m = tıklanan.getType();
            ItemMeta itemMeta = tıklanan.getItemMeta();

            if (itemMeta == null) return;

            // getWhoClicked returns a HumanEntity, which is cast to Player to send messages and
            // play sounds.
            Player p = (Player) event.getWhoClicked();
            // Gives 0, 1 or 2 with equal chance, selecting Protection, Sharpness or Power.
            int şans = random.nextInt(3);

            // Eski sürüm adlarına geri düşer, yine bulunamazsa Koruma kullanılır
            Enchantment koruma = Enchantment.PROTECTION;
            Enchantment keskinlik = Enchantment.getByKey(NamespacedKey.minecraft("sharpness"));
            if (keskinlik == null) keskinlik = Enchantment.getByName("DAMAGE_ALL");
            Enchantment guc = Enchantment.getByKey(NamespacedKey.minecraft("power"));
            if (guc == null) guc = Enchantment.getByName("ARROW_DAMAGE");

            // If neither name resolves, Protection is used, so a Sharpness or Power roll can still
            // apply Protection.
            if (keskinlik == null) keskinlik = koruma;
            if (guc == null) guc = koruma;

            // addEnchant is called with ignoreLevelRestriction true, so any of the three can land
            // on any matching item, for example Sharpness II on a helmet.
            if (isArmor(m)) {
                // Cancelling stops the normal swap of cursor and slot; the enchanted meta is
                // written back to the clicked stack.
                event.setCancelled(true);
                if (şans == 0) { itemMeta.addEnchant(koruma, 4, true); p.sendMessage("§a§lŞanslısın! §eZırhına Koruma IV basıldı."); }
                else if (şans == 1) { itemMeta.addEnchant(keskinlik, 2, true); p.sendMessage("§a§lİlginç! §eZırhına Keskinlik II basıldı."); }
                else { itemMeta.addEnchant(guc, 2, true); p.sendMessage("§a§lFarklı bir tarz! §eZırhına Güç II basıldı."); }
                tıklanan.setItemMeta(itemMeta);
                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_USE, 1.0f, 1.0f);
                // Clearing the cursor consumes the book. Items that are neither armour, sword, axe
                // nor bow skip both branches, so the event goes through normally.
                event.setCursor(null);
            } else if (isWeapon(m) || m == Material.BOW) {
                event.setCancelled(true);
                if (şans == 0) { itemMeta.addEnchant(koruma, 4, true); p.sendMessage("§a§lİlginç! §eSilahına Koruma IV basıldı."); }
                else if (şans == 1) { itemMeta.addEnchant(keskinlik, 2, true); p.sendMessage("§a§lŞanslısın! §eSilahına Keskinlik II basıldı."); }
                else { itemMeta.addEnchant(guc, 2, true); p.sendMessage("§a§lŞanslısın! §eSilahına Güç II basıldı."); }
                tıklanan.setItemMeta(itemMeta);
                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_USE, 1.0f, 1.0f);
                event.setCursor(null);
            }
        }
    }

    /**
     * Matches by material-name suffix. For example, DIAMOND_HELMET and TURTLE_HELMET pass, while
     * ELYTRA and SHIELD do not.
     */
    private boolean isArmor(Material m) {
        String name = m.name();
        return name.endsWith("_HELMET") || name.endsWith("_CHESTPLATE") || name.endsWith("_LEGGINGS") || name.endsWith("_BOOTS");
    }

    /**
     * Requires the underscore, so DIAMOND_AXE passes but DIAMOND_PICKAXE does not, since it ends
     * in KAXE. Tridents and crossbows fail as well.
     */
    private boolean isWeapon(Material m) {
        String name = m.name();
        return name.endsWith("_SWORD") || name.endsWith("_AXE");
    }

    /**
     * Builds the flagged magic dyes and a named totem and registers a shaped recipe for each under
     * plugin-scoped keys.
     */
    private void EşyaTarifleriniKaydet() {
        ItemStack büyülüSarı = new ItemStack(Material.YELLOW_DYE);
        ItemMeta sarıMeta = büyülüSarı.getItemMeta();
        if (sarıMeta != null) {
            sarıMeta.setDisplayName("§eBüyülü Sarı Boya");
            sarıMeta.setLore(Arrays.asList("§7+10 Kalp"));
            sarıMeta.getPersistentDataContainer().set(sarıBoyaAnahtarı, PersistentDataType.BYTE, (byte) 1);
            büyülüSarı.setItemMeta(sarıMeta);
        }
        ShapedRecipe sarıTarif = new ShapedRecipe(new NamespacedKey(this, "magical_yellow_v6"), büyülüSarı);
        sarıTarif.shape("BBB", "BAB", "BBB");
        // A Material ingredient matches by type alone, so flagged magic yellow dyes also fit the
        // eight outer slots.
        sarıTarif.setIngredient('B', Material.YELLOW_DYE);
        sarıTarif.setIngredient('A', Material.GOLDEN_APPLE);
        Bukkit.addRecipe(sarıTarif);

        ItemStack büyülüTuruncu = new ItemStack(Material.ORANGE_DYE);
        ItemMeta turuncuMeta = büyülüTuruncu.getItemMeta();
        if (turuncuMeta != null) {
            turuncuMeta.setDisplayName("§6Büyülü Turuncu Boya");
            turuncuMeta.setLore(Arrays.asList("§7+15 Kalp"));
            turuncuMeta.getPersistentDataContainer().set(turuncuBoyaAnahtarı, PersistentDataType.BYTE, (byte) 1);
            büyülüTuruncu.setItemMeta(turuncuMeta);
        }
        ShapedRecipe turuncuTarif = new ShapedRecipe(new NamespacedKey(this, "magical_orange_v6"), büyülüTuruncu);
        turuncuTarif.shape("GGG", "GYG", "GGG");
        turuncuTarif.setIngredient('G', Material.GOLD_BLOCK);
        // ExactChoice compares the whole stack, meta included, so only a crafted magic yellow fits
        // the centre and a plain yellow dye does not. It depends on büyülüSarı having been flagged
        // above.
        turuncuTarif.setIngredient('Y', new RecipeChoice.ExactChoice(büyülüSarı));
        Bukkit.addRecipe(turuncuTarif);

        // The totem gets only a display name and no flag, so nothing in this class treats it
        // differently from an ordinary totem.
        ItemStack runnerTotem = new ItemStack(Material.TOTEM_OF_UNDYING);
        ItemMeta totemMeta = runnerTotem.getItemMeta();
        if (totemMeta != null) {
            totemMeta.setDisplayName("§a§lRunner Özel Totemi");
            runnerTotem.setItemMeta(totemMeta);
        }
        ShapedRecipe totemTarif = new ShapedRecipe(new NamespacedKey(this, "runner_totem_v6"), runnerTotem);
        // A single vertical column: diamond block on top, gold block in the middle and a stick at
        // the bottom.
        totemTarif.shape(" D ", " G ", " S ");
        totemTarif.setIngredient('D', Material.DIAMOND_BLOCK);
        totemTarif.setIngredient('G', Material.GOLD_BLOCK);
        totemTarif.setIngredient('S', Material.STICK);
        Bukkit.addRecipe(totemTarif);
    }

    @Override
    public String toString() {
        return "BoyaEfekt";
    }
}
