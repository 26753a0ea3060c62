// Stand-in for Minecraft 1.7.10 / Forge (host of StalkerBetterCore): not the real game code.
package net.minecraft.client;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.InputEvent;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.standin.FrameLog;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * The client: its world and player, the open screen, options, font, textures and resources, and what the
 * crosshair points at. The host drives it: it starts the client, ticks it, feeds it keyboard and mouse
 * input (in GUI coordinates) and asks it to draw frames into the frame log.
 */
public class Minecraft {
    private static Minecraft instance;

    public EntityClientPlayerMP field_71439_g;
    public World field_71441_e;
    public GuiScreen field_71462_r;
    public GameSettings field_71474_y;
    public FontRenderer field_71466_p;
    public MovingObjectPosition field_71476_x;
    public EntityRenderer field_71460_t;
    public Entity field_147125_j;
    public PlayerControllerMP field_71442_b;
    public EntityLivingBase field_71451_h;
    public int field_71443_c = 854;
    public int field_71440_d = 480;

    private final SimpleReloadableResourceManager resourceManager = new SimpleReloadableResourceManager();
    private final TextureManager textureManager = new TextureManager(resourceManager);
    private NetHandlerPlayClient netHandler;
    private boolean inGameHasFocus;

    private Minecraft() {
        this.field_71474_y = new GameSettings();
        this.field_71466_p = new FontRenderer();
        this.field_71460_t = new EntityRenderer(this);
        Mouse.setPosition(field_71443_c / 2, field_71440_d / 2);
    }

    public static Minecraft func_71410_x() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public IResourceManager func_110442_L() {
        return resourceManager;
    }

    public NetHandlerPlayClient func_147114_u() {
        return netHandler;
    }

    /**
     * Shows a screen (null: back to the game). Posts GuiOpenEvent and shows the event's gui (canceled: no
     * change); the screen left gets onGuiClosed, the new one is sized to the GUI and laid out.
     */
    public void func_147108_a(GuiScreen screen) {
        GuiOpenEvent event = new GuiOpenEvent(screen);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        GuiScreen shown = event.gui;
        GuiScreen old = this.field_71462_r;
        if (old != null && old != shown) {
            old.func_146281_b();
        }
        this.field_71462_r = shown;
        if (shown != null) {
            if (this.inGameHasFocus) {
                // the cursor is freed at the middle of the display
                this.inGameHasFocus = false;
                Mouse.setPosition(field_71443_c / 2, field_71440_d / 2);
            }
            ScaledResolution resolution = new ScaledResolution(this, field_71443_c, field_71440_d);
            shown.func_146280_a(this, resolution.func_78326_a(), resolution.func_78328_b());
        } else {
            this.inGameHasFocus = true;
        }
    }

    /** Back to playing: closes the open screen, if any. */
    public void func_71381_h() {
        if (this.inGameHasFocus) {
            return;
        }
        this.inGameHasFocus = true;
        if (this.field_71462_r != null) {
            func_147108_a(null);
        }
    }

    // ---- host only ----------------------------------------------------------------------------------

    /** Host only: the client joins with its own view of the world and its player (also on a new login). */
    public void startClient(World clientWorld, EntityClientPlayerMP clientPlayer) {
        if (this.field_71462_r != null) {
            GuiScreen old = this.field_71462_r;
            this.field_71462_r = null;
            old.func_146281_b();
        }
        this.field_71441_e = clientWorld;
        this.field_71439_g = clientPlayer;
        this.field_71451_h = clientPlayer;
        this.field_71442_b = new PlayerControllerMP(this);
        this.netHandler = new NetHandlerPlayClient();
        this.field_71476_x = null;
        this.field_147125_j = null;
        this.inGameHasFocus = true;
    }

    /** Host only: one client tick: what the crosshair points at, then the open screen's update. */
    public void runTick() {
        if (this.field_71439_g == null || this.field_71441_e == null) {
            return;
        }
        this.field_71460_t.func_78473_a(1.0F);
        if (this.field_71462_r != null) {
            this.field_71462_r.func_73876_c();
        }
    }

