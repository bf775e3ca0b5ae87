package com.calsatia.TheGreatSwordArtOnlineRPG;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/**
 * Starts the stand-in server with the worlds "world" and "aincrad" and loads the plug-in from its
 * built classes through plugin.yml, as the console server does.
 */
abstract class PluginTest {
    @TempDir
    File dir;
    Host host;
    JavaPlugin plugin;
    ByteArrayOutputStream out;

    @BeforeEach
    void startServer() throws Exception {
        out = new ByteArrayOutputStream();
        host = new Host(new PrintStream(out, true), dir);
        host.createWorld("world");
        host.createWorld("aincrad");
        plugin = host.loadPlugin(new File("target/classes"));
        host.enable(plugin);
    }

    @AfterEach
    void stopServer() {
        host.stop();
    }

    /** Stops the server and starts a new one on the same data folder. */
    void restart() throws Exception {
        host.stop();
        startServer();
    }

    SwordArtOnlineManager sao() throws Exception {
        java.lang.reflect.Field field = TheGreatSwordArtOnlineRPG.class.getDeclaredField("sao");
        field.setAccessible(true);
        return (SwordArtOnlineManager) field.get(plugin);
    }

    /** Joins an op standing in aincrad, which is made a sao world. */
    Player admin(String name) {
        Player player = host.join(name, true);
        host.move(name, 0, 64, 0, "aincrad");
        host.command(name, "/saoworlds add aincrad");
        return player;
    }

    /** An admin who made floor 1 where he stands and then a player who linked. */
    Player linked(String name) {
        admin("admin");
        host.command("admin", "/sao addfloor 1");
        Player player = host.join(name, false);
        host.command(name, "/link start");
        return player;
    }

    List<String> said(String name) {
        return host.player(name).getReceived();
    }

    String last(String name) {
        List<String> lines = said(name);
        return lines.isEmpty() ? "" : lines.get(lines.size() - 1);
    }
}
