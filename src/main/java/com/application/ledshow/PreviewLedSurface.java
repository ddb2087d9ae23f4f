/*
 * SurfaceView that previews a set of LED text rows at the largest whole-pixel scale that fits a
 * fixed screen size. The constructor only registers for surface callbacks and parks the rows in
 * frameData. When the surface is created, a LedRenderThread is built around the shared lines array
 * and ProgramState. The optional DataCallback may then adjust frameData, and setItems builds each
 * row's LcdView and the layout before the thread starts. Later setItems calls pause drawing,
 * rebuild both, hand them to the running thread and resume.
 */
package com.application.ledshow;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Unlike LedDisplaySurface, the layout is built only once the surface exists; until then items and
 * width wait in frameData.
 */
public class PreviewLedSurface extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Passed unchanged to every new render thread.
     */
    private boolean actualSize = false;
    private Context context;
    /**
     * Read only inside surfaceCreated, so setCallback must be called before the surface exists to
     * have any effect.
     */
    private DataCallback callback = null;
    private SavedData frameData;
    private SurfaceHolder holder;
    private LcdView[] lines = null;
    private LedRenderThread renderer = null;
    /**
     * Shared with the render thread. setItems replaces its arrays and overwrites its sizes, scale
     * and margins in place.
     */
    private ProgramState state;
    /**
     * Fixed at construction. surfaceChanged ignores new sizes, so the layout and the thread's
     * width and height always use these values.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;


    /**
     * context must be an Activity, because both init and setItems cast it.
     */
    public PreviewLedSurface(Context context, DisplayConfig[] items, int width, boolean actualSize, int screenWidth, int screenHeight) {
        super(context);
        this.state = new ProgramState();
        this.frameData = new SavedData();
        this.context = context;
        this.actualSize = actualSize;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        init(context, items, width);
        ActivationManager.logMessage("pre create");
    }

    private void init(Context context, DisplayConfig[] items, int w) {
        this.holder = getHolder();
        if (this.holder != null) {
            this.holder.addCallback(this);
        }
        if (this.frameData != null) {
            this.frameData.items = items;
            this.frameData.width = w;
        }
        if (context != null) {
            ActivationManager.updateScreenSize((Activity) context);
        }
    }

    /**
     * Because the reference is cleared, the next surfaceCreated builds and starts a fresh thread.
     */
    public void stop() {
        if (this.renderer != null) {
            this.renderer.setDrawingEnabled(false);
            this.renderer.running = false;
            this.renderer = null;
            ActivationManager.logMessage("pre quit job");
        }
    }

    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }

    /**
     * Hands the flag to the render thread: true draws, false stops drawing.
     */
    public void setDrawingEnabled(boolean enabled) {
        // Before the surface exists there is no thread, so the call does nothing and the flag is
        // not remembered for later.
        if (this.renderer != null) {
            this.renderer.setDrawingEnabled(enabled);
            ActivationManager.logMessage("pre pasue");
        }
    }

    public void setItems(DisplayConfig[] items, int w) {
        // A zero width or null array changes nothing; an empty array returns with drawing left
        // disabled.
        if (items != null && w != 0 && this.state != null) {
            // Drawing is switched off before state's arrays are replaced, and it is switched back
            // on only at the end.
            if (this.renderer != null) {
                this.renderer.setDrawingEnabled(false);
            }
            int itemCount = items.length;
            if (itemCount <= 0) {
                return;
            }
            // Every per-row array is reallocated at itemCount, so nothing from an earlier call
            // survives. Rows that are null in items stay null in lines.
            this.lines = new LcdView[itemCount];
            this.state.count = itemCount;
            this.state.rowRects = new int[itemCount][4];
            this.state.needsRedraw = new boolean[itemCount];
            this.state.scrollOffsets = new int[itemCount];
            this.state.passCounts = new int[itemCount];
            // The cell size is capped at 20 and then reduced by 2, so fontSize is at most 18.
            // Example: w 128 gives scaledWidth (8 - 2) * 9 = 54 and fontRatio 54 / 18 = 3.
            int fontSize = LedDisplaySurface.getCellSize((Activity) this.context, 16);
            if (fontSize > 20) {
                fontSize = 20;
            }
            int scaledWidth = (w / 16 - 2) * 9;
            fontSize -= 2;
            float fontRatio = scaledWidth / fontSize;
            // rowScale feeds only the log line in the scroll branch.
            float rowScale = itemCount * 9 / 8;
            // Rows are built before rowRects because columns 2 and 3 read each row's dotColumns and
            // dotRows after resize.
            int i = 0;
            while (i < itemCount) {
                this.state.needsRedraw[i] = true;
                this.state.scrollOffsets[i] = 0;
                this.state.passCounts[i] = 0;
                if (items[i] == null) {
                    i++;
                } else {
                    this.lines[i] = new LcdView(context, i);
                    this.lines[i].resize(w, items[i].fontSize.getSize());
                    this.lines[i].setPanelSize(items[i].fontSize);
                    this.lines[i].setColors(items[i].textColor, items[i].backColor);
                    this.lines[i].setDisplayMode(items[i].posX);
                    this.lines[i].setAlignment(items[i].posY);
                    this.lines[i].layoutText(items[i].text);
                    // posX 0 rows get a scale delay and posX 1 rows get a scroll speed and step.
                    // Any other posX gets neither.
                    if (items[i].posX == 0) {
                        this.lines[i].setScaleOn(items[i].bold);
                        // Example for 2 rows and fontRatio 3: (7 + 9 - 3) / 2 = 6; S_32 gives 2,
                        // S_48 gives 3.
                        int rawDelay = (int) ((((8 - itemCount) * 10 / 8) + 9 - fontRatio) / 2.0f);
                        if (items[i].fontSize == PanelSize.S_32) {
                            rawDelay /= 3;
                        } else if (items[i].fontSize == PanelSize.S_48) {
                            rawDelay /= 2;
                        }
                        if (rawDelay < 0) {
                            rawDelay = 0;
                        }
                        this.lines[i].setScaleDelay(rawDelay);
                        ActivationManager.logMessage("frep=" + rawDelay);
                    } else if (items[i].posX == 1) {
                        // spacing uses spacingFactor before its increments, which affect only
                        // setScrollStep. Example: 2 rows, speed 5, fontRatio 3 give 14.
                        int spacingFactor = (itemCount + 2) / 2;
                        int spacing = (int) ((9 - items[i].speed) * ((9.0f - fontRatio + 1.0f) / spacingFactor));
                        if (spacing < 0) {
                            spacing = 0;
                        }
                        // Step example that continues the spacing case: a factor of 2 with
                        // fontRatio 3 stays 2, becomes 3 for S_32 and becomes 4 for S_48.
                        if (fontRatio >= 5.0f) {
                            spacingFactor++;
                        }
                        if (items[i].fontSize == PanelSize.S_32) {
                            spacingFactor++;
                        } else if (items[i].fontSize == PanelSize.S_48) {
                            spacingFactor += 2;
                        }
                        this.lines[i].setScrollSpeed(spacing);
                        this.lines[i].setScrollStep(spacingFactor);
                        ActivationManager.logMessage("p=" + fontRatio + "," + rowScale + "," + items[i].speed + ",g=" + spacingFactor + ",sp=" + spacing);
                    }
                    i++;
                }
            }
            // Height sums row sizes plus 4 per row; null rows add only the gap.
            int totalHeight = 0;
            for (int i2 = 0; i2 < this.state.count; i2++) {
                if (items[i2] != null) {
                    totalHeight += items[i2].fontSize.getSize();
                }
            }
            // Example: two rows of size 16 give 32 + 2 * 4 = 40.
            totalHeight += this.state.count * 4;
            this.state.width = w;
            this.state.height = totalHeight;
            // largest whole pixel scale that fits the screen
            int widthRemainder = this.screenWidth % w;
            int heightRemainder = this.screenHeight % totalHeight;
            int quantizedWidth = this.screenWidth - widthRemainder;
            int quantizedHeight = this.screenHeight - heightRemainder;
            int widthRatio = quantizedWidth / w;
            int heightRatio = quantizedHeight / totalHeight;
            // Scale is the smaller whole ratio of screen to panel, at least 1. Example: 1000x500,
            // w 128, height 40 give min(7, 12) = 7.
            if (widthRatio > heightRatio) {
                this.state.scale = heightRatio;
            } else {
                this.state.scale = widthRatio;
            }
            // A panel larger than the screen gives a ratio of 0. Forcing 1 draws it at native
            // size, and the margins below then come out negative and are clamped to 0.
            if (this.state.scale == 0) {
                this.state.scale = 1;
            }
            // Screen size in scaled units, then centring margins in screen pixels floored at 0.
            // Example: 142, 71, 49, 105.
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
            // Each rowRects row holds x, y, line height, line width; y chains by row size plus
            // gap times scale, e.g. 119 then 259.
            if (items[0] != null) {
                this.state.rowRects[0][0] = this.state.marginX;
                this.state.rowRects[0][1] = this.state.marginY + (this.state.scale * 2);
                this.state.rowRects[0][2] = this.lines[0].dotColumns;
                this.state.rowRects[0][3] = this.lines[0].dotRows;
            }
            // When items[0] is null, row 0 keeps its zeros, so row 1's y is only 4 * scale.
            for (int j = 1; j < this.state.count; j++) {
                // A null row keeps its place too, so the rows below it move down by its gap only.
                this.state.rowRects[j][1] = this.state.rowRects[j - 1][1] + (((items[j - 1] != null ? items[j - 1].fontSize.getSize() : 0) + 4) * this.state.scale);
                if (items[j] != null) {
                    this.state.rowRects[j][0] = this.state.marginX;
                    this.state.rowRects[j][2] = this.lines[j].dotColumns;
                    this.state.rowRects[j][3] = this.lines[j].dotRows;
                }
            }
            if (this.renderer != null) {
                // setLayout hands over the fresh arrays, since the renderer may have been built
                // with none.
                this.renderer.setLayout(this.lines, this.state);
                this.renderer.requestRedraw();
                this.renderer.setDrawingEnabled(true);
            }
        }
    }

    /**
     * Size changes are ignored, so the layout keeps the screen size given to the constructor.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The null check keeps a second surfaceCreated from starting another thread while one is
        // held.
        if (this.renderer == null) {
            // The thread begins with whatever lines holds now, which is null before the first
            // setItems. state is the same object that setItems fills.
            this.renderer = new LedRenderThread(holder, this.lines, this.state, this.actualSize);
            this.renderer.height = this.screenHeight;
            this.renderer.width = this.screenWidth;
            this.renderer.requestRedraw();
            this.renderer.setDrawingEnabled(true);
            this.renderer.running = true;
            // The callback may change frameData before setItems builds from it; setItems runs
            // before start so the thread begins with a layout.
            if (this.callback != null) {
                this.callback.onDataReceived(this.frameData);
            }
            // If the callback leaves the items null or the width 0, setItems changes nothing, and
            // the thread starts with no layout and drawing enabled.
            setItems(this.frameData.items, this.frameData.width);
            this.renderer.start();
        }
        ActivationManager.logMessage("pre suf create");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Same as stop(): flags the thread and drops it without waiting.
        if (this.renderer != null) {
            this.renderer.setDrawingEnabled(false);
            this.renderer.running = false;
            this.renderer = null;
            ActivationManager.logMessage("pre suf destory");
        }
    }
}
