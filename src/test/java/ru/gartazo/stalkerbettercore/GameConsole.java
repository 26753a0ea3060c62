package ru.gartazo.stalkerbettercore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import net.minecraft.standin.Console;
import net.minecraft.standin.Launcher;

/**
 * Starts the mod in the host stand-in as the README's start command does and drives its console. The host keeps
 * the game in statics, so each test class (its own JVM) starts it once.
 */
public final class GameConsole {
    /**
     * Output from every console command lands here; run() reads it back as text.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final Console console = new Console(new PrintStream(bytes, true));
    private final File runDir;

    private GameConsole(File runDir) {
        this.runDir = runDir;
    }

    public static GameConsole start() {
        return start(null);
    }

    /** Starts the game; a non-null {@code config} is written as the mod's .cfg first, as a player edits it. */
    public static GameConsole start(String config) {
        try {
            // Each start gets a fresh run directory, so config and world files from another test
            // class never carry over.
            File runDir = Files.createTempDirectory("sbc-run").toFile();
            if (config != null) {
                File configDir = new File(runDir, "config");
                // The result of mkdirs is ignored; the write below throws if the directory is
                // still missing.
                configDir.mkdirs();
                FileOutputStream out = new FileOutputStream(new File(configDir, "stalkerbettercore.cfg"));
                out.write(config.getBytes("UTF-8"));
                out.close();
            }
            // The mod is loaded from target/classes, so main classes must be compiled before these
            // tests run.
            Launcher.start(new File("target/classes"), runDir);
            return new GameConsole(runDir);
        } catch (Exception e) {
            // Checked failures are rethrown unchecked so @BeforeClass methods need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    /** Runs console lines and returns what they printed. */
    public String run(String... lines) {
        // Cleared first so the result holds only what these lines printed, not output from earlier
        // calls.
        bytes.reset();
        for (String line : lines) {
            console.execute(line);
        }
        return new String(bytes.toByteArray());
    }

    public File file(String path) {
        return new File(runDir, path);
    }

    public String read(String path) throws IOException {
        return new String(Files.readAllBytes(file(path).toPath()), "UTF-8");
    }
}
