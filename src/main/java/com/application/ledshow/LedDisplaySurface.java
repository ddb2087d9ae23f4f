/*
 * Draws rows of LED-style text on a SurfaceView. setItems turns DisplayConfig rows into one
 * LcdView per non-null row. It fills the shared ProgramState with panel size, pixel scale,
 * centring margins, row positions and per-row scale or scroll timing. surfaceCreated starts a
 * RoundLedRenderThread over those lines and that state. surfaceDestroyed and stop clear its
 * drawing and running flags. setItems pauses drawing while rebuilding, then gives a live thread
 * the new lines.
 */
package com.application.ledshow;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class LedDisplaySurface extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * When true the panel is drawn at scale 1 with no fitting to the screen; the flag also goes to
     * the render thread.
     */
    private boolean actualSize = false;
    private Context context;
    private SurfaceHolder holder;
    /**
     * Replaced by each setItems call, with null slots for null rows.
     */
    private LcdView[] lines = null;
    private RoundLedRenderThread renderThread;
    /**
     * One instance for the view's life, shared with every render thread; setItems refills it in
     * place, so a running thread sees the new values directly.
     */
    private ProgramState state = new ProgramState();
    private int screenWidth = 0;
    private int screenHeight = 0;


    /**
     * width is the panel width before scaling. The context must be an Activity.
     */
    public LedDisplaySurface(Context context, DisplayConfig[] items, int width, boolean actualSize, int screenWidth, int screenHeight) {
        super(context);
        this.context = context;
        this.actualSize = actualSize;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        init(context, items, width);
    }

    /**
     * Uses the long side when updateScreenSize returns true, else the short side, then divides by
     * 4 and by margin + 4; e.g. 1920 with margin 2 gives 480 / 6 = 80.
     */
    public static int getCellSizeWithMargin(Activity activity, int margin) {
        boolean landscape = ActivationManager.updateScreenSize(activity);
        int baseSize = landscape ? ActivationManager.screenLongSide : ActivationManager.screenShortSide;
        int cellSize = baseSize / 4 / (margin + 4);
        return cellSize;
    }

    private void init(Context context, DisplayConfig[] items, int width) {
        this.holder = getHolder();
        if (this.holder != null) {
            this.holder.addCallback(this);
        }
        if (context != null) {
            ActivationManager.updateScreenSize((Activity) context);
        }
        setItems(items, width);
    }

    /**
     * Takes the opposite side to getCellSizeWithMargin for the same updateScreenSize result, then
     * divides by 4 and divisor; e.g. 1080 with divisor 16 gives 270 / 16 = 16.
     */
    public static int getCellSize(Activity activity, int divisor) {
        boolean landscape = ActivationManager.updateScreenSize(activity);
        int baseSize = landscape ? ActivationManager.screenShortSide : ActivationManager.screenLongSide;
        int cellSize = baseSize / 4 / divisor;
        return cellSize;
    }

    /**
     * Like surfaceDestroyed: flags the thread to stop without joining it and drops it, so drawing
     * resumes only from a new surfaceCreated.
     */
    public void stop() {
        if (this.renderThread != null) {
            this.renderThread.setDrawingEnabled(false);
            this.renderThread.running = false;
            this.renderThread = null;
        }
    }

    /**
     * w is the panel width before scaling. With null items nothing is rebuilt but a live thread is
     * re-enabled with the old lines; an empty array returns early, leaving a live thread's drawing
     * off.
     */
    public void setItems(DisplayConfig[] items, int w) {
        if (items != null && this.state != null) {
            if (this.renderThread != null) {
                // Drawing is paused while the arrays and lines the thread reads are replaced.
                this.renderThread.setDrawingEnabled(false);
            }
            int itemCount = items.length;
            if (itemCount <= 0) {
                return;
            }
            this.lines = new LcdView[itemCount];
            this.state.count = itemCount;
            this.state.rowRects = new int[itemCount][2];
            this.state.needsRedraw = new boolean[itemCount];
            this.state.scrollOffsets = new int[itemCount];
            this.state.passCounts = new int[itemCount];
            // Panel height is each non-null row's font size plus 4 per row, null rows included;
            // e.g. two rows of 16 give 40.
            int totalHeight = 0;
            for (int i = 0; i < this.state.count; i++) {
                if (items[i] != null) {
                    totalHeight += items[i].fontSize.getSize();
                }
            }
            totalHeight += this.state.count * 4;
            this.state.width = w;
            this.state.height = totalHeight;
            if (this.actualSize) {
                this.state.scale = 1;
            } else {
                // largest whole pixel scale that fits the screen
                int widthRemainder = this.screenWidth % w;
                int heightRemainder = this.screenHeight % totalHeight;
                int quantizedWidth = this.screenWidth - widthRemainder;
                int quantizedHeight = this.screenHeight - heightRemainder;
                // E.g. screen 1280 x 720, width 128, height 40 give ratios 10 and 18, so scale is
                // 10; a panel larger than the screen gives 0, raised to 1 below.
                int widthRatio = quantizedWidth / w;
                int heightRatio = quantizedHeight / totalHeight;
                if (widthRatio > heightRatio) {
                    this.state.scale = heightRatio;
                } else {
                    this.state.scale = widthRatio;
                }
                if (this.state.scale == 0) {
                    this.state.scale = 1;
                }
            }
            // scaledWidth and scaledHeight are the screen size in scaled units; the margins centre
            // the panel in screen pixels, floored at 0. Example: 142, 71, 49, 105.
            this.state.scaledWidth = (this.screenWidth - (this.screenWidth % this.state.scale)) / this.state.scale;
            this.state.scaledHeight = (this.screenHeight - (this.screenHeight % this.state.scale)) / this.state.scale;
            this.state.marginX = ((this.state.scaledWidth - w) / 2) * this.state.scale;
            this.state.marginY = ((this.state.scaledHeight - totalHeight) / 2) * this.state.scale;
            if (this.state.marginX < 0) {
                this.state.marginX = 0;
            }
            if (this.state.marginY < 0) {
                this.state.marginY = 0;
            }
            if (items[0] != null) {
                this.state.rowRects[0][0] = this.state.marginX;
                // The first row starts 2 scaled units below marginY; if it is null, entry 0 stays
                // 0,0 and later rows are placed from y 0.
                this.state.rowRects[0][1] = this.state.marginY + (this.state.scale * 2);
            }
            for (int itemIdx = 1; itemIdx < this.state.count; itemIdx++) {
                // A null row keeps its place too, so the rows below it move down by its gap only.
                this.state.rowRects[itemIdx][1] = this.state.rowRects[itemIdx - 1][1] + (((items[itemIdx - 1] != null ? items[itemIdx - 1].fontSize.getSize() : 0) + 4) * this.state.scale);
                if (items[itemIdx] != null) {
                    this.state.rowRects[itemIdx][0] = this.state.marginX;
                }
            }
            // A cell size capped at 20 then reduced by 2; fontRatio divides integers before the
            // float cast, e.g. w 128 and cell 16 give 54 / 14 = 3.
            int fontSize = getCellSize((Activity) this.context, 16);
            if (fontSize > 20) {
                fontSize = 20;
            }
            int scaledWidth = (w / 16 - 2) * 9;
            fontSize -= 2;
            float fontRatio = scaledWidth / fontSize;
            for (int j = 0; j < itemCount; j++) {
                this.state.needsRedraw[j] = true;
                this.state.scrollOffsets[j] = 0;
                this.state.passCounts[j] = 0;
                if (items[j] == null) {
                    continue;
                }
                this.lines[j] = new LcdView(context, j);
                this.lines[j].resize(w, items[j].fontSize.getSize());
                this.lines[j].setPanelSize(items[j].fontSize);
                this.lines[j].setColors(items[j].textColor, items[j].backColor);
                this.lines[j].setDisplayMode(items[j].posX);
                this.lines[j].setAlignment(items[j].posY);
                this.lines[j].layoutText(items[j].text);
                // posX 0 rows get a scale delay, posX 1 rows a scroll speed and step, other values
                // neither.
                if (items[j].posX == 0) {
                    this.lines[j].setScaleOn(items[j].bold);
                    // The first term is integer maths; e.g. 2 rows and fontRatio 3 give (7 + 9 -
                    // 3) / 2 = 6, then 2 for S_32 or 3 for S_48.
                    int rawDelay = (int) ((((8 - itemCount) * 10 / 8) + 9 - fontRatio) / 2.0f);
                    if (items[j].fontSize == PanelSize.S_32) {
                        rawDelay /= 3;
                    } else if (items[j].fontSize == PanelSize.S_48) {
                        rawDelay /= 2;
                    }
                    if (rawDelay < 0) {
                        rawDelay = 0;
                    }
                    this.lines[j].setScaleDelay(rawDelay);
                    continue;
                }
                if (items[j].posX == 1) {
                    // spacing uses spacingFactor before its increments, which reach only
                    // setScrollStep. Example: 2 rows, speed 5, fontRatio 3 give 14.
                    int spacingFactor = (itemCount + 2) / 2;
                    int spacing = (int) ((9 - items[j].speed) * ((9.0f - fontRatio + 1.0f) / spacingFactor));
                    if (spacing < 0) {
                        spacing = 0;
                    }
                    // Step grows by 1 when fontRatio is 5 or more, and by 1 for S_32 or 2 for
                    // S_48; e.g. 2 rows, fontRatio 3, S_48 give 4.
                    if (fontRatio >= 5.0f) {
                        spacingFactor++;
                    }
                    if (items[j].fontSize == PanelSize.S_32) {
                        spacingFactor++;
                    } else if (items[j].fontSize == PanelSize.S_48) {
                        spacingFactor += 2;
                    }
                    this.lines[j].setScrollSpeed(spacing);
                    this.lines[j].setScrollStep(spacingFactor);
                }
            }
        }
        // The lines array must be handed over, since only state is shared by reference.
        if (this.renderThread != null) {
            this.renderThread.items = this.lines;
            this.renderThread.updateOffColor();
            this.renderThread.setDrawingEnabled(true);
        }
    }

    /**
     * Size changes are ignored; layout keeps the screen size given at construction.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.renderThread = new RoundLedRenderThread(holder, this.lines, this.state, this.actualSize);
        this.renderThread.updateOffColor();
        this.renderThread.setDrawingEnabled(true);
        this.renderThread.running = true;
        this.renderThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.renderThread != null) {
            this.renderThread.setDrawingEnabled(false);
            this.renderThread.running = false;
            this.renderThread = null;
        }
    }
}