    /**
     * Host only: a key pressed and released (shift held meanwhile when asked). With a screen open the
     * screen gets it; otherwise the key bindings count it, KeyInputEvent is posted on the FML bus for the
     * press and the release, and the vanilla bindings act (inventory key: the inventory screen).
     */
    public void pressKey(int keyCode, boolean shift) {
        char typed = typedCharacter(keyCode, shift);
        if (shift) {
            Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, true);
        }
        try {
            keyEvent(keyCode, typed, true);
            keyEvent(keyCode, typed, false);
        } finally {
            if (shift) {
                Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, false);
            }
        }
    }

    /** Host only: moves the cursor to x, y (GUI coordinates); the open screen sees the move. */
    public void moveMouse(int x, int y) {
        setCursor(x, y);
        mouseEvent(-1, false, 0);
    }

    /** Host only: a click of a button (0 left, 1 right) at x, y on the open screen, shift held when asked. */
    public void clickMouse(int x, int y, int button, boolean shift) {
        if (shift) {
            Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, true);
        }
        try {
            setCursor(x, y);
            Mouse.setButtonDown(button, true);
            mouseEvent(button, true, 0);
            Mouse.setButtonDown(button, false);
            mouseEvent(button, false, 0);
        } finally {
            if (shift) {
                Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, false);
            }
        }
    }

    /** Host only: presses a button at x1, y1, moves to x2, y2 holding it, and lets it go there. */
    public void dragMouse(int x1, int y1, int x2, int y2, int button) {
        setCursor(x1, y1);
        Mouse.setButtonDown(button, true);
        mouseEvent(button, true, 0);
        setCursor(x2, y2);
        mouseEvent(-1, false, 0);
        Mouse.setButtonDown(button, false);
        mouseEvent(button, false, 0);
    }

    /** Host only: turns the mouse wheel (positive: away from the user) over the open screen. */
    public void scrollWheel(int delta) {
        mouseEvent(-1, false, delta);
    }

    /** Host only: starts a frame and draws the open screen at the cursor into the frame log. */
    public void renderScreen(float partialTicks) {
        FrameLog.begin();
        drawScreen(partialTicks);
    }

    /**
     * Host only: starts a frame and draws the in-game overlay: the hotbar's items, then
     * RenderGameOverlayEvent.Post(ALL) for the mods.
     */
    public void renderHud(float partialTicks) {
        FrameLog.begin();
        if (this.field_71439_g == null) {
            return;
        }
        ScaledResolution resolution = new ScaledResolution(this, field_71443_c, field_71440_d);
        int width = resolution.func_78326_a();
        int height = resolution.func_78328_b();
        if (this.field_71439_g.field_71071_by != null) {
            ItemStack[] main = this.field_71439_g.field_71071_by.field_70462_a;
            for (int i = 0; i < 9 && i < main.length; i++) {
                if (main[i] != null) {
                    int x = width / 2 - 90 + i * 20 + 2;
                    int y = height - 16 - 3;
                    RenderItem.getInstance().func_82406_b(field_71466_p, textureManager, main[i], x, y);
                    RenderItem.getInstance().func_77021_b(field_71466_p, textureManager, main[i], x, y);
                }
            }
        }
        int[] mouse = cursorOnScreen(width, height);
        RenderGameOverlayEvent parent = new RenderGameOverlayEvent(partialTicks, resolution, mouse[0], mouse[1]);
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(parent, RenderGameOverlayEvent.ElementType.ALL));
    }

    private void drawScreen(float partialTicks) {
        GuiScreen screen = this.field_71462_r;
        if (screen != null) {
            int[] mouse = cursorOnScreen(screen.field_146294_l, screen.field_146295_m);
            screen.func_73863_a(mouse[0], mouse[1], partialTicks);
        }
    }

    /** The game draws frames all the time: the screen has been drawn (at the cursor) before any input reaches it. */
    private void drawUnseenFrame() {
        FrameLog.begin();
        drawScreen(1.0F);
        FrameLog.begin();
    }

    private void keyEvent(int keyCode, char typed, boolean down) {
        Keyboard.setKeyDown(keyCode, down);
        Keyboard.setEvent(keyCode, down ? typed : '\0', down);
        if (this.field_71462_r != null) {
            drawUnseenFrame();
            this.field_71462_r.func_146282_l();
            return;
        }
        if (this.field_71439_g == null) {
            return;
        }
        KeyBinding.onKey(keyCode, down);
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
        while (this.field_71474_y.field_151445_Q.func_151468_f()) {
            func_147108_a(new GuiInventory(this.field_71439_g));
        }
    }

    private void mouseEvent(int button, boolean state, int wheel) {
        if (this.field_71462_r == null) {
            return;
        }
        drawUnseenFrame();
        Mouse.setEvent(button, state, wheel);
        this.field_71462_r.func_146274_d();
    }

    /** Puts the cursor on GUI pixel x, y (display pixels, y counted from the bottom). */
    private void setCursor(int x, int y) {
        int scale = new ScaledResolution(this, field_71443_c, field_71440_d).func_78325_e();
        Mouse.setPosition(x * scale, field_71440_d - (y + 1) * scale);
    }

    private int[] cursorOnScreen(int width, int height) {
        int x = Mouse.getX() * width / field_71443_c;
        int y = height - Mouse.getY() * height / field_71440_d - 1;
        return new int[] { x, y };
    }

    /** The character a key types: letters and digits (letters upper case with shift), Enter, space. */
    private static char typedCharacter(int keyCode, boolean shift) {
        if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) {
            return '\r';
        }
        if (keyCode == Keyboard.KEY_SPACE) {
            return ' ';
        }
        String name = Keyboard.getKeyName(keyCode);
        if (name != null && name.length() == 1) {
            char c = name.charAt(0);
            return shift ? c : Character.toLowerCase(c);
        }
        return '\0';
    }
}
